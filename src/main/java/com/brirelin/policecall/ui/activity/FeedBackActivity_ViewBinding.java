/*
 * Binds the tab strip and pager of FeedBackActivity from the view tree and nulls both in unbind.
 * The activity attaches the tab-select listener itself, so there is nothing to detach here.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.flyco.tablayout.CommonTabLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(FeedBackActivity feedBackActivity, View view) {
        this.target = feedBackActivity;
        feedBackActivity.tlTitle = Utils.findRequiredViewAsType(view, R.id.tl_title, "field 'tlTitle'", CommonTabLayout.class);
        feedBackActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", CanNotScrollViewpager.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity feedBackActivity = this.target;
        // A second unbind throws because the first one already set target to null.
        if (feedBackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedBackActivity.tlTitle = null;
        feedBackActivity.viewPager = null;
    }
}
