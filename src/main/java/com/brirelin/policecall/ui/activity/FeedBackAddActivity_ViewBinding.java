/*
 * Binds the title and content fields, title counter, image grid and submit button of
 * FeedBackAddActivity, and routes submit clicks to the activity's onViewClicked. The submit view
 * is kept in a field of its own, so unbind can detach its listener after clearing the activity's
 * fields. unbind may run only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyGridView;

public class FeedBackAddActivity_ViewBinding implements Unbinder {
    private FeedBackAddActivity target;
    private View textSubmitView;

    public FeedBackAddActivity_ViewBinding(final FeedBackAddActivity feedBackAddActivity, View view) {
        this.target = feedBackAddActivity;
        feedBackAddActivity.editTitle = Utils.findRequiredViewAsType(view, R.id.edit_title, "field 'editTitle'", EditText.class);
        feedBackAddActivity.textTitleCount = Utils.findRequiredViewAsType(view, R.id.text_title_count, "field 'textTitleCount'", TextView.class);
        feedBackAddActivity.editContent = Utils.findRequiredViewAsType(view, R.id.edit_content, "field 'editContent'", EditText.class);
        feedBackAddActivity.gridImage = Utils.findRequiredViewAsType(view, R.id.grid_image, "field 'gridImage'", MyGridView.class);
        // Looked up untyped so the same view can be cast into the field and also receive the click
        // listener.
        View view2 = Utils.findRequiredView(view, R.id.text_submit, "field 'textSubmit' and method 'onViewClicked'");
        feedBackAddActivity.textSubmit = Utils.castView(view2, R.id.text_submit, "field 'textSubmit'", TextView.class);
        this.textSubmitView = view2;
        // Taps that follow one another too closely are dropped, which helps guard submit against a
        // double tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                feedBackAddActivity.onViewClicked(view3);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackAddActivity feedBackAddActivity = this.target;
        if (feedBackAddActivity == null) {
            // Throws on a repeated unbind because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedBackAddActivity.editTitle = null;
        feedBackAddActivity.textTitleCount = null;
        feedBackAddActivity.editContent = null;
        feedBackAddActivity.gridImage = null;
        feedBackAddActivity.textSubmit = null;
        // Removing the listener drops the anonymous class that holds the activity, so the view no
        // longer references it.
        this.textSubmitView.setOnClickListener(null);
        this.textSubmitView = null;
    }
}
