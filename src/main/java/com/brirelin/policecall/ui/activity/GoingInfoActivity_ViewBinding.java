/*
 * Fills GoingInfoActivity's tab bar and pager fields from views found by id under the given root
 * view, and clears them again in unbind. A missing view or a view of the wrong type makes the
 * lookup throw.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.flyco.tablayout.CommonTabLayout;

public class GoingInfoActivity_ViewBinding implements Unbinder {
  private GoingInfoActivity target;

  public GoingInfoActivity_ViewBinding(GoingInfoActivity target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CanNotScrollViewpager.class);
  }

  @Override
  public void unbind() {
    GoingInfoActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.viewPager = null;
  }
}
