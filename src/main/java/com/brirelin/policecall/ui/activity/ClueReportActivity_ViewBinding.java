/*
 * Binds ClueReportActivity's menu list, welcome text and refresh layout from the inflated view
 * tree, then clears them again on unbind. The constructor needs the layout already in place, and
 * unbind may run only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClueReportActivity_ViewBinding implements Unbinder {
    private ClueReportActivity target;

    public ClueReportActivity_ViewBinding(ClueReportActivity clueReportActivity, View view) {
        this.target = clueReportActivity;
        // Each lookup fails at once if the id is missing or the view is of another type, so a
        // layout edit shows up at bind time rather than later.
        clueReportActivity.rlvMenu = Utils.findRequiredViewAsType(view, R.id.rlv_menu, "field 'rlvMenu'", RecyclerView.class);
        clueReportActivity.tvWelcome = Utils.findRequiredViewAsType(view, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        clueReportActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClueReportActivity clueReportActivity = this.target;
        // On a second unbind, target is already null, so the call throws instead of passing
        // silently.
        if (clueReportActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        clueReportActivity.rlvMenu = null;
        clueReportActivity.tvWelcome = null;
        clueReportActivity.refreshLayout = null;
    }
}
