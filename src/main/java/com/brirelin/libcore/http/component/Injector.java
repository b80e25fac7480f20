/*
 * Contract for filling the dependencies of base activities and fragments.
 */
package com.brirelin.libcore.http.component;

import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.libcore.ui.BaseFragment;

public interface Injector {
    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);
}
