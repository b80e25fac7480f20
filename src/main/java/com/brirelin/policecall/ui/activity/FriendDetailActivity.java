/*
 * Shows one friend's name and mobile number, taken from the Friend that start passes as the
 * "FRIEND" extra.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * 好友详情
 */
public class FriendDetailActivity extends BaseUIActivity {

  public static void start(Activity activity, Friend friend) {
    Intent intent = new Intent(activity, FriendDetailActivity.class);
    // Friend is Serializable, so the detail screen receives a copy; changes made to it there do
    // not reach the caller's object.
    intent.putExtra("FRIEND", friend);
    activity.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_friend_detail;
  }

  @Override public void initViews() {
    initToolbar();
    Friend friend = (Friend) getIntent().getSerializableExtra("FRIEND");
    // Without the extra, the two text views keep whatever the layout gives them.
    if (friend != null) {
      ((TextView) findViewById(R.id.tv_friend_name)).setText(friend.getName());
      ((TextView) findViewById(R.id.tv_friend_mobile)).setText(friend.getMobile());
    }
  }
}
