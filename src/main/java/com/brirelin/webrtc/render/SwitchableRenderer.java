/*
 * Routes each video frame to the current target renderer, or hands it straight back with
 * renderFrameDone when no target is set.
 */
package com.brirelin.webrtc.render;

import org.webrtc.VideoRenderer;

/**
 * 将帧转发给当前目标渲染器，无目标时直接释放帧
 */
public class SwitchableRenderer implements VideoRenderer.Callbacks {

    private VideoRenderer.Callbacks target;

    @Override
    public synchronized void renderFrame(VideoRenderer.I420Frame frame) {
        if (target == null) {
            VideoRenderer.renderFrameDone(frame);
            return;
        }
        target.renderFrame(frame);
    }

    /**
     * Synchronized with renderFrame, so once this returns the old target gets no more frames.
     */
    public synchronized void setTarget(VideoRenderer.Callbacks target) {
        this.target = target;
    }

}
