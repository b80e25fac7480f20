/* Stand-in for ZLoading ZLoadingView: an image view drawing rising and falling bars, tinted by its colour filter, while it is shown. */
package com.zyao89.view.zloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZLoadingView extends ImageView {
    private static final long BASE_DURATION = 1000;
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Z_TYPE type = Z_TYPE.CHART_RECT;
    private long duration = BASE_DURATION;

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setLoadingBuilder(Z_TYPE builder, double durationPercent) {
        type = builder;
        duration = Math.max((long) (BASE_DURATION * durationPercent), 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only CHART_RECT is drawn here; the ZLoading library draws each of its many Z_TYPE
        // animations.
        if (type != Z_TYPE.CHART_RECT || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        paint.setColorFilter(getColorFilter());
        float slot = getWidth() / (float) BARS;
        float phase = (SystemClock.uptimeMillis() % duration) / (float) duration;
        for (int i = 0; i < BARS; i++) {
            double wave = Math.sin(2 * Math.PI * (phase + i / (float) BARS));
            float barHeight = getHeight() * (0.3f + 0.35f * (float) (wave + 1));
            float top = (getHeight() - Math.min(barHeight, getHeight())) / 2;
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, getHeight() - top, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
