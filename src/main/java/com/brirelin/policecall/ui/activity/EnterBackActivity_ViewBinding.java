/*
 * Binds the toolbar title, right-hand action text and input field of EnterBackActivity, and nulls
 * them in unbind. The activity sets the save click listener itself, so unbind has no listener to
 * remove.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class EnterBackActivity_ViewBinding implements Unbinder {
    private EnterBackActivity target;

    public EnterBackActivity_ViewBinding(EnterBackActivity enterBackActivity, View view) {
        this.target = enterBackActivity;
        enterBackActivity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        enterBackActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        enterBackActivity.editInfo = Utils.findRequiredViewAsType(view, R.id.edit_info, "field 'editInfo'", EditText.class);
    }

    @Override
    public void unbind() {
        EnterBackActivity enterBackActivity = this.target;
        // Throws on a repeated unbind, because the first call already cleared target.
        if (enterBackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        enterBackActivity.toolbarTitle = null;
        enterBackActivity.tvRight = null;
        enterBackActivity.editInfo = null;
    }
}
