/*
 * Shows each Friend's name and mobile number in item_friend_manager rows. Tapping the send icon
 * opens FriendChatActivity, and tapping the row opens FriendDetailActivity; both receive that
 * Friend.
 */
package com.brirelin.policecall.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.ui.activity.FriendChatActivity;
import com.brirelin.policecall.ui.activity.FriendDetailActivity;

public class FriendAdapter extends BaseRecyclerAdapter<Friend, BaseViewHolder> {

    public FriendAdapter() {
        super(R.layout.item_friend_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_friend_name, item.getName())
                .setText(R.id.tv_friend_mobile, item.getMobile());
        // Listeners are set on every bind, so the lambdas of a recycled row capture the Friend it
        // now shows.
        helper.setOnClickListener(R.id.iv_friend_send_sms, v -> onSendSmsClick(item, v));
        helper.setOnClickListener(R.id.ll_item, v -> onItemClick(item, v));
    }


    private void onSendSmsClick(Friend item, View v) {
        // The adapter's context is cast to Activity, so a tap throws ClassCastException unless
        // that context is an Activity.
        FriendChatActivity.start((Activity) context, item);
    }

    private void onItemClick(Friend item, View v) {
        FriendDetailActivity.start((Activity) context, item);
    }
}
