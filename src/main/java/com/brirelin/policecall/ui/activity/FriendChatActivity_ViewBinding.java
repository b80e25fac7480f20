/*
 * Connects FriendChatActivity's fields and click handlers to views found under the given source
 * view, and undoes that in unbind. The constructor fills seven fields and sets three click
 * listeners. If a required id is missing from the layout, the lookup throws, and its message names
 * the field or method. The three clicked views are kept in this object's own fields, because
 * unbind nulls the activity's fields and two of those views have no field there. unbind may run
 * once only; a second call throws IllegalStateException.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.AudioRecorderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendChatActivity_ViewBinding implements Unbinder {
  private FriendChatActivity target;

  /**
   * Kept so unbind can still remove this listener after it has set target.tvMsgSend to null.
   */
  private View viewTvMsgSend;

  private View viewIvChatAudio;

  private View viewIvChatMore;

  public FriendChatActivity_ViewBinding(final FriendChatActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_send, "field 'tvMsgSend' and method 'clickSendMsg'");
    target.tvMsgSend = Utils.castView(view, R.id.tv_msg_send, "field 'tvMsgSend'", TextView.class);
    viewTvMsgSend = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so a
    // fast double tap calls clickSendMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendMsg();
      }
    });
    target.testImage = Utils.findRequiredViewAsType(source, R.id.image_test, "field 'testImage'", ImageView.class);
    target.llChartEvent = Utils.findRequiredViewAsType(source, R.id.ly_msg_event, "field 'llChartEvent'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_audio, "method 'onViewClicked'");
    viewIvChatAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both icons call the same onViewClicked; only the view passed in differs between the two
        // calls.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_more, "method 'onViewClicked'");
    viewIvChatMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendChatActivity target = this.target;
    // Stops a second unbind, which would otherwise fail on the listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.tvMsgSend = null;
    target.testImage = null;
    target.llChartEvent = null;
    target.etChat = null;
    target.mAudioRecorderButton = null;

    viewTvMsgSend.setOnClickListener(null);
    viewTvMsgSend = null;
    viewIvChatAudio.setOnClickListener(null);
    viewIvChatAudio = null;
    viewIvChatMore.setOnClickListener(null);
    viewIvChatMore = null;
  }
}
