/*
 * Static setter that assigns an activity's presenter field from outside the class.
 */
package com.brirelin.libcore.ui;

import com.brirelin.libcore.http.ServiceFactory;

public final class BaseActivityInjector {
    public static void setPresenter(BaseActivity baseActivity, ServiceFactory presenter) {
        baseActivity.presenter = presenter;
    }
}
