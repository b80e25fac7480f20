/*
 * Connects RegisterFragment to its layout. The constructor finds ten required views by id and
 * assigns each to its field in the fragment. It also attaches debounced click listeners to five of
 * them, and each of those calls its own no-argument fragment method. The five clickable views are
 * also kept here so unbind can remove their listeners; unbind then clears all ten fragment fields
 * and throws if it is called again.
 */
package com.brirelin.policecall.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call fail.
   */
  private RegisterFragment target;

  /**
   * These View fields exist only so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View tvGetCodeView;

  private View textRegistView;

  private View tvGetAddrView;

  private View imagePwdView;

  private View imagePwdAgainView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It throws if the id is missing or the
    // view has the wrong type.
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", EditText.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    // This view is both stored in a field and used as a click target, so the description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'clickGetCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGetCode();
      }
    });
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", EditText.class);
    target.etRegPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd_confirm, "field 'etRegPwdConfirm'", EditText.class);
    target.etRegAddr = Utils.findRequiredViewAsType(source, R.id.et_reg_addr, "field 'etRegAddr'", EditText.class);
    // The layout id text_regist is stored in the field btnRegCommit, and clicks on it go to
    // clickCommit.
    view = Utils.findRequiredView(source, R.id.text_regist, "field 'btnRegCommit' and method 'clickCommit'");
    target.btnRegCommit = Utils.castView(view, R.id.text_regist, "field 'btnRegCommit'", TextView.class);
    textRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit();
      }
    });
    // Clicks on the address button open the picker through clickGetAddress.
    view = Utils.findRequiredView(source, R.id.tv_get_addr, "field 'tvGetAddr' and method 'clickGetAddress'");
    target.tvGetAddr = Utils.castView(view, R.id.tv_get_addr, "field 'tvGetAddr'", TextView.class);
    tvGetAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGetAddress();
      }
    });
    // The two eye icons each toggle their own password field.
    view = Utils.findRequiredView(source, R.id.image_pwd, "field 'imagePwd' and method 'pwdShowHidden'");
    target.imagePwd = Utils.castView(view, R.id.image_pwd, "field 'imagePwd'", ImageView.class);
    imagePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pwdShowHidden();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_pwd_again, "field 'imagePwdAgain' and method 'pwdAgainShowHidden'");
    target.imagePwdAgain = Utils.castView(view, R.id.image_pwd_again, "field 'imagePwdAgain'", ImageView.class);
    imagePwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pwdAgainShowHidden();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A repeated unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fragment fields are nulled, so the fragment no longer refers to the views.
    target.etRegPhone = null;
    target.etRegCode = null;
    target.tvGetCode = null;
    target.etRegPwd = null;
    target.etRegPwdConfirm = null;
    target.etRegAddr = null;
    target.btnRegCommit = null;
    target.tvGetAddr = null;
    target.imagePwd = null;
    target.imagePwdAgain = null;

    // Removing each listener drops its captured reference to the fragment.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    textRegistView.setOnClickListener(null);
    textRegistView = null;
    tvGetAddrView.setOnClickListener(null);
    tvGetAddrView = null;
    imagePwdView.setOnClickListener(null);
    imagePwdView = null;
    imagePwdAgainView.setOnClickListener(null);
    imagePwdAgainView = null;
  }
}
