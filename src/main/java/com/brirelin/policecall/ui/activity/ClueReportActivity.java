/*
 * Shows a three-column grid of report categories from ReportApi and opens ReportInfoActivity for
 * the chosen one after a confirmation dialog. The menus load on pull-to-refresh, which starts
 * automatically at launch, and the first four entries of the server list are skipped. Meanwhile a
 * single high-accuracy AMap location fix is requested and its district is shown as the welcome
 * text. The location client is released in onDestroy.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportMenu;
import com.brirelin.policecall.net.ReportApi;
import com.brirelin.policecall.ui.adapter.ReportMenuAdapter;
import com.brirelin.policecall.util.ReportDialogs;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class ClueReportActivity extends BaseUIActivity {

  @BindView(R.id.tv_welcome)
  TextView tvWelcome;
  @BindView(R.id.rlv_menu)
  RecyclerView rlvMenu;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;

  private ReportMenuAdapter adapter;
  /**
   * Created in setupLocation and destroyed in onDestroy, so it lives as long as the activity does.
   */
  private AMapLocationClient mLocationClient;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clue_report;
  }

  @Override
  public void initViews() {
    initToolbar();
    setupLocation();
    adapter = new ReportMenuAdapter();
    rlvMenu.setLayoutManager(new GridLayoutManager(this, 3));
    rlvMenu.setAdapter(adapter);
    adapter.setOnItemClickListener(this::onItemClick);
    refreshLayout.setOnRefreshListener(this::onRefresh);
    refreshLayout.autoRefresh();
  }

  private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
    ReportMenu menu = adapter.getItem(position);
    Intent intent = new Intent(this, ReportInfoActivity.class);
    // ReportInfoActivity receives the menu id as reportType and the menu name as title.
    intent.putExtra("reportType", menu.getId());
    intent.putExtra("title", menu.getName());
    // The intent is built now but started only when the view returned by the dialog helper is
    // tapped; startReport then dismisses the dialog.
    ReportDialogs.showReportMenu(this, menu).setOnClickListener(v -> startReport(intent, v));
  }

  private void startReport(Intent intent, View v) {
    startActivity(intent);
    ReportDialogs.dismissDialog();
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    loadMenus();
  }

  private void loadMenus() {
    presenter.createService(ReportApi.class).getReportMenus()
        .compose(new ErrorHandlingTransformer())
        .subscribe((Consumer<List<ReportMenu>>) this::onMenusLoaded, (Consumer<Throwable>) this::onLoadError);
  }

  private void onMenusLoaded(List<ReportMenu> reportMenus) {
    refreshLayout.finishRefresh(true);
    // Only entries from index 4 on are shown: with 10 menus the grid gets items 4 to 9, six in
    // all. With four or fewer menus the adapter keeps whatever it showed before.
    if (reportMenus.size() > 4)
      adapter.setNewData(reportMenus.subList(4, reportMenus.size()));
  }

  private void onLoadError(Throwable throwable) {
    refreshLayout.finishRefresh(false);
    throwable.printStackTrace();
  }

  private void setupLocation() {
    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(this::onLocationResult);

    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //定位完成是否停止
    mLocationOption.setOnceLocation(true);
    // Asks for address fields in the result, which is where getDistrict gets its value.
    mLocationOption.setNeedAddress(true);
    // Rejects mock-location results.
    mLocationOption.setMockEnable(false);
    //设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
    //启动定位
    mLocationClient.startLocation();
  }

  private void onLocationResult(AMapLocation aMapLocation) {
    // Error code 0 is success in AMap. Any other code shows a toast and logs the code followed by
    // its message.
    if (aMapLocation.getErrorCode() == 0) {
      tvWelcome.setText(aMapLocation.getDistrict() + "");
    } else {
      ToastUtils.showToast(this, "");
      Log.e("mapError", aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the location client after the base class has done its own teardown.
    mLocationClient.onDestroy();
  }
}
