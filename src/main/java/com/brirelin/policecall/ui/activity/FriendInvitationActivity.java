/*
 * Sends a friend invitation built from the typed name and phone number, and closes the screen only
 * when the server call succeeds.
 */
package com.brirelin.policecall.ui.activity;

import android.widget.EditText;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.PhoneUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.FriendApi;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * 添加好友：向对方发送好友邀请
 */
public class FriendInvitationActivity extends BaseUIActivity {
  EditText etFriendName;
  EditText etFriendPhone;

  @Override protected int getLayoutId() {
    return R.layout.activity_friend_invitation;
  }

  @Override public void initViews() {
    initToolbar();
    etFriendName = findViewById(R.id.et_friend_name);
    etFriendPhone = findViewById(R.id.et_friend_phone);
    findViewById(R.id.text_submit).setOnClickListener(v -> sendInvitation());
  }

  private void sendInvitation() {
    String name = etFriendName.getText().toString().trim();
    String phone = etFriendPhone.getText().toString().trim();
    // Only the phone number is checked, so an empty name is still sent to addFriend. On a bad
    // number, the error shows on the phone field and no request is made.
    if (!PhoneUtils.isPhoneNumber(phone)) {
      etFriendPhone.setError(getString(R.string.hint_phone_error));
      return;
    }
    showLoading(R.string.loading_submit);
    // The request runs through ErrorHandlingTransformer and then bindToLifecycle, which ends the
    // subscription with the activity's lifecycle; after that, neither callback runs.
    presenter.createService(FriendApi.class)
        .addFriend(name, phone)
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(o -> onInviteSuccess(o), e -> onInviteError(e));
  }

  private void onInviteSuccess(Object o) {
    hideLoading();
    finish();
  }

  /**
   * On failure the screen stays open with its input, so the user can submit again.
   */
  private void onInviteError(Throwable e) {
    e.printStackTrace();
    hideLoading();
  }
}
