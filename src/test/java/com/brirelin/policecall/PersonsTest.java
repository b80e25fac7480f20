/*
 * Exercises the missing-person screens against the backend shared through the base class: both
 * lists, marking a notice found or cancelled, publishing with photos, the detail with its clues,
 * and reporting a clue. Data is seeded by calling MissingPersonApi directly with multipart bodies,
 * and outcomes are checked against the JSON objects the backend keeps. Most tests log in a fresh
 * user first, so the "mine" tab only shows what that test published. Lists, dialogs and backend
 * writes settle asynchronously, so rows and states are polled with waitFor rather than checked
 * after a single idle.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.libcore.CoreManager;
import com.brirelin.policecall.net.MissingPersonApi;
import com.brirelin.policecall.ui.activity.SearchPersonActivity;
import com.brirelin.policecall.ui.activity.SearchPersonClueReportActivity;
import com.brirelin.policecall.ui.activity.SearchPersonInfoActivity;
import com.brirelin.policecall.ui.activity.SearchPersonListActivity;
import com.brirelin.policecall.ui.adapter.ReportPhotoAdapter2;
import com.brirelin.policecall.util.AppPaths;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Missing persons — the two lists, found/cancel, publish, the detail with its clues, and giving a clue. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest extends AppTestSupport {
    /**
     * This counter is shared by every test in the run and is incremented before use. Its
     * four-digit padding turns 1 into the phone number 13600000001, and each login gets a number
     * no earlier login used.
     */
    private static int phones;

    @Before
    public void permissions() {
        // Granted before every test, so any code that checks these location permissions finds them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    private static void newUser() {
        login("1360000" + String.format("%04d", ++phones), "pw1234");
    }

    /** A notice sent as the publish form sends it, with one photo. */
    private static void published(String name) {
        // The fields mirror those the publish form sends. The list test expects misSex "0" and age
        // "9" to show as the row's second and third texts.
        JsonObject person = new JsonObject();
        person.addProperty("misName", name);
        person.addProperty("misSex", "0");
        person.addProperty("misAge", "9");
        person.addProperty("conPeople", "李四");
        person.addProperty("conPhonenumber", "13512345678");
        // blockingFirst waits for the response, so the notice is stored before any screen is
        // opened.
        api(MissingPersonApi.class).addMissingPerson(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("person", person.toString())
                .addFormDataPart("icons", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build()).blockingFirst();
    }

    private static JsonObject kept(String name) {
        // This is a linear scan of the stored notices. It returns the first one whose misName
        // matches, or null if none does.
        for (JsonObject o : backend.missingPersons()) if (o.get("misName").getAsString().equals(name)) return o;
        return null;
    }

    private static SearchPersonListActivity notices() {
        return (SearchPersonListActivity) start(new Intent(RuntimeEnvironment.getApplication(), SearchPersonListActivity.class));
    }

    /** Waits until the shown list holds the name, and returns its row. */
    private static View row(Activity activity, String name) {
        // The polling lambda cannot assign a local variable, so the one-element array carries the
        // found row out of it.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View[] found = new View[1];
        waitFor(() -> {
            // Each poll measures with unspecified specs and lays the list out 480 wide and 8000
            // high, so rows bound since the last poll become child views.
            list.measure(0, 0);
            list.layout(0, 0, 480, 8000);
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(name)) return (found[0] = list.getChildAt(i)) != null;
            return false;
        });
        return found[0];
    }

    /** The system gallery's media store, holding one picked picture: its columns are in no fixed order, here _id, the name, _data. */
    static class Gallery extends ContentProvider {
        private final String path;
        Gallery(String path) { this.path = path; }
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one row whatever the projection or selection. _id is the uri's last
         * segment, so ".../7" gives "7", and the name and _data both come from the saved file
         * path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), new File(path).getName(), path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The tests use tab 1 as the list of the logged-in user's own notices.
     */
    private static void showMine(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A framework AlertDialog that is still showing is preferred. Otherwise the latest dialog
        // must be an appcompat AlertDialog, or the cast throws.
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        (picker != null && picker.isShowing() ? picker.getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Idling runs the work the positive button posts before the caller checks its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void allNoticesAndMineAreListedInTheirTabsAndPaged() {
        // Two users each publish one notice. The all-notices tab then holds both, and the second
        // user's own tab holds only the second notice.
        newUser();
        published("张甲");
        newUser();
        published("张乙");
        SearchPersonListActivity activity = notices();
        row(activity, "张甲");
        assertEquals("[张乙, 女, 9]", texts(row(activity, "张乙")).subList(0, 3).toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The count is taken before loading more and compared after, so a load-more that brings no
        // further page must leave it unchanged and still stop the spinner.
        int all = ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount();
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(all, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        showMine(activity);
        row(activity, "张乙");
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(RefreshState.None, refresh.getState());

        ((List<?>) field(backend, "missingPersons")).clear();
        for (int tab : new int[]{1, 0}) {
            ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
            refresh.autoRefresh();
            waitFor(() -> refresh.getState() == RefreshState.None);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        }

        // With an invalid token, the refresh must still return to None, so a failed request does
        // not leave the spinner running.
        CoreManager.getInstance().setToken("expired");
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void myNoticeIsMarkedFoundOrCancelled() {
        newUser();
        published("王找到");
        published("王撤销");
        SearchPersonListActivity activity = notices();
        showMine(activity);
        row(activity, "王找到").findViewById(R.id.btn_has_find).performClick();
        confirmLatestDialog();
        // Marking a notice found stores misState 3, and cancelling one stores 5. In both cases the
        // owner's button strip on the re-fetched row is then hidden.
        waitFor(() -> kept("王找到").get("misState").getAsInt() == 3);
        waitFor(() -> row(activity, "王找到").findViewById(R.id.ll_is_my).getVisibility() == View.GONE);

        row(activity, "王撤销").findViewById(R.id.btn_cancel).performClick();
        confirmLatestDialog();
        waitFor(() -> kept("王撤销").get("misState").getAsInt() == 5);
        waitFor(() -> row(activity, "王撤销").findViewById(R.id.ll_is_my).getVisibility() == View.GONE);
    }

    @Test
    public void aRowWithoutAPictureShowsTheDefaultOneAfterAnotherRowsPicture() {
        newUser();
        published("钱有照");
        SearchPersonListActivity activity = notices();
        showMine(activity);
        row(activity, "钱有照");
        JsonObject person = new JsonObject();
        person.addProperty("misName", "钱无照");
        // This notice is sent without an icons part, so it has no picture.
        api(MissingPersonApi.class).addMissingPerson(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("person", person.toString()).build()).blockingFirst();
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        // Its row is created after a row that had a photo, so the default drawable tab_me_nor must
        // replace any picture left over from that row.
        android.widget.ImageView photo = row(activity, "钱无照").findViewById(R.id.iv_person_photo);
        assertTrue(photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.tab_me_nor);
    }

    @Test
    public void aPhotoTakenOrPickedReachesTheFormsAfterTheyWereRecreated() {
        newUser();
        String picture = AppPaths.saveBitmap(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // Registering Gallery under the media store authority makes the gallery result resolve to
        // the saved picture's path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(picture));
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Intent gallery = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        // The loop runs four times: both forms, each with the camera option tv_one and the gallery
        // option tv_two.
        for (Class<? extends Activity> type : List.of(SearchPersonActivity.class, SearchPersonClueReportActivity.class)) {
            for (int option : new int[]{R.id.tv_one, R.id.tv_two}) {
                ActivityController<? extends Activity> form = Robolectric.buildActivity(type).setup();
                click(form.get().findViewById(R.id.img_take_photo));
                ShadowDialog.getLatestDialog().findViewById(option).performClick();
                Intent asked = shadowOf(form.get()).getNextStartedActivityForResult().intent;
                // Recreating the form between the request and the result sends the result to a new
                // instance, which must still put the photo first in its adapter.
                form.recreate();
                shadowOf(form.get()).receiveResult(asked, Activity.RESULT_OK, option == R.id.tv_one ? camera : gallery);
                RecyclerView photos = form.get().findViewById(type == SearchPersonActivity.class ? R.id.rlv_person_photo : R.id.rlv_report_photo);
                String url = ((ReportPhotoAdapter2) photos.getAdapter()).getItem(0).getUrl();
                // A camera photo must be written to a file on disk, and a gallery pick keeps the
                // path from the provider's _data column.
                assertTrue(url, option == R.id.tv_one ? new File(url).isFile() : url.equals(picture));
            }
        }
    }

    @Test
    public void aNoticeIsPublishedWithACameraPhotoAndShowsUnderMine() {
        newUser();
        SearchPersonListActivity list = notices();
        click(list.findViewById(R.id.tv_right));
        Activity form = next();
        assertTrue(form instanceof SearchPersonActivity);
        // The form opens with a dialog, which btn_yes dismisses before the fields are filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The fields and values arrays are paired by index, so both must stay the same length and
        // order.
        int[] fields = {R.id.edit_person_name, R.id.edit_id_card, R.id.edit_person_age, R.id.edit_height, R.id.edit_weight,
                R.id.edit_contacts, R.id.edit_person_phone, R.id.edit_accept_dept, R.id.edit_accept_police, R.id.edit_police_phone};
        String[] values = {"赵丙", "130102201001011234", "11", "140", "35", "赵父", "13600001111", "新华分局", "刘警官", "0311110"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        ((android.widget.RadioButton) form.findViewById(R.id.rb_woman)).setChecked(true);

        click(form.findViewById(R.id.btn_commit_content));
        // Committing before the time, region and photo are set stores nothing.
        assertTrue(backend.missingPersons().stream().noneMatch(o -> o.get("misName").getAsString().equals("赵丙")));

        click(form.findViewById(R.id.ll_missing_time));
        // The missing-time row needs two confirmations, and the stored time must later equal the
        // text shown here.
        confirmLatestDialog();
        confirmLatestDialog();
        String time = ((TextView) form.findViewById(R.id.tv_missing_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));

        click(form.findViewById(R.id.ll_district_county));
        ShadowActivity.IntentForResult regionAsk = shadowOf(form).getNextStartedActivityForResult();
        Activity regions = start(regionAsk.intent);
        RecyclerView regionList = regions.findViewById(R.id.rlv_region);
        waitFor(() -> regionList.getAdapter().getItemCount() > 0);
        regionList.measure(0, 0);
        regionList.layout(0, 0, 480, 800);
        // The first region row is picked, and its adCode result must come back as the stored
        // submitArea.
        regionList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        shadowOf(form).receiveResult(regionAsk.intent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());

        click(form.findViewById(R.id.tv_check_place));
        ShadowActivity.IntentForResult mapAsk = shadowOf(form).getNextStartedActivityForResult();
        Activity map = start(mapAsk.intent);
        ((EditText) map.findViewById(R.id.edit_about_address)).setText("中华大街100号");
        click(map.findViewById(R.id.tv_right));
        shadowOf(form).receiveResult(mapAsk.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("中华大街100号", ((EditText) form.findViewById(R.id.edit_last_place)).getText().toString());

        click(form.findViewById(R.id.img_take_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The camera option starts ACTION_IMAGE_CAPTURE, and its result carries a bitmap in the
        // "data" extra.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        click(form.findViewById(R.id.btn_commit_content));
        // Commit goes through the network, so the test waits for the form to finish before reading
        // the backend.
        waitFor(form::isFinishing);
        JsonObject kept = kept("赵丙");
        // Checking rb_woman stores misSex "0", matching the notices seeded by published().
        assertEquals("0", kept.get("misSex").getAsString());
        assertEquals(time, kept.get("misLastConnectTime").getAsString());
        assertEquals("中华大街100号", kept.get("misLastAddress").getAsString());
        assertEquals(shadowOf(regions).getResultIntent().getStringExtra("adCode"), kept.get("submitArea").getAsString());
        // The single camera photo is stored as one entry in files.
        assertEquals(1, kept.getAsJsonArray("files").size());

        showMine(list);
        // The notice then shows under the own-notices tab of the list that opened the form, with
        // the name as its first text.
        assertEquals("赵丙", texts(row(list, "赵丙")).get(0));
    }

    @Test
    public void aNoticeOpensWithItsDetailAndClues() {
        newUser();
        published("孙丁");
        String id = kept("孙丁").get("id").getAsString();
        // The clue's misId links it to the notice. It sets only an address and content.
        api(MissingPersonApi.class).addClue(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clue", "{\"misId\":\"" + id + "\",\"clueAddress\":\"东站\",\"clueContent\":\"在东站见过\"}")
                .build()).blockingFirst();
        row(notices(), "孙丁").performClick();
        Activity detail = next();
        assertTrue(detail instanceof SearchPersonInfoActivity);
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        // Checking texts anywhere in the content view matches values from published(), including
        // the fixed sex, age and contact fields.
        assertTrue(shown.toString(), shown.containsAll(List.of("孙丁", "女", "9", "李四", "13512345678")));
        String time = ((TextView) detail.findViewById(R.id.tv_push_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rlv_person_photo)).getAdapter().getItemCount());
        TextView count = detail.findViewById(R.id.tv_clue_num);
        // Clues load after the detail opens, so the count text is polled until it shows one clue.
        waitFor(() -> count.getText().toString().equals("线索（1）"));
        RecyclerView clues = detail.findViewById(R.id.rlv_clue);
        clues.measure(0, 0);
        clues.layout(0, 0, 480, 800);
        // The first three texts of the clue row are its content, its address and a fixed text in
        // the third place.
        assertEquals(List.of("在东站见过", "东站", "未知"), texts(clues.getChildAt(0)).subList(0, 3));
        String clueTime = ((TextView) clues.getChildAt(0).findViewById(R.id.tv_create_time)).getText().toString();
        assertTrue(clueTime, clueTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void scrolledClueRowsShowOnlyTheirOwnPictures() {
        newUser();
        published("吴己");
        String id = kept("吴己").get("id").getAsString();
        // Twelve clues, each with one image, are more than an 800-high list shows at once, so
        // scrolling reuses row views.
        for (int i = 0; i < 12; i++) {
            api(MissingPersonApi.class).addClue(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("clue", "{\"misId\":\"" + id + "\",\"clueContent\":\"线索" + i + "\"}")
                    .addFormDataPart("icons", "c.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1}))
                    .build()).blockingFirst();
        }
        row(notices(), "吴己").performClick();
        Activity detail = next();
        RecyclerView clues = detail.findViewById(R.id.rlv_clue);
        waitFor(() -> clues.getAdapter().getItemCount() == 12);
        clues.measure(0, 0);
        clues.layout(0, 0, 480, 800);
        // After scrolling far down, every visible row must hold exactly one picture, so a reused
        // row does not keep pictures from an earlier clue.
        clues.scrollBy(0, 5000);
        for (int i = 0; i < clues.getChildCount(); i++)
            assertEquals(1, ((android.view.ViewGroup) clues.getChildAt(i).findViewById(R.id.ll_pics)).getChildCount());
    }

    @Test
    public void aClueWithAGalleryPhotoIsGivenAndShowsInTheDetail() throws Exception {
        newUser();
        published("周戊");
        View notice = row(notices(), "周戊");
        notice.performClick();
        // peek leaves the detail intent queued for next() and keeps a copy for reopening the
        // detail later.
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity detail = next();
        click(detail.findViewById(R.id.tv_have_clue));
        Activity report = next();
        assertTrue(report instanceof SearchPersonClueReportActivity);

        click(report.findViewById(R.id.img_take_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_two).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        // The gallery option starts ACTION_PICK, and the result uri is resolved through the
        // Gallery provider registered after the request.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        String picture = AppPaths.saveBitmap(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(picture));
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.rlv_report_photo)).getAdapter().getItemCount());

        click(report.findViewById(R.id.btn_commit_report));
        // Without text, committing keeps the report open and stores no clue for this notice.
        assertTrue(!report.isFinishing() && backend.missingClues().stream()
                .noneMatch(o -> o.get("personId").getAsString().equals(kept("周戊").get("id").getAsString())));
        ((EditText) report.findViewById(R.id.edit_report_info)).setText("在公园门口见到一个小孩");
        click(report.findViewById(R.id.btn_commit_report));
        waitFor(report::isFinishing);

        // A fresh detail instance is started from the saved intent, so the clue list is fetched
        // again and includes the new clue with its one picture.
        Activity again = start(detailIntent);
        TextView count = again.findViewById(R.id.tv_clue_num);
        waitFor(() -> count.getText().toString().equals("线索（1）"));
        RecyclerView clues = again.findViewById(R.id.rlv_clue);
        clues.measure(0, 0);
        clues.layout(0, 0, 480, 800);
        assertEquals("在公园门口见到一个小孩", texts(clues.getChildAt(0)).get(0));
        assertEquals(1, ((android.view.ViewGroup) clues.getChildAt(0).findViewById(R.id.ll_pics)).getChildCount());
    }
}
