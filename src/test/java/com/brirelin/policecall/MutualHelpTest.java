/*
 * Drives the mutual-help, team, help-record, trip and petition screens under Robolectric, building
 * each activity directly instead of navigating to it. Tests click views and then drain the main
 * looper with idle() so posted work and refresh callbacks run. They then check visibility, texts,
 * adapter counts and the intents each screen starts. Screens started for a result are never really
 * switched to: the test starts the launched intent itself, and it delivers the result by hand with
 * receiveResult, using the code and intent taken from the launched activity's shadow.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirelin.policecall.ui.activity.CreateTeamActivity;
import com.brirelin.policecall.ui.activity.EnterBackActivity;
import com.brirelin.policecall.ui.activity.GaoDeMapActivity;
import com.brirelin.policecall.ui.activity.GoAddShrActivity;
import com.brirelin.policecall.ui.activity.GoingInfoActivity;
import com.brirelin.policecall.ui.activity.GoingUpInfoActivity;
import com.brirelin.policecall.ui.activity.HuzhuActivity;
import com.brirelin.policecall.ui.activity.HuzhuRecordActivity;
import com.brirelin.policecall.ui.activity.HuzhuRecordDetailActivity;
import com.brirelin.policecall.ui.activity.PetitionOnlineActivity;
import com.brirelin.policecall.ui.activity.TakePhotoActivity;
import com.brirelin.policecall.ui.activity.TeamMapActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Mutual help, teams, help records, trips and petition, each screen opened directly. */
@RunWith(RobolectricTestRunner.class)
public class MutualHelpTest extends AppTestSupport {

