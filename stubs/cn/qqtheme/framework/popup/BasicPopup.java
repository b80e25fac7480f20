/* Stand-in for AndroidPicker 1.5 BasicPopup: a popup dialog over an activity. */
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;

public abstract class BasicPopup {
    protected final Activity activity;
    protected Dialog dialog;
    private boolean canceledOnTouchOutside;

    public BasicPopup(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    protected abstract Dialog makeDialog();

    public void show() {
        dialog = makeDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
