/*
 * Robolectric tests of the reward-task pages against the test backend provided by AppTestSupport.
 * Before each test a new phone number is logged in and the location, storage, audio and camera
 * permissions are granted. The tests cover listing tasks with paging, opening a task's detail in a
 * WebView, and filing a clue with a photo. The clue test also checks that a refused camera
 * permission never starts the photo screen. It also checks that a clue without text is not sent.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.policecall.ui.activity.RewardActivity;
import com.brirelin.policecall.ui.activity.RewardClueActivity;
import com.brirelin.policecall.ui.activity.RewardDetailActivity;
import com.brirelin.policecall.ui.activity.TakePhotoActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Reward tasks — the list, a task's detail, and a clue with a photo sent for it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends AppTestSupport {
    /**
     * Counter for the test accounts. Each increment gives the next number, for example 1 becomes
     * 13700000001 through the %04d padding.
     */
    private static int phones;

    @Before
    public void signIn() {
        // A fresh number per test, so one test's clues or session do not become another test's
        // account.
        login("1370000" + String.format("%04d", ++phones), "pw1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    private static RecyclerView shownTasks(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits until both server tasks are in the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED for both axes. The 480 x 1600 layout then creates
        // holders for positions 0 and 1 so findViewHolderForAdapterPosition finds them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void theTasksPageInFromTheServerAndLoadMoreStopsAtTheEnd() {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class));
        RecyclerView list = shownTasks(activity);
        // Row 0 shows the title, the issuing unit and the time as the server sent them.
        assertEquals("[寻找肇事逃逸车辆, 交警支队, 2021-05-01 10:00:00]",
                texts(list.findViewHolderForAdapterPosition(0).itemView).toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        assertEquals(RefreshState.None, refresh.getState());
        // Loading more must end back in RefreshState.None with the count still 2. The server has
        // no further page, and loading more adds no duplicates.
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aTaskOpensItsDetailFromTheServer() {
        RecyclerView list = shownTasks(start(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next();
        assertTrue(detail instanceof RewardDetailActivity);
        WebView web = detail.findViewById(R.id.web_view);
        // The detail page loads its HTML through loadDataWithBaseURL once the server answers. The
        // body paragraph must appear as HTML rather than escaped text.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("征集盗窃案线索") && html.contains("刑警支队")
                && html.contains("<p>近期多个小区发生电动车盗窃案，请提供相关线索。</p>"));
    }

    @Test
    public void aClueWithAPhotoIsKeptUnderItsTask() {
        RecyclerView list = shownTasks(start(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        detail.findViewById(R.id.btn_submit_clue).performClick();
        Activity clue = next();
        assertTrue(clue instanceof RewardClueActivity);

        // The camera permission is refused and the request is answered as denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        clue.findViewById(R.id.img_take_photo).performClick();
        clue.onRequestPermissionsResult(shadowOf(clue).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started-for-result intent and checks that none of them targets
        // TakePhotoActivity.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(clue).getNextStartedActivityForResult()) != null; )
            assertNotEquals(new ComponentName(clue, TakePhotoActivity.class), asked.intent.getComponent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera now granted, the click starts TakePhotoActivity for result. The test
        // runs it and feeds its result code and intent back to the clue screen.
        clue.findViewById(R.id.img_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(clue).getNextStartedActivityForResult();
        Activity take = start(camera.intent);
        assertTrue(take instanceof TakePhotoActivity);
        // A click on the camera view takes the photo and finishes the photo screen, leaving one
        // photo in the clue's list.
        take.findViewById(R.id.camera_view).performClick();
        assertTrue(take.isFinishing());
        shadowOf(clue).receiveResult(camera.intent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        assertEquals(1, ((RecyclerView) clue.findViewById(R.id.rlv_report_photo)).getAdapter().getItemCount());

        int before = backend.rewardClues().size();
        // A commit with no text must neither finish the screen nor add a clue on the backend.
        clue.findViewById(R.id.btn_commit_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!clue.isFinishing() && backend.rewardClues().size() == before);
        ((EditText) clue.findViewById(R.id.edit_report_info)).setText("白色轿车停在北门停车场");
        clue.findViewById(R.id.btn_commit_report).performClick();
        waitFor(clue::isFinishing);
        // The newest stored clue belongs to task "1", the task opened from row 0. It carries the
        // typed text and exactly one uploaded file.
        JsonObject kept = backend.rewardClues().get(backend.rewardClues().size() - 1);
        assertEquals("1", kept.get("taskId").getAsString());
        assertEquals("白色轿车停在北门停车场", kept.get("detail").getAsString());
        assertEquals(1, kept.getAsJsonArray("files").size());
    }
}
