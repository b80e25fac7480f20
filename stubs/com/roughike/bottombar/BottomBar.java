/* Stand-in for BottomBar 2.x: a row whose child views are the tabs; tapping one selects it and reports its id. */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tabs here are the child views placed inside the bar, unlike BottomBar, which builds its tabs
 * from the XML resource set by bb_tabXmlResource.
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private int currentTabPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> selectTabAtPosition(position));
        }
        if (getChildCount() > 0) {
            getChildAt(currentTabPosition).setSelected(true);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && getChildCount() > 0) {
            listener.onTabSelected(getChildAt(currentTabPosition).getId());
        }
    }

    public void setDefaultTab(int defaultTabId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == defaultTabId) {
                selectTabAtPosition(i);
            }
        }
    }

    public void selectTabAtPosition(int position) {
        getChildAt(currentTabPosition).setSelected(false);
        getChildAt(position).setSelected(true);
        boolean changed = position != currentTabPosition;
        currentTabPosition = position;
        if (changed && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getChildAt(position).getId());
        }
    }
}
