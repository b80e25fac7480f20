/*
 * Binds TakePhotoActivity's camera_view to its cameraView field on construction and clears that
 * field on unbind.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.cjt2325.cameralibrary.JCameraView;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  public TakePhotoActivity_ViewBinding(TakePhotoActivity target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    TakePhotoActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
  }
}
