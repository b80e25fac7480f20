/*
 * Settings screen whose two actions are handled in onViewClicked. The password row opens
 * ModifyPwdActivity. The exit text posts an EmptyHolder event on the default EventBus and does
 * nothing else here, leaving the response to that event's subscribers.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.brirelin.libcore.placeholder.EmptyHolder;
import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseUIActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initData() {
    this.initToolbar();
  }


  @OnClick({R.id.ll_modify_pwd, R.id.tv_account_exit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_modify_pwd:
        startActivity(new Intent(context, ModifyPwdActivity.class));
        break;
      case R.id.tv_account_exit:
          EventBus.getDefault().post(new EmptyHolder());
        break;
    }
  }
}
