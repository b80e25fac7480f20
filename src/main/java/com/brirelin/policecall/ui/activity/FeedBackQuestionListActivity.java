/*
 * Lists feedback questions of one type, page by page, in a pull-to-refresh list. The type comes
 * from the "typeName" extra and is mapped to a type id that goes with every request. A pull to
 * refresh and a pull to load more both go through loadData, which shares the pageIndex counter
 * with showPage: a refresh resets it to 1, and each non-empty page moves it forward. Tapping a
 * question opens FeedBackQuestionAnswerActivity with the type name as its title.
 */
package com.brirelin.policecall.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.adapter.QuestionListAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 问题列表
 */

public class FeedBackQuestionListActivity extends BaseUIActivity implements QuestionListAdapter.OnProblemClickListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rv_list)
    RecyclerView listview;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    QuestionListAdapter adapter;

    /**
     * Stays null when the title matches none of the four known type names, and null is then sent
     * as the type filter.
     */
    String typeId;
    //页码
    int pageIndex = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_questionlist;
    }


    @Override
    public void initViews() {
        initToolbar();
        String title=getIntent().getStringExtra("typeName");
        toolbarTitle.setText(title);
        if("操作问题".equals(title)){
            typeId="1";
        }else if("流量问题".equals(title)){
            typeId="2";
        }else if("隐私问题".equals(title)){
            typeId="3";
        }else if("投诉问题".equals(title)){
            typeId="4";
        }
        // Each call builds a new adapter, so any rows already shown are dropped.
        setRecyclerViewByStatus(1);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Starts the first load at once, through the refresh listener, so the list fills without a
        // manual pull.
        mSmartRefreshLayout.autoRefresh();
    }

    private void setRecyclerViewByStatus(int status) {
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListAdapter();
        adapter.setStatus(status);
        adapter.setOnClickListener(this);
        listview.setAdapter(adapter);
    }
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * isRefresh picks both the page to fetch and how showPage or onLoadError ends the matching
     * spinner.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }

        // Requests 20 rows per page; bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        presenter.createService(QuestionApi.class).getQuestions(null,typeId, "1", pageIndex, 20)
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(bean -> {
                    showPage(isRefresh, bean);
                }, error -> {
                    onLoadError(isRefresh, error);
                });

    }

    /**
     * Ends the spinner that started the request, then merges the rows. Example: a refresh that
     * returns 20 rows replaces the list and sets pageIndex to 2; a load more that then returns 0
     * rows appends nothing and leaves pageIndex at 2.
     */
    private void showPage(boolean isRefresh, PageBean pageBean) {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
        }

        List<ProblemFeedback> items = pageBean.getItems();
        if (items.size() > 0) {
            pageIndex++;

            if (isRefresh) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
        } else if (isRefresh) {
            adapter.setNewData(items);
        }
    }

    /**
     * pageIndex is left as it was, so the next attempt asks for the same page again.
     */
    private void onLoadError(boolean isRefresh, Throwable throwable) {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }
    @Override
    public void onProblemClick(ProblemFeedback bean) {
        // Passes the type name, not the question's own title, as the answer screen's toolbar
        // title.
        startActivity(FeedBackQuestionAnswerActivity.createIntent(this,getIntent().getStringExtra("typeName"),bean.getId()));
    }
}
