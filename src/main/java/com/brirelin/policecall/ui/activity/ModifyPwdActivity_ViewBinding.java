/*
 * Binds ModifyPwdActivity's three password fields and two eye icons to its fields. Taps on the
 * icons call the new-password and confirm visibility toggles, and text_submit calls clickCommit.
 * The three clickable views are kept so unbind can remove their listeners. unbind throws on a
 * second call.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * The clickable views are kept so unbind can remove each listener. text_submit has no field in
     * the activity, so submitView is its only reference.
     */
    private View imagePwdView;
    private View imagePwdAgainView;
    private View submitView;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        target.etModifyOldPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_old_pwd, "field 'etModifyOldPwd'", EditText.class);
        target.etModifyNewPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_new_pwd, "field 'etModifyNewPwd'", EditText.class);
        target.etModifyPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_modify_pwd_confirm, "field 'etModifyPwdConfirm'", EditText.class);
        // image_pwd is both a field and a click target. castView throws if the view is not an
        // ImageView.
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
        // The submit view is bound for its click only. Debouncing means a quick double tap sends
        // one password change request, not two.
        view = Utils.findRequiredView(source, R.id.text_submit, "method 'clickCommit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommit();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // The target is nulled right after the check, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etModifyOldPwd = null;
        target.etModifyNewPwd = null;
        target.etModifyPwdConfirm = null;
        target.imagePwd = null;
        target.imagePwdAgain = null;

        // Listeners are cleared through the kept references, since the activity has no field for
        // the submit view.
        imagePwdView.setOnClickListener(null);
        imagePwdView = null;
        imagePwdAgainView.setOnClickListener(null);
        imagePwdAgainView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
