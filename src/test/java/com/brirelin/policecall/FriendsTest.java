/*
 * Drives the friend screens end to end in Robolectric against the test backend: accounts are
 * paired through FriendApi, then the user's database is opened and FriendManagerActivity,
 * FriendInvitationListActivity, FriendSearchActivity and FriendChatActivity are built and driven
 * through their views. The helpers set up friendships (befriend), log in the way the main screen
 * would (enter), force a RecyclerView to lay out its rows (row) and read friend names off an
 * adapter (names, friends). Loads finish asynchronously, so each test waits on adapter counts or
 * refresh states with waitFor, and each uses its own block of phone numbers.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.policecall.bean.FriendInvitation;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.net.FriendApi;
import com.brirelin.policecall.ui.activity.FriendChatActivity;
import com.brirelin.policecall.ui.activity.FriendInvitationListActivity;
import com.brirelin.policecall.ui.activity.FriendManagerActivity;
import com.brirelin.policecall.ui.activity.FriendSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friend list with its index bar, the invitations, the search and the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestSupport {

    /** me invites other under the given name, and other accepts. */
    private static void befriend(String me, String name, String other) {
        // The other account is logged in before me; the invitation is sent from me's session and
        // accepted from other's, whose acceptFriend names me as the inviter. The session left
        // current afterwards is other's, so callers must log in again (enter) before acting as me.
        login(other, "pw123456");
        login(me, "pw123456");
        api(FriendApi.class).addFriend(name, other).blockingFirst();
        login(other, "pw123456");
        api(FriendApi.class).acceptFriend(me).blockingFirst();
    }

    /** Logs in and opens the user's database as MainActivity does. */
    private static void enter(String phone) {
        login(phone, "pw123456");
        // The database name is read from SettingsStore only after the login, so the login has to
        // come first; the search test depends on the friends stored in this database.
        DbManager.getInstance().open(SettingsStore.getInstance().getDbName());
    }

    private static View row(RecyclerView list, int position) {
        // Measuring at an exact 480 by 4000 and laying out gives the list room to bind every row
        // these tests read. findViewHolderForAdapterPosition only finds rows that are laid out, so
        // without this it returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(BaseRecyclerAdapter<Friend, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Friend friend : adapter.getData()) names.add(friend.getName());
        return names;
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<Friend, ?> friends(RecyclerView list) {
        // The cast is unchecked: the lists here are assumed to hold a BaseRecyclerAdapter of
        // Friend, and a different element type would fail only when a row is read as Friend.
        return (BaseRecyclerAdapter<Friend, ?>) list.getAdapter();
    }

    @Test
    public void friendListIsSortedByPinyinAndALetterOfTheSideBarJumpsToItsFirstFriend() {
        String[] names = {"张三", "Bob", "王五", "阿明", "赵六", "李四"};
        // Friend i gets the phone 1371000000 followed by i + 1, so the six friends are 13710000001
        // to 13710000006, each filed by the user 13710000000 under the name given here.
        for (int i = 0; i < names.length; i++) befriend("13710000000", names[i], "1371000000" + (i + 1));
        enter("13710000000");
        FriendManagerActivity activity = Robolectric.buildActivity(FriendManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Seven rows are the six friends plus the invitation header row; the header is not in
        // getData, so names() still returns six.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Ordered by pinyin initial: 阿明 under A, Bob under B, 李四 under L, 王五 under W, then 张三
        // before 赵六 within Z.
        assertEquals(Arrays.asList("阿明", "Bob", "李四", "王五", "张三", "赵六"), names(friends(list)));

        // the bar shows A B L W Z; touching Z brings 张三 (row 5, after the invitation header) to the top
        View sidebar = activity.findViewById(R.id.sidebar);
        waitFor(() -> sidebar.getHeight() > 0 && list.getHeight() > 0);
        // Assumes five letters of 20 px each, centred vertically in the bar: the block starts at
        // (height - 100) / 2, the fifth letter Z begins 80 px further, and the touch lands 10 px
        // into it. With a 400 px bar this is 150 + 80 + 10 = 240.
        float y = (sidebar.getHeight() - 5 * 20) / 2f + 4 * 20 + 10;
        long now = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling the main looper for 100 ms lets the scroll triggered by the touch run before the
        // first visible position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 5 is 张三: the header is at 0, followed by 阿明, Bob, 李四 and 王五 at 1 to 4.
        assertEquals(5, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // a failed load still stops the spinner
        CoreManager.getInstance().setToken("expired");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void invitationsAreAcceptedAndRejectedAndTheAcceptedFriendJoinsTheList() {
        // Two inviters, …0003 and then …0001, both send b the name 小白, and b itself invites …0004.
        // Each account is logged in first, and enter(b) leaves b's session and database current
        // for the screens.
        String b = "13720000002";
        login(b, "pw123456");
        login("13720000004", "pw123456");
        login("13720000003", "pw123456");
        api(FriendApi.class).addFriend("小白", b).blockingFirst();
        login("13720000001", "pw123456");
        api(FriendApi.class).addFriend("小白", b).blockingFirst();
        enter(b);
        api(FriendApi.class).addFriend("小丁", "13720000004").blockingFirst();

        FriendManagerActivity manager = Robolectric.buildActivity(FriendManagerActivity.class).setup().get();
        RecyclerView friendList = manager.findViewById(R.id.rv_list);
        // Before any acceptance b has no friends, so the only row is the invitation header, and
        // its first child is what opens the invitation list.
        waitFor(() -> friendList.getAdapter().getItemCount() == 1);
        ((android.view.ViewGroup) row(friendList, 0)).getChildAt(0).performClick();
        FriendInvitationListActivity invitations = (FriendInvitationListActivity) next();
        RecyclerView list = invitations.findViewById(R.id.rv_list);
        // Three rows: the two received invitations, in the order they were sent and with accept
        // and reject buttons, then b's own outgoing invitation, still awaiting the other side.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0), second = row(list, 1);
        assertEquals(Arrays.asList("小白", "13720000003", "接受", "拒绝"), texts(first));
        assertEquals(Arrays.asList("小白", "13720000001", "接受", "拒绝"), texts(second));
        assertEquals(Arrays.asList("小丁", "13720000004", "等待对方验证"), texts(row(list, 2)));

        second.findViewById(R.id.tv_operation_accept).performClick();
        // Waiting for the count to drop after the accept keeps the reject from racing it. Removing
        // row 1 leaves row 0 in place, so first still shows the invitation from …0003.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        first.findViewById(R.id.tv_operation_reject).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("小丁", "13720000004", "等待对方验证"), texts(row(list, 0)));

        // the friend list, still open below, reloads on the FriendChangeEvent and holds the accepted inviter
        waitFor(() -> friendList.getAdapter().getItemCount() == 2);
        assertEquals("13720000001", friends(friendList).getData().get(0).getMobile());
        login("13720000001", "pw123456");
        // From the inviter's side the friendship exists under the name it gave. The rejected
        // inviter …0003 is left with no friend and no open invitation.
        List<FriendInvitation> ofInviter = api(FriendApi.class).getFriends().blockingFirst().data;
        assertEquals(1, ofInviter.size());
        assertEquals("小白", ofInviter.get(0).getFriendName());
        login("13720000003", "pw123456");
        assertTrue(api(FriendApi.class).getFriends().blockingFirst().data.isEmpty());
        assertTrue(api(FriendApi.class).getFriendRequests().blockingFirst().data.getInvites().isEmpty());
    }

    @Test
    public void searchFindsTheStoredFriendsByNameOrPhoneAndAHitOpensTheChat() {
        befriend("13730000000", "张三", "13730000001");
        befriend("13730000000", "李四", "13730000002");
        enter("13730000000");
        FriendManagerActivity manager = Robolectric.buildActivity(FriendManagerActivity.class).setup().get();
        RecyclerView friendList = manager.findViewById(R.id.rv_list);
        // Three rows: the header plus 张三 and 李四.
        waitFor(() -> friendList.getAdapter().getItemCount() == 3);
        manager.findViewById(R.id.ll_search).performClick();
        FriendSearchActivity search = (FriendSearchActivity) next();
        RecyclerView results = search.findViewById(R.id.rv_list);
        EditText keyword = search.findViewById(R.id.et_search);

        keyword.setText("张");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("张三"), names(friends(results)));
        keyword.setText("0002");
        // The count stays at 1 when the hit changes from 张三 to 李四, so this wait compares names
        // rather than counts; "0002" matches 李四 through the end of the phone 13730000002.
        waitFor(() -> names(friends(results)).equals(Arrays.asList("李四")));

        row(results, 0).findViewById(R.id.iv_friend_send_sms).performClick();
        FriendChatActivity chat = (FriendChatActivity) next();
        // The chat opened from a search hit carries the Friend as its "FRIEND" extra, which is
        // read back here to check the phone.
        Friend friend = (Friend) chat.getIntent().getSerializableExtra("FRIEND");
        assertEquals("13730000002", friend.getMobile());
    }

    @Test
    public void chatShowsSendForTextAndTheVoiceButtonRecordsWhileHeld() {
        // The chat is built directly from an intent holding a Friend, with no login or backend
        // friendship behind it.
        Friend friend = new Friend(null, "张三", "13740000001", "Z", "zhangsan");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FriendChatActivity.class);
        intent.putExtra("FRIEND", friend);
        FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class, intent).setup().get();
        EditText text = chat.findViewById(R.id.et_chat);
        View send = chat.findViewById(R.id.tv_msg_send);
        assertEquals(View.GONE, send.getVisibility());
        text.setText("你好");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // Idling runs the work the send posted; afterwards the field is empty, and with no text
        // the send button hides again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, send.getVisibility());

        chat.findViewById(R.id.iv_chat_audio).performClick();
        android.widget.Button voice = chat.findViewById(R.id.voice_recorder);
        assertEquals(View.VISIBLE, voice.getVisibility());
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The button is held for 1.5 s of looper time before the recording dialog and the held
        // label are checked; the release keeps the original down time and stamps the current
        // uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("松开 结束", voice.getText().toString());
        voice.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("按住 说话", voice.getText().toString());
    }
}
