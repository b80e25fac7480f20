/*
 * Shows an AMap centred on the device's location, a horizontal strip of team entries, and a
 * collapsible, refreshable list of records. onCreate binds the views and then forwards the saved
 * state to MapView, and the lifecycle overrides forward resume, pause, save and destroy to
 * MapView, as the AMap SDK requires. initViews sets up the map, starts a single location request,
 * wires the strip and the record list, and then fills the strip. Tapping a strip entry or pulling
 * the list calls loadRecords, which reveals the record panel, replaces its data and ends the
 * refresh and load-more indicators.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HuzhuRecord;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.ui.adapter.HuzhuQysAdapter;
import com.brirelin.policecall.ui.adapter.HuzhuRecordAdapter;
import com.brirelin.policecall.ui.widget.MyHorizontalScrollView;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HuzhuActivity extends BaseUIActivity {

    @BindView(R.id.image_team)
    ImageView imageTeam;
    @BindView(R.id.scrollChild)
    LinearLayout scrollChild;
    @BindView(R.id.horizontalScrollView)
    MyHorizontalScrollView horizontalScrollView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.text_record_tip)
    TextView textRecordTip;
    @BindView(R.id.rv_list)
    RecyclerView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.linear_record)
    LinearLayout linearRecord;

    private AMap aMap;
    private AMapLocationClient locationClient;

    /**
     * isTeam is never reassigned in this class, so the team image opens TeamMapActivity and the
     * action sheet branch runs only when the value is false.
     */
    private Boolean isTeam = true;
    private HuzhuQysAdapter horizontalAdapter;
    private HuzhuRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, which assigns mapView, and before the map is used in
        // initViews.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huzhu;
    }

    @Override
    public void initViews() {
        initToolbar();

        initMap();
        initLocation();

        horizontalAdapter = new HuzhuQysAdapter(this);
        // Both listeners are registered before loadTeams attaches the adapter.
        horizontalScrollView.setCurrentImageChangeListener((childIndex, childView) -> onCurrentImageChanged(childIndex, childView));
        horizontalScrollView.setOnItemClickListener((childView, childIndex) -> {
            onTeamItemClick(childView, childIndex);
        });

        listview.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new HuzhuRecordAdapter(this);
        // Status 0 is used here, whereas HuzhuRecordActivity passes 1 to the same adapter.
        recordAdapter.setStatus(0);
        listview.setAdapter(recordAdapter);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });

        loadTeams();
    }

    private void onTeamItemClick(View childView, int childIndex) {
        // The items list is checked for null and emptiness before the entry at childIndex is read.
        // The toast shows the tapped index.
        if (horizontalAdapter.getItems() != null && horizontalAdapter.getCount() > 0) {
            Friend friend = (Friend) horizontalAdapter.getItem(childIndex);
            ToastUtils.showToast(HuzhuActivity.this, "" + childIndex);

            // A strip tap reloads the list as a refresh, replacing its contents.
            loadRecords(true);
        }
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadRecords(true);
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadRecords(false);
    }

    private void onCurrentImageChanged(int childIndex, View childView) {

    }

    private void initMap() {
        // The map is fetched once, and later calls reuse the same instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // Zoom level 16 is set here, so when the location fix arrives changeLatLng only moves the
        // centre and keeps this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(aMapLocation -> {
            onLocationReceived(aMapLocation);
        });

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A one-shot request delivers a single result to onLocationReceived for each startLocation
        // call. Mock locations are refused and an address is requested.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);

        locationClient.startLocation();
    }

    private void onLocationReceived(AMapLocation location) {
        // An error code of 0 means the fix succeeded. Otherwise the code and the error text are
        // logged together as one string.
        if (location.getErrorCode() == 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        } else {
            ToastUtils.showToast(HuzhuActivity.this, "");
            Log.e("mapError", location.getErrorCode() + location.getErrorInfo());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // This relies on initViews having run initLocation, because that method creates
        // locationClient.
        locationClient.onDestroy();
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

    private void loadTeams() {
        List<Friend> friendList = new ArrayList<Friend>();
        friendList.add(new Friend());
        friendList.add(new Friend());
        // Items are set before setAdapter, so the strip is populated as soon as the adapter is
        // attached.
        horizontalAdapter.setItems(friendList);
        horizontalScrollView.setAdapter(horizontalAdapter);
    }

    private void loadRecords(boolean isRefresh) {
        // Makes the record panel visible again after image_down has hidden it.
        linearRecord.setVisibility(View.VISIBLE);
        textRecordTip.setText("XX的出行记录（2）");
        List<HuzhuRecord> huzhuRecords = new ArrayList<HuzhuRecord>();
        huzhuRecords.add(new HuzhuRecord());
        huzhuRecords.add(new HuzhuRecord());
        recordAdapter.setNewData(huzhuRecords);

        // Both indicators are finished, so whichever gesture started the load, refresh or
        // load-more, stops its animation.
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
    }

    @OnClick({R.id.text_manage, R.id.image_team, R.id.image_go, R.id.image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_team:
                if (isTeam){
                    Intent intent = new Intent(HuzhuActivity.this, TeamMapActivity.class);
                    startActivity(intent);
                }else {
                    showActionSheet();
                }
                break;
            case R.id.text_manage:
                // Hands off to HomeDataManager with its friend-manager function id.
                HomeDataManager.getInstance().onFunctionClick(this, HomeDataManager.getInstance().friendManagerId);
                break;
            case R.id.image_go:
                Intent intentAddSet = new Intent(HuzhuActivity.this, GoAddShrActivity.class);
                // Opens GoAddShrActivity with EXTRA_TYPE set to 1.
                intentAddSet.putExtra(GoAddShrActivity.EXTRA_TYPE, 1);
                startActivity(intentAddSet);
                break;
            case R.id.image_down:
                // Hides the record panel until the next call to loadRecords.
                linearRecord.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showActionSheet() {
        // Builds a bottom action sheet from view_button_bottom, with two option rows and a cancel
        // button, all sharing the dialog so each can close it.
        final Dialog dlg = new Dialog(this, R.style.ActionSheetDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.view_button_bottom, null);
        TextView tvTop = layout.findViewById(R.id.tv_one);
        TextView tvMddile = layout.findViewById(R.id.tv_two);
        TextView tvCansel = layout.findViewById(R.id.btn_cancel);

        tvTop.setText("");
        tvTop.setOnClickListener(v -> {
            onCreateTeamClick(dlg, v);
        });
        tvMddile.setText("");
        tvMddile.setOnClickListener(v -> {
            onTeamNameClick(v);
        });
        tvCansel.setOnClickListener(v -> {
            dismissDialog(dlg, v);
        });

        dlg.setContentView(layout);

        Window dialogWindow = dlg.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y moves the window up from the bottom edge by 20 pixels.
        lp.y = 20;
        dialogWindow.setAttributes(lp);

        dlg.show();
    }

    private void onCreateTeamClick(Dialog dlg, View view) {
        // The activity is started first and the sheet dismissed after.
        startActivity(new Intent(this, CreateTeamActivity.class));
        dlg.dismiss();
    }

    private static void onTeamNameClick(View view) {

    }

    private static void dismissDialog(Dialog dlg, View view) {
        dlg.dismiss();
    }


}
