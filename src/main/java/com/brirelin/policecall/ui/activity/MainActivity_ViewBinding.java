/*
 * Binds MainActivity's bottom bar field and sends clicks on the iv_quick view to clickQuick. The
 * quick view is kept only so unbind can remove its listener. unbind throws if called twice.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View quickView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        // iv_quick is bound for its click only. The activity gets no field for it, so the view is
        // held here for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_quick, "method 'clickQuick'");
        quickView = view;
        // The clicked view is passed to clickQuick, which ignores it and starts the alarm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickQuick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;

        // The listener is removed before the reference is dropped, so the view does not keep
        // calling the unbound activity.
        quickView.setOnClickListener(null);
        quickView = null;
    }
}
