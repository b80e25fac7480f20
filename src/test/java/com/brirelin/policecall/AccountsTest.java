/*
 * Drives the account screens under Robolectric against the test backend as a person would: typing
 * into fields, tapping, and idling the main looper until network replies land. getCode runs the
 * SMS step and types the code that the backend recorded, and pickAddress confirms the address
 * picker's default choice. Outcomes are checked on screen (field errors, toasts, finishing
 * activities, started intents) and, where it matters, by logging in afterwards through the app's
 * REST service. The log-out tests first pass through the splash screen to reach the main screen,
 * then follow the started intents to the login screen.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brirelin.libcore.CoreManager;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.activity.ForgetPwdActivity;
import com.brirelin.policecall.ui.activity.LoginActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.activity.ModifyPwdActivity;
import com.brirelin.policecall.ui.activity.SettingActivity;
import com.brirelin.policecall.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, change password, log out and forced log-out, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestSupport {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the error that the field's validation set, or null. The callers call toString on it,
     * so each expects an error to be present.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A fresh login screen, switched to its registration tab by tapping the radio button.
     */
    private static LoginActivity registerTab() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.rb_register);
        return activity;
    }

    /** Gets the code for the phone: the countdown runs, and the person types the code that the SMS brought. */
    private static void getCode(Activity activity, String phone) {
        type(activity, R.id.et_reg_phone, phone);
        click(activity, R.id.tv_get_code);
        // The request runs off the main thread, so waitFor keeps idling the looper until the
        // button label changes to the countdown text.
        waitFor(() -> text(activity, R.id.tv_get_code).equals("60秒后重发"));
        // The app leaves the code field empty, so the test types the code itself, as the person
        // would after reading the SMS.
        assertEquals("", text(activity, R.id.et_reg_code));
        type(activity, R.id.et_reg_code, backend.smsCode(phone));
    }

    /** Picks the address from city.json, as the picker opens it (河北省 石家庄市, first county). */
    private static void pickAddress(LoginActivity activity) {
        click(activity, R.id.tv_get_addr);
        // The picker is the latest dialog shown. Confirming it without scrolling accepts its first
        // entries, which the register test expects to be 河北省石家庄市长安区.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work, so the chosen address is in the address field before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndThePickedAddress() {
        LoginActivity activity = registerTab();
        getCode(activity, "13800000101");
        pickAddress(activity);
        type(activity, R.id.et_reg_pwd, "abc123");
        type(activity, R.id.et_reg_pwd_confirm, "abc123");
        // The backend's code has six characters, and the send button stays unclickable while the
        // countdown runs.
        assertEquals(6, text(activity, R.id.et_reg_code).length());
        assertFalse(activity.findViewById(R.id.tv_get_code).isClickable());
        assertEquals("河北省石家庄市长安区", text(activity, R.id.et_reg_addr));
        click(activity, R.id.text_regist);
        // Registration is a tab of the login activity, so success shows as that activity
        // finishing.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new credentials through the REST service proves the account exists
        // on the backend, not just on screen.
        assertEquals("13800000101", api(MassesApi.class).login("13800000101", "abc123", "x").blockingFirst().data.getUser().getAccountNumber());
    }

    @Test
    public void registerShowsTheMessageOfEachRefusedField() {
        LoginActivity activity = registerTab();
        // A five-digit number is refused by the phone check, and the message is shown as that
        // field's error.
        type(activity, R.id.et_reg_phone, "12345");
        click(activity, R.id.tv_get_code);
        assertEquals("手机号格式不正确", error(activity, R.id.et_reg_phone).toString());

        // Each following step corrects the last refused field and leaves the next one wrong, in
        // this order: address empty, password too short, confirmation different, code wrong.
        getCode(activity, "13800000102");
        type(activity, R.id.et_reg_pwd, "abc123");
        type(activity, R.id.et_reg_pwd_confirm, "abc123");
        click(activity, R.id.text_regist);
        assertEquals("请填写地址", error(activity, R.id.et_reg_addr).toString());

        pickAddress(activity);
        // abc12 has five characters, one fewer than the six the message asks for.
        type(activity, R.id.et_reg_pwd, "abc12");
        click(activity, R.id.text_regist);
        assertEquals("密码为6到12位，须含字母和数字", error(activity, R.id.et_reg_pwd).toString());

        type(activity, R.id.et_reg_pwd, "abc123");
        type(activity, R.id.et_reg_pwd_confirm, "abc124");
        click(activity, R.id.text_regist);
        assertEquals("两次输入的密码不一致", error(activity, R.id.et_reg_pwd_confirm).toString());

        type(activity, R.id.et_reg_pwd_confirm, "abc123");
        // This code gets past the local checks, so it is the backend that refuses it. The app
        // reports that with a toast and keeps the screen open.
        type(activity, R.id.et_reg_code, "000000x");
        click(activity, R.id.text_regist);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreenAndLogsIn() {
        login("13800000103", "abc123");
        // Empties the app's stored settings, so the login stored by login() is gone before the
        // reset.
        SettingsStore.getInstance().clear();
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(loginScreen, R.id.tv_forget_pwd);
        // Tapping the link starts the reset screen by intent, and next builds that screen from the
        // intent.
        Activity reset = next();
        assertTrue(reset instanceof ForgetPwdActivity);
        getCode(reset, "13800000103");
        type(reset, R.id.et_reg_pwd, "xyz789");
        type(reset, R.id.et_reg_pwd_confirm, "xyz789");
        click(reset, R.id.text_submit);
        waitFor(reset::isFinishing);

        type(loginScreen, R.id.et_login_phone, "13800000103");
        type(loginScreen, R.id.et_login_pwd, "xyz789");
        click(loginScreen, R.id.tv_login);
        // Any started intent is accepted here, and it must be the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(intent -> true).getComponent().getClassName());
        // The login screen stores the user again, with the phone number as the account number.
        assertEquals("13800000103", SettingsStore.getInstance().getUser().getAccountNumber());
    }

    @Test
    public void theUserChangesThePasswordInSettingsAndAWrongOldOneIsRefused() {
        login("13800000104", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_modify_pwd);
        Activity modify = next();
        assertTrue(modify instanceof ModifyPwdActivity);
        type(modify, R.id.et_modify_old_pwd, "abc999");
        type(modify, R.id.et_modify_new_pwd, "new456");
        type(modify, R.id.et_modify_pwd_confirm, "new456");
        click(modify, R.id.text_submit);
        // The backend refuses the wrong old password, and the screen stays open for another try.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_modify_old_pwd, "abc123");
        click(modify, R.id.text_submit);
        waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password now logs in with code 200, so the change reached the backend.
        assertEquals("200", api(MassesApi.class).login("13800000104", "new456", "x").blockingFirst().code);
    }

    @Test
    public void logOutFromSettingsOpensLoginAndALaterStartToo() {
        login("13800000105", "abc123");
        // Marking the first launch as done lets the splash screen pass on to the main screen,
        // which the next lines expect.
        SettingsStore.getInstance().setFirstLaunch(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // Main's location permission request
        click(main, R.id.tab_me);
        click(main, R.id.tv_me_setting);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.tv_account_exit);
        // Logging out finishes the main screen as well as settings, and clears both the stored
        // user and the session token.
        assertTrue(main.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertNull(SettingsStore.getInstance().getLoginUser());
        assertNull(CoreManager.getInstance().getToken());

        // With no user stored, a later start through the splash screen goes to login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void aSessionTheServerDoesNotKnowLogsTheUserOut() {
        login("13800000106", "abc123");
        SettingsStore.getInstance().setFirstLaunch(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = next();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // Main's location permission request
        // A token that the backend never issued, so the next authenticated request is refused as
        // an unknown session.
        CoreManager.getInstance().setToken("unknown");
        // Opened straight from an intent rather than through settings, so the submit is the first
        // request sent with the unknown token.
        Activity modify = start(new Intent(main, ModifyPwdActivity.class));
        type(modify, R.id.et_modify_old_pwd, "abc123");
        type(modify, R.id.et_modify_new_pwd, "new456");
        type(modify, R.id.et_modify_pwd_confirm, "new456");
        click(modify, R.id.text_submit);
        // The refusal ends the whole stack, the main screen included, and then opens login.
        waitFor(main::isFinishing);
        assertTrue(modify.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertNull(SettingsStore.getInstance().getLoginUser());
    }
}
