/*
 * Robolectric tests of the start flow. The first launch goes to Welcome, whose last page opens
 * Login, and later launches skip to Login. A login succeeds only with the right password and opens
 * Main with the stored user, and Main's tabs switch pages. Each test moves between screens through
 * the launch intent and the start(), next(), login() and nextStarted() helpers from
 * AppTestSupport.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.util.ShellUtils;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.ui.activity.LoginActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.activity.WelcomeActivity;
import com.brirelin.policecall.ui.fragment.HomeFragment;
import com.brirelin.policecall.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash -> Welcome -> Login -> Main, and Main's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends AppTestSupport {

    private static Activity launch() {
        // Starts the activity the package manager gives as the launcher, just as the device home
        // screen would.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void firstLaunchShowsWelcomeAndItsBlankLastPageOpensLogin() {
        // On the first launch the launcher screen forwards to Welcome, which has five pages.
        launch();
        Activity welcome = next();
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Moving to index 4, the last page, opens Login and finishes Welcome. The next launch goes
        // straight to Login.
        pager.setCurrentItem(4);
        assertTrue(next() instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
        launch();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void loginChecksThePasswordAndOpensMainWithTheStoredUser() {
        login("13900000010", "secret1");
        // Clearing SettingsStore drops the user that login() stored, so the login screen starts
        // signed out. The account itself remains, as the later successful login shows.
        SettingsStore.getInstance().clear();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900000010");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("wrong");
        activity.findViewById(R.id.tv_login).performClick();
        // A wrong password leaves the user on the login screen with this toast.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret1");
        activity.findViewById(R.id.tv_login).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // After a good login the stored user has the typed number. Its session id is also the
        // token CoreManager uses.
        assertEquals("13900000010", SettingsStore.getInstance().getUser().getAccountNumber());
        assertEquals(SettingsStore.getInstance().getLoginUser().getSessionId(), CoreManager.getInstance().getToken());
        // The value under "pw" in the "fileDb" preferences must not equal the storage path. An
        // absent key gives "", which also differs from the path.
        String dbKey = main.getSharedPreferences("fileDb", 0).getString("pw", "");
        assertNotEquals(ShellUtils.getStoragePath(main), dbKey);
        // With a stored user, launching again goes straight to Main.
        launch();
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void mainSwitchesHomeAndMeAndTheAppsTabCallsTheVideoAlarm() {
        login("13900000011", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragments are looked up by the simple class name they are added under.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        assertTrue(home.isVisible());
        main.findViewById(R.id.tab_me).performClick();
        // Idling runs the pending fragment transaction before visibility is checked.
        shadowOf(main.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
        assertTrue(me.isVisible() && !home.isVisible());
        assertTrue(texts(me.getView()).contains("13900000011"));
        // The apps tab only shows a dialog here, not a new page.
        main.findViewById(R.id.tab_apps).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back on Main starts a HOME-category intent, sending the app to the background instead of
        // finishing Main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        nextStarted(intent -> intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!main.isFinishing());
    }
}
