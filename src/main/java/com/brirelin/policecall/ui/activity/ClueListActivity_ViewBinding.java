/*
 * Binds the clue list screen's views into the activity's fields and forwards taps on the right
 * toolbar text to onViewClicked through a debouncing listener. unbind clears the fields and
 * removes that listener, and throws IllegalStateException when the bindings were already cleared.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClueListActivity_ViewBinding implements Unbinder{

  private ClueListActivity target;

  private View viewTvRight;

  public ClueListActivity_ViewBinding(final ClueListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so that unbind can remove the click listener from this view.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // refresh_layout must exist and be a SmartRefreshLayout, or the lookup fails with the field
    // name in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClueListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rvList = null;
    target.refreshLayout = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
