/*
 * Drives a recording from touch events together with the recorder's start callback. A long press
 * asks AudioRecorder to start. Only its onStarted callback sets recording, resets the timer and
 * begins a 100 ms tick that adds 0.1 s and refreshes the dialog's volume. onTouchEvent changes the
 * label on down and switches between the recording and cancel states on move. On up or cancel it
 * stops the tick, then keeps, discards or reports too short, and always resets. state drives the
 * label and the dialog text, while recording tells a press that really started the recorder apart
 * from a plain tap.
 */
package com.brirelin.policecall.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.brirelin.policecall.ui.dialog.RecorderDialog;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.policecall.util.AudioRecorder;

import java.io.File;

/**
 * Press-and-hold voice button. A long press starts AudioRecorder and shows RecorderDialog with the
 * volume; sliding out of the button (or more than 50 dp above or below it) arms cancel, and
 * releasing there deletes the recording. Releasing on the button keeps the file, unless the
 * recording is shorter than 0.6 s, which counts as too short and is deleted.
 */
public class AudioRecorderButton extends AppCompatButton implements AudioRecorder.StartListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final int DISTANCE_Y_CANCEL_DP = 50;
    private static final int MAX_VOLUME_LEVEL = 7;
    /**
     * Compared with the tick count, so about six ticks are needed to keep a recording.
     */
    private static final float MIN_SECONDS = 0.6f;

    private final RecorderDialog dialog;
    private final AudioRecorder recorder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = STATE_NORMAL;
    /** The recorder really started. */
    private boolean recording;
    /**
     * Elapsed time counted by volumeTask, not read from a clock.
     */
    private float seconds;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 0.1 s, so one second of holding gives about 1.0.
            seconds += 0.1f;
            dialog.setVolumeLevel(recorder.getVolume(MAX_VOLUME_LEVEL));
            // Reposts itself until ACTION_UP or ACTION_CANCEL removes it.
            handler.postDelayed(this, 100);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialog = new RecorderDialog(context);
        // Recordings are written under the app's audio folder, rootDir plus /audio.
        recorder = AudioRecorder.getInstance(AppPaths.rootDir + File.separator + "audio");
        setText("按住 说话");
        setOnLongClickListener(v -> onLongPress());
    }

    private boolean onLongPress() {
        recorder.setListener(this);
        recorder.start();
        // Returning false leaves the long press unconsumed, so the view's normal long-click
        // handling goes on.
        return false;
    }

    @Override
    public void onStarted() {
        recording = true;
        seconds = 0;
        dialog.show();
        dialog.showSlideToCancel();
        handler.postDelayed(volumeTask, 100);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down only changes the label; recording begins on the long press.
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Before onStarted, moves do nothing, so sliding during the long-press wait arms
                // no cancel.
                if (recording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(volumeTask);
                // Too short is checked first: a 0.4 s hold released outside the button still shows
                // the too-short message.
                if (recording && seconds < MIN_SECONDS) {
                    dialog.showTooShort();
                    cancelRecording();
                    // The message stays for 1.3 s before the dialog closes.
                    handler.postDelayed(dialog::dismiss, 1300);
                } else if (recording && state == STATE_RECORDING) {
                    // Kept: the release was on the button after at least MIN_SECONDS, and stop
                    // finishes the file.
                    dialog.dismiss();
                    recorder.stop();
                } else if (recording) {
                    // Released in the cancel state, so the dialog closes and the recording is
                    // discarded.
                    dialog.dismiss();
                    cancelRecording();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The system ended the gesture, for example when a parent took it, so a started
                // recording is dropped.
                handler.removeCallbacks(volumeTask);
                if (recording) {
                    dialog.dismiss();
                    cancelRecording();
                }
                reset();
                break;
        }
        // Passing the event on lets the button detect the long press and draw its pressed state.
        return super.onTouchEvent(event);
    }

    /**
     * MediaRecorder.stop throws when the recorder got no audio yet, as after a very short press;
     * there is nothing to keep then.
     */
    private void cancelRecording() {
        try {
            recorder.cancel();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private boolean wantToCancel(int x, int y) {
        // 50 dp at density 3 gives 150 px above the top or below the bottom.
        int distance = (int) (DISTANCE_Y_CANCEL_DP * getResources().getDisplayMetrics().density);
        // Leaving sideways cancels at once; only the vertical direction has the extra margin.
        return x < 0 || x > getWidth() || y < -distance || y > getHeight() + distance;
    }

    private void reset() {
        recording = false;
        seconds = 0;
        changeState(STATE_NORMAL);
    }

    private void changeState(int newState) {
        // Equal states are skipped, so the text and the dialog are not reset on every move event.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                // On ACTION_DOWN recording is still false, so only the label changes; after
                // sliding back from cancel, the slide hint returns.
                if (recording) {
                    dialog.showSlideToCancel();
                }
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                dialog.showReleaseToCancel();
                break;
        }
    }
}
