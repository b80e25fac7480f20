/* Stand-in for WebRTC (org.webrtc): a plain View in place of the GL renderer; it paints a plain black area and, once frames arrive, a grey frame of the video's shape. */
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceViewRenderer extends View implements VideoRenderer.Callbacks {
    private final Paint framePaint = new Paint();
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;
    private boolean zOrderOnTop;
    private boolean zOrderMediaOverlay;
    private int frameWidth;
    private int frameHeight;
    private int framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
        framePaint.setColor(Color.DKGRAY);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.DKGRAY);
    }

    /**
     * Ignores the shared EGL context, on which WebRTC's renderer sets up GL drawing.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        framesRendered = 0;
    }

    public void release() {
        rendererEvents = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        postInvalidate();
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        postInvalidate();
    }

    public void setZOrderOnTop(boolean onTop) {
        // Only stored; in WebRTC this is SurfaceView's call, which layers the surface above the
        // window.
        zOrderOnTop = onTop;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        zOrderMediaOverlay = isMediaOverlay;
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        synchronized (this) {
            frameWidth = frame.rotatedWidth();
            frameHeight = frame.rotatedHeight();
            framesRendered++;
        }
        VideoRenderer.renderFrameDone(frame);
        if (framesRendered == 1 && rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (framesRendered == 0 || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        float scaleX = (float) getWidth() / frameWidth;
        float scaleY = (float) getHeight() / frameHeight;
        // Balanced is drawn as fit and mirror is ignored; WebRTC's balanced mode lies between fit
        // and fill.
        float scale = scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL
                ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float w = frameWidth * scale;
        float h = frameHeight * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawRect(left, top, left + w, top + h, framePaint);
    }
}
