/*
 * Connects ForgetPwdActivity's fields to views in a given root and routes four of those views'
 * clicks to its methods: the code button, the submit button and the two eye icons. Each clickable
 * view is also kept in a field of this class so that unbind can remove its listener as well as
 * clear the activity's fields.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private ForgetPwdActivity target;

    /**
     * Kept only so that unbind can detach the click listeners set in the constructor.
     */
    private View viewSubmit;
    private View viewGetCode;
    private View viewPwd;
    private View viewPwdAgain;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: first looked up once, then cast for the field and given
        // a listener.
        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", EditText.class);
        target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
        // The description names both the field and the method, so a missing view reports both in
        // the error.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'clickGetCode'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        // DebouncingOnClickListener drops clicks that follow too closely on one already handled,
        // so a quick double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGetCode();
            }
        });
        target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", EditText.class);
        target.etRegPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd_confirm, "field 'etRegPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_submit, "field 'btnRegCommit' and method 'clickCommit'");
        target.btnRegCommit = Utils.castView(view, R.id.text_submit, "field 'btnRegCommit'", TextView.class);
        viewSubmit = view;
        // Guards the submit action the same way, so a double tap does not send two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_pwd, "field 'imagePwd' and method 'pwdShowHidden'");
        target.imagePwd = Utils.castView(view, R.id.image_pwd, "field 'imagePwd'", ImageView.class);
        viewPwd = view;
        // The eye icons get the same debounced listener, so a fast double tap toggles only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pwdShowHidden();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_pwd_again, "field 'imagePwdAgain' and method 'pwdAgainShowHidden'");
        target.imagePwdAgain = Utils.castView(view, R.id.image_pwd_again, "field 'imagePwdAgain'", ImageView.class);
        viewPwdAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pwdAgainShowHidden();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second unbind is rejected before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.etRegPhone = null;
        target.etRegCode = null;
        target.tvGetCode = null;
        target.etRegPwd = null;
        target.etRegPwdConfirm = null;
        target.btnRegCommit = null;
        target.imagePwd = null;
        target.imagePwdAgain = null;

        // Listeners are removed after the fields are cleared; they refer to the activity through
        // the final constructor parameter, not through the cleared field.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewPwd.setOnClickListener(null);
        viewPwd = null;
        viewPwdAgain.setOnClickListener(null);
        viewPwdAgain = null;
    }
}
