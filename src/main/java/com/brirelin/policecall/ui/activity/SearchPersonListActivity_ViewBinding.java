/*
 * Binds SearchPersonListActivity's toolbar text, list, refresh layout and tab layout from the
 * source view through ButterKnife. Debounced clicks on the toolbar text go to the no-argument
 * onViewClicked. Lookups throw if an id is missing or the view has the wrong type. unbind nulls
 * the four fields, removes the click listener, and may run only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPersonListActivity_ViewBinding implements Unbinder {
  private SearchPersonListActivity target;

  private View tvRightView;

  public SearchPersonListActivity_ViewBinding(final SearchPersonListActivity target, View source) {
    this.target = target;

    View view;
    // tv_right is both a field and a click source, so it is found once, cast, and kept so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SearchPersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tabLayout = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
