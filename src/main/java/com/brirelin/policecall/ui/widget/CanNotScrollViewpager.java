/*
 * Stops the user from swiping between pages by refusing to intercept or handle touches, while
 * child pages still get their own taps.
 */
package com.brirelin.policecall.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: its pages change only through setCurrentItem (the tabs).
 */
public class CanNotScrollViewpager extends ViewPager {

    public CanNotScrollViewpager(Context context) {
        super(context);
    }

    public CanNotScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False lets touches reach the page's children instead of being taken for a swipe.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never consuming means no drag starts here, and the touch goes back up to the parent.
        return false;
    }
}
