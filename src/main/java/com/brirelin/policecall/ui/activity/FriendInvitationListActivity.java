/*
 * Shows friend invitations in a pull-to-refresh list and lets the user accept or reject the ones
 * received from others. initViews builds the row adapter and calls autoRefresh, which runs
 * loadInvitations; showInvitations then puts received and sent invitations into one list in the
 * adapter. Accept and reject each show a loading indicator and call FriendApi with the inviter's
 * phone. On success they remove the row at the adapter position read when the button was clicked.
 * Accept also posts a FriendChangeEvent so subscribers can reload their friend lists. Every
 * request is bound to the activity lifecycle.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.FriendInvitation;
import com.brirelin.policecall.bean.FriendInvitationReq;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.db.bean.Account;
import com.brirelin.policecall.event.FriendChangeEvent;
import com.brirelin.policecall.net.FriendApi;
import com.brirelin.ui.base.BaseUIActivity;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendInvitationListActivity extends BaseUIActivity {
  @BindView(R.id.image_right) ImageView imageRight;
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;

  /**
   * Row adapter, defined as an anonymous subclass in initViews; the success callbacks also use it
   * to remove rows by position.
   */
  BaseRecyclerAdapter<FriendInvitation, BaseViewHolder> adapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_friend_invitation_list;
  }

  @Override public void initViews() {
    initToolbar();
    imageRight.setVisibility(View.VISIBLE);
    imageRight.setImageResource(R.drawable.btn_ic_add);
    imageRight.setOnClickListener(v -> openInvitationActivity(v));

    adapter = new BaseRecyclerAdapter<FriendInvitation, BaseViewHolder>(R.layout.item_friend_invitaion) {
        // The account is read once, when the adapter is built, not for each row.
        Account account = SettingsStore.getInstance().getUser();

        @Override
        protected void convert(BaseViewHolder holder, FriendInvitation invitation) {
          // The current user sent this invitation when the inviter's phone is the account's own
          boolean isFromSelf = account.getAccountNumber().equals(invitation.getMinePhone());

          String name = invitation.getFriendName();
          // Shows the other party's number: the friend's phone for an invitation the user sent,
          // and the inviter's phone for one the user received.
          String mobile = isFromSelf ? invitation.getFriendPhone() : invitation.getMinePhone();
          // Stays null for received rows, whose label view is hidden anyway.
          String type = null;
          if (isFromSelf) {
            type = "等待对方验证";
            // Sent rows show the waiting-for-verification label and hide the accept/reject
            // buttons. Received rows do the opposite, so only received invitations can be
            // answered.
            holder.setVisible(R.id.tv_invitation_type, true).setVisible(R.id.ll_operation, false);
          } else {
            holder.setVisible(R.id.tv_invitation_type, false).setVisible(R.id.ll_operation, true);
          }

          holder.setText(R.id.tv_friend_name, name)
              .setText(R.id.tv_friend_mobile, mobile)
              .setText(R.id.tv_invitation_type, type)
              .setOnClickListener(R.id.tv_operation_accept, v -> accept(invitation, holder.getAdapterPosition(), v))
              .setOnClickListener(R.id.tv_operation_reject, v -> reject(invitation, holder.getAdapterPosition(), v));
          ImageView ivFriendPhoto = holder.getView(R.id.iv_friend_photo);
          // A null or empty photo URL falls back to the default drawable, so a recycled holder
          // never keeps the previous row's picture.
          if (!TextUtils.isEmpty(invitation.getPhoto())) {
            Glide.with(context).load(invitation.getPhoto()).into(ivFriendPhoto);
          } else {
            ivFriendPhoto.setImageResource(R.drawable.friend_photo_def);
          }
        }

        private void accept(FriendInvitation invitation, int position, View v) {
          handleAccept(invitation, position);
        }

        private void reject(FriendInvitation invitation, int position, View v) {
          handleReject(invitation, position);
        }
      };
    rvList.setLayoutManager(new LinearLayoutManager(context));
    rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    rvList.setAdapter(adapter);

    // Load-more is off because one request returns all invitations.
    refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
    refreshLayout.setEnableLoadMore(false);
    // autoRefresh shows the refresh header and fires the listener, so the first load starts here
    // rather than in a separate call.
    refreshLayout.autoRefresh();
  }

  private void openInvitationActivity(View v) {
    startActivity(new Intent(context, FriendInvitationActivity.class));
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    loadInvitations();
  }

  /**
   * getMinePhone is the inviter's number, which for the received rows that show these buttons is
   * the other party.
   */
  private void handleAccept(FriendInvitation invitation, int position) {
    showLoading(R.string.loading_submit);
    presenter.createService(FriendApi.class)
        .acceptFriend(invitation.getMinePhone())
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(o -> onAcceptSuccess(position, o), e -> onAcceptError(e));
  }
  /**
   * Removes the clicked row and posts FriendChangeEvent so a friend list subscribed to it reloads
   * with the new friend.
   */
  private void onAcceptSuccess(int position, Object o) {
    hideLoading();
    adapter.remove(position);
    EventBus.getDefault().post(new FriendChangeEvent());
  }
  /**
   * The row is kept on failure, so the user can try again.
   */
  private void onAcceptError(Throwable e) {
    e.printStackTrace();
    hideLoading();
  }
  /**
   * Rejecting calls the state-update endpoint with the inviter's phone. Its success handler
   * removes the row but posts no event, because the friend list does not change.
   */
  private void handleReject(FriendInvitation invitation, int position) {
    showLoading(R.string.loading_submit);
    presenter.createService(FriendApi.class)
        .updateFriendState(invitation.getMinePhone(), "1", null)
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(o -> onRejectSuccess(position, o), e -> onRejectError(e));
  }
  private void onRejectSuccess(int position, Object o) {
    hideLoading();
    adapter.remove(position);
  }
  private void onRejectError(Throwable e) {
    e.printStackTrace();
    hideLoading();
  }

  private void loadInvitations() {
    presenter.createService(FriendApi.class)
        .getFriendRequests()
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(req -> showInvitations(req), e -> onLoadError(e));
  }

  /**
   * Received invitations (getInviteds) come first and sent ones (getInvites) follow, appended to
   * the response's own list. For example, 2 received and 3 sent give 5 rows with the received ones
   * on top.
   */
  private void showInvitations(FriendInvitationReq req) {
    refreshLayout.finishRefresh(true);

    List<FriendInvitation> items = req.getInviteds();
    items.addAll(req.getInvites());
    adapter.setNewData(items);
  }

  /**
   * Marks the refresh as failed and leaves the rows already shown unchanged.
   */
  private void onLoadError(Throwable e) {
    refreshLayout.finishRefresh(false);
    e.printStackTrace();
  }
}
