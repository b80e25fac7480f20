/*
 * Shows a pull-to-refresh list of records under two toggle tabs. Opening the screen, and selecting
 * either tab, calls autoRefresh, which triggers the refresh listener and so loadRecords(true).
 * loadRecords replaces the adapter data with two empty HuzhuRecord items whichever tab is active,
 * and ends both the refresh and the load-more indicators.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HuzhuRecord;
import com.brirelin.policecall.ui.adapter.HuzhuRecordAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HuzhuRecordActivity extends BaseUIActivity {


    @BindView(R.id.text_record_me)
    TextView textRecordMe;
    @BindView(R.id.text_record_others)
    TextView textRecordOthers;
    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private HuzhuRecordAdapter recordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huzhu_record;
    }

    @Override
    public void initViews() {
        initToolbar();
        listview.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new HuzhuRecordAdapter(this);
        // Status 1 is used here, whereas HuzhuActivity passes 0 to the same adapter.
        recordAdapter.setStatus(1);
        listview.setAdapter(recordAdapter);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });

        // The listeners are already registered at this point, so the automatic refresh reaches
        // onRefresh and loads the first data.
        mSmartRefreshLayout.autoRefresh();
    }
    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadRecords(false);
    }

    /**
     * Refresh and load-more both replace the list through setNewData. Both indicators are
     * finished, whichever gesture started the load.
     */
    private void loadRecords(boolean isRefresh) {
        List<HuzhuRecord> huzhuRecords = new ArrayList<HuzhuRecord>();
        huzhuRecords.add(new HuzhuRecord());
        huzhuRecords.add(new HuzhuRecord());
        recordAdapter.setNewData(huzhuRecords);

        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.text_record_me, R.id.text_record_others})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_record_me:
                selectMeTab();
                break;
            case R.id.text_record_others:
                selectOthersTab();
                break;
        }
    }

    private void selectMeTab(){
        // The chosen tab gets the select background and the button text colour, and the other tab
        // turns white. selectOthersTab swaps the two.
        textRecordMe.setBackgroundResource(R.drawable.bg_left_select);
        textRecordMe.setTextColor(getResources().getColor(R.color.text_color_button));
        textRecordOthers.setBackgroundResource(R.drawable.bg_right_unselect);
        textRecordOthers.setTextColor(getResources().getColor(R.color.white));

        // Reloads the list for the newly selected tab.
        mSmartRefreshLayout.autoRefresh();
    }

    private void selectOthersTab(){
        textRecordMe.setBackgroundResource(R.drawable.bg_left_unselect);
        textRecordMe.setTextColor(getResources().getColor(R.color.white));
        textRecordOthers.setBackgroundResource(R.drawable.bg_right_select);
        textRecordOthers.setTextColor(getResources().getColor(R.color.text_color_button));

        mSmartRefreshLayout.autoRefresh();
    }

}
