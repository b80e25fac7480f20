/*
 * Fills FriendInvitationListActivity's three bound view fields from the inflated layout and clears
 * them again on unbind. findRequiredViewAsType fails when an id is missing or has the wrong view
 * type, naming the field in its message.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendInvitationListActivity_ViewBinding implements Unbinder {
  private FriendInvitationListActivity target;

  public FriendInvitationListActivity_ViewBinding(FriendInvitationListActivity target, View source) {
    this.target = target;

    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendInvitationListActivity target = this.target;
    // Only one unbind is allowed; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.imageRight = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
