/*
 * Binds PersonalInfoActivity's head image and status text by id and attaches onViewClicked to the
 * real-name row. The row has no field of its own; it is kept here only so unbind can detach it.
 * The lookups fail immediately if a view is missing or of the wrong type. unbind runs once: it
 * clears the fields, removes the row's listener and throws if called a second time.
 */
package com.brirelin.policecall.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View linearRealView;

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.textRealStatus = Utils.findRequiredViewAsType(source, R.id.text_real_status, "field 'textRealStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_real, "method 'onViewClicked'");
    linearRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHead = null;
    target.textRealStatus = null;

    linearRealView.setOnClickListener(null);
    linearRealView = null;
  }
}
