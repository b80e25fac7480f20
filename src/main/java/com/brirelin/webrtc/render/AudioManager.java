/*
 * start and stop form a pair. start saves the mode, speakerphone and mute state, then switches to
 * communication mode and picks the output once; stop puts the saved values back and drops audio
 * focus. The running flag makes a second start, or a stop without a start, do nothing, so the
 * saved values are never replaced by in-call ones.
 */
package com.brirelin.webrtc.render;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 通话期间的音频路由：进入通话模式，有耳机走耳机，否则走扬声器；stop 时恢复原来的设置
 */
public class AudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final android.media.AudioManager audioManager;
    private boolean running;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    private AudioManager(Context context) {
        this.context = context;
        this.audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioManager create(Context context) {
        return new AudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        if (running) {
            return;
        }
        running = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_VOICE_CALL,
                android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);

        // Devices are checked once, at start. With a wired headset plugged in, only WIRED_HEADSET
        // is listed; otherwise SPEAKER_PHONE is listed, plus EARPIECE on devices with telephony.
        Set<AudioDevice> devices = new HashSet<>();
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        } else {
            devices.add(AudioDevice.SPEAKER_PHONE);
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                devices.add(AudioDevice.EARPIECE);
            }
        }
        // EARPIECE may be listed but is never chosen: the result is the headset if present,
        // otherwise the speakerphone.
        AudioDevice selected = devices.contains(AudioDevice.WIRED_HEADSET) ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(selected, devices);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Settings are restored in reverse order of start, with the mode put back before focus is
        // released.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
    }
}
