/*
 * Fills a single horizontal LinearLayout with the views of a HuzhuQysAdapter and tracks which row
 * is current. The layout is taken from the XML when one is there, or created once. setAdapter
 * rebuilds the strip and makes row 0 current. After that, onScrollChanged picks the first child
 * whose right edge lies past the scroll offset. setCurrent reports only real changes, and because
 * -1 stands for no row yet, the first row set is always reported.
 */
package com.brirelin.policecall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brirelin.policecall.ui.adapter.HuzhuQysAdapter;

/**
 * A horizontal strip of the rows of a HuzhuQysAdapter. Tapping a row reports it to the item click
 * listener; scrolling reports the first row in view, the current one, to the change listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout container;
    private CurrentImageChangeListener currentImageChangeListener;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no row yet; setAdapter resets it so row 0 is reported again after a refill.
     */
    private int currentIndex = -1;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        this.currentImageChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Puts one view per adapter row into the strip, replacing what was there, and makes the
     * first row current.
     */
    public void setAdapter(HuzhuQysAdapter adapter) {
        if (container == null) {
            // A LinearLayout given as the first child in XML is reused as the container; otherwise
            // one is built and added.
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                addView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        container.removeAllViews();
        currentIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds each row view fresh.
            View child = adapter.getView(i, null, container);
            // Copied to a final local so each click lambda keeps its own position.
            final int index = i;
            child.setOnClickListener(v -> onChildClick(v, index));
            container.addView(child);
        }
        // An empty adapter leaves currentIndex at -1 and reports nothing.
        if (adapter.getCount() > 0) {
            setCurrent(0);
        }
    }

    private void onChildClick(View child, int index) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(child, index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling before setAdapter has built the container is ignored.
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Example: with rows 200 px wide and an offset of 250, row 0 ends at 200 and row 1 at
            // 400, so row 1 becomes current.
            if (container.getChildAt(i).getRight() > l) {
                setCurrent(i);
                break;
            }
        }
    }

    private void setCurrent(int index) {
        // Repeated scroll events over the same row report only once.
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        if (currentImageChangeListener != null) {
            currentImageChangeListener.onCurrentImgChanged(index, container.getChildAt(index));
        }
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View view);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
