/*
 * Static setter that assigns a fragment's presenter field from outside the class.
 */
package com.brirelin.libcore.ui;

import com.brirelin.libcore.http.ServiceFactory;

public final class BaseFragmentInjector {
    public static void setPresenter(BaseFragment baseFragment, ServiceFactory presenter) {
        baseFragment.presenter = presenter;
    }
}
