/*
 * Places and receives alarm calls against an in-process signalling server whose named desks act as
 * operators, and checks both the call screen and the JSON messages each desk received, in order.
 * Before each test the phone gets the call's permissions and a front camera. Each test logs in,
 * starts a call either from the home grid or from a push broadcast, and opens the started call
 * screen, giving it a GPS location. Desks are told to take, hang up or reject. The screen's
 * controller is kept in a field so that closeScreen can finish and destroy it between calls and
 * after each test.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.backend.SignalingServer;
import com.brirelin.policecall.ui.activity.PoliceCallActivity;
import com.brirelin.policecall.ui.activity.PoliceCallMoreActivity;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.webrtc.direction.PeerConnectionClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.PeerConnection;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Video, silent-video and voice alarm calls against the signalling stand-in, with an operator desk on it;
 * and the incoming call from the push.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsTest extends AppTestSupport {
    /**
     * Shared by every test in the class; started once before the first test and stopped after the
     * last.
     */
    static SignalingServer signaling;
    /**
     * The open call screen, or null. closeScreen finishes and destroys it, so a second call in the
     * same test starts from a clean screen.
     */
    ActivityController<PoliceCallActivity> screen;

    @BeforeClass
    public static void startSignaling() throws Exception {
        signaling = SignalingServer.open();
        System.setProperty("policecall.host", "127.0.0.1");
    }

    @AfterClass
    public static void stopSignaling() throws Exception {
        signaling.stop();
    }

    /** The phone: the call's permissions granted and a front camera. */
    @Before
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        // Location, audio and camera are granted up front, so no permission request stands between
        // the alarm and the call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            // Finished before being destroyed. The field is then nulled, so a second closeScreen,
            // such as the After one following a test that already closed the screen, does nothing.
            screen.get().finish();
            screen.destroy();
            screen = null;
        }
    }

    /** Opens the call screen the app started and gives it a first GPS fix. */
    PoliceCallActivity open() {
        // Built by hand rather than with next(), so the controller is kept for closeScreen.
        screen = Robolectric.buildActivity(PoliceCallActivity.class, nextStarted(intent -> true)).setup();
        // The latitude 38.0 is the one the video test later finds in the call the desk received.
        fix(38.0);
        return screen.get();
    }

    /** A GPS fix as AMap takes one (satellites, altitude), once AMap listens and its 4 s interval has passed. */
    static void fix(double latitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Waits until something has requested GPS updates; a location simulated before that would
        // reach no listener.
        waitFor(() -> !shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Moves the looper clock past the 4 s interval, so the location is not held back as
        // arriving too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(114.5);
        l.setAccuracy(5);
        l.setAltitude(80);
        l.setExtras(new Bundle());
        l.getExtras().putInt("satellites", 8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** Taps the alarm of the given home item and confirms it, as from the home grid. */
    PoliceCallActivity alarm(int itemId) {
        // The home grid screen serves only as the host that starts the alarm and shows its confirm
        // dialog.
        PoliceCallMoreActivity host = Robolectric.buildActivity(PoliceCallMoreActivity.class).setup().get();
        HomeDataManager.getInstance().onFunctionClick(host, itemId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the call screen by intent, and open picks that intent up.
        return open();
    }

    static boolean answered(Activity call) {
        // The bottom buttons show only once a desk has answered, so their visibility marks an
        // answered call.
        return call.findViewById(R.id.rl_bottom_buttons).getVisibility() == View.VISIBLE;
    }

    static List<String> ids(SignalingServer.Desk desk) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : desk.received) ids.add(m.get("id").getAsString());
        return ids;
    }

    /**
     * Returns the last message with that id, or null if there is none; later matches overwrite
     * earlier ones as the loop runs.
     */
    static JsonObject last(SignalingServer.Desk desk, String id) {
        JsonObject found = null;
        for (JsonObject m : desk.received) if (m.get("id").getAsString().equals(id)) found = m;
        return found;
    }

    /** A field of the WebRTC client, which keeps its media state to itself. */
    static Object media(String name) {
        return field(PeerConnectionClient.getInstance(), name);
    }

    /**
     * Draws the view into a bitmap of its own size and reads the middle pixel. A view with zero
     * width or height would make createBitmap throw.
     */
    static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void aVideoAlarmWaitsInLineUntilTheDeskAnswersAndShowsBothFeeds() {
        login("13910000001", "pw1234");
        PoliceCallActivity call = alarm(HomeDataManager.getInstance().videoAlarmId);
        TextView state = call.findViewById(R.id.btn_close_call);
        // No desk is taking calls yet, so the call waits in line and the button shows the waiting
        // text.
        waitFor(() -> state.getText().toString().equals("排队等待中"));
        SignalingServer.Desk desk = signaling.desk("110-1");
        // Only now does a desk start taking, and the queued call is handed to it.
        desk.take();
        waitFor(() -> answered(call));
        assertEquals("挂断", state.getText().toString());
        // The first message the desk received is the placed call, carrying the caller, the mode
        // and the latitude from the location given in open.
        JsonObject placed = desk.received.get(0);
        assertEquals("13910000001", placed.get("from").getAsString());
        assertEquals("video", placed.get("mode").getAsString());
        assertEquals(38.0, Double.parseDouble(placed.get("latitude").getAsString()), 1e-6);
        // The centre pixel of both the full and the mini video view is dark grey, which shows both
        // feeds reached the screen.
        assertEquals(Color.DKGRAY, centre(call.findViewById(R.id.sv_call_full)));
        assertEquals(Color.DKGRAY, centre(call.findViewById(R.id.sv_call_mini)));
    }

    @Test
    public void silentVideoAndVoiceAlarmsReachTheDeskInTheirModes() {
        login("13910000002", "pw1234");
        int[] items = {HomeDataManager.getInstance().videoOnlyAlarmId, HomeDataManager.getInstance().audioAlarmId};
        String[] modes = {"video-only", "audio-only"};
        for (int i = 0; i < items.length; i++) {
            // A new desk for each mode, named 110-20 and then 110-21. Each starts taking before
            // its alarm, so the call is answered without waiting in line.
            SignalingServer.Desk desk = signaling.desk("110-2" + i);
            desk.take();
            PoliceCallActivity call = alarm(items[i]);
            // Waits until the media link reports CONNECTED, read from the WebRTC client's private
            // fields, before the mode is checked.
            waitFor(() -> answered(call) && media("peerConnection") != null
                    && ((PeerConnection) media("peerConnection")).iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(modes[i], desk.received.get(0).get("mode").getAsString());
            // Only the video-only call (i == 0) renders video; the audio-only call does not.
            assertEquals(i == 0, media("renderVideo"));
            // Closed before the next mode, so each pass opens its own call screen.
            closeScreen();
        }
    }

    @Test
    public void duringTheCallMessagesAddressPictureAndMovesReachTheDeskAndItsMessagesShow() throws Exception {
        login("13910000003", "pw1234");
        SignalingServer.Desk desk = signaling.desk("110-3");
        desk.take();
        PoliceCallActivity call = alarm(HomeDataManager.getInstance().videoAlarmId);
        waitFor(() -> answered(call));

        click(call, R.id.iv_call_message);
        ((EditText) call.findViewById(R.id.et_input_msg)).setText("有人受伤");
        click(call, R.id.btn_send_msg);
        click(call, R.id.iv_call_addr);
        ((EditText) call.findViewById(R.id.et_input_address)).setText("中山路12号");
        click(call, R.id.btn_send_address);
        // A message from the desk, which must appear in the screen's list next to the two the user
        // sent.
        desk.send("txt", "警员已出发");

        File picture = File.createTempFile("scene", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(call, R.id.iv_call_pic);
        // The picture button starts the gallery for a result. The test answers it with one picked
        // item whose compressed path is the temp file.
        Intent pick = shadowOf(call).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        shadowOf(call).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // A new position slightly north of the first, so the app sends a location update to the
        // desk.
        fix(38.001);
        click(call, R.id.iv_switch_camera);
        click(call, R.id.sv_call_mini);
        // Waits for the location, the picture's url message and a list of five items all together,
        // because these arrive on different threads.
        waitFor(() -> ids(desk).contains("location") && last(desk, "message") != null && last(desk, "message").get("type").getAsString().equals("url")
                && call.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 5);

        List<String> sent = new ArrayList<>();
        for (JsonObject m : desk.received) if (m.get("id").getAsString().equals("message")) sent.add(m.get("message").getAsString());
        // An uploaded picture is sent as a url under the backend's files path that ends in the
        // file's name.
        String address = backend.baseUrl() + "files/";
        assertEquals("有人受伤", sent.get(0));
        // The address is sent with a fixed prefix in front of the typed text.
        assertEquals("当前位置:中山路12号", sent.get(1));
        assertTrue(sent.get(2).startsWith(address) && sent.get(2).endsWith(picture.getName()));
        assertTrue(last(desk, "location").get("latitude").getAsString().startsWith("38.001"));

        RecyclerView list = call.findViewById(R.id.rv_list);
        // Measures and lays out the list by hand, tall enough to hold every item, so its rows
        // exist as child views that texts can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(Arrays.asList("有人受伤", "当前位置:中山路12号", "警员已出发")));
        // The shown text just before the first message is its timestamp, which starts with today's
        // date in yyyy-MM-dd form.
        assertTrue(shown.get(shown.indexOf("有人受伤") - 1).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void hangingUpAsksOnlyWhenAnsweredAndTheDesksHangUpOrRefusalEndsTheScreen() {
        login("13910000004", "pw1234");
        PoliceCallActivity queued = alarm(HomeDataManager.getInstance().videoAlarmId);
        waitFor(() -> queued.<TextView>findViewById(R.id.btn_close_call).getText().toString().equals("排队等待中"));
        // Hanging up a queued call takes effect at once, with no confirmation asked.
        click(queued, R.id.btn_close_call);
        assertTrue(queued.isFinishing());
        closeScreen();
        // The line lets the cancelled call go when its socket's close reaches the server, on the server's thread.
        waitFor(() -> {
            synchronized (signaling) {
                return ((java.util.Map<?, ?>) field(signaling, "queue")).isEmpty();
            }
        });

        SignalingServer.Desk desk = signaling.desk("110-4");
        desk.take();
        PoliceCallActivity call = alarm(HomeDataManager.getInstance().videoAlarmId);
        waitFor(() -> answered(call));
        // Back on an answered call asks for confirmation first, unlike the queued call above.
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消报警", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        closeScreen();
        // Confirming the hang-up sends a stop message to the desk.
        waitFor(() -> ids(desk).contains("stop"));

        SignalingServer.Desk second = signaling.desk("110-5");
        second.take();
        PoliceCallActivity hungUp = alarm(HomeDataManager.getInstance().videoAlarmId);
        waitFor(() -> answered(hungUp));
        // When the desk ends the call, the screen finishes on its own.
        second.hangUp();
        waitFor(hungUp::isFinishing);
        closeScreen();

        // This desk refuses at once, before the alarm is placed.
        signaling.desk("110-6").reject();
        PoliceCallActivity refused = alarm(HomeDataManager.getInstance().videoAlarmId);
        // The refusal shows a dialog, and the screen ends only after that dialog is confirmed.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("接警员拒绝了通话", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }

    /** The broadcast that JPush makes for a custom message. */
    static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
    }

    @Test
    public void anIncomingCallFromThePushIsAcceptedAsVoice() {
        login("13910000006", "pw1234");
        SignalingServer.Desk desk = signaling.desk("110-7");
        // callUser returns the push message naming the desk, the user and the case, and the app
        // starts the call screen from it.
        push(desk.callUser("13910000006", "case-7"));
        PoliceCallActivity call = open();
        waitFor(() -> call.findViewById(R.id.ll_call_coming).getVisibility() == View.VISIBLE);
        click(call, R.id.tv_coming_accept);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> answered(call));
        // The first message is the app's login to the signalling server, naming the user, the
        // calling desk and the case id from the push.
        JsonObject login = desk.received.get(0);
        assertEquals("13910000006", login.get("name").getAsString());
        assertEquals("110-7", login.get("callFrom").getAsString());
        assertEquals("case-7", login.get("bjxxId").getAsString());
        JsonObject answer = last(desk, "incomingCallBackResponse");
        assertEquals("accept", answer.get("callResponse").getAsString());
        assertEquals("audio-only", answer.get("mode").getAsString());
    }

    @Test
    public void aStalePushIsIgnoredAndARejectedIncomingCallTellsTheDesk() {
        login("13910000007", "pw1234");
        SignalingServer.Desk desk = signaling.desk("110-8");
        JsonObject stale = JsonParser.parseString(desk.callUser("13910000007", "case-8")).getAsJsonObject();
        // A push stamped 180000 ms (three minutes) in the past is ignored, so no screen starts.
        stale.addProperty("pushTime", System.currentTimeMillis() - 180000);
        push(stale.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        push(desk.callUser("13910000007", "case-8"));
        PoliceCallActivity call = open();
        waitFor(() -> call.findViewById(R.id.ll_call_coming).getVisibility() == View.VISIBLE);
        // Rejecting finishes the screen at once, and the reject answer still reaches the desk
        // afterwards.
        click(call, R.id.tv_coming_reject);
        assertTrue(call.isFinishing());
        waitFor(() -> last(desk, "incomingCallBackResponse") != null);
        assertEquals("reject", last(desk, "incomingCallBackResponse").get("callResponse").getAsString());
    }
}
