/*
 * Shows the user's submitted report clues from ReportApi as a paged pull-to-refresh list, five per
 * page, for the user id from SettingsStore. loadData moves the page counter before each request
 * and onLoadError steps it back. onLoadSuccess replaces or appends into the items list that the
 * adapter displays. The right toolbar entry opens the draft list.
 */
package com.brirelin.policecall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MyReportClue;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.net.ReportApi;
import com.brirelin.policecall.ui.adapter.MyReportClueAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClueListActivity extends BaseUIActivity {

  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;

  private MyReportClueAdapter adapter;
  private int page = 1;
  /**
   * Backing list handed to the adapter; it is changed only in onLoadSuccess, which then notifies
   * the adapter.
   */
  private List<MyReportClue.ItemsBean> items = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clue_list;
  }

  @Override
  public void initViews() {
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("");
    initToolbar();
    setupList();
    refreshLayout.setOnRefreshListener(this::onRefresh);
    refreshLayout.setOnLoadMoreListener(this::onLoadMore);
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    loadData(true);
  }

  private void onLoadMore(RefreshLayout refreshLayout) {
    loadData(false);
  }

  private void setupList() {
    adapter = new MyReportClueAdapter(items);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvList.setLayoutManager(layoutManager);
    rvList.setAdapter(adapter);
    // Starts the first refresh once the adapter is attached.
    refreshLayout.autoRefresh();
  }

  @SuppressLint("CheckResult")
  private void loadData(Boolean refresh) {
    // The page is set before the request: a refresh asks for page 1 and each load-more asks for
    // the next one. For example, after a refresh the page is 1, a load-more asks for 2, and if
    // that fails onLoadError puts it back to 1.
    if (refresh) page = 1;
    else page++;

    presenter.createService(ReportApi.class)
        .findMyReports(SettingsStore.getInstance().getUserId(), page, 5)
        .compose(new ErrorHandlingTransformer())
        .compose(bindToLifecycle())
        .subscribe((Consumer<MyReportClue>) reports -> onLoadSuccess(refresh, reports),
            (Consumer<Throwable>) this::onLoadError);
  }

  private void onLoadSuccess(Boolean refresh, MyReportClue reports) {
    // On refresh the old items are dropped first, so the new first page replaces them instead of
    // being added below them.
    if (refresh) {
      items.clear();
      refreshLayout.finishRefresh(true);
    } else refreshLayout.finishLoadMore(true);
    items.addAll(reports.getItems());
    adapter.notifyDataSetChanged();
  }

  private void onLoadError(Throwable throwable) {
    throwable.printStackTrace();
    if (page > 1) page--; // a failed load-more page is asked again on the next pull
    // The error callback does not know which gesture started the load, so it finishes both
    // indicators.
    refreshLayout.finishRefresh(false);
    refreshLayout.finishLoadMore(false);
  }

  @OnClick
  public void onViewClicked() {
    startActivity(new Intent(this, ClueDraftActivity.class));
  }
}
