/*
 * Exercises MainActivity's home and Me screens under Robolectric: location fixes through a
 * shadowed Geocoder and a simulated LocationManager, the dial and SMS alarms and the alarm records
 * they leave in the backend, the in-app alarm screens, alarm history paging, the version check and
 * download, the tips, more and message screens, every Me entry, and the per-user local database.
 * setUp logs in a new account for each test, so myAlarms() sees only the alarms that test made.
 * Views are found by their shown text (tap, find), dialogs are answered through ShadowDialog
 * (confirm, message), and started intents are read past permission requests (nextStarted,
 * nextIntent). Tests that change the backend's data restore it in a finally block.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.util.HashUtils;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.bean.ReportClue;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.activity.BJHistoryActivity;
import com.brirelin.policecall.ui.activity.ClueListActivity;
import com.brirelin.policecall.ui.activity.FeedBackActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.activity.MessageCenterActivity;
import com.brirelin.policecall.ui.activity.PoliceCallActivity;
import com.brirelin.policecall.ui.activity.PoliceCallAnalogActivity;
import com.brirelin.policecall.ui.activity.PoliceCallMoreActivity;
import com.brirelin.policecall.ui.activity.SettingActivity;
import com.brirelin.policecall.ui.activity.TipsActivity;
import com.brirelin.policecall.ui.activity.me.MyShareActivity;
import com.brirelin.policecall.ui.activity.me.RealNameCertificationActivity;
import com.brirelin.policecall.ui.fragment.AppFragment;
import com.brirelin.webrtc.signaling.CallSignaling;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Home and Me — location, dial/SMS alarms, in-app alarms, history, update, tips/more/messages, Me, local db. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp", shadows = HomeTest.DistrictGeocoder.class)
public class HomeTest extends AppTestSupport {
    /**
     * Counter behind the login numbers. Because it is static it keeps rising across the tests of a
     * run, giving 13966660001, 13966660002 and so on, which stay eleven digits long up to 9999.
     */
    private static final AtomicInteger phones = new AtomicInteger();
    /**
     * Action of the intents that permission requests start; nextStarted skips these, so only
     * screens the app itself opens are returned.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private Application app;

    /** The device's geocoding service: an address line for every point; the district is the location client's. */
    @Implements(Geocoder.class)
    public static class DistrictGeocoder {
        /**
         * Every call returns one address whose line ends with the latitude times 1000, cut to an
         * int, so a fix at 38.043 yields …中山东路38043. The longitude and maxResults are not used.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "河北省石家庄市长安区中山东路" + (int) (latitude * 1000));
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // %04d pads the counter to four digits, so each account number is eleven digits.
        login("1396666" + String.format("%04d", phones.incrementAndGet()), "abc123");
    }

    private MainActivity main() {
        return (MainActivity) start(new Intent(app, MainActivity.class));
    }

    /** Main with the location permissions granted and one fix from the device. */
    private MainActivity mainWithFix() {
        // The permissions are granted before main() builds the activity, so they are already held
        // when MainActivity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        MainActivity main = main();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.043);
        fix.setLongitude(114.514);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The fix is handled asynchronously, so the test continues only once MainActivity's static
        // lastLocation is set.
        waitFor(() -> MainActivity.lastLocation != null);
        return main;
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the matched text to the nearest ancestor that has a click listener, because
        // labels sit inside clickable rows; if the view itself has a listener, it is tapped
        // directly.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    private static View find(View view, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so text under a hidden parent
        // is never matched. The search is depth-first in child order and returns the first match;
        // contentEquals also matches styled CharSequence text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm() {
        // Expects the latest dialog to be an androidx AlertDialog that is showing; a plain Dialog
        // fails at the cast, and a dismissed one fails before the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Intent nextIntent() {
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local; waitFor polls until a non-null intent appears.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The next started activity, past the permission requests. */
    private Intent nextStarted() {
        Intent started;
        // Loops past any number of permission-request intents and returns null when nothing else
        // was started.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && PERMISSION_REQUEST.equals(started.getAction()));
        return started;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private String me() {
        return com.brirelin.policecall.db.SettingsStore.getInstance().getUser().getAccountNumber();
    }

    private List<JsonObject> myAlarms() {
        List<JsonObject> mine = new java.util.ArrayList<>();
        // Keeps only the backend alarms whose accountNumber is the logged-in user's.
        for (JsonObject alarm : backend.alarms()) {
            if (alarm.get("accountNumber").getAsString().equals(me())) {
                mine.add(alarm);
            }
        }
        return mine;
    }

    @Test
    public void aFixShowsTheDistrictInTheTitleAndTheCityAndDistrictOnHome() {
        MainActivity main = mainWithFix();
        // The district and its code come from the location result; the toolbar shows only the
        // district, while the home line joins city and district.
        assertEquals("长安区", MainActivity.lastLocation.getDistrict());
        assertEquals("130102", MainActivity.lastLocation.getAdCode());
        assertEquals("长安区", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("石家庄市长安区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void dial110RecordsTheAlarmWithTheLastAddressThenDials() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = mainWithFix();
        tap(root(main), "拨打110");
        assertEquals("确定拨打110", message());
        confirm();
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
        // Dialling records type "4", with the address of the last fix as dutySfdz.
        JsonObject alarm = myAlarms().get(0);
        assertEquals("4", alarm.get("dutyAlarmLb").getAsString());
        assertEquals(MainActivity.lastLocation.getAddress(), alarm.get("dutySfdz").getAsString());
    }

    @Test
    public void smsAlarmRecordsTheAlarmThenOpensTheComposerTo12110() {
        MainActivity main = main();
        tap(root(main), "短信报警");
        Intent sms = nextIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12110", sms.getDataString());
        // The SMS alarm is recorded with type "2" and needs no location fix, because main() is
        // used here without one.
        assertEquals("2", myAlarms().get(0).get("dutyAlarmLb").getAsString());
    }

    @Test
    public void offlineTheDialGoesAheadWithNoRecord() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // A null active network puts the device offline; the dial still happens, but no alarm
        // reaches the backend.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = main();
        tap(root(main), "拨打122");
        confirm();
        assertEquals("tel:122", nextIntent().getDataString());
        assertTrue(myAlarms().isEmpty());
    }

    @Test
    public void theInAppAlarmsAskFirstThenOpenTheirScreen() {
        MainActivity main = main();
        main.findViewById(R.id.iv_quick).performClick();
        // Tapping the quick button starts nothing until the confirmation is accepted.
        assertNull(nextStarted());
        confirm();
        Intent call = nextIntent();
        assertEquals(PoliceCallActivity.class.getName(), call.getComponent().getClassName());
        // The quick button opens PoliceCallActivity in video mode, 静默报警 opens it in video_Only
        // mode, and 模拟报警 opens PoliceCallAnalogActivity, each behind the same confirmation.
        assertEquals(CallSignaling.CallMode.video, call.getSerializableExtra("MODEL"));
        tap(root(main), "静默报警");
        confirm();
        assertEquals(CallSignaling.CallMode.video_Only, nextIntent().getSerializableExtra("MODEL"));
        tap(root(main), "模拟报警");
        confirm();
        assertEquals(PoliceCallAnalogActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void alarmHistoryPagesTheUsersAlarmsFromMe() {
        MassesApi masses = api(MassesApi.class);
        for (int i = 0; i < 12; i++) {
            // Even indexes save type "4" and odd ones type "2", so the history holds six of each;
            // 地址11 is the last one saved.
            masses.saveAlarm("地址" + i, i % 2 == 0 ? "4" : "2").blockingFirst();
        }
        MainActivity main = main();
        main.findViewById(R.id.tab_me).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.tv_me_call_his).performClick();
        BJHistoryActivity history = (BJHistoryActivity) next();
        RecyclerView list = history.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh_layout);
        // The first page holds 10 of the 12 alarms, and waiting for RefreshState.None makes sure
        // the load has ended rather than just that the count matched.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        // 地址11, the newest save, is on the first page, and type "4" rows are shown as 拨打110.
        assertTrue(texts(list).contains("地址11"));
        assertTrue(texts(list).contains("拨打110"));
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // A further load-more past the end adds nothing and leaves 12; the refresh that follows
        // goes back to a first page of 10.
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(12, list.getAdapter().getItemCount());
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(10, list.getAdapter().getItemCount());

        // With an unknown token both loads fail, and the test checks only that each one still ends
        // its refresh.
        CoreManager.getInstance().setToken("unknown");
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void whenTheRecordFailsThe122DialAndTheSmsComposerStillOpen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // field reads the backend's data object by reflection. Removing alarmTypes makes recording
        // fail, and the finally block puts it back so later tests see the same backend.
        JsonObject data = (JsonObject) field(backend, "data");
        JsonElement alarmTypes = data.remove("alarmTypes");
        try {
            MainActivity main = main();
            tap(root(main), "拨打122");
            confirm();
            assertEquals("tel:122", nextIntent().getDataString());
            tap(root(main), "短信报警");
            assertEquals("smsto:12110", nextIntent().getDataString());
            assertTrue(myAlarms().isEmpty());
        } finally {
            data.add("alarmTypes", alarmTypes);
        }
    }

    @Test
    public void theAllAppsPageHasATabForEachGroup() {
        MainActivity main = main();
        AppFragment apps = new AppFragment();
        // commitNow attaches the fragment at once, so its view exists for the tab check.
        main.getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, apps).commitNow();
        CommonTabLayout tabs = apps.getView().findViewById(R.id.tl_title);
        // One tab per app group, five in all, with 报警 first.
        assertEquals(5, tabs.getTabCount());
        assertEquals("报警", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        MainActivity main = main();
        // Main's storage prompt stays open while its location request is cancelled; allowing storage runs the silent check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code is taken from the activity's last permission request, so the granted
        // result is routed to that request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The silent check found a newer version and prompted with version_update_new; the prompt
        // is dismissed so that the check from Me opens its own dialog.
        assertEquals(app.getString(R.string.version_update_new), message());
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.tab_me).performClick();
        waitFor(() -> true);
        main.findViewById(R.id.tv_me_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Accepting the Me dialog downloads the package and starts the installer with a content
        // URI from the app's provider.
        confirm();
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.brirelin.policecall.provider", install.getData().getAuthority());
        String url = backend.baseUrl() + "apk/policecall-2.apk";
        // The download is stored under down/ on external storage, named by the hash of its URL; a
        // non-empty file shows that bytes were written.
        File apk = new File(com.brirelin.libcore.util.StorageUtils.getExternalStoragePath() + "/down/" + HashUtils.hash(url) + ".apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void withNoNewerVersionTheCheckFromMeSaysItIsTheLatest() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject apk = ((JsonObject) field(backend, "data")).getAsJsonObject("apk");
        // Version code 1 leaves the backend with no newer package, so the check shows only the
        // version_is_new toast and no AlertDialog; the finally block restores 2.
        apk.addProperty("versionCode", 1);
        try {
            MainActivity main = main();
            main.findViewById(R.id.tab_me).performClick();
            waitFor(() -> true);
            main.findViewById(R.id.tv_me_version).performClick();
            waitFor(() -> app.getString(R.string.version_is_new).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            apk.addProperty("versionCode", 2);
        }
    }

    @Test
    public void tipsMoreAndMessagesOpenFromHomeAndTheirSpinnersStop() {
        MainActivity main = main();
        tap(root(main), "更多公告");
        TipsActivity tips = (TipsActivity) next();
        SmartRefreshLayout refresh = tips.findViewById(R.id.refresh_layout);
        // Each screen's first load must end, and then a load-more must end too.
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(texts(tips.findViewById(R.id.rv_list)).contains("公告"));
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);

        tap(root(main), "更多报警");
        PoliceCallMoreActivity more = (PoliceCallMoreActivity) next();
        // The more screen's SMS entry opens the composer to 12110, like the home button does.
        tap(root(more), "短信报警");
        assertEquals("smsto:12110", nextIntent().getDataString());

        tap(root(main), "消息中心");
        MessageCenterActivity messages = (MessageCenterActivity) next();
        ViewPager pager = messages.findViewById(R.id.viewPager);
        // Three pages; every fragment the screen holds gets its first load and one load-more
        // checked.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(root(messages)).containsAll(java.util.Arrays.asList(
                app.getString(R.string.message_center_xtgg), app.getString(R.string.message_center_tzxx), app.getString(R.string.message_center_ltxx))));
        for (androidx.fragment.app.Fragment page : messages.getSupportFragmentManager().getFragments()) {
            SmartRefreshLayout pageRefresh = page.getView().findViewById(R.id.refresh_layout);
            waitFor(() -> pageRefresh.getState() == RefreshState.None);
            pageRefresh.autoLoadMore();
            waitFor(() -> pageRefresh.getState() == RefreshState.None);
        }
    }

    @Test
    public void eachMeEntryDoesWhatItsNameSays() {
        MainActivity main = main();
        main.findViewById(R.id.tab_me).performClick();
        waitFor(() -> true);
        assertEquals(me(), ((TextView) main.findViewById(R.id.iv_me_name)).getText().toString());
        // Each pair is an entry id and the activity it must open; three entries (the photo, the
        // top area and ll_go_me) all lead to RealNameCertificationActivity.
        Object[][] opens = {
                {R.id.iv_me_photo, RealNameCertificationActivity.class}, {R.id.iv_me_top, RealNameCertificationActivity.class},
                {R.id.ll_go_me, RealNameCertificationActivity.class}, {R.id.tv_me_call_his, BJHistoryActivity.class},
                {R.id.tv_me_call_my_clue, ClueListActivity.class}, {R.id.tv_me_recommend, MyShareActivity.class},
                {R.id.tv_me_setting, SettingActivity.class}, {R.id.tv_me_feedback, FeedBackActivity.class}};
        for (Object[] entry : opens) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextIntent().getComponent().getClassName());
        }
        // These entries only show the not-yet-open toast and start nothing; the toasts are reset
        // before each click so a stale toast cannot satisfy the check.
        int[] notYetOpen = {R.id.ll_friend_help, R.id.tv_me_help_record, R.id.tv_me_friend_manager, R.id.tv_me_my_service, R.id.tv_me_help};
        for (int id : notYetOpen) {
            ShadowToast.reset();
            main.findViewById(id).performClick();
            waitFor(() -> true);
            assertEquals("功能待开放，请耐心等待！", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void theLocalDatabaseIsTheUsersAcrossLaunches() {
        main();
        String name = app.getSharedPreferences("DbConfig", Context.MODE_PRIVATE).getString("dbName", null);
        // The name is kept in the DbConfig preferences as "bril-", the hash of the account and
        // "-db.db", so each account gets its own file.
        assertEquals("bril-" + HashUtils.hash(me()) + "-db.db", name);
        ReportClue draft = new ReportClue();
        draft.setReportContent("草稿");
        DbManager.getInstance().getSession().getReportClueDao().insert(draft);
        // A second launch for the same account keeps the same name and reopens the same file, and
        // the draft inserted before it is the last row loaded.
        main();
        assertEquals(name, app.getSharedPreferences("DbConfig", Context.MODE_PRIVATE).getString("dbName", null));
        List<ReportClue> drafts = DbManager.getInstance().getSession().getReportClueDao().loadAll();
        assertEquals("草稿", drafts.get(drafts.size() - 1).getReportContent());
    }
}
