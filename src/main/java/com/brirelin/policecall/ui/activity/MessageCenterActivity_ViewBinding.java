/*
 * Finds MessageCenterActivity's tab layout and view pager by id and stores them in its fields.
 * unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.flyco.tablayout.CommonTabLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;


    public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
        this.target = target;

        target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CanNotScrollViewpager.class);
    }

    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        // unbind cannot be repeated, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTitle = null;
        target.viewPager = null;

    }
}
