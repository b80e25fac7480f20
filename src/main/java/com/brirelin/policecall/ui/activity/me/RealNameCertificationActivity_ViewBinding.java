/*
 * Connects RealNameCertificationActivity to its layout. The constructor sets the four photo image
 * fields by id and attaches the one onViewClicked handler to the user-photo row, the id-card row
 * and the commit text. Lookups fail immediately when a view is missing or mistyped. The three
 * clickable views are kept here only so unbind can remove their listeners.
 */
package com.brirelin.policecall.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  private RealNameCertificationActivity target;

  private View linearPhotoUserView;

  private View linearPhotoIdcardView;

  private View textCommitView;

  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.imagePhotoUser = Utils.findRequiredViewAsType(source, R.id.image_photo_user, "field 'imagePhotoUser'", ImageView.class);
    target.imagePhotoUserMe = Utils.findRequiredViewAsType(source, R.id.image_photo_user_me, "field 'imagePhotoUserMe'", ImageView.class);
    target.imageIdCard = Utils.findRequiredViewAsType(source, R.id.image_id_card, "field 'imageIdCard'", ImageView.class);
    target.imageIdCardMe = Utils.findRequiredViewAsType(source, R.id.image_id_card_me, "field 'imageIdCardMe'", ImageView.class);
    // Each listener passes the tapped view on, and onViewClicked tells the three apart by view id,
    // so all three rows share one handler.
    view = Utils.findRequiredView(source, R.id.linear_photo_user, "method 'onViewClicked'");
    linearPhotoUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_photo_idcard, "method 'onViewClicked'");
    linearPhotoIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_commit, "method 'onViewClicked'");
    textCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind may run once: it nulls the target first so a second call throws. It then clears the
   * image fields and detaches all three listeners, so the views no longer reference the activity.
   */
  @Override
  public void unbind() {
    RealNameCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhotoUser = null;
    target.imagePhotoUserMe = null;
    target.imageIdCard = null;
    target.imageIdCardMe = null;

    linearPhotoUserView.setOnClickListener(null);
    linearPhotoUserView = null;
    linearPhotoIdcardView.setOnClickListener(null);
    linearPhotoIdcardView = null;
    textCommitView.setOnClickListener(null);
    textCommitView = null;
  }
}
