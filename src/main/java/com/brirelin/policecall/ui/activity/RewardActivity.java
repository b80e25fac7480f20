/*
 * Shows a paged, pull-to-refresh list of reward tasks and opens the detail screen for a tapped
 * task. initViews builds the adapter and list, wires the refresh layout's refresh and load-more
 * callbacks to requestPage, then triggers an automatic refresh so the first page loads on open.
 * requestPage fetches the page named by pageNum through RewardApi, and onPageLoaded or onPageError
 * then closes the matching refresh or load-more indicator. pageNum is shared state: a refresh
 * resets it to 1 and each non-empty page advances it, so the next load-more asks for the following
 * page.
 */
package com.brirelin.policecall.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.bean.RewardTask;
import com.brirelin.policecall.net.RewardApi;
import com.brirelin.policecall.util.DisplayUtil;
import com.brirelin.ui.base.BaseUIActivity;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class RewardActivity extends BaseUIActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initViews; onPageLoaded replaces its data on a refresh and appends to it on a
     * load-more.
     */
    BaseRecyclerAdapter<RewardTask, BaseViewHolder> adapter;

    /**
     * Next page to request, counted from 1; a refresh resets it and only a page with at least one
     * item increments it, so an empty or failed load-more asks for the same page again.
     */
    private int pageNum = 1;

    /**
     * Number of items asked for in each page request.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initViews() {
        initToolbar();
        /**
         * 任务列表
         */
        adapter = new BaseRecyclerAdapter<RewardTask, BaseViewHolder>(R.layout.item_reward_task) {
            @Override
            protected void convert(BaseViewHolder helper, final RewardTask item) {
                helper.setText(R.id.tv_reward_title, item.getTitle())
                        .setText(R.id.tv_reward_type, item.getType().equals("1") ? "" : "")
                        .setText(R.id.tv_reward_depart, item.getPublishDept())
                        .setText(R.id.tv_reward_time, item.getCreateTime());
            }
        };
        adapter.setOnItemClickListener(this::onItemClick);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        //显示分隔线
        rvList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,
                DisplayUtil.getInstance().dp2px(context, 6.0F), getResources().getColor(R.color.bg_color_level1)));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestPage(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage(false);
            }
        });
        // Starts the refresh animation and fires onRefresh, which loads page 1; this is how the
        // first page is loaded.
        refreshLayout.autoRefresh();
    }

    /**
     * 打开详情页面
     */
    private void onItemClick(BaseRecyclerAdapter adapter, final View view, int position) {
        // The position comes from the clicked row, so this is the adapter's current entry there;
        // the whole task is handed on as an Intent extra.
        RewardTask item = (RewardTask) adapter.getItem(position);
        RewardDetailActivity.start(context, item);
    }

    /**
     * 加载列表数据
     */
    private void requestPage(final boolean isRefresh) {
        // A refresh always restarts from page 1; a load-more keeps pageNum, which already points
        // past the last page shown.
        if (isRefresh) {
            pageNum = 1;
        }
        // Success and failure both get isRefresh so they close the right indicator; the stream is
        // composed with bindToLifecycle().
        presenter.createService(RewardApi.class)
                .getRewardTasks(pageNum, pageSize)
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe((PageBean bean) -> onPageLoaded(isRefresh, bean),
                        (Throwable e) -> onPageError(isRefresh, e));


    }

    private void onPageLoaded(boolean isRefresh, PageBean bean) {
        // The indicator is closed before the list is touched, so it stops even when the page is
        // empty.
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }

        List<RewardTask> items = bean.getItems();
        // Example: a refresh returning 20 items replaces the list and moves pageNum from 1 to 2; a
        // load-more then asks for page 2 and, if it returns 5 items, appends them and sets pageNum
        // to 3.
        if (items.size() > 0) {
            pageNum++;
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
     * Failure only logs the error and marks the indicator as failed; the list and pageNum stay as
     * they were, so the next pull retries the same page.
     */
    private void onPageError(boolean isRefresh, Throwable e) {
        e.printStackTrace();
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }
}
