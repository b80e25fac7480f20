/*
 * Fills the right-hand toolbar text, label and input field of EditItemActivity from the view tree
 * and nulls them on unbind. No click listener is attached here because the activity sets its own
 * save listener in initViews.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class EditItemActivity_ViewBinding implements Unbinder {
    private EditItemActivity target;

    public EditItemActivity_ViewBinding(EditItemActivity editItemActivity, View view) {
        this.target = editItemActivity;
        editItemActivity.mTvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        editItemActivity.mTvLable = Utils.findRequiredViewAsType(view, R.id.tv_label, "field 'mTvLable'", TextView.class);
        editItemActivity.mEtLable = Utils.findRequiredViewAsType(view, R.id.et_label, "field 'mEtLable'", EditText.class);
    }

    @Override
    public void unbind() {
        EditItemActivity editItemActivity = this.target;
        // Throws on a second unbind, because the first call already set target to null.
        if (editItemActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        editItemActivity.mTvRight = null;
        editItemActivity.mTvLable = null;
        editItemActivity.mEtLable = null;
    }
}
