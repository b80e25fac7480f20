/*
 * Detail screen for one mutual-help record. It inflates activity_huzhu_record_detail, binds the
 * map, time and service views, and passes every activity lifecycle event on to the AMap MapView.
 * The map view needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy called in step
 * with the activity's own, or it does not draw or release correctly.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * 互助记录详情
 */
public class HuzhuRecordDetailActivity extends BaseUIActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.text_time_start)
    TextView textTimeStart;
    @BindView(R.id.text_time_total)
    TextView textTimeTotal;
    @BindView(R.id.text_time_end)
    TextView textTimeEnd;
    @BindView(R.id.linear_shr)
    LinearLayout linearShr;
    @BindView(R.id.text_shr)
    TextView textShr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map gets the same bundle as the activity, so state that onSaveInstanceState wrote
        // into it can be restored.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huzhu_record_detail;
    }

    @Override
    public void initViews() {
        initToolbar();
    }

    @OnClick(R.id.linear_shr)
    public void onViewClicked() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the activity's bundle, and it reads that state back in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the map view must not be used again.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
