/*
 * Exercises the feedback centre reached from MainActivity's Me tab. Tab 0 lists common questions
 * and type tiles, tab 1 the user's own questions and tab 2 selected ones, each loaded from the
 * test backend. Questions are seeded through QuestionApi with ask() so the lists have known
 * content, and titles() reads them from the adapter data rather than from the views. The tests
 * cover search in each list's first row, paging by twenty, a type's question list and answer
 * screen, and submitting a question with a picked image.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.net.QuestionApi;
import com.brirelin.policecall.ui.activity.FeedBackActivity;
import com.brirelin.policecall.ui.activity.FeedBackAddActivity;
import com.brirelin.policecall.ui.activity.FeedBackQuestionAnswerActivity;
import com.brirelin.policecall.ui.activity.FeedBackQuestionListActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.adapter.QuestionListAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/** The feedback centre's three tabs, questions of a type with the answer view, and submitting a question. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestSupport {

    /** Opens the feedback centre as a user does: Me tab, then "问题反馈". */
    private static FeedBackActivity openFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_me_feedback).performClick();
        // The centre's intent may follow a permission request, so it is picked out by class rather
        // than by taking the next one started.
        return (FeedBackActivity) started(FeedBackActivity.class);
    }

    /** Brings up the screen of that class that the app started, passing over the system's permission dialog. */
    static Activity started(Class<? extends Activity> type) {
        // Intents without a component, such as the permission request, are skipped; the first
        // whose class name matches is started.
        return start(nextStarted(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())));
    }

    private static Fragment tab(FragmentActivity activity, int index) {
        // Tabs come back in FragmentManager order, which these tests use as 0 common, 1 mine and 2
        // selected.
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Adapter data includes rows that were never laid out, so counts don't depend on screen
        // size.
        for (ProblemFeedback question : ((QuestionListAdapter) list.getAdapter()).getData()) {
            out.add(question.getTitle());
        }
        return out;
    }

    private static void ask(String title) {
        // Title and content are both set to the title; blockingFirst waits so the question exists
        // before any screen loads.
        api(QuestionApi.class).addQuestion(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("questions", "{\"title\":\"" + title + "\",\"questionContent\":\"" + title + "\"}").build()).blockingFirst();
    }

    @Test
    public void theCentreListsCommonMineAndSelectedQuestionsAndSearchesMine() {
        login("13800090001", "abc123");
        ask("无法定位");
        ask("视频卡顿");
        FeedBackActivity activity = openFeedback();
        AdapterView<?> common = tab(activity, 0).getView().findViewById(R.id.list_question);
        // The common list is an AdapterView, so its size is read through getCount.
        waitFor(() -> common.getAdapter().getCount() == 2);
        assertEquals("忘记密码怎么办？", ((ProblemFeedback) common.getAdapter().getItem(0)).getTitle());

        RecyclerView mine = tab(activity, 1).getView().findViewById(R.id.rv_list);
        RecyclerView selected = tab(activity, 2).getView().findViewById(R.id.rv_list);
        // Mine shows both asked questions, newest first, and selected holds eight from the server.
        waitFor(() -> titles(mine).size() == 2 && titles(selected).size() == 8);
        assertEquals(List.of("视频卡顿", "无法定位"), titles(mine));

        mine.measure(0, 0);
        mine.layout(0, 0, 480, 800);
        // Position 0 of the list is the search row; searching replaces the rows with the titles
        // matching the typed text.
        View search = mine.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) search.findViewById(R.id.edit_search)).setText("定位");
        search.findViewById(R.id.text_search).performClick();
        waitFor(() -> titles(mine).size() == 1);
        assertEquals(List.of("无法定位"), titles(mine));

        selected.measure(0, 0);
        selected.layout(0, 0, 480, 800);
        // The selected tab has the same search row and narrows its list the same way.
        View searchSelected = selected.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) searchSelected.findViewById(R.id.edit_search)).setText("密码");
        searchSelected.findViewById(R.id.text_search).performClick();
        waitFor(() -> titles(selected).size() == 1);
        assertEquals(List.of("忘记密码怎么办？"), titles(selected));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAnEmptyPageKeepsTheRowsButAnEmptyRefreshClearsThem() {
        login("13800090005", "abc123");
        for (int i = 1; i <= 21; i++) {
            ask("问题" + i);
        }
        Fragment mineTab = tab(openFeedback(), 1);
        RecyclerView mine = mineTab.getView().findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = mineTab.getView().findViewById(R.id.refresh_layout);
        // The first page holds twenty of the twenty-one questions.
        waitFor(() -> titles(mine).size() == 20);
        refresh.autoLoadMore();
        waitFor(() -> titles(mine).size() == 21);
        // Newest first, so the oldest question, 问题1, arrives at index 20 on the second page.
        assertEquals("问题1", titles(mine).get(20));
        refresh.autoLoadMore();
        // A third load returns an empty page: the spinner settles and the 21 rows stay.
        waitFor(() -> refresh.getState().name().equals("None"));
        assertEquals(21, titles(mine).size());

        // A fresh user has no questions, so a refresh must clear the old rows rather than keep
        // them.
        login("13800090006", "abc123");
        refresh.autoRefresh();
        waitFor(() -> titles(mine).isEmpty());
    }

    @Test
    public void aTypeTileListsItsQuestionsAndATapOpensTheAnswer() {
        login("13800090002", "abc123");
        FeedBackActivity activity = openFeedback();
        AdapterView<?> types = tab(activity, 0).getView().findViewById(R.id.grid_question_type);
        // Tile 0 opens the question list for that type, which holds one question.
        types.performItemClick(null, 0, 0);
        FeedBackQuestionListActivity list = (FeedBackQuestionListActivity) next();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> titles(rows).size() == 1);
        assertEquals(List.of("如何注册账号？"), titles(rows));

        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Tapping the row opens the answer screen, titled with the type's name and given the
        // question id "c1".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        FeedBackQuestionAnswerActivity answer = (FeedBackQuestionAnswerActivity) next();
        assertEquals("操作问题", ((TextView) answer.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("c1", answer.getIntent().getStringExtra("questionId"));
        // The answer text is searched across every view in the window.
        assertTrue(texts(answer.getWindow().getDecorView()).contains("报警功能需要的权限"));
    }

    @Test
    public void aSubmittedQuestionWithAnImageShowsUnderMine() throws Exception {
        login("13800090003", "abc123");
        FeedBackActivity activity = openFeedback();
        Fragment mineTab = tab(activity, 1);
        RecyclerView mine = mineTab.getView().findViewById(R.id.rv_list);
        // Waits for the initial load of Mine to finish before opening the add screen.
        waitFor(() -> ((SmartRefreshLayout) mineTab.getView().findViewById(R.id.refresh_layout)).getState().name().equals("None"));
        mineTab.getView().findViewById(R.id.image_add).performClick();
        FeedBackAddActivity add = (FeedBackAddActivity) next();

        ((EditText) add.findViewById(R.id.edit_title)).setText("报警没有回音");
        // The counter shows typed length out of 15: the six-character title gives 6/15.
        assertEquals("6/15", ((TextView) add.findViewById(R.id.text_title_count)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_content)).setText("视频报警后一直在等待");
        AdapterView<?> images = add.findViewById(R.id.grid_image);
        // Item 0 of the image grid opens the picture selector library's screen.
        images.performItemClick(null, 0, 0);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // The picked image is faked: a three-byte temp file set as a LocalMedia's compress path
        // and returned as an OK result.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The grid holds two items after one image is picked.
        assertEquals(2, images.getAdapter().getCount());

        add.findViewById(R.id.text_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject sent = backend.questions().get(backend.questions().size() - 1);
        assertEquals("视频报警后一直在等待", sent.get("questionContent").getAsString());
        // The sent question carries a non-empty pictures value, so the image went with it.
        assertTrue(sent.get("pictures").getAsString().length() > 0);

        ((SmartRefreshLayout) mineTab.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // After a refresh, the new title is listed under Mine.
        waitFor(() -> titles(mine).contains("报警没有回音"));
    }

    @Test
    public void aQuestionWithoutTitleIsNotSent() {
        login("13800090004", "abc123");
        FeedBackAddActivity add = Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
        int before = backend.questions().size();
        // With no title, a toast is shown and nothing reaches the backend, so the question count
        // is unchanged.
        add.findViewById(R.id.text_submit).performClick();
        waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.questions().size());
    }
}
