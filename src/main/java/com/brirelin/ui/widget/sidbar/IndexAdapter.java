/*
 * Works in two passes over the visible rows. getItemOffsets reserves titleHeight pixels above each
 * row that starts a letter group, and onDraw paints the band and the letter into that space. Both
 * passes ask startsGroup, which compares a friend's name letter with the previous friend's, so
 * they agree. When the list changes, setData should be given the list the adapter now shows.
 */
package com.brirelin.ui.widget.sidbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.policecall.db.bean.Friend;

import java.util.List;

/**
 * Draws a letter header above the first friend of each index letter in a RecyclerView. The
 * friends must be in the adapter's order, after headerCount header rows.
 */
public class IndexAdapter extends RecyclerView.ItemDecoration {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPadding;
    private List<Friend> data;
    private int headerCount;

    public IndexAdapter(Context context, List<Friend> data) {
        this.data = data;
        // The header height is 24dp and the left text inset is 16dp, converted to pixels for this
        // display.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Rows at the top of the adapter that are not friends (header views).
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setData(List<Friend> data) {
        this.data = data;
    }

    /**
     * The index is a position within data. Out-of-range indexes start no group; these include the
     * negative indexes of header rows and of a view with no adapter position. Two null letters
     * count as equal under TextUtils.equals.
     */
    private boolean startsGroup(int index) {
        if (index < 0 || index >= data.size()) {
            return false;
        }
        return index == 0 || !TextUtils.equals(data.get(index).getNameLetter(),
                data.get(index - 1).getNameLetter());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With headerCount 2, adapter position 2 maps to data index 0, which always starts a
        // group.
        int index = parent.getChildAdapterPosition(view) - headerCount;
        if (startsGroup(index)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - headerCount;
            if (!startsGroup(index)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band sits directly above the child's top margin, in the offset that
            // getItemOffsets reserved.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            // Centres the text in the band: with titleHeight 48, ascent -14 and descent 4, the
            // baseline is top + (48 + 14 - 4) / 2 = top + 29.
            float baseline = top + (titleHeight - metrics.ascent - metrics.descent) / 2;
            String letter = data.get(index).getNameLetter();
            c.drawText(letter == null ? "" : letter, left + textPadding, baseline, textPaint);
        }
    }
}
