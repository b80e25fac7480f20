/*
 * Connects GaoDeMapActivity's map view, address field and right toolbar button to the inflated
 * layout. The button's click is routed to onViewClicked. unbind clears the fields and removes the
 * click listener. Required lookups fail with a message naming the field or method when an id is
 * missing or has the wrong type.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.brirelin.policecall.R;

public class GaoDeMapActivity_ViewBinding implements Unbinder {
  private GaoDeMapActivity target;

  private View rightView;

  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.editAboutAddress = Utils.findRequiredViewAsType(source, R.id.edit_about_address, "field 'editAboutAddress'", EditText.class);
    View view;
    // tv_right is both a field and a click target, so it is found once as a View and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    rightView = view;
    // The debouncing listener ignores rapid repeat taps, so the result is set and finish is called
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GaoDeMapActivity target = this.target;
    // Only one unbind is allowed; the next line nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.editAboutAddress = null;
    target.tvRight = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
