/*
 * Supplies the library's stock load-more layout and the ids of its loading, failure and end views
 * for the base state logic to toggle.
 */
package com.brirelin.libcore.loadmore;

import com.brirelin.libcore.R;

public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
