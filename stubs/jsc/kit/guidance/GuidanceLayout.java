/* Stand-in for jsc.kit.guidance GuidanceLayout: a dimmed overlay that shows a snapshot of the target with a ripple over it, places hint views around it and counts the steps as the target is tapped. */
package jsc.kit.guidance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidanceLayout extends FrameLayout {
    private final List<View> customViews = new ArrayList<>();
    private final Rect targetRect = new Rect();
    private GuidanceRippleView rippleView;
    private Bitmap targetBitmap;
    private OnClickListener targetClickListener;
    private int curStepIndex = -1;

    public GuidanceLayout(Context context) {
        this(context, null);
    }

    public GuidanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xB3000000);
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public void setTargetClickListener(OnClickListener listener) {
        targetClickListener = listener;
    }

    public void updateTargetViewLocation(View target, int x, int y, OnInitRippleViewSizeListener sizeListener,
                                         boolean autoPlayRipple, OnRippleViewLocationUpdatedCallback callback) {
        int[] self = ViewDrawingCacheUtils.getWindowLocation(this);
        targetBitmap = ViewDrawingCacheUtils.getDrawingCache(target);
        targetRect.set(x - self[0], y - self[1], x - self[0] + target.getWidth(), y - self[1] + target.getHeight());
        int size = sizeListener == null ? Math.max(target.getWidth(), target.getHeight())
                : sizeListener.onInitializeRippleViewSize(targetBitmap);
        if (rippleView == null) {
            rippleView = new GuidanceRippleView(getContext());
            rippleView.setOnClickListener(v -> onTargetClick(v));
            addView(rippleView, new LayoutParams(size, size));
        }
        LayoutParams lp = (LayoutParams) rippleView.getLayoutParams();
        lp.width = lp.height = size;
        lp.leftMargin = targetRect.centerX() - size / 2;
        lp.topMargin = targetRect.centerY() - size / 2;
        rippleView.setLayoutParams(lp);
        if (autoPlayRipple) {
            rippleView.startRipple();
        } else {
            rippleView.stopRipple();
        }
        invalidate();
        if (callback != null) {
            callback.onRippleViewLocationUpdated(rippleView, new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + size, lp.topMargin + size));
        }
    }

    private void onTargetClick(View v) {
        curStepIndex++;
        if (targetClickListener != null) {
            targetClickListener.onClick(v);
        }
    }

    public <V extends View> void addCustomView(V view, OnCustomViewAddListener<V> listener, OnClickListener clickListener) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Rect rect = new Rect(targetRect);
        if (listener != null) {
            listener.onViewInit(view, lp, rect);
        }
        addView(view, lp);
        customViews.add(view);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (listener != null) {
            listener.onViewAdded(view, rect);
        }
    }

    public void removeAllCustomViews() {
        for (View view : customViews) {
            removeView(view);
        }
        customViews.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (targetBitmap != null) {
            canvas.drawBitmap(targetBitmap, targetRect.left, targetRect.top, null);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface OnCustomViewAddListener<V extends View> {
        void onViewInit(V view, LayoutParams params, Rect targetRect);

        void onViewAdded(V view, Rect targetRect);
    }

    public interface OnInitRippleViewSizeListener {
        int onInitializeRippleViewSize(Bitmap bitmap);
    }

    public interface OnRippleViewLocationUpdatedCallback {
        void onRippleViewLocationUpdated(GuidanceRippleView rippleView, Rect rect);
    }
}
