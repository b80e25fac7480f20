/*
 * Lets the user choose an address on an AMap map and returns it to the caller. On start it asks
 * for a single high-accuracy location fix; on success it centres the map there, drops a pin and
 * fills the address field. Tapping the map clears all markers, pins the tapped point and
 * reverse-geocodes it into the same field. The right toolbar button returns the field's text as
 * the "address" extra with result code 2. The activity forwards its lifecycle calls to the
 * MapView, as the map view requires.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

public class GaoDeMapActivity extends BaseUIActivity implements GeocodeSearch.OnGeocodeSearchListener {
  @BindView(R.id.mapView) MapView mapView;
  @BindView(R.id.edit_about_address) EditText editAboutAddress;
  @BindView(R.id.tv_right) TextView tvRight;

  private AMap aMap;
  private AMapLocationClient locationClient;

  @Override protected int getLayoutId() {
    return R.layout.activity_gao_de_map;
  }

  /**
   * Views are bound here so mapView is set before mapView.onCreate, which receives the saved state
   * to restore the map.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    mapView.onCreate(savedInstanceState);
  }

  @Override public void initViews() {
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("");
    initToolbar();
    initMap();

    startLocation();
  }

  private void initMap() {
    // The AMap instance is fetched once and reused by the click, marker and location handlers.
    if (aMap == null) {
      aMap = mapView.getMap();
    }
    aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

    aMap.getUiSettings().setZoomControlsEnabled(false);// 设置无缩放按钮
    aMap.getUiSettings().setMyLocationButtonEnabled(false);

    // Zoom level 16 is set before any position is known; later moves only change the centre.
    aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
    aMap.setOnMapClickListener(latLng -> placeMarker(latLng));
  }

  private void placeMarker(LatLng latLng) {
    // Clearing removes every marker, including the one from the location fix, so one pin is left
    // after each tap.
    aMap.clear();
    MarkerOptions options = new MarkerOptions();
    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));
    options.position(latLng);
    // Anchoring at (0.5, 0.5) centres the icon on the point rather than placing its corner there.
    options.anchor(0.5f, 0.5f);
    // Reverse geocoding is asynchronous; the address field changes later, in onRegeocodeSearched.
    reverseGeocode(latLng);
    aMap.addMarker(options);
    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
  }

  private void startLocation() {
    locationClient = new AMapLocationClient(getApplicationContext());
    //设置定位回调监听
    locationClient.setLocationListener(location -> handleLocation(location));

    AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
    // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
    aMapLocationClientOption
        .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // One-shot mode delivers a single fix, so handleLocation is expected to run once per start.
    aMapLocationClientOption.setOnceLocation(true);
    // 返回地址信息
    aMapLocationClientOption.setNeedAddress(true);
    // Mock (simulated) locations are not accepted.
    aMapLocationClientOption.setMockEnable(false);
    locationClient.setLocationOption(aMapLocationClientOption);
    locationClient.startLocation();
  }

  private void handleLocation(AMapLocation location) {
    // Error code 0 means the fix succeeded; any other code is logged together with its error text.
    if (location.getErrorCode() == 0) {
      aMap.moveCamera(
          CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
      // The field gets the address returned with the fix, since setNeedAddress(true) asked for it,
      // and the user can still edit it.
      editAboutAddress.setText(location.getAddress());
      MarkerOptions options = new MarkerOptions();
      options.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));
      options.position(new LatLng(location.getLatitude(), location.getLongitude()));
      options.anchor(0.5f, 0.5f);
      aMap.addMarker(options);
    } else {
      ToastUtils.showToast(this, "");
      Log.e("mapError",
          location.getErrorCode() + location.getErrorInfo());
    }
  }

  private void reverseGeocode(LatLng latLng) {
    GeocodeSearch geocoderSearch = new GeocodeSearch(this);
    geocoderSearch.setOnGeocodeSearchListener(this);
    LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
    // Searches within a 3000-metre radius and uses AMap coordinates, which match the map's LatLng
    // values.
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.AMAP);
    geocoderSearch.getFromLocationAsyn(query);
  }

  @Override public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    if (rCode != 1000) return; // 1000: found; on a failure the result is null
    editAboutAddress.setText(result.getRegeocodeAddress().getFormatAddress());
  }

  @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
  }

  /**
   * Returns result code 2 rather than RESULT_OK, so the caller must test for 2 to read the
   * "address" extra.
   */
  @OnClick(R.id.tv_right)
  public void onViewClicked() {
    Intent intent = new Intent();
    intent.putExtra("address", editAboutAddress.getText().toString());
    setResult(2, intent);
    finish();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    //保存地图当前的状态
    mapView.onSaveInstanceState(outState);
  }

  //销毁地图
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
    // Releases the location client created in startLocation.
    locationClient.onDestroy();
  }

  //重新绘制加载地图
  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  //暂停地图的绘制
  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }
}
