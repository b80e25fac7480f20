/* Stand-in for WebRTC (org.webrtc): the capturer of one named camera; it keeps the capture state and switches to the next camera, no frames (no camera here). */
package org.webrtc;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private boolean capturing;

    CameraCapturer(String cameraName, CameraEnumerator enumerator, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
        this.enumerator = enumerator;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // Only the flag is set and onCameraOpening reported; no camera is opened and no frame is
        // produced, where WebRTC's capturer opens the camera and streams frames to its observer.
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
    }

    @Override
    public synchronized void stopCapture() {
        capturing = false;
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = 0;
        while (index < names.length && !names[index].equals(cameraName)) {
            index++;
        }
        cameraName = names[(index + 1) % names.length];
        if (capturing && eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }
}
