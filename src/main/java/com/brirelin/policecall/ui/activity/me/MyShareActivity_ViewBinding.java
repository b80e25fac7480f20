/*
 * Binds MyShareActivity's QR image and share grid to their layout views by id, failing at once if
 * either is missing or mistyped. There is no click wiring here because the grid's item listener is
 * set in code. unbind clears both fields once and throws if called again.
 */
package com.brirelin.policecall.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyGridView;

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
    this.target = target;

    target.imageZxing = Utils.findRequiredViewAsType(source, R.id.image_zxing, "field 'imageZxing'", ImageView.class);
    target.gridShare = Utils.findRequiredViewAsType(source, R.id.grid_share, "field 'gridShare'", MyGridView.class);
  }

  @Override
  public void unbind() {
    MyShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageZxing = null;
    target.gridShare = null;
  }
}
