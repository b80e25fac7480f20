/*
 * Connects the activity_police_call views to PoliceCallActivity fields and sends clicks on ten
 * views to its onViewClicked. The constructor looks up each view once, stores it in its field, and
 * for clickable views also keeps the view here and attaches a debouncing listener. unbind reverses
 * this: it nulls the activity's fields, removes every listener it attached and drops its own
 * references. It must be constructed before the activity uses any bound field, and it may be
 * unbound only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

import org.webrtc.SurfaceViewRenderer;

public class PoliceCallActivity_ViewBinding implements Unbinder{
    /**
     * The non-null target marks a live binding; unbind sets it to null, which makes a second
     * unbind fail.
     */
    private PoliceCallActivity target;

    /**
     * The clickable views are held only so that unbind can remove their listeners later.
     */
    private View btnCloseCallView;
    private View ivCallAddrView;
    private View ivCallMessageView;
    private View ivCallPicView;
    private View ivSwitchCameraView;
    private View btnSendAddressView;
    private View btnSendMsgView;
    private View llChartView;
    private View tvComingAcceptView;
    private View tvComingRejectView;

    public PoliceCallActivity_ViewBinding(PoliceCallActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.svCallFull = Utils.findRequiredViewAsType(source, R.id.sv_call_full, "field 'svCallFull'", SurfaceViewRenderer.class);
        target.svCallMini = Utils.findRequiredViewAsType(source, R.id.sv_call_mini, "field 'svCallMini'", SurfaceViewRenderer.class);
        // A view that is both a field and a click target is found once, cast into the field, kept
        // here and given a listener.
        View view = Utils.findRequiredView(source, R.id.btn_close_call, "field 'btnCloseCall' and method 'onViewClicked'");
        target.btnCloseCall = Utils.castView(view, R.id.btn_close_call, "field 'btnCloseCall'", TextView.class);
        btnCloseCallView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another one, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_addr, "field 'ivCallAddr' and method 'onViewClicked'");
        target.ivCallAddr = Utils.castView(view, R.id.iv_call_addr, "field 'ivCallAddr'", LinearLayout.class);
        ivCallAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_message, "field 'ivCallMessage' and method 'onViewClicked'");
        target.ivCallMessage = Utils.castView(view, R.id.iv_call_message, "field 'ivCallMessage'", LinearLayout.class);
        ivCallMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_pic, "field 'ivCallPic' and method 'onViewClicked'");
        target.ivCallPic = Utils.castView(view, R.id.iv_call_pic, "field 'ivCallPic'", LinearLayout.class);
        ivCallPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These inputs and containers are bound as fields only; the activity sets their visibility
        // and reads their text itself.
        target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'etInputAddress'", EditText.class);
        target.llInputAddress = Utils.findRequiredViewAsType(source, R.id.ll_input_address, "field 'llInputAddress'", LinearLayout.class);
        target.etInputMsg = Utils.findRequiredViewAsType(source, R.id.et_input_msg, "field 'etInputMsg'", EditText.class);
        target.llInputMsg = Utils.findRequiredViewAsType(source, R.id.ll_input_msg, "field 'llInputMsg'", LinearLayout.class);
        target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_buttons, "field 'mRelativeLayout'", RelativeLayout.class);
        target.llCallComing = Utils.findRequiredViewAsType(source, R.id.ll_call_coming, "field 'llCallComing'", LinearLayout.class);

        // Five click targets have no field in the activity: iv_switch_camera, btn_send_address,
        // btn_send_msg, ll_chart and the two coming-call buttons. Only their listeners are kept
        // here.
        ivSwitchCameraView = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onViewClicked'");
        ivSwitchCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        btnSendAddressView = Utils.findRequiredView(source, R.id.btn_send_address, "method 'onViewClicked'");
        btnSendAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        btnSendMsgView = Utils.findRequiredView(source, R.id.btn_send_msg, "method 'onViewClicked'");
        btnSendMsgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        llChartView = Utils.findRequiredView(source, R.id.ll_chart, "method 'onViewClicked'");
        llChartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvComingAcceptView = Utils.findRequiredView(source, R.id.tv_coming_accept, "method 'onViewClicked'");
        tvComingAcceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvComingRejectView = Utils.findRequiredView(source, R.id.tv_coming_reject, "method 'onViewClicked'");
        tvComingRejectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PoliceCallActivity icp = this.target;
        // A second unbind throws here instead of clearing fields twice.
        if (icp == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views; any later use of them
        // in the activity sees null.
        icp.svCallFull = null;
        icp.svCallMini = null;
        icp.btnCloseCall = null;
        icp.ivCallAddr = null;
        icp.ivCallMessage = null;
        icp.ivCallPic = null;
        icp.etInputAddress = null;
        icp.llInputAddress = null;
        icp.etInputMsg = null;
        icp.llInputMsg = null;
        icp.llBase = null;
        icp.mRvList = null;
        icp.mRelativeLayout = null;
        icp.llCallComing = null;


        // Removing the listeners stops the views from calling onViewClicked on an activity that
        // has been unbound.
        this.btnCloseCallView.setOnClickListener(null);
        this.btnCloseCallView = null;
        this.ivCallAddrView.setOnClickListener(null);
        this.ivCallAddrView = null;
        this.ivCallMessageView.setOnClickListener(null);
        this.ivCallMessageView = null;
        this.ivCallPicView.setOnClickListener(null);
        this.ivCallPicView = null;
        this.ivSwitchCameraView.setOnClickListener(null);
        this.ivSwitchCameraView = null;
        this.btnSendAddressView.setOnClickListener(null);
        this.btnSendAddressView = null;
        this.btnSendMsgView.setOnClickListener(null);
        this.btnSendMsgView = null;
        this.llChartView.setOnClickListener(null);
        this.llChartView = null;
        this.tvComingAcceptView.setOnClickListener(null);
        this.tvComingAcceptView = null;
        this.tvComingRejectView.setOnClickListener(null);
        this.tvComingRejectView = null;
    }
}
