/*
 * Connects ReportInfoActivity's fifteen view fields to views found by id under the source root,
 * and sends clicks on six of them to onViewClicked. The constructor must run before the activity
 * touches any bound field. It keeps its own references to the six clickable views so unbind can
 * detach their listeners after the activity's fields are nulled. unbind works once and throws on a
 * second call.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class ReportInfoActivity_ViewBinding implements Unbinder {
    private ReportInfoActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those before it removes
     * listeners. Each is set in the constructor together with its click listener.
     */
    private View imgTakePhotoView;
    private View imgTakeVoiceView;
    private View llCheckAddressView;
    private View llAcceptAreaView;
    private View btnSaveDraftView;
    private View btnCommitReportView;

    public ReportInfoActivity_ViewBinding(ReportInfoActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing under source or the view has another type,
        // and the quoted text names the field.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.editReportInfo = Utils.findRequiredViewAsType(source, R.id.edit_report_info, "field 'editReportInfo'", EditText.class);
        target.rlvReportPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_report_photo, "field 'rlvReportPhoto'", RecyclerView.class);
        // Clickable views are found as a plain View first and then cast for the field, so the same
        // object can carry the listener. The description names both the field and the handler it
        // feeds.
        View view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onViewClicked'");
        target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
        imgTakePhotoView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClicked.
        // The listener captures target, the activity passed to the constructor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pbVoice = Utils.findRequiredViewAsType(source, R.id.pb_voice, "field 'pbVoice'", ProgressBar.class);
        target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tv_voice_state, "field 'tvVoiceState'", TextView.class);
        target.rlvReportVoice = Utils.findRequiredViewAsType(source, R.id.rlv_report_voice, "field 'rlvReportVoice'", RecyclerView.class);
        // The voice toggle follows the same pattern. Filtering repeats matters here because each
        // click flips between starting and stopping a clip.
        View voiceButton = Utils.findRequiredView(source, R.id.img_take_voice, "field 'imgTakeVoice' and method 'onViewClicked'");
        target.imgTakeVoice = Utils.castView(voiceButton, R.id.img_take_voice, "field 'imgTakeVoice'", ImageView.class);
        imgTakeVoiceView = voiceButton;
        voiceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAboutAddress = Utils.findRequiredViewAsType(source, R.id.tv_about_address, "field 'tvAboutAddress'", TextView.class);
        // The map and region layouts use the pattern too; each opens a child screen from
        // onViewClicked.
        View checkAddressLayout = Utils.findRequiredView(source, R.id.ll_check_address, "field 'llCheckAddress' and method 'onViewClicked'");
        target.llCheckAddress = Utils.castView(checkAddressLayout, R.id.ll_check_address, "field 'llCheckAddress'", LinearLayout.class);
        llCheckAddressView = checkAddressLayout;
        checkAddressLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editSupplementAddress = Utils.findRequiredViewAsType(source, R.id.edit_supplement_address, "field 'editSupplementAddress'", EditText.class);
        target.tvAcceptAddress = Utils.findRequiredViewAsType(source, R.id.tv_accept_address, "field 'tvAcceptAddress'", TextView.class);
        View acceptAreaLayout = Utils.findRequiredView(source, R.id.ll_accept_area, "field 'llAcceptArea' and method 'onViewClicked'");
        target.llAcceptArea = Utils.castView(acceptAreaLayout, R.id.ll_accept_area, "field 'llAcceptArea'", LinearLayout.class);
        llAcceptAreaView = acceptAreaLayout;
        acceptAreaLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save and commit buttons are the last two of the six click sources.
        View saveDraftButton = Utils.findRequiredView(source, R.id.btn_save_draft, "field 'btnSaveDraft' and method 'onViewClicked'");
        target.btnSaveDraft = Utils.castView(saveDraftButton, R.id.btn_save_draft, "field 'btnSaveDraft'", TextView.class);
        btnSaveDraftView = saveDraftButton;
        saveDraftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View commitReportButton = Utils.findRequiredView(source, R.id.btn_commit_report, "field 'btnCommitReport' and method 'onViewClicked'");
        target.btnCommitReport = Utils.castView(commitReportButton, R.id.btn_commit_report, "field 'btnCommitReport'", TextView.class);
        btnCommitReportView = commitReportButton;
        commitReportButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReportInfoActivity target = this.target;
        // A null target means unbind already ran, so this second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on the views, and the activity must not use
        // them after this.
        target.toolbarTitle = null;
        target.editReportInfo = null;
        target.rlvReportPhoto = null;
        target.imgTakePhoto = null;
        target.pbVoice = null;
        target.tvVoiceState = null;
        target.rlvReportVoice = null;
        target.imgTakeVoice = null;
        target.tvAboutAddress = null;
        target.llCheckAddress = null;
        target.editSupplementAddress = null;
        target.tvAcceptAddress = null;
        target.llAcceptArea = null;
        target.btnSaveDraft = null;
        target.btnCommitReport = null;

        // Listeners are removed from the views as well, since each anonymous listener holds the
        // activity through target.
        imgTakePhotoView.setOnClickListener(null);
        imgTakePhotoView = null;
        imgTakeVoiceView.setOnClickListener(null);
        imgTakeVoiceView = null;
        llCheckAddressView.setOnClickListener(null);
        llCheckAddressView = null;
        llAcceptAreaView.setOnClickListener(null);
        llAcceptAreaView = null;
        btnSaveDraftView.setOnClickListener(null);
        btnSaveDraftView = null;
        btnCommitReportView.setOnClickListener(null);
        btnCommitReportView = null;
    }
}
