/*
 * Chat screen with one friend, passed in as a Serializable "FRIEND" extra by start. The text box
 * shows the send button only while its input is valid, and both the keyboard's send action and the
 * send button go to clickSendMsg. Two icons switch the bottom area between the keyboard, the voice
 * recorder button and a panel of extra actions. onKeyboardChange, registered through ImmersionBar,
 * hides that panel whenever the keyboard opens.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.ui.widget.AudioRecorderButton;
import com.brirelin.policecall.util.ValidatingTextWatcher;
import com.brirelin.ui.base.BaseUIActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 好友聊天
 */

public class FriendChatActivity extends BaseUIActivity implements OnKeyboardListener {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_msg_send)
    TextView tvMsgSend;
    @BindView(R.id.image_test)
    ImageView testImage;
    @BindView(R.id.ly_msg_event)
    LinearLayout llChartEvent;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.voice_recorder)
    AudioRecorderButton mAudioRecorderButton;
    /**
     * Fetched once in initViews and used by every later keyboard show or hide.
     */
    InputMethodManager inputMethodManager;
    //对方信息
    Friend friend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_chat;
    }

    @Override
    public void initViews() {
        initToolbar();
        // Null if the activity was started without the "FRIEND" extra, for example not through
        // start.
        friend=(Friend)getIntent().getSerializableExtra("FRIEND");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returning true from the helper consumes the send action, so the keyboard does not also
        // handle it.
        etChat.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        etChat.addTextChangedListener(new ValidatingTextWatcher() {
            @Override
            public void onValidityChanged(boolean isValid) {
                if (isValid) {
                    tvMsgSend.setVisibility(View.VISIBLE);
                } else {
                    tvMsgSend.setVisibility(View.GONE);
                }
            }
        });
        testImage.setImageResource(R.drawable.ic_audio_receive_play);
        // The cast needs ic_audio_receive_play to be an animation drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) testImage.getDrawable();
        animationDrawable.start();
    }

    /**
     * The Friend is put into the intent as a Serializable, which is why initViews reads it back
     * with getSerializableExtra.
     */
    public static void start(Activity activity, Friend friend) {
        Intent intent = new Intent(activity, FriendChatActivity.class);
        intent.putExtra("FRIEND", friend);
        activity.startActivity(intent);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            clickSendMsg();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_msg_send)
    public void clickSendMsg() {
        // Clears the input box; the message text itself is not passed on anywhere.
        etChat.setText(null);
    }

    @Override
    public ImmersionBar initImmersionBar(ImmersionBar barParams) {
        // keyboardEnable lets the bar helper follow the keyboard, and setOnKeyboardListener makes
        // it call onKeyboardChange.
        barParams.keyboardEnable(true).setOnKeyboardListener(this);
        return super.initImmersionBar(barParams);
    }

    @OnClick({R.id.iv_chat_audio, R.id.iv_chat_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_audio:
                // The recorder's visibility alone decides the mode: shown means back to typing,
                // hidden means switch to voice.
                boolean isRecorderShown = mAudioRecorderButton.getVisibility() == View.VISIBLE;
                if (isRecorderShown) {
                    mAudioRecorderButton.setVisibility(View.GONE);
                    etChat.requestFocus();
                    //打开软件盘
                    inputMethodManager.showSoftInput(etChat, 0);
                } else {
                    mAudioRecorderButton.setVisibility(View.VISIBLE);
                    // 关闭软键盘
                    inputMethodManager.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
                    llChartEvent.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_chat_more:
                // isActive tells whether the input method is currently serving etChat; if it is,
                // the keyboard gives way to the panel, otherwise the keyboard is opened.
                boolean active = inputMethodManager.isActive(etChat);// 软件盘开启
                if (active) {
                    // 关闭软键盘
                    inputMethodManager.hideSoftInputFromWindow(etChat.getWindowToken(), 0);

                    llChartEvent.setVisibility(View.VISIBLE);
                } else {
                    //打开软件盘
                    etChat.requestFocus();
                    inputMethodManager.showSoftInput(etChat, 0);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onKeyboardChange(boolean isShowKeyboard, int keyboardHeight) {

        // Opening the keyboard hides the panel, so the panel and the keyboard never stay open
        // together; closing it drops focus from the text box.
        if (isShowKeyboard) {
            llChartEvent.setVisibility(View.GONE);
        } else {
            etChat.clearFocus();
        }
    }
}
