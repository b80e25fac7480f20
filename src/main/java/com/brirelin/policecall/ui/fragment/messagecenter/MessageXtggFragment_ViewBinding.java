/*
 * Fills MessageXtggFragment's view fields from its inflated layout by id and clears them when
 * unbind is called.
 */
package com.brirelin.policecall.ui.fragment.messagecenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageXtggFragment_ViewBinding implements Unbinder {
  private MessageXtggFragment target;

  public MessageXtggFragment_ViewBinding(MessageXtggFragment target, View source) {
    this.target = target;

    // Throws if rv_list is missing or of the wrong type; the quoted string names the field in that
    // error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageXtggFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mSmartRefreshLayout = null;
  }
}