    /**
     * setup() runs create, start, resume and visible in one call, so views are inflated and
     * listeners attached before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Robolectric runs no layout pass by itself, so a RecyclerView has no child rows until it is
     * measured and laid out. This forces an exact 480-pixel width and a height of up to 4000, then
     * lays the view out at its measured height so view holders can be looked up by position.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /**
     * Each call takes the next queued started intent off the shadow, so calls must follow the
     * order of the clicks that started them.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mutualHelpShowsTheTeamStripAndAMembersRecordsWhoseSpinnersStop() {
        HuzhuActivity activity = open(HuzhuActivity.class);
        // The scroll view's first child is the strip of team entries, and two entries are expected
        // in it.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontalScrollView)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        click(strip.getChildAt(1));
        // The click's work is posted, and idling runs it before the record panel's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_record).getVisibility());
        // The count in parentheses in the tip matches the two records the adapter holds.
        assertEquals("XX的出行记录（2）", ((TextView) activity.findViewById(R.id.text_record_tip)).getText().toString());
        RecyclerView records = activity.findViewById(R.id.rv_list);
        assertEquals(2, records.getAdapter().getItemCount());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // autoRefresh and autoLoadMore each start an animated state change. State None after
        // idling shows the screen finished each one, so the spinner does not keep turning.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.None, refresh.getState());

        // image_down hides the record panel that the strip click opened.
        click(activity.findViewById(R.id.image_down));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_record).getVisibility());
        click(activity.findViewById(R.id.image_team));
        assertEquals(TeamMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.image_go));
        Intent guardian = nextStarted(activity);
        assertEquals(GoAddShrActivity.class.getName(), guardian.getComponent().getClassName());
        // A default of 0 in getIntExtra makes a missing EXTRA_TYPE fail the check, since the
        // screen must pass 1.
        assertEquals(1, guardian.getIntExtra(GoAddShrActivity.EXTRA_TYPE, 0));
        click(activity.findViewById(R.id.text_manage));
        // text_manage starts nothing, and only its toast is checked.
        assertEquals("功能待开放，请耐心等待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createTeamTakesTheNameTimesAndPlace() {
        CreateTeamActivity activity = open(CreateTeamActivity.class);
        click(activity.findViewById(R.id.ll_team_name));
        // The name row starts its editor for a result, and the test launches that intent itself so
        // it can type into the editor.
        ShadowActivity.IntentForResult forName = shadowOf(activity).getNextStartedActivityForResult();
        EnterBackActivity enter = (EnterBackActivity) start(forName.intent);
        ((EditText) enter.findViewById(R.id.edit_info)).setText("周末自驾");
        click(enter.findViewById(R.id.tv_right));
        assertTrue(enter.isFinishing());
        // The result code and intent set by the editor before it finished are delivered back, as
        // the system would do after the editor closes.
        shadowOf(activity).receiveResult(forName.intent, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
        assertEquals("周末自驾", ((TextView) activity.findViewById(R.id.tv_team_name)).getText().toString());

        click(activity.findViewById(R.id.ll_limit_time));
        // The time row opens two dialogs in turn, each confirmed with its positive button. The
        // regex then expects a date and a minute with the seconds fixed at 00.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        String limit = ((TextView) activity.findViewById(R.id.tv_limit_time)).getText().toString();
        assertTrue(limit, limit.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));

        click(activity.findViewById(R.id.ll_team_place));
        ShadowActivity.IntentForResult forPlace = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GaoDeMapActivity.class.getName(), forPlace.intent.getComponent().getClassName());
        // The place picker is asked for with request code 2, and result code 2 with an address
        // extra is handed back, which the screen copies into tv_team_place.
        assertEquals(2, forPlace.requestCode);
        shadowOf(activity).receiveResult(forPlace.intent, 2, new Intent().putExtra("address", "石家庄市长安区"));
        assertEquals("石家庄市长安区", ((TextView) activity.findViewById(R.id.tv_team_place)).getText().toString());

        click(activity.findViewById(R.id.btn_save_team));
        // With name, time and place all set, saving leaves the activity running, and this is all
        // the test checks.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void teamMapShowsItsTitleAndMap() {
        TeamMapActivity activity = open(TeamMapActivity.class);
        assertEquals("自驾游", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mapView).getVisibility());
    }

    @Test
    public void helpRecordsListBothTabsAndOpenTheDetail() {
        HuzhuRecordActivity activity = open(HuzhuRecordActivity.class);
        // Idling lets the first page of records load before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView records = activity.findViewById(R.id.rv_list);
        assertEquals(2, records.getAdapter().getItemCount());
        click(activity.findViewById(R.id.text_record_others));
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // After switching to the other tab, the refresh layout must be back at None, so its load
        // has finished.
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.None, refresh.getState());
        // The RecyclerView needs a layout pass before findViewHolderForAdapterPosition can return
        // a row.
        layout(records);
        View row = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_status).getVisibility());
        click(row.findViewById(R.id.linear_record));
        // The intent queued by the row click is started to get the detail screen.
        Activity detail = start(nextStarted(activity));
        assertTrue(detail instanceof HuzhuRecordDetailActivity);
        // The detail click has no assertion, so it only checks that the handler runs without
        // throwing.
        click(detail.findViewById(R.id.linear_shr));
    }

    @Test
    public void tripsShowTheUploadsAndTheRecordsTabs() {
        GoingInfoActivity activity = open(GoingInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The test takes fragment 0 as the uploads page and fragment 1 as the records page.
        List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        RecyclerView uploads = fragments.get(0).getView().findViewById(R.id.rv_list);
        assertEquals(2, uploads.getAdapter().getItemCount());
        // The tab layout's first child holds the tab views, and clicking the second one moves the
        // pager to page 1.
        click(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_title)).getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView records = fragments.get(1).getView().findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = fragments.get(1).getView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.None, refresh.getState());
        // After a load-more, the records page holds 5 items.
        assertEquals(5, records.getAdapter().getItemCount());
    }

    @Test
    public void tripUploadTakesPhotosFromTheCameraAndDeletesThem() {
        // The gotoActivity extra names GoingUpInfoActivity, and the camera view click makes the
        // photo screen start it, which next() then picks up.
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
                .putExtra("gotoActivity", GoingUpInfoActivity.class.getName());
        click(start(camera).findViewById(R.id.camera_view));
        GoingUpInfoActivity activity = (GoingUpInfoActivity) next();
        GridView grid = activity.findViewById(R.id.grid_info);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking cell 1 asks for another photo for a result, and the request carries type 257.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult forPhoto = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(257, forPhoto.intent.getIntExtra("type", 0));
        TakePhotoActivity take = (TakePhotoActivity) start(forPhoto.intent);
        click(take.findViewById(R.id.camera_view));
        shadowOf(activity).receiveResult(forPhoto.intent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        // The photo result adds a cell, so the count grows from 2 to 3.
        assertEquals(3, grid.getAdapter().getCount());

        // The grid is never laid out, so cell 0 is taken fresh from the adapter and its delete
        // button is clicked, bringing the count back to 2.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_delete));
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Clicking a remaining photo cell starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
    }

    @Test
    public void petitionOnlineOpens() {
        PetitionOnlineActivity activity = open(PetitionOnlineActivity.class);
        // Only checks that the screen opens without finishing itself.
        assertTrue(!activity.isFinishing());
    }
}
