/*
 * Connects MyRealNameActivity's annotated fields and click handler to its layout. The constructor
 * looks up both views by id, failing if either is absent or of the wrong type, and hooks the
 * right-hand text to onViewClicked. unbind reverses this once and throws on a second call.
 */
package com.brirelin.policecall.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class MyRealNameActivity_ViewBinding implements Unbinder {
  private MyRealNameActivity target;

  private View tvRightView;

  public MyRealNameActivity_ViewBinding(final MyRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.imageZxing = Utils.findRequiredViewAsType(source, R.id.image_zxing, "field 'imageZxing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished with
    // an earlier one, so a quick double tap starts the certification screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageZxing = null;
    target.tvRight = null;

    // Removing the listener drops the view's reference back to the activity, so the activity is
    // not kept alive through its views.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
