/*
 * Binds RewardDetailActivity's WebView field and wires its submit-clue button to clickClue through
 * a debouncing listener. The button has no field in the activity, so a reference is kept here for
 * unbind. unbind clears the WebView field, detaches the listener and throws IllegalStateException
 * if it is called a second time.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
    private RewardDetailActivity target;

    private View submitClueButton;

    public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view;
        // The text passed here is used in the error raised when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.btn_submit_clue, "method 'clickClue'");
        submitClueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickClue(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RewardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        submitClueButton.setOnClickListener(null);
        submitClueButton = null;
    }
}
