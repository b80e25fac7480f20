/*
 * Hosts a camera screen that captures either a still photo or a video and hands the result onward.
 * initViews reads an optional camera mode and a target class name from the launching intent,
 * configures the camera view and registers a listener. On a capture, the image or first video
 * frame is stored in the shared static ReportPhoto.takeBitmap, and a "type"/"url" pair is either
 * sent to the named activity or returned to the caller with result code 1; the activity then
 * finishes either way. onResume and onPause forward the lifecycle to the camera view.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportPhoto;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.ui.base.BaseUIActivity;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

public class TakePhotoActivity extends BaseUIActivity {

    /**
     * Kept as the default when the intent carries no "type" extra or carries 0.
     */
    public int cameraFeatures = JCameraView.BUTTON_STATE_BOTH;//相机模式，可由intent中的type覆盖
    public String gotoActivityName = "";//拍摄完成后要跳转的页面类名，为空时返回结果给上一个页面

    /**
     * Rebuilt on every capture; only used to carry the outgoing type and url.
     */
    Intent resultIntent = null;
    @BindView(R.id.camera_view)
    JCameraView cameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initViews() {
        // Zero counts as "not given", so a caller cannot select a mode whose value is 0.
        if (getIntent().getIntExtra("type", 0) != 0) {
            cameraFeatures = getIntent().getIntExtra("type", 0);

        }
        // getStringExtra yields null when the extra is absent, replacing the "" default, so both
        // capture handlers test for null as well as empty.
        gotoActivityName = getIntent().getStringExtra("gotoActivity");

        cameraView.setFeatures(cameraFeatures);
        //设置视频保存路径
        cameraView.setSaveVideoPath(AppPaths.SAVE_PATH);
        cameraView.setJCameraLisenter(new JCameraLisenter() {

            //拍快照
            @Override
            public void captureSuccess(Bitmap takeBitmap) {
                // Static field shared with other screens; each capture replaces whatever bitmap an
                // earlier capture left there.
                ReportPhoto.takeBitmap = null;
                ReportPhoto.takeBitmap = takeBitmap;
                if (gotoActivityName != null && !gotoActivityName.isEmpty()) {
                    resultIntent = new Intent();
                    // The class name is resolved inside this app's own package, taken from the
                    // activity context.
                    resultIntent.setClassName(TakePhotoActivity.this, gotoActivityName);
                    resultIntent.putExtra("type", "icon");
                    // The url carries whatever path AppPaths.saveBitmap returns after writing the
                    // bitmap.
                    resultIntent.putExtra("url", AppPaths.saveBitmap(takeBitmap));
                    startActivity(resultIntent);
                } else {
                    resultIntent = new Intent();
                    resultIntent.putExtra("type", "icon");
                    resultIntent.putExtra("url", AppPaths.saveBitmap(takeBitmap));
                    // The caller must check for result code 1, which is not Activity.RESULT_OK
                    // (-1).
                    setResult(1, resultIntent);
                }
                // Finishing in both branches means one capture closes the camera screen.
                finish();

            }


            @Override
            public void recordSuccess(String videoUrl, Bitmap firstFrame) {
                ReportPhoto.takeBitmap = null;
                // For video the first frame stands in as the shared bitmap, while the url points
                // at the recorded file.
                ReportPhoto.takeBitmap = firstFrame;
                if (gotoActivityName != null && !gotoActivityName.isEmpty()) {
                    resultIntent = new Intent();
                    resultIntent.setClassName(TakePhotoActivity.this, gotoActivityName);
                    resultIntent.putExtra("type", "video");
                    resultIntent.putExtra("url", videoUrl);
                    startActivity(resultIntent);
                } else {
                    resultIntent = new Intent();
                    resultIntent.putExtra("type", "video");
                    resultIntent.putExtra("url", videoUrl);
                    setResult(1, resultIntent);
                }
                finish();
            }

            @Override
            public void quit() {
                finish();
            }
        });
    }

    /**
     * Applied on every start so the camera is full-screen again after the user returns from
     * another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 进入系统沉浸模式
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN                        // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION                     // 隐藏虚拟键
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view follows the activity lifecycle, resumed after super.onResume and paused
        // after super.onPause.
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }
}
