/*
 * Robolectric tests of the practice alarm screen, PoliceCallAnalogActivity. Each test registers a
 * back and a front camera, opens the screen through open() and feeds it one GPS fix. It then
 * drives the screen with clicks, surface-texture callbacks, keyboard show and hide, and
 * picture-picker results. The checks cover the message list texts, the camera ShadowCamera opened
 * last, the guidance hints, dialogs and whether the activity finishes. The HeldCamera and
 * OfflineGeocoder shadows apply only in the test whose @Config names them.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.policecall.ui.activity.PoliceCallAnalogActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import jsc.kit.guidance.GuidanceLayout;
import jsc.kit.guidance.GuidanceRippleView;

/** The practice alarm (nothing is sent) with its guidance overlay. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends AppTestSupport {
    /**
     * Three location permissions, granted together in open() and denied together in the refusal
     * test. That test passes three grant results, so its array must stay the same length as this
     * one.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    /** The device's camera service: the camera that another app holds does not open. */
    @Implements(Camera.class)
    public static class HeldCamera extends ShadowCamera {
        /**
         * Id of the camera that refuses to open. At -1 it matches neither registered id (0 for
         * back, 1 for front), so every open succeeds until a test sets it.
         */
        static int held = -1;

        @Implementation
        protected static Camera open(int cameraId) {
            // Only the held id fails, with the RuntimeException type that Camera.open throws when
            // it cannot reach the camera service. Every other id falls through to ShadowCamera.
            if (cameraId == held) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }
    }

    /** The device's geocoding service with the network down. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // Every reverse-geocoding call fails, so the screen's address lookup for the fix must
            // cope with an IOException.
            throw new IOException("network unreachable");
        }
    }

    @Before
    public void device() {
        // ShadowCamera only reports cameras added through addCameraInfo. Each camera is registered
        // under its facing constant as its id, so "last opened id" can be compared directly with
        // CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    /** Opens the practice screen as Home does, with the answers to the permission requests; the device reports one fix. */
    private PoliceCallAnalogActivity open(boolean grantLocation) {
        // Grants are made before the activity is built, so permission checks made while it is
        // created already see them. With false nothing is granted, which leaves a pending request
        // for the refusal test to answer.
        if (grantLocation) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        PoliceCallAnalogActivity activity = Robolectric.buildActivity(PoliceCallAnalogActivity.class).setup().get();
        // One fix at latitude 38.0426, longitude 114.5143, accurate to 5 m and stamped with the
        // current time. simulateLocation hands it to the activity's location listeners.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.0426);
        fix.setLongitude(114.5143);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the main-looper work posted by setup and by the fix before the caller starts
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> messages(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // An exact 480 x 4000 pass makes the RecyclerView bind every row, so texts() sees them
        // all. For example, five adapter items yield nine texts in the messages test, because some
        // rows hold more than one text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    /** The soft keyboard shows (the window's visible frame loses its lower half) or hides, as the device reports it. */
    private static void keyboard(Activity activity, boolean shown) {
        View decor = activity.getWindow().getDecorView();
        // When shown, the display height is halved, for example an 800 px decor gives a 400 px
        // display. Dispatching a global layout then lets the activity's layout listener compare
        // the two heights, as it would after a real layout pass.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? decor.getHeight() / 2 : decor.getHeight());
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The guidance overlay's hint, or null when it is hidden; waits out its 100 ms delay. The hint lies on the screen. */
    private static String hint(Activity activity) {
        // Idling 150 ms runs past the overlay's 100 ms delay, so the hint checked is the one for
        // the current step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        GuidanceLayout guidance = activity.findViewById(R.id.guidance_layout);
        List<String> texts = texts(guidance);
        for (int i = 0; i < guidance.getChildCount(); i++) {
            View shown = guidance.getChildAt(i);
            // Every child other than the ripple must lie within the overlay's height. Ripple views
            // are exempt because they sit over the guided control.
            assertTrue(texts + " off the screen", shown instanceof GuidanceRippleView || shown.getTop() >= 0 && shown.getBottom() <= guidance.getHeight());
        }
        // Only the first text counts as the hint. An overlay with no text gives null.
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void tapGuidedTarget(Activity activity) {
        ViewGroup guidance = activity.findViewById(R.id.guidance_layout);
        for (int i = 0; i < guidance.getChildCount(); i++) {
            // The ripple marks the control the current step points at. Clicking it is what moves
            // the guidance on, and the helper fails if no ripple is present.
            if (guidance.getChildAt(i) instanceof GuidanceRippleView) {
                click(guidance.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no guided target");
    }

    private static Intent pickPicture(Activity activity, String path) {
        // Precondition: the activity must already have started something for result. Otherwise
        // getNextStartedActivityForResult gives null and reading .intent throws.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        // The same path is used as both the original and the compressed path. The list holds
        // exactly one picture, returned with RESULT_OK in PictureSelector's own result format.
        media.setPath(path);
        media.setCompressPath(path);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        return started;
    }

    @Test
    public void aFixAddsTheTwoMessagesAndTheCameraPreviewsOnTheBigView() {
        PoliceCallAnalogActivity activity = open(true);
        click(activity.findViewById(R.id.ll_chart));
        // Waits for at least four texts, because index 1 (the location line) and index 3 (the
        // assistant line) are read next.
        waitFor(() -> messages(activity).size() >= 4);
        List<String> messages = messages(activity);
        assertTrue(messages.toString(), messages.get(1).startsWith("当前地点："));
        assertTrue(messages.get(3).startsWith("安全助理：模拟视频报警"));
        // The preview opens the front camera first. A surface arriving on the big view must not
        // switch to another camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        TextureView full = activity.findViewById(R.id.sv_call_full);
        full.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 800);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = {HeldCamera.class, OfflineGeocoder.class})
    public void aFailedFixStillStartsThePreviewAndACameraHeldElsewhereClosesNothing() {
        // The back camera fails from the start, and the geocoder fails for the fix. The front
        // camera should still open for the preview.
        HeldCamera.held = Camera.CameraInfo.CAMERA_FACING_BACK;
        PoliceCallAnalogActivity activity = open(true);
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The switch tries the held back camera. Holding the front camera before the big view's
        // surface arrives makes that open fail too, and the activity must still not finish.
        click(activity.findViewById(R.id.iv_switch_camera));
        HeldCamera.held = Camera.CameraInfo.CAMERA_FACING_FRONT;
        TextureView full = activity.findViewById(R.id.sv_call_full);
        full.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 800);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingLocationClosesThePracticeWithItsMessage() {
        PoliceCallAnalogActivity activity = open(false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        // Answers the permission request the activity actually made, reusing its request code,
        // with all three location permissions denied.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs the posted work so the toast and finish() take effect before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有定位权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGuidanceWalksThroughTheControlsInOrder() {
        PoliceCallAnalogActivity activity = open(true);
        // The hints must come in this order. Each tap on the ripple performs that control's
        // action: the switch opens the back camera and the swap shows iv_full.
        assertEquals("点击切换摄像头", hint(activity));
        tapGuidedTarget(activity);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals("点击可将您的画面\n与接警员画面切换", hint(activity));
        tapGuidedTarget(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_full).getVisibility());
        assertEquals("和接警员沟通", hint(activity));

        // The message step hides the guidance while the input is open. Showing the keyboard hides
        // ll_base, and hiding it closes the input and resumes guidance with the next hint.
        tapGuidedTarget(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_input_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.guidance_layout).getVisibility());
        keyboard(activity, true);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_base).getVisibility());
        keyboard(activity, false);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_input_msg).getVisibility());
        assertEquals("补充地址信息", hint(activity));

        tapGuidedTarget(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_input_address).getVisibility());
        keyboard(activity, true);
        keyboard(activity, false);
        assertEquals("可上传图片", hint(activity));

        // Tapping the picture control starts the picker, so pickPicture has an intent to answer.
        // The last step hides the guidance and shows the hang-up dialog.
        tapGuidedTarget(activity);
        pickPicture(activity, "/sdcard/DCIM/a.jpg");
        assertEquals("点击挂断按钮后报警结束", hint(activity));
        tapGuidedTarget(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.guidance_layout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesAddressesAndAPictureJoinTheListAndBackAsksBeforeHangingUp() {
        PoliceCallAnalogActivity activity = open(true);
        click(activity.findViewById(R.id.iv_call_message));
        ((EditText) activity.findViewById(R.id.et_input_msg)).setText("我在路口");
        click(activity.findViewById(R.id.btn_send_msg));
        click(activity.findViewById(R.id.iv_call_addr));
        ((EditText) activity.findViewById(R.id.et_input_address)).setText(" 中山路 ");
        click(activity.findViewById(R.id.btn_send_address));
        click(activity.findViewById(R.id.iv_call_pic));
        Intent gallery = pickPicture(activity, "/sdcard/DCIM/b.jpg");
        // The gallery intent must resolve to the picker library's activity, so the click launches
        // the real selector screen.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", activity.getPackageManager().resolveActivity(gallery, 0).activityInfo.name);
        List<String> messages = messages(activity);
        // Nine texts come from five adapter items. Text 4 must match a yyyy-MM-dd HH:mm:ss
        // timestamp, and the message box is emptied after sending.
        assertEquals(messages.toString(), 9, messages.size());
        assertTrue(messages.get(4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("我在路口", messages.get(5));
        assertEquals("当前位置:中山路", messages.get(7));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input_msg)).getText().toString());

        click(activity.findViewById(R.id.rl_mini));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_full).getVisibility());

        // Back is consumed (onKeyDown returns true) and only opens a confirm dialog. The activity
        // finishes only after the positive button.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
