package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.brirelin.backend.SignalingServer;
import com.brirelin.policecall.ui.activity.PoliceCallActivity;
import com.brirelin.policecall.ui.activity.PoliceCallMoreActivity;
import com.brirelin.policecall.util.HomeDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Step 9: video, silent-video and voice alarm calls against the signalling stand-in, and the incoming call. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends AppTestSupport {
    static SignalingServer signaling;

    @BeforeClass
    public static void startSignaling() throws Exception {
        signaling = SignalingServer.open();
        System.setProperty("policecall.host", "127.0.0.1");
    }

    @AfterClass
    public static void stopSignaling() throws Exception {
        signaling.stop(1000);
    }

    /** Grants the call's permissions, opens the alarm in the given mode from its confirm dialog and gives a location fix. */
    static PoliceCallActivity placeCall(int alarmId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PoliceCallMoreActivity host = Robolectric.buildActivity(PoliceCallMoreActivity.class).setup().get();
        HomeDataManager.getInstance().onFunctionClick(host, alarmId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PoliceCallActivity call = (PoliceCallActivity) next();
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(38.0);
        l.setLongitude(114.5);
        l.setAccuracy(5);
        l.setAltitude(80);
        l.setExtras(new android.os.Bundle());
        l.getExtras().putInt("satellites", 8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        waitFor(() -> !shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        return call;
    }

    @Test
    public void aVideoAlarmIsQueuedTakenAndAnswered() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
        login("13910000001", "pw1234");
        PoliceCallActivity call = placeCall(10001);
        View root = call.getWindow().getDecorView();
        long t0 = System.currentTimeMillis();
        try { for (int i = 0; i < 5; i++) { try { waitFor(() -> texts(root).contains("排队等待中")); break; } catch (AssertionError e) { if (i == 4) throw e; } } System.out.println("WAITED " + (System.currentTimeMillis() - t0)); } catch (AssertionError e) {
        for (String f : new String[]{"lastLocation", "cameraReady", "callState"}) {
            try { java.lang.reflect.Field fl = PoliceCallActivity.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("FIELD " + f + "=" + fl.get(call)); } catch (Exception e2) { throw new RuntimeException(e2); }
        }
        try {
            java.lang.reflect.Field fl = PoliceCallActivity.class.getDeclaredField("locationClient"); fl.setAccessible(true);
            Object client = fl.get(call);
            java.lang.reflect.Field fb = client.getClass().getDeclaredField("b"); fb.setAccessible(true); Object d = fb.get(client);
            java.lang.reflect.Field fd = d.getClass().getDeclaredField("d"); fd.setAccessible(true); Object g = fd.get(d);
            System.out.println("G " + g);
            for (java.lang.reflect.Field f : g.getClass().getDeclaredFields()) { f.setAccessible(true); System.out.println("  G." + f.getName() + "=" + (java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? f.get(null) : f.get(g))); }
        } catch (Exception e3) { e3.printStackTrace(); }
        throw e; }
        SignalingServer.Desk desk = signaling.desk("110");
        desk.take();
        waitFor(() -> call.findViewById(R.id.rl_bottom_buttons).getVisibility() == View.VISIBLE);
        System.out.println(texts(root) + " " + desk.received);
    }
}
