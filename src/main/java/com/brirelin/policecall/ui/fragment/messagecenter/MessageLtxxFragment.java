/*
 * Shows a pull-to-refresh message list backed by LtxxMessageAdapter. onViewCreated builds a linear
 * RecyclerView, sends refresh gestures to loadData(true) and load-more gestures to
 * loadData(false), then calls autoRefresh so the first load runs on its own. The flag passed in
 * decides which indicator loadData closes.
 */
package com.brirelin.policecall.ui.fragment.messagecenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.adapter.LtxxMessageAdapter;
import com.brirelin.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MessageLtxxFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Assigned in onViewCreated; loadData uses it, so the load listeners must not fire before
     * then.
     */
    private LtxxMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化页面
        listview.setLayoutManager(new LinearLayoutManager(getContext()));//LinearLayout
        adapter = new LtxxMessageAdapter();
        listview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Must come after setAdapter and the listeners, since it fires onRefresh straight into
        // loadData.
        mSmartRefreshLayout.autoRefresh();

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * The list passed to setNewData is always new and empty, so this screen gets zero rows from here
     * whether it is refreshing or loading more.
     */
    private void loadData(boolean isFreash) {
        adapter.setNewData(new ArrayList<>());
        // Only the indicator that matches the gesture is closed: true ends the refresh, false ends
        // the load-more.
        if (isFreash) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore(true);
        }
    }
}
