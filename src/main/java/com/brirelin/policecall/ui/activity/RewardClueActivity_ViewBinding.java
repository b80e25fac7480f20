/*
 * Connects RewardClueActivity's four @BindView fields and its @OnClick handler to the inflated
 * layout. The constructor looks each view up by id, assigns it to the activity's field, and gives
 * the photo image and the commit button a debouncing click listener that forwards to onClick,
 * which tells them apart by view id. References to both clickable views are kept here so unbind
 * can detach their listeners as well as clear the fields.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class RewardClueActivity_ViewBinding implements Unbinder {
    private RewardClueActivity target;

    /**
     * Kept so unbind can remove the listener; the same view also fills imgTakePhoto.
     */
    private View photoButton;
    private View commitButton;

    public RewardClueActivity_ViewBinding(RewardClueActivity target, View source) {
        this.target = target;

        target.editReportInfo = Utils.findRequiredViewAsType(source, R.id.edit_report_info, "field 'editReportInfo'", EditText.class);
        target.rlvReportPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_report_photo, "field 'rlvReportPhoto'", RecyclerView.class);
        View view;
        // Looked up once and used both for the field and for the click listener, so the lookup
        // text names both.
        view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onClick'");
        target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
        photoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.editSupplementAddress = Utils.findRequiredViewAsType(source, R.id.edit_supplement_address, "field 'editSupplementAddress'", EditText.class);
        // The commit button has no field in the activity; it is looked up here only for the click
        // binding.
        view = Utils.findRequiredView(source, R.id.btn_commit_report, "method 'onClick'");
        commitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RewardClueActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editReportInfo = null;
        target.rlvReportPhoto = null;
        target.imgTakePhoto = null;
        target.editSupplementAddress = null;

        photoButton.setOnClickListener(null);
        photoButton = null;
        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}
