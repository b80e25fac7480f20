/* Stand-in for AndroidPicker 1.5 ConfirmPopup: a titled popup with cancel and confirm buttons around a centre view. */
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public abstract class ConfirmPopup extends BasicPopup {
    private CharSequence titleText = "";
    private int topPadding;

    public ConfirmPopup(Activity activity) {
        super(activity);
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTopPadding(int padding) {
        topPadding = padding;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    @Override
    protected Dialog makeDialog() {
        View center = makeCenterView();
        center.setPadding(center.getPaddingLeft(), topPadding, center.getPaddingRight(), center.getPaddingBottom());
        // A plain AlertDialog with system cancel and OK buttons replaces the library's own cancel,
        // title and submit bar.
        return new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(center)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> onSubmit())
                .create();
    }
}
