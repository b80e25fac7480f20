/*
 * Runs a simulated video police call with no real operator. Location permission comes first, then
 * one high-accuracy location fix; on success the address and a notice are appended to the chat
 * list. Only after that callback is camera permission requested and the preview started. One
 * shared Camera draws into the texture cached in surfaceTexture, which is the full-screen or the
 * mini TextureView depending on isSwapped. A guidance overlay, the bottom buttons and the back key
 * all reach the same actions: switching or swapping previews, typing an address or message,
 * picking a photo, and a hang-up dialog that finishes the activity.
 */
package com.brirelin.policecall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.CallMsg;
import com.brirelin.policecall.ui.adapter.CallMsgAdapter;
import com.brirelin.policecall.util.CallGuidance;
import com.brirelin.ui.base.BaseUIActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.List;

import jsc.kit.guidance.GuidanceLayout;

/**
 * description: 模拟视频报警过程.
 */
public class PoliceCallAnalogActivity extends BaseUIActivity {


    /**
     * Full-screen preview surface; it carries the camera image only while isSwapped is false.
     */
    @BindView(R.id.sv_call_full)
    TextureView svCallFull;
    /**
     * Small preview surface inside rlMini; it carries the camera image only while isSwapped is
     * true.
     */
    @BindView(R.id.sv_call_mini)
    TextureView svCallMini;
    @BindView(R.id.btn_close_call)
    TextView btnCloseCall;
    @BindView(R.id.iv_call_addr)
    LinearLayout ivCallAddr;
    @BindView(R.id.iv_call_message)
    LinearLayout ivCallMessage;
    @BindView(R.id.iv_call_pic)
    LinearLayout ivCallPic;
    @BindView(R.id.et_input_address)
    EditText etInputAddress;
    @BindView(R.id.ll_input_address)
    LinearLayout llInputAddress;
    @BindView(R.id.et_input_msg)
    EditText etInputMsg;
    @BindView(R.id.ll_input_msg)
    LinearLayout llInputMsg;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rl_bottom_buttons)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.iv_mini)
    ImageView ivMini;
    @BindView(R.id.iv_full)
    ImageView ivFull;
    @BindView(R.id.rl_mini)
    RelativeLayout rlMini;
    @BindView(R.id.guidance_layout)
    GuidanceLayout mGuidanceLayout;

    /**
     * Starts the screen with no extras, since the activity reads nothing from its intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PoliceCallAnalogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Used for both the location request in initData and the camera request in
     * requestCameraPermission.
     */
    RxPermissions permissionRequester;
    InputMethodManager inputMethodManager;

    CallMsgAdapter messageAdapter; // 消息Adapter
    LinearLayoutManager layoutManager;//消息列表开始滑动位置管理器
    /**
     * Assigned only in the location callback, and only when the fix has error code 0.
     */
    private AMapLocation location;// 定位信息
    private AMapLocationClient locationClient = null;
    /**
     * Links openAlbum to onActivityResult, which also uses it to bring the guidance back after the
     * picker closes, whether or not a photo was chosen.
     */
    private final int albumRequestCode = 200;  // 照片选择请求码

    /**
     * The only camera this screen holds, or null when none is open. Preview start, swap, switch,
     * either surface's destruction and onDestroy all stop and release it through this field.
     */
    Camera camera;
    /**
     * A facing constant (front 1, back 0) that is passed straight to Camera.open as the camera
     * index.
     */
    int cameraId;
    SurfaceTexture surfaceTexture;//缓存 SurfaceTexture
    /**
     * False means the preview draws on svCallFull, true means on svCallMini. It flips only after
     * swapPreviews has restarted the preview.
     */
    boolean isSwapped = false;//切换预览画面
    CallGuidance guidanceHelper;
    /**
     * Set once the overlay is clicked at a step index past 5; after that showGuidance never shows
     * the overlay again.
     */
    boolean guidanceDone = false;
    /**
     * Guards startCameraPreview and keeps requestCameraPermission from asking twice once
     * permission is granted.
     */
    boolean cameraPermitted = false;

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持常亮

        // 权限管理
        permissionRequester = new RxPermissions(PoliceCallAnalogActivity.this);
        // 输入法管理
        inputMethodManager = (InputMethodManager) getSystemService(Application.INPUT_METHOD_SERVICE);

        layoutManager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(layoutManager);
        messageAdapter = new CallMsgAdapter();
        mRvList.setAdapter(messageAdapter);
        // Tapping the list hides it (INVISIBLE) and tapping an item hides it (GONE); the ll_chart
        // button makes it visible again.
        mRvList.setOnClickListener(v -> {
            mRvList.setVisibility(View.INVISIBLE);
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> mRvList.setVisibility(View.GONE));

        // 定位获取
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(location -> {
            // Logs every fix, failed ones included, before the error code is checked.
            com.orhanobut.logger.Logger.d(location);
            //定位成功回调信息，设置相关消息
            if (location.getErrorCode() == 0) {
                // The lambda parameter shadows the field, so "this." is needed to store the fix.
                this.location = location;

                CallMsg locationMsg = new CallMsg();
                locationMsg.setType("txt");
                locationMsg.setMsg("当前地点：" + this.location.getAddress() + "您可以点击屏幕下方位置图标修改或补充");
                // The location message is added before the notice, so the address appears first in
                // the list.
                messageAdapter.addData(locationMsg);

                CallMsg noticeMsg = new CallMsg();
                noticeMsg.setType("txt");
                noticeMsg.setMsg("安全助理：模拟视频报警您可自由使用。过程中没有接警员为您服务，而是系统模拟与您互动。您可以通过这种方式体验练习新的报警方式。");
                messageAdapter.addData(noticeMsg);
            }
            // 定位失败也请求相机权限，预览不依赖定位
            requestCameraPermission();
        });
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Together with the other options below: a single fix, with address text, mock locations
        // refused and no cached result.
        locationOption.setWifiScan(true);
        //设置单次定位
        locationOption.setOnceLocation(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        //关闭缓存
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // RxPermissions emits one boolean here, true only if every listed permission is granted.
        // Denying any of them closes the screen before location or camera start.
        permissionRequester.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(permitted -> {
            if (permitted) {
                // 开始定位服务
                locationClient.startLocation();
            } else {
                ToastUtils.showToast(context, R.string.hint_no_loaction_permissions);
                // 退出当前界面
                finish();
            }
        });

        //front : 1; Rear: 0.
        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A surface that becomes available only starts the camera if it is the current target (not
        // swapped). This path also restores the preview after the surface is recreated, for
        // example on return from the picker. startCameraPreview does nothing until camera
        // permission is granted.
        svCallFull.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                com.orhanobut.logger.Logger.d("onSurfaceTextureAvailable");
                if (!isSwapped) {
                    setSurfaceTexture(surface);
                    startCameraPreview();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            // Destroying either surface releases the camera, even if it was drawing on the other
            // one. Returning false means this listener keeps responsibility for the SurfaceTexture
            // rather than letting the view release it.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                try {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // Mirror of the full-screen listener, active only while the mini view is the target
        // (isSwapped true).
        svCallMini.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (isSwapped) {
                    setSurfaceTexture(surface);
                    startCameraPreview();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                try {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // Tapping the small window swaps which surface shows the camera, the same as guidance step
        // 1.
        rlMini.setOnClickListener(v -> swapPreviews());

        guidanceHelper = new CallGuidance(mGuidanceLayout, getWindow().getDecorView().getRootView());
        // The overlay's click acts on its current step index. Steps 0 and 1 perform the action and
        // redraw the step with the overlay kept up. Steps 2–4 hide the overlay and open an input
        // or the picker; the keyboard listener or onActivityResult brings it back through
        // showGuidance. Step 5 redraws the step and then asks whether to hang up. Any other index
        // ends the guidance for good.
        mGuidanceLayout.setTargetClickListener(v -> {
            switch (mGuidanceLayout.getCurStepIndex()) {
                case 0:
                    switchCamera();
                    guidanceHelper.showCurrentStep();
                    break;
                case 1:
                    swapPreviews();
                    guidanceHelper.showCurrentStep();
                    break;
                case 2:
                    mGuidanceLayout.setVisibility(View.GONE);
                    showMessageInput();
                    break;
                case 3:
                    mGuidanceLayout.setVisibility(View.GONE);
                    showAddressInput();
                    break;
                case 4:
                    mGuidanceLayout.setVisibility(View.GONE);
                    openAlbum();
                    break;
                case 5:
                    guidanceHelper.showCurrentStep();
                    confirmHangUp();
                    break;
                default:
                    guidanceDone = true;
                    break;
            }
        });

        guidanceHelper.scheduleShowStep();
    }

    // 切换大小预览画面
    private void swapPreviews() {
        // With no open camera nothing changes. Otherwise the preview is stopped and moved to the
        // other view's texture, and the swap icons are flipped. Example: isSwapped false → texture
        // of svCallMini, ivMini hidden, ivFull shown, isSwapped becomes true. An IOException
        // leaves isSwapped unchanged and the preview stopped.
        if (camera != null) {
            try {
                camera.stopPreview();
                if (isSwapped) {
                    setSurfaceTexture(svCallFull.getSurfaceTexture());
                    ivMini.setVisibility(View.VISIBLE);
                    ivFull.setVisibility(View.GONE);
                } else {
                    setSurfaceTexture(svCallMini.getSurfaceTexture());
                    ivMini.setVisibility(View.GONE);
                    ivFull.setVisibility(View.VISIBLE);
                }
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
                isSwapped = !isSwapped;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only caches the texture; callers must still hand it to the camera with setPreviewTexture.
     */
    private void setSurfaceTexture(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    /**
     * Returns null if the camera cannot be opened; any exception is printed and swallowed. The
     * display rotation comes only from the sensor orientation, because the offset is 0. Front
     * camera with orientation 270: frontDegrees 270 → result (360−270)%360 = 90. Back camera with
     * orientation 90: (90+0+360)%360 = 90.
     */
    private Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo cInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cInfo);
            int cameraRotationOffset = 0;
            int frontDegrees = (cInfo.orientation + cameraRotationOffset) % 360;
            int result;
            if (cInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (360 - frontDegrees) % 360; // compensate the mirror
            } else { // back-facing
                result = (cInfo.orientation + cameraRotationOffset + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    @Override
    public ImmersionBar initImmersionBar(ImmersionBar immersionBar) {
        // While the keyboard is up, the bottom buttons (llBase) are hidden and the list jumps to
        // its last item. When it closes, the buttons return, both input bars are hidden, and the
        // guidance is reposted 100 ms later.
        immersionBar.keyboardEnable(true)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    if (isPopup) {
                        llBase.setVisibility(View.GONE);
                        // 键盘弹出之后消息列表滚动到最新
                        if (messageAdapter != null && layoutManager != null &&
                                messageAdapter.getItemCount() > 0) {
                            // Index is count − 1, so with 3 messages the list scrolls to position
                            // 2. The count check above avoids asking for position −1.
                            layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    } else {
                        llBase.setVisibility(View.VISIBLE);
                        if (llInputAddress.getVisibility() == View.VISIBLE) {
                            llInputAddress.setVisibility(View.GONE);
                        }
                        if (llInputMsg.getVisibility() == View.VISIBLE) {
                            llInputMsg.setVisibility(View.GONE);
                        }
                        // 每次显示按钮之后重新显示引导
                        mGuidanceLayout.postDelayed(this::showGuidance, 100);
                    }
                });
        return super.initImmersionBar(immersionBar);
    }

    /**
     * Makes the overlay visible again and redraws its current step, unless the guidance has
     * already finished.
     */
    private void showGuidance() {
        if (!guidanceDone) {
            mGuidanceLayout.setVisibility(View.VISIBLE);
            guidanceHelper.showCurrentStep();
        }
    }

    /**
     * Called from the location callback whether or not the fix succeeded. Denial closes the
     * screen; a grant starts the preview at once on whatever texture is cached.
     */
    public void requestCameraPermission() {
        if (!cameraPermitted) {
            permissionRequester.request(Manifest.permission.CAMERA).subscribe(permitted -> {
                if (permitted) {
                    cameraPermitted = true;
                    startCameraPreview();
                } else {
                    ToastUtils.showToast(context, R.string.hint_no_camera_permissions);
                    // 退出当前界面
                    finish();
                }
            });
        }
    }

    /**
     * Any camera still held is released first, so reopening the same id does not fail because this
     * screen holds it. Nothing happens without camera permission.
     */
    private void startCameraPreview() {
        if (cameraPermitted) {
            try {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                camera = openCamera(cameraId);
                // null when the camera cannot be opened, e.g. while another app holds it.
                if (camera == null) {
                    return;
                }
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
                //自动聚焦
                camera.autoFocus(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the debounced clicks installed by PoliceCallAnalogActivity_ViewBinding for these
     * eight ids.
     */
    @OnClick({R.id.ll_chart, R.id.iv_switch_camera, R.id.btn_close_call,
            R.id.iv_call_addr, R.id.iv_call_message, R.id.iv_call_pic,
            R.id.btn_send_address, R.id.btn_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chart:
                mRvList.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.btn_close_call:
                confirmHangUp();
                break;
            case R.id.iv_call_addr:
                showAddressInput();
                break;
            case R.id.iv_call_message:
                showMessageInput();
                break;
            case R.id.iv_call_pic:
                openAlbum();
                break;
            case R.id.btn_send_address:
                // Input is trimmed, and an empty or all-space address adds nothing. "  A  "
                // becomes a sent text message that has the location prefix followed by "A".
                String address = etInputAddress.getText().toString().trim();
                if (!TextUtils.isEmpty(address)) {
                    CallMsg message = new CallMsg();
                    message.setType("txt");
                    message.setMsg("当前位置:" + address);
                    // The sent flag marks the message as the user's own, unlike the location and
                    // notice messages, which leave it unset.
                    message.setSend(true);
                    messageAdapter.addData(message);

                    //清空输入框和滚动到最新
                    etInputAddress.setText(null);
                    layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            case R.id.btn_send_msg:
                // Same rule as the address: a blank message after trimming is ignored and the
                // field keeps its text.
                String msg = etInputMsg.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    CallMsg message = new CallMsg();
                    message.setType("txt");
                    message.setMsg(msg);
                    message.setSend(true);
                    messageAdapter.addData(message);

                    //清空输入框和滚动到最新
                    etInputMsg.setText(null);
                    layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            default:
                break;
        }
    }

    // 打开相册选择照片
    private void openAlbum() {
        // Image-only gallery with no camera shortcut, one picture at most and compression enabled.
        // The result comes back to onActivityResult under albumRequestCode.
        com.luck.picture.lib.PictureSelector.create(PoliceCallAnalogActivity.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.Album)
                .isCamera(false)
                .maxSelectNum(1)
                .compress(true)
                .minimumCompressSize(100)
                .imageEngine(new com.brirelin.policecall.util.GlideEngine())
                .forResult(albumRequestCode);
    }

    private void showAddressInput() {
        // Opens the address bar with the list showing behind it. Showing the keyboard then
        // triggers the keyboard listener, which hides llBase.
        llInputAddress.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.VISIBLE);
        if (inputMethodManager != null) {
            etInputAddress.requestFocus();
            inputMethodManager.showSoftInput(etInputAddress, 0);
        }
    }

    private void showMessageInput() {
        // Same as showAddressInput, for the free-text message bar.
        mRvList.setVisibility(View.VISIBLE);
        llInputMsg.setVisibility(View.VISIBLE);
        if (inputMethodManager != null) {
            etInputMsg.requestFocus();
            inputMethodManager.showSoftInput(etInputMsg, 0);
        }
    }

    // 切换摄像头
    private void switchCamera() {
        // Does nothing while no camera is open. Otherwise it flips between front and back and
        // reopens on the current texture; if the other camera cannot be opened, the one that was
        // in use is opened again.
        if (camera != null) {
            // The old camera is released before the other one is opened. Example: cameraId 1
            // (front) becomes 0 (back); if opening 0 fails, cameraId goes back to 1 and that
            // camera is opened again.
            camera.stopPreview();
            camera.release();
            int previousId = cameraId;
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            try {
                camera = openCamera(cameraId);
                if (camera == null) {
                    cameraId = previousId;
                    camera = openCamera(cameraId);
                }
                if (camera == null) {
                    return;
                }
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
                //自动聚焦
                camera.autoFocus(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 挂断电话
    private void confirmHangUp() {
        // Only the positive button closes the screen; the negative button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.cancel_police_call)
                .setPositiveButton(R.string.hang_up_call, this::finishCall)
                .setNegativeButton(R.string.hang_up_call_no, null)
                .show();
    }

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference.
     */
    private void finishCall(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result adds a message. It has type "url" and the compressed file
        // path of the first selected item.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == albumRequestCode) {
                List<LocalMedia> result = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = result.get(0);
                String picPath = localMedia.getCompressPath();

                CallMsg msg = new CallMsg();
                msg.setType("url");
                msg.setMsg(picPath);
                messageAdapter.addData(msg);

                layoutManager.scrollToPosition(messageAdapter.getItemCount()-1);
            }
        }
        // Runs for the album request whatever the result code, because guidance step 4 hid the
        // overlay before opening the picker.
        if (requestCode == albumRequestCode) {
            showGuidance();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回不应该离开这个界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmHangUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_police_call_analog;
    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed and any camera still held is released. Releasing here
        // covers the case where no surface-destroyed callback freed it first.
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        locationClient.onDestroy();

        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
