/*
 * ButterKnife binder that looks up the list and the refresh layout in the given root view and
 * stores them in the activity's fields. unbind clears those fields again, and calling it a second
 * time throws IllegalStateException.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BJHistoryActivity_ViewBinding implements Unbinder {
  private BJHistoryActivity target;

  public BJHistoryActivity_ViewBinding(BJHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, naming the
    // field in its message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BJHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mSmartRefreshLayout = null;
  }
}
