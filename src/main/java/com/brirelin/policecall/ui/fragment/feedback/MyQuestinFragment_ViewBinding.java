/*
 * Butter Knife binding for MyQuestinFragment: it finds the RecyclerView and refresh layout by id
 * and routes clicks on image_add to onViewClicked. unbind nulls the fields, removes that click
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.brirelin.policecall.ui.fragment.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyQuestinFragment_ViewBinding implements Unbinder {
  private MyQuestinFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it, which drops the listener's
   * reference to the fragment.
   */
  private View viewImageAdd;

  public MyQuestinFragment_ViewBinding(final MyQuestinFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.image_add, "method 'onViewClicked'");
    viewImageAdd = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after one it just handled,
    // so a rapid double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyQuestinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener before nulling the field matters: after this line the view can no
    // longer be reached from the binding.
    viewImageAdd.setOnClickListener(null);
    viewImageAdd = null;
  }
}
