/*
 * Lists questions in pages of 20 in a RecyclerView with pull-to-refresh, load-more and a search
 * header, sending "2" as the fixed third request argument. page and keyword are shared state: a
 * refresh resets page to 1 and keyword to "", load-more reuses both, and a search stores the
 * trimmed text, clears the rows and loads through the load-more path so the keyword is kept. Each
 * response ends the matching animation in onDataLoaded or onLoadFailed, and tapping a row opens
 * FeedBackQuestionAnswerActivity with the question's id.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.activity.FeedBackQuestionAnswerActivity;
import com.brirelin.policecall.ui.adapter.QuestionListAdapter;
import com.brirelin.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 选中问题
 */

public class SelectQuestinFragment extends BaseFragment implements QuestionListAdapter.OnProblemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    QuestionListAdapter questionAdapter;
    EditText searchEdit;
    TextView searchText;
    String keyword;
    /**
     * Next page to fetch; 1 after a refresh or search, and raised by one only when a response has
     * rows.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_select;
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
        questionAdapter.setStatus(1);
        questionAdapter.setOnClickListener(this);
        listview.setAdapter(questionAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // autoRefresh triggers onRefresh, which performs the first load; there is no other initial
        // loadData call.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private View createSearchView() {
        // Inflated with no parent and added as the adapter's header, so it stays at the top of the
        // rows.
        View searchView = getLayoutInflater().inflate(R.layout.layout_search, null);
        searchEdit = searchView.findViewById(R.id.edit_search);
        searchText = searchView.findViewById(R.id.text_search);

        searchText.setOnClickListener(this::onSearchClick);

        return searchView;
    }

    // search

    private void onSearchClick(View view) {
        keyword = searchEdit.getText().toString().trim();
        page = 1;
        // Emptying the rows first means the load-more path appends the search results to nothing,
        // so old rows do not mix with them.
        questionAdapter.setNewData(null);
        // false is needed here: the refresh branch would overwrite the keyword with "" before the
        // request is made.
        loadData(false);
    }

    private void loadData(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            // Any refresh, including the first one from autoRefresh, discards the search keyword
            // and starts again from page 1.
            page = 1;
            keyword = "";
        }
        presenter.createService(QuestionApi.class)
                .getQuestions(keyword, null, "2", page, 20)
                .compose(new ErrorHandlingTransformer())
                .compose(bindToLifecycle())
                .subscribe((Consumer<PageBean>) pageBean -> onDataLoaded(refreshOrLoadMore, pageBean), (Consumer<Throwable>) throwable -> onLoadFailed(refreshOrLoadMore, throwable));
    }

    private void onDataLoaded(boolean refreshOrLoadMore, PageBean pageBean) {
        if (refreshOrLoadMore) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            // finishLoadMore(true) also runs for a load started by a search click, since that load
            // goes through this branch.
            mSmartRefreshLayout.finishLoadMore(true);
        }

        List items = pageBean.getItems();
        // An empty page leaves page untouched; it clears the shown rows on refresh and keeps them on
        // load-more. With rows, a refresh on page 1 leaves page at 2 and replaces the list, and
        // load-more appends.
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
     * Nothing else changes on failure: page stays, so the next pull retries the same page, and the
     * rows already shown remain.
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
        // The adapter hands over the tapped ProblemFeedback itself, so no position lookup is
        // needed; the feedback_tip3 text is passed along with its id.
        startActivity(FeedBackQuestionAnswerActivity.createIntent(getActivity(), getResources().getString(R.string.feedback_tip3), problemFeedback.getId()));
    }
}
