/* Stand-in for ImmersionBar 2.x: sets the status bar's colour and font shade, and with keyboardEnable resizes the window for the soft keyboard and reports it. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Unlike ImmersionBar, init here never lays the content out under a transparent status bar. On
 * Android M and up it only switches the font shade; below M, when dark font is asked for, it tints
 * the bar black at the given alpha.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private boolean darkFont;
    private float statusBarAlpha;
    private boolean keyboardEnable;
    private OnKeyboardListener onKeyboardListener;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        onKeyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        } else if (darkFont) {
            window.setStatusBarColor(Color.argb((int) (statusBarAlpha * 255), 0, 0, 0));
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher(decorView));
        }
    }

    private class KeyboardWatcher implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
        private final View decorView;
        private int lastHeight;

        KeyboardWatcher(View decorView) {
            this.decorView = decorView;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int rootHeight = decorView.getRootView().getHeight();
            int height = Math.max(rootHeight - visible.bottom, 0);
            boolean popup = height > rootHeight / 4;
            int keyboardHeight = popup ? height : 0;
            if (keyboardHeight != lastHeight) {
                lastHeight = keyboardHeight;
                if (onKeyboardListener != null) {
                    onKeyboardListener.onKeyboardChange(popup, keyboardHeight);
                }
            }
        }
    }
}
