/*
 * Lists the user's friends sorted by pinyin, with a letter side bar for jumping, a header row that
 * opens the invitation list, and a search entry. initViews wires the list, header, side bar and
 * refresh layout. Each refresh, whether from the initial autoRefresh, a pull or a
 * FriendChangeEvent, runs loadFriends. showFriends then turns the returned invitation records into
 * Friend entities, sorts them, rebuilds the side-bar letters, replaces the stored friend table and
 * hands the new list to both adapters. friendList is shared by scrollToLetter, the index
 * decoration and the adapter, and each load replaces it with a new list.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.NameLetterUtils;
import com.brirelin.libcore.util.PinyinHelper;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.FriendInvitation;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.db.bean.FriendDao;
import com.brirelin.policecall.event.FriendChangeEvent;
import com.brirelin.policecall.net.FriendApi;
import com.brirelin.policecall.ui.adapter.FriendAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.brirelin.ui.widget.sidbar.IndexAdapter;
import com.brirelin.ui.widget.sidbar.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendManagerActivity extends BaseUIActivity {
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.sidebar) SideBar sidebar;
  @BindView(R.id.refresh_layout) SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.image_right) ImageView mImageRight;

  FriendAdapter friendAdapter;
  IndexAdapter indexAdapter;
  /**
   * Each load assigns a new list here rather than clearing the old one; indexAdapter gets it
   * through setData.
   */
  List<Friend> friendList;

  @Override protected int getLayoutId() {
    return R.layout.activity_friend_manager;
  }

  @Override public void initViews() {
    initToolbar();
    mImageRight.setVisibility(View.VISIBLE);
    mImageRight.setImageResource(R.drawable.btn_ic_add);
    mImageRight.setOnClickListener(view -> openFriendInvitation(view));

    rvList.setLayoutManager(new LinearLayoutManager(context));
    friendList = new ArrayList<>();
    // indexAdapter is added as an item decoration over the same list as the row adapter, so its
    // index marks match the rows.
    indexAdapter = new IndexAdapter(this, friendList);
    rvList.addItemDecoration(indexAdapter);
    rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    friendAdapter = new FriendAdapter();
    View invitationTipView = getLayoutInflater().inflate(R.layout.view_invitation_friend, null);
    invitationTipView.setOnClickListener(view -> openInvitationList(view));
    friendAdapter.addHeaderView(invitationTipView);
    // The count of 1 matches the single header view added just above, so the decoration skips that
    // row.
    indexAdapter.setHeaderCount(1);
    rvList.setAdapter(friendAdapter);
    sidebar.setOnSelectIndexItemListener(index -> scrollToLetter(index));

    mSmartRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.autoRefresh();
  }

  private void openFriendInvitation(View v) {
    startActivity(new Intent(context, FriendInvitationActivity.class));
  }

  private void openInvitationList(View view) {
    startActivity(new Intent(context, FriendInvitationListActivity.class));
  }

  /**
   * Scans for the first friend whose letter equals the selected index and scrolls it to the top.
   * The +1 steps over the header row: a first match at i = 3 scrolls to adapter position 4. If no
   * friend matches, nothing scrolls.
   */
  private void scrollToLetter(String letter) {
    for (int i = 0; i < friendList.size(); i++) {
      if (TextUtils.equals(letter, friendList.get(i).getNameLetter())) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(i + 1, 1);
        break;
      }
    }
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    loadFriends();
  }

  /**
   * Runs on the main thread when a FriendChangeEvent is posted, such as after an invitation is
   * accepted, and reloads through the same path as a pull.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeFriend(FriendChangeEvent event) {
    mSmartRefreshLayout.autoRefresh();
  }

  private void loadFriends() {
    presenter.createService(FriendApi.class)
        .getFriends()
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(list -> showFriends(list), e -> logError(e));
  }

  /**
   * Each item of the raw list must be a FriendInvitation; only its friend name and phone are
   * copied into the new Friend.
   */
  private void showFriends(List list) {
    friendList = new ArrayList<>();
    for (Object item : list) {
      FriendInvitation invitation = (FriendInvitation) item;
      Friend friend = new Friend();
      friend.setName(invitation.getFriendName());
      friend.setMobile(invitation.getFriendPhone());
      // The first letter feeds the side bar and the index decoration; the pinyin is the sort key
      // below.
      friend.setNameLetter(NameLetterUtils.getFirstLetter(invitation.getFriendName()));
      friend.setNamePinyin(PinyinHelper.getInstance().toPinyin(invitation.getFriendName()));
      friendList.add(friend);
    }

    // Sorts by String.compareTo on the pinyin, which is a plain lexicographic, case-sensitive
    // order.
    Collections.sort(friendList, new Comparator<Friend>() {
      @Override public int compare(Friend lhs, Friend rhs) {
        return lhs.getNamePinyin().compareTo(rhs.getNamePinyin());
      }
    });
    // The set removes duplicate letters, so each letter appears once in the side bar however many
    // friends share it.
    Set<String> letters = new ArraySet<>();
    for (Friend friend : friendList) {
      letters.add(friend.getNameLetter());
    }
    sidebar.setIndexItems(letters.toArray(new String[letters.size()]));
    // Kept for FriendSearchActivity, which searches the stored friends
    FriendDao friendDao = DbManager.getInstance().getSession().getFriendDao();
    // Deleting all rows before inserting in one transaction makes the stored table match the
    // server list exactly, with no leftovers from earlier loads.
    friendDao.deleteAll();
    friendDao.insertInTx(friendList);

    // Both adapters receive the same new list object.
    friendAdapter.replaceData(friendList);
    indexAdapter.setData(friendList);
    mSmartRefreshLayout.finishRefresh(true);
  }

  /**
   * On failure the previous list and the stored table stay as they were; only the refresh is
   * marked failed.
   */
  private void logError(Throwable e) {
    mSmartRefreshLayout.finishRefresh(false);
    e.printStackTrace();
  }

  @OnClick(R.id.ll_search)
  public void clickSearch(View view) {
    startActivity(new Intent(context, FriendSearchActivity.class));
  }
}
