/*
 * Attaches PoliceCallAnalogActivity's views and click handlers. The constructor finds each view by
 * id in source, casts it to its field's type and stores it in the activity. For the eight
 * clickable ids it installs a debouncing listener that forwards to onViewClicked, and keeps its
 * own reference to each of those views. unbind clears every activity field and removes those
 * listeners, and may run only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

import jsc.kit.guidance.GuidanceLayout;

public class PoliceCallAnalogActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private PoliceCallAnalogActivity target;

  /**
   * Kept only so unbind can detach the listener; the same applies to the seven view fields below.
   */
  private View viewBtnCloseCall;

  private View viewIvCallAddr;

  private View viewIvCallMessage;

  private View viewIvCallPic;

  private View viewLlChart;

  private View viewIvSwitchCamera;

  private View viewBtnSendMsg;

  private View viewBtnSendAddress;

  public PoliceCallAnalogActivity_ViewBinding(final PoliceCallAnalogActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, before its listener is set and its reference saved.
    View view;
    // Fails with an exception that includes the quoted description if the id is missing or the
    // view is not a TextureView.
    target.svCallFull = Utils.findRequiredViewAsType(source, R.id.sv_call_full, "field 'svCallFull'", TextureView.class);
    target.svCallMini = Utils.findRequiredViewAsType(source, R.id.sv_call_mini, "field 'svCallMini'", TextureView.class);
    // Looked up as a plain View first because it needs both a field cast and a click listener; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_close_call, "field 'btnCloseCall' and method 'onViewClicked'");
    target.btnCloseCall = Utils.castView(view, R.id.btn_close_call, "field 'btnCloseCall'", TextView.class);
    viewBtnCloseCall = view;
    // Ignores any further click until the main thread re-enables it after this one, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_addr, "field 'ivCallAddr' and method 'onViewClicked'");
    target.ivCallAddr = Utils.castView(view, R.id.iv_call_addr, "field 'ivCallAddr'", LinearLayout.class);
    viewIvCallAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_message, "field 'ivCallMessage' and method 'onViewClicked'");
    target.ivCallMessage = Utils.castView(view, R.id.iv_call_message, "field 'ivCallMessage'", LinearLayout.class);
    viewIvCallMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_pic, "field 'ivCallPic' and method 'onViewClicked'");
    target.ivCallPic = Utils.castView(view, R.id.iv_call_pic, "field 'ivCallPic'", LinearLayout.class);
    viewIvCallPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'etInputAddress'", EditText.class);
    target.llInputAddress = Utils.findRequiredViewAsType(source, R.id.ll_input_address, "field 'llInputAddress'", LinearLayout.class);
    target.etInputMsg = Utils.findRequiredViewAsType(source, R.id.et_input_msg, "field 'etInputMsg'", EditText.class);
    target.llInputMsg = Utils.findRequiredViewAsType(source, R.id.ll_input_msg, "field 'llInputMsg'", LinearLayout.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_buttons, "field 'mRelativeLayout'", RelativeLayout.class);
    target.ivMini = Utils.findRequiredViewAsType(source, R.id.iv_mini, "field 'ivMini'", ImageView.class);
    target.ivFull = Utils.findRequiredViewAsType(source, R.id.iv_full, "field 'ivFull'", ImageView.class);
    target.rlMini = Utils.findRequiredViewAsType(source, R.id.rl_mini, "field 'rlMini'", RelativeLayout.class);
    target.mGuidanceLayout = Utils.findRequiredViewAsType(source, R.id.guidance_layout, "field 'mGuidanceLayout'", GuidanceLayout.class);
    // This id and the three below have no field in the activity, only a click handler, so the view
    // is not cast.
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onViewClicked'");
    viewIvSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_address, "method 'onViewClicked'");
    viewBtnSendAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "method 'onViewClicked'");
    viewBtnSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chart, "method 'onViewClicked'");
    viewLlChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PoliceCallAnalogActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 bound fields are nulled, so the activity must not touch them after unbind.
    target.svCallFull = null;
    target.svCallMini = null;
    target.btnCloseCall = null;
    target.ivCallAddr = null;
    target.ivCallMessage = null;
    target.ivCallPic = null;
    target.etInputAddress = null;
    target.llInputAddress = null;
    target.etInputMsg = null;
    target.llInputMsg = null;
    target.llBase = null;
    target.mRvList = null;
    target.mRelativeLayout = null;
    target.ivMini = null;
    target.ivFull = null;
    target.rlMini = null;
    target.mGuidanceLayout = null;

    // Removing each listener drops the anonymous handler, which still refers to the activity.
    viewBtnCloseCall.setOnClickListener(null);
    viewBtnCloseCall = null;
    viewIvCallAddr.setOnClickListener(null);
    viewIvCallAddr = null;
    viewIvCallMessage.setOnClickListener(null);
    viewIvCallMessage = null;
    viewIvCallPic.setOnClickListener(null);
    viewIvCallPic = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
    viewBtnSendAddress.setOnClickListener(null);
    viewBtnSendAddress = null;
    viewBtnSendMsg.setOnClickListener(null);
    viewBtnSendMsg = null;
    viewLlChart.setOnClickListener(null);
    viewLlChart = null;
  }
}
