/*
 * Connects AppHeaderViewHolder's textView to the title view inside a given root view, and clears
 * that link again on unbind.
 */
package com.brirelin.policecall.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class AppHeaderViewHolder_ViewBinding implements Unbinder {
  private AppHeaderViewHolder target;

  public AppHeaderViewHolder_ViewBinding(AppHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or not a TextView, so a mismatched layout
    // fails here.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AppHeaderViewHolder target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
