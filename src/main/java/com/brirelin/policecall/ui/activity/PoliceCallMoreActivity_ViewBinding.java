/*
 * Finds rv_list in the source view and assigns it to PoliceCallMoreActivity.rvList; unbind nulls
 * that field and throws if called a second time.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class PoliceCallMoreActivity_ViewBinding implements Unbinder {
  private PoliceCallMoreActivity target;

  public PoliceCallMoreActivity_ViewBinding(PoliceCallMoreActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PoliceCallMoreActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
