/*
 * Connects FeedBackQuestionListActivity's title, list and refresh-layout fields to views in a
 * given root, and clears them on unbind. Each lookup is by id with a type check, so a layout
 * without one of these ids fails while binding rather than later.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackQuestionListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private FeedBackQuestionListActivity target;

    public FeedBackQuestionListActivity_ViewBinding(FeedBackQuestionListActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FeedBackQuestionListActivity target = this.target;
        // A repeated unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.listview = null;
        target.mSmartRefreshLayout = null;
    }
}
