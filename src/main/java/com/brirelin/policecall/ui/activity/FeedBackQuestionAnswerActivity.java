/*
 * Shows one feedback question and its answer: the question name, an optional description, an image
 * grid, the question time, the answer text and an optional answer time. The text comes from this
 * class's own fields, and only the toolbar title is read from the launching intent, under the
 * "questionTitle" key that createIntent fills in. fillViews writes into view fields that
 * ButterKnife.bind sets from the layout's ids.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.QuestionImage;
import com.brirelin.policecall.ui.adapter.QuestionImageAdapter;
import com.brirelin.policecall.ui.widget.MyGridView;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈回答
 */
public class FeedBackQuestionAnswerActivity extends BaseUIActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.text_question_name)
    TextView textQuestionName;


    @BindView(R.id.text_question_time)
    TextView textQuestionTime;
    @BindView(R.id.text_answer)
    TextView textAnswer;
    @BindView(R.id.text_question_des)
    TextView textQuestionDes;
    @BindView(R.id.grid_question_image)
    MyGridView gridQuestionImage;
    @BindView(R.id.text_answer_time)
    TextView textAnswerTime;

    /**
     * Built in fillViews and attached to the grid before it receives any data.
     */
    QuestionImageAdapter imageAdapter;
    //数据

    String questionName = "报警功能需要的权限";
    String questionTime = "2019-04-09";
    /**
     * An empty description hides its view entirely rather than showing a blank line.
     */
    String questionDes = "问题描述问题描述问题描述问题描述问题描述";//可为空
    String answerText = "问题回答问题回答问题回答问题回答问题回答问题回答问题回答问题回答问题回答问题回答问题回答";
    String answerTime = "2019-04-09";
    List<QuestionImage> questionImages = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_questionanswer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields from this activity's layout; the fields stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        initToolbar();
        fillViews();
    }

    private void fillViews() {
        // Comes from the extra put by createIntent; if the extra is missing, getStringExtra gives
        // null and the title shows empty.
        toolbarTitle.setText(getIntent().getStringExtra("questionTitle"));
        imageAdapter = new QuestionImageAdapter(this);
        gridQuestionImage.setAdapter(imageAdapter);

        textQuestionName.setText(questionName);
        // GONE rather than INVISIBLE, so an empty description leaves no gap in the layout.
        if (questionDes.isEmpty()) {
            textQuestionDes.setVisibility(View.GONE);
        } else {
            textQuestionDes.setVisibility(View.VISIBLE);
            textQuestionDes.setText(questionDes);
        }
        questionImages.add(new QuestionImage());
        questionImages.add(new QuestionImage());
        // The grid is shown and fed only when the list holds items; with the two entries added
        // just above, setData receives a list of size 2.
        if (questionImages == null || questionImages.size() == 0) {
            gridQuestionImage.setVisibility(View.GONE);
        } else {
            gridQuestionImage.setVisibility(View.VISIBLE);
            imageAdapter.setData(questionImages);
        }
        textQuestionTime.setText(questionTime);

        textAnswer.setText(answerText);
        // Same rule as the description: an empty answer time removes its view from the layout.
        if (answerTime.isEmpty()) {
            textAnswerTime.setVisibility(View.GONE);
        } else {
            textAnswerTime.setVisibility(View.VISIBLE);
            textAnswerTime.setText(answerTime);
        }
    }

    /**
     * Packs the title and the question id as string extras; only "questionTitle" is read back in
     * this class.
     */
    public static Intent createIntent(Context context, String questionTitle,String questionId) {
        Intent intent = new Intent(context, FeedBackQuestionAnswerActivity.class);
        intent.putExtra("questionTitle", questionTitle);
        intent.putExtra("questionId", questionId);
        return intent;
    }
}
