/*
 * Drives the clue-reporting screens end to end under Robolectric against the test backend. The
 * flows are picking a category, filling the report form, attaching camera photos, clips and voice
 * recordings, choosing an address on the map, saving and resuming drafts, and paging the user's
 * submitted clues. Each test begins with user(), which logs in, opens that user's database and
 * grants runtime permissions. form() then opens ReportInfoActivity with the extras the category
 * screen sends. Child screens' results are handed back explicitly with returnResult, and
 * assertions read the backend's recorded submissions, the adapters' data and the ReportClueDao row
 * count.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brirelin.libcore.CoreManager;
import com.brirelin.policecall.bean.LoginReq;
import com.brirelin.policecall.bean.ReportVoice;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.db.bean.ReportClueDao;
import com.brirelin.policecall.net.ReportApi;
import com.brirelin.policecall.ui.activity.ClueDraftActivity;
import com.brirelin.policecall.ui.activity.ClueListActivity;
import com.brirelin.policecall.ui.activity.ClueReportActivity;
import com.brirelin.policecall.ui.activity.ReportInfoActivity;
import com.brirelin.policecall.ui.adapter.ReportVoiceAdapter;
import com.brirelin.policecall.util.AppPaths;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.MultipartBody;

/** Clue reports — category, report form, photo/video, voice, map address, drafts, my clues. */
@RunWith(RobolectricTestRunner.class)
public class CluesTest extends AppTestSupport {

    @Test
    public void categoriesShowFromTheFifthAndYesOpensTheFormWithTypeAndTitle() {
        user("13600000001");
        ClueReportActivity activity = Robolectric.buildActivity(ClueReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_menu);
        // The category list arrives asynchronously, so the test polls until all eight rows are
        // bound before tapping one.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        click(row(list, 0));
        // Tapping a category shows a rules dialog titled with that category's name; only its yes
        // button leads on to the form.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("涉黑涉恶", text(rules.findViewById(R.id.tv_title)));
        click(rules.findViewById(R.id.btn_yes));
        Activity form = next();
        assertFalse(rules.isShowing());
        // Row 0 passes reportType "5", which is what "categories show from the fifth" means: the
        // first listed category is type 5.
        assertEquals("5", form.getIntent().getStringExtra("reportType"));
        assertEquals("涉黑涉恶", text(form.findViewById(R.id.toolbar_title)));
    }

    @Test
    public void aSubmittedReportReachesTheServerWithItsFilesAndShowsInMyClues() throws Exception {
        // The returned user is kept because its id must come back as xsUserid in the submitted
        // clue.
        LoginReq user = user("13600000002");
        ReportInfoActivity form = form();
        ((EditText) form.findViewById(R.id.edit_report_info)).setText("有人在路口聚众斗殴");
        ((EditText) form.findViewById(R.id.edit_supplement_address)).setText("3号楼下");
        // The accept-area row opens the region picker; row 1 is chosen there and its result is
        // pushed back into the form by returnResult.
        click(form.findViewById(R.id.ll_accept_area));
        Activity regions = next();
        RecyclerView regionList = regions.findViewById(R.id.rlv_region);
        waitFor(() -> regionList.getAdapter().getItemCount() == 4);
        click(row(regionList, 1).findViewById(R.id.item_click));
        returnResult(regions, form);
        assertEquals("桥西区", text(form.findViewById(R.id.tv_accept_address)));
        // The photo is attached before the voice clip, and that order is what the files assertion
        // below expects.
        File photo = takePhoto(form, false);
        File voice = recordVoice(form, 2);

        click(form.findViewById(R.id.btn_commit_report));
        // Submission is asynchronous; the form finishes only once the upload has gone through, so
        // waiting on isFinishing is the sync point.
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest submission is the last entry in the backend's recorded clue list.
        JsonObject clue = backend.clues().get(backend.clues().size() - 1);
        assertEquals("5", clue.get("xsType").getAsString());
        assertEquals("有人在路口聚众斗殴", clue.get("xsContent").getAsString());
        assertEquals("3号楼下", clue.get("xsReport").getAsString());
        // The form showed the region's name, but 130104 is what is sent, so the form keeps a
        // separate value for the picked region.
        assertEquals("130104", clue.get("xsSldq").getAsString());
        assertEquals(user.getUser().getId(), clue.get("xsUserid").getAsString());
        // Each multipart file part is recorded with its part name, file name and byte size in
        // upload order: photo as "icon", then voice as "audio". The voice size is 9, the header
        // recordVoice writes.
        assertEquals("[{\"part\":\"icon\",\"name\":\"" + photo.getName() + "\",\"size\":" + photo.length()
                        + "},{\"part\":\"audio\",\"name\":\"" + voice.getName() + "\",\"size\":" + voice.length() + "}]",
                clue.get("files").toString());

        ClueListActivity mine = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // My clues reloads from the server; this user submitted exactly one clue, so one row is
        // expected.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Submitted rows show the reported label where drafts show continue, show the type code as
        // sent, and hide the deletion checkbox.
        assertEquals("已举报", text(row(list, 0).findViewById(R.id.tv_continue_write)));
        assertEquals("5", text(row(list, 0).findViewById(R.id.tv_clue_type)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.check_box).getVisibility());
    }

