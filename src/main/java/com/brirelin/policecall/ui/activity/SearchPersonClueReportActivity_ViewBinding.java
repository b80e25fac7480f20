/*
 * Connects SearchPersonClueReportActivity to its layout through ButterKnife. The constructor finds
 * the report text field, the photo list, the take-photo image and the clue address field in the
 * source view and stores them in the activity's fields. It also routes clicks on the take-photo
 * image and the commit button to the activity's onViewClicked. unbind reverses this and may run
 * only once, after which the activity's view fields are null and neither view forwards clicks.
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

public class SearchPersonClueReportActivity_ViewBinding implements Unbinder {
  private SearchPersonClueReportActivity target;

  private View imgTakePhotoView;

  private View btnCommitReportView;

  public SearchPersonClueReportActivity_ViewBinding(final SearchPersonClueReportActivity target,
      View source) {
    this.target = target;

    target.editReportInfo = Utils.findRequiredViewAsType(source, R.id.edit_report_info, "field 'editReportInfo'", EditText.class);
    target.rlvReportPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_report_photo, "field 'rlvReportPhoto'", RecyclerView.class);
    View view;
    // The take-photo view is needed twice, as a typed field and as a click source, so it is found
    // once and then cast. The description names both uses for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onViewClicked'");
    target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
    imgTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editClueAddress = Utils.findRequiredViewAsType(source, R.id.edit_clue_address, "field 'editClueAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_report, "method 'onViewClicked'");
    btnCommitReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPersonClueReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editReportInfo = null;
    target.rlvReportPhoto = null;
    target.imgTakePhoto = null;
    target.editClueAddress = null;

    imgTakePhotoView.setOnClickListener(null);
    imgTakePhotoView = null;
    btnCommitReportView.setOnClickListener(null);
    btnCommitReportView = null;
  }
}
