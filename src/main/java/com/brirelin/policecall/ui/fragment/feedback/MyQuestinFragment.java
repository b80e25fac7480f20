/*
 * Shows a paged list of questions, 20 per request, in a RecyclerView with pull-to-refresh,
 * load-more, a search header and an add button that opens FeedBackAddActivity. The fields page and
 * keyword are shared by refresh, load-more and search: a refresh resets both, load-more keeps
 * both, and search sets the keyword and then loads through the load-more path so the keyword
 * survives. Every response ends the matching refresh or load-more animation in onDataLoaded or
 * onLoadFailed.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.activity.FeedBackAddActivity;
import com.brirelin.policecall.ui.activity.FeedBackQuestionAnswerActivity;
import com.brirelin.policecall.ui.adapter.QuestionListAdapter;
import com.brirelin.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 我的问题
 */
public class MyQuestinFragment extends BaseFragment implements QuestionListAdapter.OnProblemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    QuestionListAdapter questionAdapter;
    EditText searchEdit;
    TextView searchText;
    String keyword;
    /**
     * The next page to request; starts at 1, goes back to 1 on refresh or search, and grows only
     * when a page brings rows.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionAdapter = new QuestionListAdapter();
        questionAdapter.addHeaderView(createSearchView());
        questionAdapter.setStatus(2);
        questionAdapter.setOnClickListener(this);
        listview.setAdapter(questionAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts the first load: autoRefresh fires onRefresh, so the list loads page 1 with an
        // empty keyword without a direct loadData call here.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private View createSearchView() {
        // The inflated view becomes the adapter's header, so it sits above the question rows and
        // scrolls with them.
        View searchView = getLayoutInflater().inflate(R.layout.layout_search, null);
        searchEdit = searchView.findViewById(R.id.edit_search);
        searchText = searchView.findViewById(R.id.text_search);

        searchText.setOnClickListener(this::onSearchClick);

        return searchView;
    }

    private void onSearchClick(View view) {
        keyword = searchEdit.getText().toString().trim();
        page = 1;
        // Clearing the rows first lets the load-more path below append the search results to an
        // empty list instead of to the old rows.
        questionAdapter.setNewData(null);
        // Passing false keeps the keyword just read; true would reset it to an empty string before
        // the request.
        loadData(false);
    }

    private void loadData(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 1;
            // A refresh always drops any search keyword, so pulling down after a search requests
            // results for an empty keyword again.
            keyword = "";
        }
        // keyword starts as null, but the first load is a refresh that sets it to "", so that
        // request sends an empty keyword rather than null.
        presenter.createService(QuestionApi.class)
                .getQuestions(keyword, null, "0", page, 20)
                .compose(new ErrorHandlingTransformer())
                .compose(bindToLifecycle())
                .subscribe((Consumer<PageBean>) pageBean -> onDataLoaded(refreshOrLoadMore, pageBean), (Consumer<Throwable>) throwable -> onLoadFailed(refreshOrLoadMore, throwable));
    }

    private void onDataLoaded(boolean refreshOrLoadMore, PageBean pageBean) {
        if (refreshOrLoadMore) {
            // The boolean tells the layout whether the load succeeded; onLoadFailed makes the same
            // calls with false.
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
        }

        List items = pageBean.getItems();
        // An empty page does not advance page; on refresh it clears the rows, on load-more the
        // current rows stay. With rows, a refresh on page 1 leaves page at 2 and replaces the rows,
        // and load-more appends them.
        if (items.size() > 0) {
            page++;
            if (refreshOrLoadMore) {
                questionAdapter.setNewData(items);
            } else {
                questionAdapter.addData(items);
            }
        } else if (refreshOrLoadMore) {
            questionAdapter.setNewData(items);
        }
    }

    /**
     * page and the shown rows are left as they were, so pulling again requests the same page.
     */
    private void onLoadFailed(boolean refreshOrLoadMore, Throwable throwable) {
        if (refreshOrLoadMore) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onProblemClick(ProblemFeedback problemFeedback) {
        startActivity(FeedBackQuestionAnswerActivity.createIntent(getActivity(), getResources().getString(R.string.feedback_tip2), problemFeedback.getId()));
    }

    @OnClick({R.id.image_add})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.image_add) {
            Intent intent = new Intent(getActivity(), FeedBackAddActivity.class);
            startActivity(intent);
        }
    }
}