    @Test
    public void aPhotoAndAClipFromTheCameraShowInTheGridAPhotoOpensThroughTheProviderAndNoCameraOpensWithoutPermission() throws Exception {
        user("13600000003");
        ReportInfoActivity form = form();
        File photo = takePhoto(form, false);
        File clip = takePhoto(form, true);
        // Both files must have content, so the camera screen really wrote the photo and the clip.
        assertTrue(photo.length() > 0 && clip.length() > 0);
        RecyclerView grid = form.findViewById(R.id.rlv_report_photo);
        // The grid holds one item per attachment, and only the clip's row (position 1) shows the
        // video badge.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.img_video).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.img_video).getVisibility());
        click(row(grid, 0).findViewById(R.id.img_report));
        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("com.brirelin.policecall.provider", view.getData().getAuthority());

        // Camera permission is revoked so the next tap on the camera button must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(form.findViewById(R.id.img_take_photo));
        // The denial is delivered with the request code the form actually used, read back from the
        // shadow.
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets anything the form posts after the refusal run before checking that no camera screen
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        // The permission prompt stays the last screen asked for: no camera page after the refusal.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(form).getNextStartedActivity().getAction());
    }

    @Test
    public void voiceClipsStopAt30SecondsAtMostFiveAndPlayAndDelete() throws Exception {
        user("13600000004");
        ReportInfoActivity form = form();
        View mic = form.findViewById(R.id.img_take_voice);
        // One tap starts recording, and the looper is advanced 31 seconds with no stop tap; the
        // recorder stops itself at 30, giving one clip labelled 30".
        click(mic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        RecyclerView voices = form.findViewById(R.id.rlv_report_voice);
        assertEquals(1, voices.getAdapter().getItemCount());
        String url = ((ReportVoiceAdapter) voices.getAdapter()).getItem(0).getUrl();
        // Clips are stored as .amr files directly under AppPaths.rootDir.
        assertTrue(url.startsWith(AppPaths.rootDir + "/") && url.endsWith(".amr"));
        assertEquals("30\"", text(row(voices, 0).findViewById(R.id.tv_voice_num)));
        // Four more one-second clips bring the count to five; the sixth tap is refused with a
        // toast and adds nothing.
        for (int i = 0; i < 4; i++) recordVoice(form, 1);
        click(mic);
        assertEquals("语音不能超过5条", ShadowToast.getTextOfLatestToast());
        assertEquals(5, voices.getAdapter().getItemCount());

        // ShadowMediaPlayer needs media info for the clip's data source, here 30000 ms, before it
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        click(row(voices, 0).findViewById(R.id.ll_voice_view));
        // After one second of playback the label counts down from 30" to 29".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("29\"", text(row(voices, 0).findViewById(R.id.tv_voice_num)));
        // Deleting the last row, position 4, leaves four clips.
        click(row(voices, 4).findViewById(R.id.img_delete));
        assertEquals(4, voices.getAdapter().getItemCount());
    }

    @Test
    public void aTappedPointIsNamedOnTheMapAndConfirmedIntoTheFormAndAFailedLookupKeepsTheField() throws Exception {
        user("13600000005");
        ReportInfoActivity form = form();
        click(form.findViewById(R.id.ll_check_address));
        Activity map = next();
        // Taps go straight to the AMap instance, because the map view itself can't be touched in
        // this environment.
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        EditText address = map.findViewById(R.id.edit_about_address);
        // A tap at 38.04, 114.54 is reverse-looked-up, and the field fills once the answer
        // arrives.
        tapMap(aMap, new LatLng(38.04, 114.54));
        waitFor(() -> address.length() > 0);
        assertEquals("河北省石家庄市长安区", address.getText().toString());
        // A point at 10, 10 gets no name back, and the field keeps the previous address instead of
        // being cleared.
        tapMap(aMap, new LatLng(10, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("河北省石家庄市长安区", address.getText().toString());
        click(map.findViewById(R.id.tv_right));
        // Confirming with the toolbar's right text finishes the map with result code 2, which the
        // form uses to fill tv_about_address.
        assertEquals(2, shadowOf(map).getResultCode());
        returnResult(map, form);
        assertEquals("河北省石家庄市长安区", text(form.findViewById(R.id.tv_about_address)));
    }

    @Test
    public void draftsAreSavedListedContinuedAndSubmittedAndTickedOnesDeleted() throws Exception {
        user("13600000006");
        // The DAO reads the database that user() opened for this phone number.
        ReportClueDao dao = DbManager.getInstance().getSession().getReportClueDao();
        ReportInfoActivity form = form();
        ((EditText) form.findViewById(R.id.edit_report_info)).setText("草稿一");
        click(form.findViewById(R.id.ll_check_address));
        Activity map = next();
        ((EditText) map.findViewById(R.id.edit_about_address)).setText("中山路1号");
        click(map.findViewById(R.id.tv_right));
        returnResult(map, form);
        // Saving a draft stores it locally and finishes the form at once, with no network round
        // trip to wait for.
        click(form.findViewById(R.id.btn_save_draft));
        assertTrue(form.isFinishing());
        ReportInfoActivity second = form();
        // The back key on an unsaved form shows a dialog, and its yes button saves a second draft.
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(second.isFinishing());
        ReportInfoActivity third = form();
        // The toolbar's navigation button is an ImageButton child without an id, so the loop finds
        // it by type and clicks it.
        for (int i = 0; i < ((Toolbar) third.findViewById(R.id.toolbar)).getChildCount(); i++) {
            View child = ((Toolbar) third.findViewById(R.id.toolbar)).getChildAt(i);
            if (child instanceof ImageButton) click(child);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // Three drafts exist: the explicit save, the back key and the navigation button.
        assertEquals(3, dao.count());

        ClueDraftActivity drafts = Robolectric.buildActivity(ClueDraftActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.rlv_clue_draft);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 is the first draft saved, the only one that had an address.
        assertEquals("涉黑涉恶", text(row(list, 0).findViewById(R.id.tv_clue_type)));
        // Draft times are shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(row(list, 0).findViewById(R.id.tv_clue_time)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("中山路1号", text(row(list, 0).findViewById(R.id.tv_clue_address)));
        // Continue opens the form again with the draft's content, address and title restored.
        click(row(list, 0).findViewById(R.id.tv_continue_write));
        ReportInfoActivity again = (ReportInfoActivity) next();
        assertEquals("草稿一", text(again.findViewById(R.id.edit_report_info)));
        assertEquals("中山路1号", text(again.findViewById(R.id.tv_about_address)));
        assertEquals("涉黑涉恶", text(again.findViewById(R.id.toolbar_title)));
        click(again.findViewById(R.id.btn_commit_report));
        waitFor(again::isFinishing);
        // Submitting a resumed draft also deletes that draft, taking the count from 3 to 2.
        assertEquals(2, dao.count());
        assertEquals("草稿一", backend.clues().get(backend.clues().size() - 1).get("xsContent").getAsString());

        // The right toolbar text toggles edit mode: the first click shows the checkbox bar, the
        // second hides it and restores the original label.
        TextView edit = drafts.findViewById(R.id.tv_right);
        String label = text(edit);
        click(edit);
        View boxes = drafts.findViewById(R.id.ll_check_delete);
        assertEquals(View.VISIBLE, boxes.getVisibility());
        click(edit);
        assertEquals(View.GONE, boxes.getVisibility());
        assertEquals(label, text(edit));
        // Edit mode is entered again so that select-all and delete can remove the remaining two
        // drafts.
        click(edit);
        ((android.widget.CheckBox) drafts.findViewById(R.id.check_box_all)).setChecked(true);
        click(drafts.findViewById(R.id.btn_delete));
        assertEquals(0, dao.count());
        // A draft directory is created so there is one to remove; with no drafts left, opening the
        // draft screen deletes it.
        File draftDir = new File(AppPaths.DRAFT_DIR);
        draftDir.mkdirs();
        Robolectric.buildActivity(ClueDraftActivity.class).setup();
        waitFor(() -> !draftDir.exists());
    }

    @Test
    public void myCluesPageByFiveStopTheirSpinnersAlsoOnErrorAndOpenTheDrafts() {
        LoginReq user = user("13600000007");
        // Six clues of types 1 to 6 are posted straight through ReportApi, bypassing the form;
        // blockingFirst waits for each one.
        for (int i = 1; i <= 6; i++) {
            api(ReportApi.class).saveReport(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("AppXiansuo", "{\"xsType\":\"" + i + "\",\"xsUserid\":\"" + user.getUser().getId() + "\"}")
                    .build()).blockingFirst();
        }
        ClueListActivity mine = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refresh_layout);
        // The first page holds five rows, newest first, so row 0 is type 6. The spinner must also
        // settle back to None.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && refresh.getState() == RefreshState.None);
        assertEquals("6", text(row(list, 0).findViewById(R.id.tv_clue_type)));
        // Load more fetches the sixth clue on the second page.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 6 && refresh.getState() == RefreshState.None);
        // The right toolbar text on My clues opens the drafts screen.
        click(mine.findViewById(R.id.tv_right));
        assertEquals(ClueDraftActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // With an invalid token the next load fails, and the load-more spinner must still return
        // to None.
        CoreManager.getInstance().setToken("unknown");
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    /** Logs the user in, opens the user's database as MainActivity does, and grants the permissions the screens ask. */
    private static LoginReq user(String phone) {
        LoginReq user = login(phone, "pw1234");
        // The database name is taken from SettingsStore after login, so this must follow login().
        DbManager.getInstance().open(SettingsStore.getInstance().getDbName());
        // Camera and audio are needed for attachments, location for the map screen, and storage
        // for the saved files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        return user;
    }

    /** The report form as the category screen opens it. */
    private static ReportInfoActivity form() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInfoActivity.class);
        // These extras match what category row 0 sends, as checked in the first test.
        intent.putExtra("reportType", "5");
        intent.putExtra("title", "涉黑涉恶");
        return (ReportInfoActivity) start(intent);
    }

    /** Takes a photo (a tap on the camera) or a clip (a long press) from the form, and returns its file. */
    private static File takePhoto(ReportInfoActivity form, boolean clip) {
        click(form.findViewById(R.id.img_take_photo));
        Activity camera = next();
        View view = camera.findViewById(R.id.camera_view);
        // A long press records a clip and a click takes a photo; either way the camera screen
        // finishes with result code 1.
        if (clip) view.performLongClick();
        else click(view);
        assertEquals(1, shadowOf(camera).getResultCode());
        returnResult(camera, form);
        // The file path is returned in the camera result's "url" extra.
        return new File(shadowOf(camera).getResultIntent().getStringExtra("url"));
    }

    /** Records a clip of the given seconds with the form's voice button; the device (here the test) writes the file. */
    private static File recordVoice(ReportInfoActivity form, int seconds) throws Exception {
        View mic = form.findViewById(R.id.img_take_voice);
        RecyclerView voices = form.findViewById(R.id.rlv_report_voice);
        // Start tap, looper advanced by the given seconds, stop tap; the new clip is the last
        // adapter item, and its voiceNum is the seconds as text.
        click(mic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        click(mic);
        ReportVoice voice = ((ReportVoiceAdapter) voices.getAdapter()).getItem(voices.getAdapter().getItemCount() - 1);
        assertEquals(String.valueOf(seconds), voice.getVoiceNum());
        File file = new File(voice.getUrl());
        // The test writes the file itself, a 9-byte AMR-WB header, so uploads have content; the
        // folder may not exist yet, hence mkdirs.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '-', 'W', 'B', '\n'});
        return file;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        // from's own launching intent identifies the request, paired with its result code and
        // data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A tap on the map at a point: the served AMap's click listeners get it (its GL view can't take touches here). */
    @SuppressWarnings("unchecked")
    private static void tapMap(AMap map, LatLng point) throws Exception {
        // The click listeners are reached by reflection: field "mapDelegate", then its field "v".
        // That object's method "a" is called with the listener interface's class hash code, and
        // each returned listener is invoked with the point.
        Object delegate = field(map, "mapDelegate");
        Object listeners = field(delegate, "v");
        for (AMap.OnMapClickListener l : (List<AMap.OnMapClickListener>) listeners.getClass()
                .getMethod("a", int.class).invoke(listeners, AMap.OnMapClickListener.class.hashCode())) {
            l.onMapClick(point);
        }
    }

    private static View row(RecyclerView list, int position) {
        // A 480x4000 exact layout binds enough rows for findViewHolderForAdapterPosition to find
        // the position; an unbound position returns null and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        // Works for EditText too, since it extends TextView; any other view type throws
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
