/* Stand-in for Umeng's analytics SDK (com.umeng.commonsdk): the served jar's classes fail the JVM's verifier, and there is no analytics service here, so it does nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
