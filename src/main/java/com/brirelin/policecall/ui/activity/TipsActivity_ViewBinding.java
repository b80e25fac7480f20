/*
 * Binds TipsActivity's rv_list and refresh_layout to its listview and mSmartRefreshLayout fields.
 * Each lookup throws if the view is missing or has another type.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TipsActivity_ViewBinding implements Unbinder {
  private TipsActivity target;

  public TipsActivity_ViewBinding(TipsActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TipsActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mSmartRefreshLayout = null;
  }
}
