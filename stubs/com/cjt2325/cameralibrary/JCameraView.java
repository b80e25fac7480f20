/* Stand-in for cjt2325 cameralibrary 1.1 JCameraView: a camera view without a camera; while resumed a tap takes a photo of the frame it draws and a long press records a short Motion-JPEG clip of such frames into the save path. */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The photo is reported as soon as the view is tapped, with none of the library's
 * confirm-or-retake step before captureSuccess.
 */
public class JCameraView extends View {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    private static final int CLIP_FRAMES = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int features = BUTTON_STATE_BOTH;
    private String saveVideoPath;
    /**
     * Nothing here ever calls quit(), whereas the library calls it from its close button.
     */
    private JCameraLisenter jCameraLisenter;
    private boolean previewing;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> capture());
        setOnLongClickListener(v -> record());
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setJCameraLisenter(JCameraLisenter listener) {
        jCameraLisenter = listener;
    }

    public void onResume() {
        previewing = true;
        invalidate();
    }

    public void onPause() {
        previewing = false;
    }

    private void capture() {
        if (previewing && features != BUTTON_STATE_ONLY_RECORDER && jCameraLisenter != null) {
            jCameraLisenter.captureSuccess(takeFrame(0));
        }
    }

    private boolean record() {
        if (previewing && features != BUTTON_STATE_ONLY_CAPTURE && jCameraLisenter != null && saveVideoPath != null) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File dir = new File(saveVideoPath);
            dir.mkdirs();
            File clip = new File(dir, "video_" + stamp + ".mjpeg");
            try (OutputStream out = new FileOutputStream(clip)) {
                // Ten drawn frames are written at once, however long the press lasts, whereas the
                // library records from the camera for as long as the button is held.
                for (int i = 0; i < CLIP_FRAMES; i++) {
                    takeFrame(i).compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            } catch (IOException e) {
                return true;
            }
            jCameraLisenter.recordSuccess(clip.getAbsolutePath(), takeFrame(0));
        }
        return true;
    }

    private Bitmap takeFrame(int index) {
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        drawScene(canvas, width, height, index);
        return frame;
    }

    private void drawScene(Canvas canvas, int width, int height, int index) {
        canvas.drawColor(Color.rgb(40, 60 + index * 10, 90));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        canvas.drawText(time, 20, height - 20, paint);
        canvas.drawCircle(width / 2f + index * 4, height / 2f, Math.min(width, height) / 8f, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (previewing) {
            drawScene(canvas, getWidth(), getHeight(), 0);
        } else {
            canvas.drawColor(Color.BLACK);
        }
    }
}
