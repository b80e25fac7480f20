/*
 * Fills GoingUpInfoActivity's toolbar text, edit field and grid fields by id, and routes clicks on
 * the toolbar text to onViewClicked. unbind clears those fields and detaches the click listener,
 * and a second unbind throws because the target has already been cleared.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyGridView;

public class GoingUpInfoActivity_ViewBinding implements Unbinder {
  private GoingUpInfoActivity target;

  /**
   * The view is kept only so unbind can remove its click listener.
   */
  private View tvRightView;

  public GoingUpInfoActivity_ViewBinding(final GoingUpInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain view first because it both fills a field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // ButterKnife's debouncing listener filters repeated clicks that arrive in quick succession
    // before it calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'editInfo'", EditText.class);
    target.gridInfo = Utils.findRequiredViewAsType(source, R.id.grid_info, "field 'gridInfo'", MyGridView.class);
  }

  @Override
  public void unbind() {
    GoingUpInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.editInfo = null;
    target.gridInfo = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
