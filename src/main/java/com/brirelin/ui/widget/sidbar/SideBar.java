/*
 * Lays the letters out in equal slots, centred in the padded height. itemHeight and top drive both
 * onDraw and onTouchEvent, so the hit test matches what is drawn. A press or drag reports a letter
 * only when the slot under the finger changes, and lifting or cancelling clears the highlight.
 */
package com.brirelin.ui.widget.sidbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters. Touching or dragging over a letter reports it to the listener; the
 * letter under the finger is highlighted.
 */
public class SideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxItemHeight;
    private String[] indexItems = new String[0];
    private int selected = -1;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
    }

    public void setIndexItems(String[] indexItems) {
        this.indexItems = indexItems;
        // The old selection index may not exist in the new array, so it is cleared.
        selected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.onSelectIndexItemListener = listener;
    }

    private float itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Slots shrink to fit but never grow past 20dp: a 400px bar with 27 letters gives 400 / 27
        // ≈ 14.8px per slot when 20dp is larger than that. Callers return before this when the
        // array is empty, so the division never sees a zero length.
        return Math.min(maxItemHeight, (float) height / indexItems.length);
    }

    /** Top of the first letter; the letters sit in the middle of the bar. */
    private float top() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (height - itemHeight() * indexItems.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float top = top();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // This is the baseline offset within one slot that centres the glyph vertically; ascent is
        // negative, so subtracting it moves the baseline down.
        float baseline = (itemHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < indexItems.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#3F7CFF") : Color.parseColor("#666666"));
            canvas.drawText(indexItems[i], x, top + itemHeight * i + baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so a touch slightly above top still yields 0,
                // and the check on the next line rejects it. Example: with top 10, slot 20 and y
                // 55, the index is (55 - 10) / 20 = 2.
                int index = (int) ((event.getY() - top()) / itemHeight());
                // Touches below the last slot, and moves within the already selected slot, report
                // nothing, so the listener hears each letter once per pass.
                if (event.getY() >= top() && index < indexItems.length && index != selected) {
                    selected = index;
                    invalidate();
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onSelectIndexItem(indexItems[index]);
                    }
                }
                // Returning true for the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
        }
        // Other actions, such as a second pointer, fall back to View's handling.
        return super.onTouchEvent(event);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
