/*
 * Lists home tips in a pull-to-refresh list. initViews installs the adapter and the refresh and
 * load-more listeners, then calls autoRefresh, which makes the first load go through the refresh
 * listener. Both refresh and load-more replace the adapter's data with the full list from
 * HomeDataManager, then end the matching loading indicator as successful.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.adapter.HomeTipAdapter;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TipsActivity extends BaseUIActivity {
    private HomeTipAdapter tipsAdapter;
    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields annotated with BindView to views in the activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    public void initViews() {
        initToolbar();
        listview.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new HomeTipAdapter();
        listview.setAdapter(tipsAdapter);
        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            onRefresh(refreshLayout);
        });
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            onLoadMore(refreshLayout);
        });
        // Triggers the refresh listener, so the first load uses the same path as a manual pull.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            tipsAdapter.setNewData(HomeDataManager.getInstance().getHomeTips());
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            // Load-more sets the whole list again instead of appending, so the shown tips are the
            // same as after a refresh.
            tipsAdapter.setNewData(HomeDataManager.getInstance().getHomeTips());
            mSmartRefreshLayout.finishLoadMore(true);
        }
    }
}
