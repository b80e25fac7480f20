/*
 * Connects AppFragment's tab strip and app grid fields to the tl_title and rcv_app views inside a
 * given root view, and clears both on unbind.
 */
package com.brirelin.policecall.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.flyco.tablayout.CommonTabLayout;

public class AppFragment_ViewBinding implements Unbinder {
  private AppFragment target;

  public AppFragment_ViewBinding(AppFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong view type, so a mismatched layout
    // fails here.
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", CommonTabLayout.class);
    target.mRcvApp = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'mRcvApp'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppFragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTitle = null;
    target.mRcvApp = null;
  }
}
