package com.brirelin.policecall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirelin.backend.BackendServer;
import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.http.ServiceFactory;
import com.brirelin.libcore.http.module.NetworkModule;
import com.brirelin.policecall.bean.LoginReq;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.net.MassesApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in on loopback for the app under test, and drives screens as a person would.
 * Conscrypt stays out of the JVM's security providers: the signalling stand-in's JDK TLS can't use it.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestSupport {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start();
        System.setProperty("policecall.baseUrl", backend.baseUrl());
    }

    /**
     * Each test gets a new Application: the app's singletons that hold the old one start again, and the
     * gallery's guard against a second tap within 800 ms of wall time forgets the last test's tap.
     */
    @Before
    public void forgetTheLastApplication() throws Exception {
        java.lang.reflect.Field instance = com.brirelin.policecall.db.DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.brirelin.policecall.ui.activity.MainActivity.lastLocation = null;
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        java.lang.reflect.Field galleryTap = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        galleryTap.setAccessible(true);
        galleryTap.set(null, 0L);
        com.brirelin.policecall.util.AppPaths.rootDir = com.brirelin.libcore.util.StorageUtils.getExternalStoragePath() + "policecall";
        com.brirelin.policecall.util.AppPaths.SAVE_PATH = com.brirelin.policecall.util.AppPaths.rootDir + "/media";
        com.brirelin.policecall.util.AppPaths.DRAFT_DIR = com.brirelin.policecall.util.AppPaths.rootDir + "/draft";
        new java.io.File(com.brirelin.policecall.util.AppPaths.rootDir).mkdirs();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app's REST services, as a screen's presenter makes them. */
    public static <T> T api(Class<T> type) {
        NetworkModule module = new NetworkModule();
        okhttp3.OkHttpClient client = module.createOkHttpClient();
        return new ServiceFactory(client, module.createRetrofitBuilder(client)).createService(type);
    }

    /** Registers the user on the backend and logs in as LoginFragment does: the user is stored, the session is the token. */
    public static LoginReq login(String phone, String password) {
        MassesApi masses = api(MassesApi.class);
        masses.sendSms(phone).blockingFirst();
        masses.register(phone, password, backend.smsCode(phone), "130102").blockingFirst();
        LoginReq user = masses.login(phone, password, "test").blockingFirst().data;
        SettingsStore.getInstance().setLoginUser(user);
        CoreManager.getInstance().setToken(user.getSessionId());
        return user;
    }

    /** A private field of an object that keeps it to itself: a stand-in's data, a library's state. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper runs, as between a person's taps (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen of the app that is started (other intents are passed over), and brings it up. */
    public static Activity next() {
        return start(nextStarted(intent -> intent.getComponent() != null));
    }

    /** Waits for the next started intent that matches, passing over the others. */
    public static Intent nextStarted(java.util.function.Predicate<Intent> match) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && match.test(started[0]));
        return started[0];
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
