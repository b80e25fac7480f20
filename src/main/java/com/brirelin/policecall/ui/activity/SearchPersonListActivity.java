/*
 * Lists missing persons on two tabs, the public list and the user's own, each with its own
 * adapter, backing list and page counter. The showMine flag records the selected tab and decides
 * which loader a pull-to-refresh or load-more gesture calls on the one shared refresh layout. A
 * refresh resets that tab's page to 1 and replaces its data, a load-more appends the next page,
 * and each result handler closes the matching refresh or load-more state. Tapping a row in either
 * tab opens the detail screen, and the right toolbar text opens the search screen.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MissingPerson;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.net.MissingPersonApi;
import com.brirelin.policecall.ui.adapter.MissingPersonAdapter;
import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonListActivity extends BaseUIActivity {
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  private MissingPersonAdapter searchAdapter;
  private MissingPersonAdapter myAdapter;
  private List<MissingPerson> searchPersons = new ArrayList<>();
  private List<MissingPerson> myPersons = new ArrayList<>();
  /**
   * Page counters start at 1 and advance only after a non-empty page; the page size is 20 for both
   * tabs.
   */
  private int searchPage = 1;
  private int searchPageSize = 20;
  private int myPage = 1;
  private int myPageSize = 20;
  boolean showMine = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_person_list;
  }

  @Override
  protected void initData() {
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("我要寻人");
    this.initToolbar();
    initList();
    tabLayout.addTab(tabLayout.newTab().setText("寻人").setTag("xunren"));
    tabLayout.addTab(tabLayout.newTab().setText("我的").setTag("wode"));
    // The listener is added after both tabs exist, so the automatic selection of the first tab
    // does not reach it, and the first load comes from initList instead. Switching tabs swaps the
    // adapter and refreshes only when that tab has no data yet, so returning to a filled tab keeps
    // its rows and page.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if ("xunren".equals(tab.getTag())) {
          showMine = false;
          rvList.setAdapter(searchAdapter);
          if (searchAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
          }
        } else {
          showMine = true;
          rvList.setAdapter(myAdapter);
          if (myAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    refreshLayout.setOnRefreshListener(
        this::onRefresh);
    refreshLayout.setOnLoadMoreListener(
        this::onLoadMore);
  }

  /**
   * Both gesture handlers route by showMine: false loads the public list, true loads the user's
   * own.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    if (showMine) {
      loadMyPersons(true);
    } else {
      loadSearchPersons(true);
    }
  }

  private void onLoadMore(RefreshLayout refreshLayout) {
    if (showMine) {
      loadMyPersons(false);
    } else {
      loadSearchPersons(false);
    }
  }

  private void initList() {
    searchAdapter = new MissingPersonAdapter(this, searchPersons, false);
    myAdapter = new MissingPersonAdapter(this, myPersons, true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvList.setLayoutManager(layoutManager);
    rvList.setAdapter(searchAdapter);

    // showMine is still false here, so this first refresh fills the public list.
    refreshLayout.autoRefresh();

    searchAdapter.setOnItemClickListener(
        (adapter, view, position) ->
            onSearchItemClick(adapter, view, position));
    myAdapter.setOnItemClickListener(
        (adapter, view, position) ->
            onMyItemClick(adapter, view, position));
  }

  /**
   * Rows of both tabs open the same detail screen with the tapped person; the cast expects the
   * adapter to hold MissingPerson items.
   */
  private void onSearchItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    MissingPerson person = (MissingPerson) adapter.getItem(position);
    SearchPersonInfoActivity.start((Activity) context, person);
  }

  private void onMyItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    MissingPerson person = (MissingPerson) adapter.getItem(position);
    SearchPersonInfoActivity.start((Activity) context, person);
  }

  /**
   * Results go to myAdapter whichever tab is shown by then, because the callbacks are fixed to
   * this loader; the same holds for the public loader.
   */
  private void loadMyPersons(Boolean refresh) {
    if (refresh) {
      myPage = 1;
    }
    presenter.createService(MissingPersonApi.class).getMyMissingPersons(myPage, myPageSize)
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(data -> showMyResult(refresh, data),
            error -> onMyError(refresh, error));
  }

  private void showMyResult(Boolean refresh, PageBean data) {
    if (refresh) {
      refreshLayout.finishRefresh(true);
    } else {
      refreshLayout.finishLoadMore(true);
    }
    List<MissingPerson> items = data.getItems();
    // An empty page changes neither the counter nor the list, so the next load-more asks for the
    // same page again. An empty first page on refresh clears the list.
    if (items.size() > 0) {
      myPage++;
      if (refresh) {
        myAdapter.setNewData(items);
      } else {
        myAdapter.addData(items);
      }
    } else if (refresh) {
      myAdapter.setNewData(items);
    }
  }

  /**
   * A failure leaves myPage unchanged, so the next attempt asks for the same page again.
   */
  private void onMyError(Boolean refresh, Throwable th) {
    th.printStackTrace();
    if (refresh) {
      refreshLayout.finishRefresh(false);
    } else {
      refreshLayout.finishLoadMore(false);
    }
  }

  private void loadSearchPersons(Boolean refresh) {
    if (refresh) {
      searchPage = 1;
    }
    presenter.createService(MissingPersonApi.class).getMissingPersons(searchPage, searchPageSize)
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(data -> showSearchResult(refresh, data),
            error -> onSearchError(refresh, error));
  }

  /**
   * Worked case: a refresh sets searchPage to 1 and a full page of 20 comes back. The list is
   * replaced and searchPage becomes 2, so the next load-more asks for page 2 and appends.
   */
  private void showSearchResult(Boolean refresh, PageBean data) {
    if (refresh) {
      refreshLayout.finishRefresh(true);
    } else {
      refreshLayout.finishLoadMore(true);
    }
    List<MissingPerson> items = data.getItems();
    if (items.size() > 0) {
      searchPage++;
      if (refresh) {
        searchAdapter.setNewData(items);
      } else {
        searchAdapter.addData(items);
      }
    } else if (refresh) {
      searchAdapter.setNewData(items);
    }
  }

  private void onSearchError(Boolean refresh, Throwable th) {
    th.printStackTrace();
    if (refresh) {
      refreshLayout.finishRefresh(false);
    } else {
      refreshLayout.finishLoadMore(false);
    }
  }

  @OnClick(R.id.tv_right)
  public void onViewClicked() {
    startActivity(new Intent(this, SearchPersonActivity.class));
  }
}
