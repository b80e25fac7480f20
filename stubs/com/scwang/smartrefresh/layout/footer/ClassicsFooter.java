/* Stand-in for SmartRefreshLayout 1.1 footer.ClassicsFooter: the classic "loading" footer. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Only the loading title is ever shown.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public static String REFRESH_FOOTER_LOADING = "正在加载...";

    public ClassicsFooter(Context context) {
        super(context, REFRESH_FOOTER_LOADING);
    }
}
