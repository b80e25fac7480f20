/*
 * Shows a pull-to-refresh list of upload entries built from UploadGoingInfo objects. onViewCreated
 * gives the RecyclerView a linear layout and an UploadGoingAdapter, sends refresh and load-more
 * gestures to loadData, and calls autoRefresh last so the first fill happens at once. loadData
 * builds two entries of different types, the second carrying three photo items, hands them to the
 * adapter and then closes both indicators.
 */
package com.brirelin.policecall.ui.fragment.goinginfo;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.UploadGoingInfo;
import com.brirelin.policecall.ui.adapter.UploadGoingAdapter;
import com.brirelin.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoingUploadFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set in onViewCreated before any load can run; loadData needs it to be non-null.
     */
    private UploadGoingAdapter adapter;

    @Override
    protected int getLayoutId() {
        // The layout must contain rv_list and refresh_layout, the ids the binding class looks up.
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化页面
        listview.setLayoutManager(new LinearLayoutManager(getContext()));//LinearLayout
        adapter = new UploadGoingAdapter();
        listview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Placed after the adapter and listeners because it fires onRefresh, which calls loadData
        // and so needs the adapter.
        mSmartRefreshLayout.autoRefresh();

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * Every call builds two items: one of type 1 with no photo list set, and one of type 2 holding
     * three PhotoInfo entries. setNewData therefore receives a list of size 2.
     */
    private void loadData(boolean isFreash) {
        List<UploadGoingInfo> list = new ArrayList<>();
        UploadGoingInfo info = new UploadGoingInfo();
        info.setType(1);
        UploadGoingInfo info2 = new UploadGoingInfo();
        info2.setType(2);
        List<UploadGoingInfo.PhotoInfo> list2 = new ArrayList<>();
        list2.add(new UploadGoingInfo.PhotoInfo());
        list2.add(new UploadGoingInfo.PhotoInfo());
        list2.add(new UploadGoingInfo.PhotoInfo());
        info2.setPhotoInfoList(list2);
        list.add(info);
        list.add(info2);
        adapter.setNewData(list);
        // Both finish calls run on every path, closing whichever indicator is open.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
    }
}
