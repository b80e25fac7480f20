/* Stand-in for WebRTC (org.webrtc): a video track holding its renderers; each renderer gets one plain frame when it is added (no camera or network frames here). */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    VideoTrack(String id) {
        super(id, "video");
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
        renderer.callbacks.renderFrame(new VideoRenderer.I420Frame(640, 480, 0, new int[]{640, 320, 320}, null, 0));
    }

    @Override
    public void dispose() {
        renderers.clear();
    }
}
