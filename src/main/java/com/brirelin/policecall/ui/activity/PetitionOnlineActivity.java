package com.brirelin.policecall.ui.activity;

import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * initViews does nothing, so this screen only shows activity_petition_online.
 */
public class PetitionOnlineActivity extends BaseUIActivity {


    @Override
    public void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_petition_online;
    }

}
