package com.brirelin.libcore.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int stringResId) {
        showToastRes(context, stringResId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String str) {
        showToastText(context, str, Toast.LENGTH_SHORT);
    }

    private static void showToastText(Context context, String str, int duration) {
        ToastHolder.getToast(context, str, duration).show();
    }

    private static void showToastRes(Context context, int stringResId, int duration) {
        String msg = context.getString(stringResId);
        ToastHolder.getToast(context, msg, duration).show();
    }

    /**
     * Keeps one toast, on the application context, so repeated calls don't stack toasts.
     */
    static class ToastHolder {
        private static Context context;
        private static Toast toast;

        public static Toast getToast(Context context, String msg, int duration) {
            context = context.getApplicationContext();
            // Contexts are compared by identity. The same one updates the existing toast's text
            // and duration, and another one (a new application) replaces it.
            if (ToastHolder.context == context) {
                toast.setText(msg);
                toast.setDuration(duration);
            } else {
                ToastHolder.context = context;
                toast = Toast.makeText(context, msg, duration);
            }
            return toast;
        }
    }
}
