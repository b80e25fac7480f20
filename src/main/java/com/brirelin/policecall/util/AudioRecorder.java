/*
 * Records microphone audio to AMR-NB files with random UUID names in one directory, through one
 * shared instance. start creates the directory if needed, builds a fresh MediaRecorder, keeps the
 * file path and calls the listener once recording has begun; getVolume scales the live amplitude;
 * stop releases the recorder and cancel also deletes the file.
 */
package com.brirelin.policecall.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    private String directory;
    private MediaRecorder recorder;

    private String filePath;
    private boolean recording;

    private AudioRecorder(String directory) {
        this.directory = directory;
    }

    private static AudioRecorder instance;

    /**
     * Only the first call's directory is kept; later calls return that instance whatever directory
     * they pass.
     */
    public static AudioRecorder getInstance(String directory) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(directory);
                }
            }
        }
        return instance;
    }

    public StartListener listener;

    public interface StartListener {
        void onStarted();
    }

    public void setListener(StartListener listener) {
        this.listener = listener;
    }

    public void start() {
        try {
            // Cleared first and set only after start succeeds, so if prepare or start throws,
            // getVolume keeps returning 1.
            recording = false;
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, generateFileName());
            filePath = file.getAbsolutePath();
            // A recorder left from a running or failed start is released before it is replaced.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new MediaRecorder();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Source, format and encoder must be set before prepare, and prepare must come before
            // start, or MediaRecorder throws IllegalStateException, which is caught below.
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) {
                listener.onStarted();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public int getVolume(int max) {
        if (recording) {
            try {
                // Maps the 0 to 32767 amplitude onto 1..max: with max 7, amplitude 16384 gives
                // 7*16384/32768 = 3, plus 1 is 4.
                return (max * recorder.getMaxAmplitude()) / 32768 + 1;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public void stop() {
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    /**
     * Removes the file that start recorded to and clears filePath, so getFilePath then returns
     * null.
     */
    public void cancel() {
        stop();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

}
