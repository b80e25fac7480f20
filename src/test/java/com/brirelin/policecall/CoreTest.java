/*
 * Checks app startup and the shared HTTP plumbing against the test backend. Startup must leave
 * CoreManager with the backend's base URL, an injector and an xsDevice param of "0". The region
 * picker must load from the server and return the tapped region. ErrorHandlingTransformer must
 * turn a server error into a toast plus an ApiException, and an auth failure into closing the open
 * screens.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.net.rest.exception.ApiException;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.activity.RegionCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app boots with its inits, and the HTTP layer's three paths (data, API error, auth failure). */
@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestSupport {

    @Test
    public void appBootsFromTheManifestWithAllInits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(backend.baseUrl(), CoreManager.getInstance().getConfig().getBaseUrl());
        assertNotNull(CoreManager.getInstance().getInjector());
        assertEquals("0", CoreManager.getInstance().getParams().get("xsDevice"));
    }

    @Test
    public void regionCheckListsTheServersRegionsAndReturnsTheTappedOne() {
        RegionCheckActivity activity = Robolectric.buildActivity(RegionCheckActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_region);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Measure specs of 0 are unspecified, so rows are laid out at their natural size and view
        // holders exist to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_click).performClick();
        // The picker finishes with result code 3 and the tapped row's name in the "region" extra.
        assertEquals(3, shadowOf(activity).getResultCode());
        String name = ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_region)).getText().toString();
        assertEquals(name, shadowOf(activity).getResultIntent().getStringExtra("region"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApiErrorReachesTheCallerWithTheServersMessage() {
        List<Throwable> errors = new ArrayList<>();
        // A wrong password makes the server reply with an error, which the transformer shows as a
        // toast and passes on as ApiException.
        api(MassesApi.class).login("13900000001", "wrong", "x")
                .compose(new ErrorHandlingTransformer<>())
                .subscribe(user -> { }, errors::add);
        waitFor(() -> !errors.isEmpty());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(errors.get(0) instanceof ApiException);
    }

    @Test
    public void anAuthFailureClosesTheScreens() {
        RegionCheckActivity activity = Robolectric.buildActivity(RegionCheckActivity.class).setup().get();
        // An unknown token fails authentication, and the open activity finishing shows that
        // screens are closed.
        CoreManager.getInstance().setToken("unknown");
        api(MassesApi.class).findAlarm(1, 10)
                .compose(new ErrorHandlingTransformer<>())
                .subscribe(list -> { }, error -> { });
        waitFor(activity::isFinishing);
    }
}
