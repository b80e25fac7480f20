/*
 * Shows a map centred on one fixed coordinate with a single pin, plus a team panel whose click
 * targets all route to one handler. onCreate binds the views and creates the map from any saved
 * state; initViews sets the title and toolbar, configures the map controller, then centres the
 * camera and adds the marker. Every lifecycle callback is forwarded to the MapView so it can
 * create, draw, pause, save and release the map.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

public class TeamMapActivity extends BaseUIActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Null until setupMap fetches it from mapView; addTeamMarker relies on it being set first.
     */
    private AMap aMap;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.ll_add_person)
    LinearLayout llAddPerson;
    @BindView(R.id.rlv_team_person)
    RecyclerView rlvTeamPerson;
    @BindView(R.id.ll_sign_in)
    LinearLayout llSignIn;
    @BindView(R.id.ll_help_record)
    LinearLayout llHelpRecord;
    @BindView(R.id.ll_team_notice)
    LinearLayout llTeamNotice;
    @BindView(R.id.ll_two_code)
    LinearLayout llTwoCode;
    @BindView(R.id.ll_team_help)
    LinearLayout llTeamHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_map;
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("自驾游");
        initToolbar();

        //初始化地图控制器对象
        setupMap();

        addTeamMarker();
    }

    private void setupMap() {
        // Fetched only once, so a repeated setupMap reuses the same controller.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setMyLocationEnabled(false);
        UiSettings uiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
        uiSettings.setZoomControlsEnabled(false);// 控制默认缩放按钮是否显示，不显示
        uiSettings.setMyLocationButtonEnabled(false);// 控制定位按钮是否显示，不显示
        // Zoom 16 is set here, and changeLatLng in addTeamMarker only moves the centre, so the
        // zoom survives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    private void addTeamMarker() {
        // Camera and marker use the same coordinate, so the pin starts at the screen centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(38.019164246700974, 114.49559373486875)));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.purple_pin));
        markerOptions.position(new LatLng(38.019164246700974, 114.49559373486875));
        // Anchor 0.5, 0.5 places the middle of the icon on the coordinate instead of its bottom
        // edge.
        markerOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOptions);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    /**
     * Receives clicks from the seven listed views, wired with debouncing by the binding class.
     */
    @OnClick({R.id.tv_manage, R.id.ll_add_person, R.id.ll_sign_in, R.id.ll_help_record, R.id.ll_team_notice, R.id.ll_two_code, R.id.ll_team_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }
}
