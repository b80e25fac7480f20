/*
 * Connects FriendManagerActivity's four view fields and its search-row click to the inflated
 * layout, and undoes both on unbind. Required lookups fail with a message naming the field or
 * method when an id is missing or has the wrong type. The search row is held in searchView only so
 * its listener can be removed later.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.ui.widget.sidbar.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendManagerActivity_ViewBinding implements Unbinder {
  private FriendManagerActivity target;

  /**
   * Kept so unbind can detach the click listener; otherwise the view's listener would keep a
   * reference to the activity.
   */
  private View searchView;

  public FriendManagerActivity_ViewBinding(FriendManagerActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mImageRight'", ImageView.class);
    View view;
    // The search row is needed only for its click, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickSearch'");
    searchView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the search screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendManagerActivity target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.sidebar = null;
    target.mSmartRefreshLayout = null;
    target.mImageRight = null;

    // Removes the listener that calls target.clickSearch, so the view no longer refers to the
    // activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
