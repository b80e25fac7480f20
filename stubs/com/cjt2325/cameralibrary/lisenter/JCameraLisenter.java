/* Stand-in for cjt2325 cameralibrary 1.1 JCameraLisenter: told of a taken photo, a recorded clip, or leaving. */
package com.cjt2325.cameralibrary.lisenter;

import android.graphics.Bitmap;

public interface JCameraLisenter {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
