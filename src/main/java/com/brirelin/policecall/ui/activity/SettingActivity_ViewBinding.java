/*
 * Wires clicks on SettingActivity's password row and exit text to its onViewClicked through
 * debounced ButterKnife listeners. The activity has no bound view fields, so only these two views
 * are kept.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View llModifyPwdView;

  private View tvAccountExitView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.ll_modify_pwd, "method 'onViewClicked'");
    llModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_exit, "method 'onViewClicked'");
    tvAccountExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind only detaches the two listeners; clearing target first makes a second call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llModifyPwdView.setOnClickListener(null);
    llModifyPwdView = null;
    tvAccountExitView.setOnClickListener(null);
    tvAccountExitView = null;
  }
}
