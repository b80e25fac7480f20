/*
 * Shows a fixed grid of four question categories and a short list of questions fetched from the
 * server. onViewCreated runs initViews, which creates and attaches both adapters before it calls
 * loadData, because loadData fills both of them. Tapping a list row opens
 * FeedBackQuestionAnswerActivity with that question's id, and tapping a grid cell opens
 * FeedBackQuestionListActivity with the category name. The request is tied to the fragment
 * lifecycle through bindToLifecycle, and a failed request only has its stack trace printed.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.bean.QuestionTypeCommon;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.activity.FeedBackQuestionAnswerActivity;
import com.brirelin.policecall.ui.activity.FeedBackQuestionListActivity;
import com.brirelin.policecall.ui.adapter.ProblemFeedbackAdapter;
import com.brirelin.policecall.ui.adapter.QuestionTypeAdapter;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.policecall.ui.widget.MyListView;
import com.brirelin.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */

public class CommonQuestinFragment extends BaseFragment {

    /**
     * Filled by CommonQuestinFragment_ViewBinding when the view is bound and set back to null on
     * unbind, so it is usable only while the view exists.
     */
    @BindView(R.id.list_question)
    MyListView listQuestion;
    @BindView(R.id.grid_question_type)
    MyGridView gridQuestionType;

    ProblemFeedbackAdapter problemAdapter;
    QuestionTypeAdapter questionTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_common;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        problemAdapter = new ProblemFeedbackAdapter(getActivity());
        listQuestion.setAdapter(problemAdapter);
        listQuestion.setOnItemClickListener(this::onProblemItemClick);

        questionTypeAdapter = new QuestionTypeAdapter(getActivity());
        gridQuestionType.setAdapter(questionTypeAdapter);
        gridQuestionType.setOnItemClickListener(this::onTypeItemClick);

        // Runs last because the network callback and the category loop both write into the
        // adapters created above.
        loadData();
    }

    // problem list

    private void onProblemItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view, so the click position indexes the adapter's items directly.
        ProblemFeedback problemFeedback = problemAdapter.getFeedback(position);
        startActivity(FeedBackQuestionAnswerActivity.createIntent(getActivity(), getResources().getString(R.string.feedback_tip1), problemFeedback.getId()));
    }

    // type list

    private void onTypeItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionTypeCommon type = questionTypeAdapter.getType(position);
        Intent intent = new Intent(getActivity(), FeedBackQuestionListActivity.class);
        // Only the category name travels with the intent, under the "typeName" key; the image id
        // is not passed.
        intent.putExtra("typeName", type.getTypeName());
        startActivity(intent);
    }

    private void loadData() {
        // This fetch runs once for page 1 and never loads more, so only what that one page returns
        // is shown.
        presenter.createService(QuestionApi.class)
                .getQuestions(null, "5", "1", 1, 3)
                .compose(new ErrorHandlingTransformer())
                .compose(bindToLifecycle())
                .subscribe((Consumer<PageBean>) this::onPageLoaded, (Consumer<Throwable>) CommonQuestinFragment::logError);

        List<QuestionTypeCommon> types = new ArrayList<>();
        // names and images are parallel arrays; the loop runs to names.length, so images needs at
        // least as many entries or the loop throws ArrayIndexOutOfBoundsException.
        String[] names = new String[]{"操作问题", "流量问题", "隐私问题", "投诉问题"};
        int[] images = new int[]{R.drawable.about_black_icon, R.drawable.about_black_icon, R.drawable.about_black_icon, R.drawable.about_black_icon};

        for (int i = 0; i < names.length; i++) {
            QuestionTypeCommon common = new QuestionTypeCommon();
            common.setTypeName(names[i]);
            common.setImageId(images[i]);
            types.add(common);
        }
        // The categories are built locally, so the grid fills at once while the question list
        // waits for the server.
        questionTypeAdapter.setData(types);
    }

    private void onPageLoaded(PageBean pageBean) {
        // Replaces whatever rows the list had with this page's items.
        problemAdapter.setData(pageBean.getItems());
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }


}
