/*
 * Looks up the radio group and the title image view of LoginActivity by id and stores them in its
 * fields. unbind nulls both fields and throws if called a second time.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.rgSwitch = Utils.findRequiredViewAsType(source, R.id.rg_switch, "field 'rgSwitch'", RadioGroup.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind has already run for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgSwitch = null;
        target.ivTitle = null;
    }
}
