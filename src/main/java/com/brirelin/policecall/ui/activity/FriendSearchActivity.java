/*
 * Searches the locally stored Friend table as the user types, matching names or mobile numbers.
 * Each text change calls search, which disposes the previous query, runs queryFriends on the io
 * scheduler and delivers the list on the main thread to showResults. showResults replaces the
 * adapter data. No network call is made here, so results reflect the table as it was last saved.
 */
package com.brirelin.policecall.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.db.bean.FriendDao;
import com.brirelin.policecall.ui.adapter.FriendAdapter;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends BaseUIActivity {
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.et_search) EditText mEtSearch;

  FriendAdapter resultAdapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_friend_search;
  }

  @Override public void initViews() {
    initToolbar();

    resultAdapter = new FriendAdapter();
    rvList.setLayoutManager(new LinearLayoutManager(context));
    rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    rvList.setAdapter(resultAdapter);

    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        search(s.toString());
      }
    });
  }

  /**
   * Holds the latest query's subscription. It is set by the onSubscribe callback during subscribe,
   * so it is already in place when the next keystroke arrives.
   */
  io.reactivex.disposables.Disposable disposable;

  private void search(String keyword) {
    // Cancel the previous query so a stale result cannot replace a newer one
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    Observable.just(keyword)
        .map(s -> queryFriends(keyword, s))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(list -> showResults(list), e -> onSearchError(e), () -> onSearchComplete(), disposable -> setDisposable(disposable));
  }

  private static List<Friend> queryFriends(String origin, String keyword) {
    // Empty text returns no rows instead of running LIKE '%%', which would match every friend.
    if (TextUtils.isEmpty(origin)) return new ArrayList<>();
    // Match the keyword anywhere in the name or the mobile number
    return DbManager.getInstance().getSession().getFriendDao().queryBuilder()
        .whereOr(FriendDao.Properties.Name.like("%" + keyword + "%"),
            FriendDao.Properties.Mobile.like("%" + keyword + "%"))
        .list();
  }

  private void showResults(List<Friend> friends) {
    com.orhanobut.logger.Logger.d("friendSize==" + friends.size());
    resultAdapter.setNewData(friends);
  }

  /**
   * Errors and completion are ignored; a failed query leaves the previous results on screen.
   */
  private static void onSearchError(Throwable e) {}

  private static void onSearchComplete() {}

  private void setDisposable(io.reactivex.disposables.Disposable disposable) {
    this.disposable = disposable;
  }
}
