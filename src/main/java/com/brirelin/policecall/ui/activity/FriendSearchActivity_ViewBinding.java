/*
 * Fills FriendSearchActivity's list and search field from the inflated layout and clears them on
 * unbind. Each lookup fails with a message naming the field if the id is missing or has the wrong
 * type.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class FriendSearchActivity_ViewBinding implements Unbinder {
  private FriendSearchActivity target;

  public FriendSearchActivity_ViewBinding(FriendSearchActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    FriendSearchActivity target = this.target;
    // A second unbind throws because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.mEtSearch = null;
  }
}
