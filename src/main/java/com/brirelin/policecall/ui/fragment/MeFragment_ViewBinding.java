/*
 * Connects MeFragment to the views in its layout. The constructor looks up sixteen views by id
 * under the given root and stores three of them in the fragment's fields: the photo, the name text
 * and the version hint. It gives fifteen of them a debounced click listener, and every one of
 * those listeners forwards the clicked view to the fragment's single onViewClicked method. Each
 * clickable view is also kept in a private field here, so that unbind can detach every listener
 * and clear both the fragment's fields and its own references. Calling unbind a second time
 * throws.
 */
package com.brirelin.policecall.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is how a repeated unbind
   * call is detected.
   */
  private MeFragment target;

  /**
   * Each View field below holds a view only so that unbind can remove its click listener. They are
   * written once in the constructor and set to null in unbind.
   */
  private View ivMePhotoView;

  private View tvMeVersionHintView;

  private View ivMeTopView;

  private View tvMeFeedbackView;

  private View tvMeHelpView;

  private View llFriendHelpView;

  private View llGoMeView;

  private View tvMeCallHisView;

  private View tvMeCallMyClueView;

  private View tvMeFriendManagerView;

  private View tvMeHelpRecordView;

  private View tvMeMyServiceView;

  private View tvMeSettingView;

  private View tvMeVersionView;

  private View tvMeRecommendView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and the method in that error message, because this one view is both stored
    // and clicked.
    view = Utils.findRequiredView(source, R.id.iv_me_photo, "field 'ivMePhoto' and method 'onViewClicked'");
    // castView throws if the view found under this id is not an ImageView.
    target.ivMePhoto = Utils.castView(view, R.id.iv_me_photo, "field 'ivMePhoto'", ImageView.class);
    ivMePhotoView = view;
    // The listener passes the clicked view itself to onViewClicked, which lets one shared handler
    // tell this tap apart from the other fourteen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name text is stored in the fragment but gets no listener. So it has no View field here,
    // and unbind only nulls the fragment's field.
    target.ivMeName = Utils.findRequiredViewAsType(source, R.id.iv_me_name, "field 'ivMeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_me_version_hint, "field 'tvMeVersionHint' and method 'onViewClicked'");
    target.tvMeVersionHint = Utils.castView(view, R.id.tv_me_version_hint, "field 'tvMeVersionHint'", TextView.class);
    tvMeVersionHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks and the fragment has no field for them. That
    // is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_me_top, "method 'onViewClicked'");
    ivMeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_feedback, "method 'onViewClicked'");
    tvMeFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_help, "method 'onViewClicked'");
    tvMeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_help, "method 'onViewClicked'");
    llFriendHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_me, "method 'onViewClicked'");
    llGoMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_call_his, "method 'onViewClicked'");
    tvMeCallHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_call_my_clue, "method 'onViewClicked'");
    tvMeCallMyClueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_friend_manager, "method 'onViewClicked'");
    tvMeFriendManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_help_record, "method 'onViewClicked'");
    tvMeHelpRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_my_service, "method 'onViewClicked'");
    tvMeMyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_setting, "method 'onViewClicked'");
    tvMeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_version, "method 'onViewClicked'");
    tvMeVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_recommend, "method 'onViewClicked'");
    tvMeRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first, so its fields can still be cleared after
    // this.target is set to null.
    MeFragment target = this.target;
    // A second unbind arrives here with target already null and fails loudly instead of doing the
    // work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these three fragment fields were assigned in the constructor, so only they need
    // clearing.
    target.ivMePhoto = null;
    target.ivMeName = null;
    target.tvMeVersionHint = null;

    // Each anonymous listener captures target. Removing it stops the view from keeping the
    // fragment reachable after unbinding.
    ivMePhotoView.setOnClickListener(null);
    ivMePhotoView = null;
    tvMeVersionHintView.setOnClickListener(null);
    tvMeVersionHintView = null;
    ivMeTopView.setOnClickListener(null);
    ivMeTopView = null;
    tvMeFeedbackView.setOnClickListener(null);
    tvMeFeedbackView = null;
    tvMeHelpView.setOnClickListener(null);
    tvMeHelpView = null;
    llFriendHelpView.setOnClickListener(null);
    llFriendHelpView = null;
    llGoMeView.setOnClickListener(null);
    llGoMeView = null;
    tvMeCallHisView.setOnClickListener(null);
    tvMeCallHisView = null;
    tvMeCallMyClueView.setOnClickListener(null);
    tvMeCallMyClueView = null;
    tvMeFriendManagerView.setOnClickListener(null);
    tvMeFriendManagerView = null;
    tvMeHelpRecordView.setOnClickListener(null);
    tvMeHelpRecordView = null;
    tvMeMyServiceView.setOnClickListener(null);
    tvMeMyServiceView = null;
    tvMeSettingView.setOnClickListener(null);
    tvMeSettingView = null;
    tvMeVersionView.setOnClickListener(null);
    tvMeVersionView = null;
    tvMeRecommendView.setOnClickListener(null);
    tvMeRecommendView = null;
  }
}
