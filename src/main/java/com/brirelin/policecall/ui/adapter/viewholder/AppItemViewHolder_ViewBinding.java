/*
 * Connects AppItemViewHolder's container, text_name and image fields to views inside a given root
 * view, and clears all three on unbind.
 */
package com.brirelin.policecall.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class AppItemViewHolder_ViewBinding implements Unbinder {
  private AppItemViewHolder target;

  public AppItemViewHolder_ViewBinding(AppItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong view type, so a mismatched layout
    // fails during binding.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw.
    this.target = null;

    target.container = null;
    target.text_name = null;
    target.image = null;
  }
}
