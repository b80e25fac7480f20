/*
 * Tracks the state of a list's load-more footer and shows the one child view that matches it.
 * Subclasses give the layout and three view ids. applyAnimations reads the current state and
 * toggles visibility through the holder. A zero end view id switches that view off entirely.
 */
package com.brirelin.libcore.loadmore;

import com.brirelin.libcore.adapter.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NO_MORE = 4;

    /**
     * Starts as refreshing, a state in which all three views are hidden.
     */
    private int state = STATE_REFRESHING;

    private boolean enabled = false;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * Accepts any int. A value outside the four constants matches no case, so applyAnimations then
     * leaves visibility untouched.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows the view that belongs to the current state and hides the others.
     *
     * @param holder holder of the load more item
     */
    public void applyAnimations(BaseViewHolder holder) {
        switch (state) {
            case STATE_REFRESHING:
                animateLoadingView(holder, false);
                animateLoadFailView(holder, false);
                animateLoadEndView(holder, false);
                break;
            case STATE_LOADING:
                animateLoadingView(holder, true);
                animateLoadFailView(holder, false);
                animateLoadEndView(holder, false);
                break;
            case STATE_ERROR:
                animateLoadingView(holder, false);
                animateLoadFailView(holder, true);
                animateLoadEndView(holder, false);
                break;
            case STATE_NO_MORE:
                animateLoadingView(holder, false);
                animateLoadFailView(holder, false);
                animateLoadEndView(holder, true);
                break;
        }
    }

    private void animateLoadingView(BaseViewHolder holder, boolean appearing) {
        holder.setVisible(getLoadingViewId(), appearing);
    }

    private void animateLoadFailView(BaseViewHolder holder, boolean appearing) {
        holder.setVisible(getLoadFailViewId(), appearing);
    }

    private void animateLoadEndView(BaseViewHolder holder, boolean appearing) {
        int id = getLoadEndViewId();
        // An id of 0 means the subclass has no end view, so nothing is toggled.
        if (id != 0) {
            holder.setVisible(id, appearing);
        }
    }

    // Without a load end view this is always true
    public final boolean isEnabled() {
        // For example, a subclass returning 0 from getLoadEndViewId reports enabled even after
        // setEnabled(false).
        if (getLoadEndViewId() == 0) return true;

        return enabled;
    }
}
