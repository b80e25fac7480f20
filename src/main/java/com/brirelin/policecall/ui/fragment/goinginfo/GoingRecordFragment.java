/*
 * Shows a pull-to-refresh list whose first row is a header with an animated chart-style loading
 * view. onViewCreated gives the RecyclerView a linear layout and a GoingRecordAdapter, sends both
 * refresh and load-more gestures to loadData, and then calls autoRefresh so the first data arrives
 * without any user action. loadData fills the adapter with locally built SystemRecord rows and
 * closes whichever indicator is showing.
 */
package com.brirelin.policecall.ui.fragment.goinginfo;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.SystemRecord;
import com.brirelin.policecall.ui.adapter.GoingRecordAdapter;
import com.brirelin.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zyao89.view.zloading.ZLoadingView;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class GoingRecordFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in onViewCreated; loadData dereferences it, so any load must come after view
     * creation.
     */
    private GoingRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化页面

        listview.setLayoutManager(new LinearLayoutManager(getContext()));//LinearLayout
        adapter = new GoingRecordAdapter();
        adapter.addHeaderView(createHeaderView());
        listview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Runs last because it triggers the refresh listener, which needs the adapter and the
        // listeners set above.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private View createHeaderView() {
        // Inflated with no parent view; addHeaderView then places it above the list rows.
        View view = getLayoutInflater().inflate(R.layout.view_header_going_record, null);
        ZLoadingView loadingview = view.findViewById(R.id.z_loading);

        // Selects the chart-rectangle animation style for the header's loading view.
        loadingview.setLoadingBuilder(Z_TYPE.CHART_RECT, 0.5);
        loadingview.setColorFilter(getResources().getColor(R.color.text_color_button));
        return view;
    }

    /**
     * Every call builds a new list of four default SystemRecord objects and passes it to setNewData.
     * Refresh and load more both end up here.
     */
    private void loadData(boolean isFreash) {
        List<SystemRecord> pWorkExtInfoList = new ArrayList<>();
        pWorkExtInfoList.add(new SystemRecord());
        pWorkExtInfoList.add(new SystemRecord());
        pWorkExtInfoList.add(new SystemRecord());
        pWorkExtInfoList.add(new SystemRecord());
        adapter.setNewData(pWorkExtInfoList);
        // Both indicators are closed, so whichever gesture led here stops spinning.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
    }
}
