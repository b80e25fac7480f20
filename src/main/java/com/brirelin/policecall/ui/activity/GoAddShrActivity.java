/*
 * Bare screen: it inflates activity_go_add_shr and sets up the toolbar through the base class,
 * with no other behaviour of its own.
 */
package com.brirelin.policecall.ui.activity;

import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * Opened from HuzhuActivity (image_go) with an int EXTRA_TYPE.
 */
public class GoAddShrActivity extends BaseUIActivity {

    /**
     * Key of the int extra that callers put on the intent.
     */
    public static final String EXTRA_TYPE = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_add_shr;
    }

    @Override
    public void initViews() {
        initToolbar();
    }
}
