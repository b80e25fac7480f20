/*
 * Wires a HuzhuRecordDetailActivity to its layout: the toolbar title, the map view, the three time
 * text views and the linear_shr row with its text. Only the row gets a click listener, which calls
 * the activity's no-argument onViewClicked. unbind nulls each field and the listener, and it
 * throws if called twice.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.brirelin.policecall.R;

public class HuzhuRecordDetailActivity_ViewBinding implements Unbinder {
    private HuzhuRecordDetailActivity target;

    /**
     * Only linear_shr takes clicks, so it is the only view kept for listener removal.
     */
    private View linearShrView;

    public HuzhuRecordDetailActivity_ViewBinding(HuzhuRecordDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The map view is looked up as a view only. Any map lifecycle calls are left to the
        // activity.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.textTimeStart = Utils.findRequiredViewAsType(source, R.id.text_time_start, "field 'textTimeStart'", TextView.class);
        target.textTimeTotal = Utils.findRequiredViewAsType(source, R.id.text_time_total, "field 'textTimeTotal'", TextView.class);
        target.textTimeEnd = Utils.findRequiredViewAsType(source, R.id.text_time_end, "field 'textTimeEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_shr, "field 'linearShr' and method 'onViewClicked'");
        // The same found view is stored both as a LinearLayout field and as the click source.
        // castView throws if the view is not a LinearLayout.
        target.linearShr = Utils.castView(view, R.id.linear_shr, "field 'linearShr'", LinearLayout.class);
        linearShrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only one view routes here, so the handler does not need the clicked view.
                target.onViewClicked();
            }
        });
        target.textShr = Utils.findRequiredViewAsType(source, R.id.text_shr, "field 'textShr'", TextView.class);
    }

    @Override
    public void unbind() {
        HuzhuRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.mapView = null;
        target.textTimeStart = null;
        target.textTimeTotal = null;
        target.textTimeEnd = null;
        target.linearShr = null;
        target.textShr = null;

        // The listener is detached from the kept view reference, because the activity's linearShr
        // field was already nulled above.
        linearShrView.setOnClickListener(null);
        linearShrView = null;
    }
}
