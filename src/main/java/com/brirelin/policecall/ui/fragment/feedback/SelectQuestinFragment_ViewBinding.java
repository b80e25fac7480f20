/*
 * Butter Knife binding for SelectQuestinFragment: the constructor finds the RecyclerView and
 * refresh layout by id and stores them in the fragment's fields, and unbind sets them back to
 * null. unbind may run once; a second call throws IllegalStateException.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectQuestinFragment_ViewBinding implements Unbinder {
  private SelectQuestinFragment target;

  public SelectQuestinFragment_ViewBinding(SelectQuestinFragment target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectQuestinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mSmartRefreshLayout = null;
  }
}
