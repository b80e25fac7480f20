package com.brirelin.policecall.util;

import android.content.Context;

/**
 * Converts between dp and px and reads the screen width.
 */
public class DisplayUtil {
    private static final DisplayUtil INSTANCE = new DisplayUtil();

    private DisplayUtil() {
    }

    public static DisplayUtil getInstance() {
        return INSTANCE;
    }

    /**
     * px to dp, rounded: 300 px at density 3 gives 100.
     */
    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * dp to px, rounded: 6 dp at density 3 gives 18.
     */
    public int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
