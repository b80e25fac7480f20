/*
 * Lists report drafts stored in the local database, reloading them on every resume, and lets the
 * user select and delete them in an edit mode. The reports list is the adapter's backing list, so
 * changing it changes what is shown once the adapter is notified. The right toolbar text doubles
 * as the edit-mode state. A select-all box is kept in step with the drafts' check flags through
 * syncCheckAll and the listenToCheckAll flag.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.bean.ReportClue;
import com.brirelin.policecall.db.bean.ReportClueDao;
import com.brirelin.policecall.ui.adapter.ClueDraftAdapter;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.ui.base.BaseUIActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClueDraftActivity extends BaseUIActivity {

  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.rlv_clue_draft)
  RecyclerView rlvClueDraft;
  @BindView(R.id.check_box_all)
  CheckBox checkBoxAll;
  @BindView(R.id.btn_delete)
  TextView btnDelete;
  @BindView(R.id.ll_check_delete)
  LinearLayout llCheckDelete;

  private ReportClueDao dao;
  private ClueDraftAdapter adapter;
  /**
   * While false, changes to the select-all box leave the drafts alone. syncCheckAll turns it off
   * so its own setChecked calls cannot rewrite every draft's flag.
   */
  private Boolean listenToCheckAll = true;
  private List<ReportClue> reports = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clue_draft;
  }

  @Override
  public void initViews() {
    tvRight.setText("编辑");
    dao = DbManager.getInstance().getSession().getReportClueDao();
    initToolbar();
    setupAdapter();
    checkBoxAll.setOnCheckedChangeListener(this::onCheckAllChanged);
  }

  private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
    // Copies the box state into every draft's check flag, so checking the box selects all drafts
    // and unchecking it clears all.
    if (listenToCheckAll)
      for (ReportClue clue : reports) {
        if (isChecked) {
          clue.setIsChecked(true);
        } else {
          clue.setIsChecked(false);
        }
        adapter.notifyDataSetChanged();
      }
  }

  private void setupAdapter() {
    adapter = new ClueDraftAdapter(this, reports);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rlvClueDraft.setLayoutManager(layoutManager);
    rlvClueDraft.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadReports();
  }

  private void loadReports() {
    // Cleared before the async query so that drafts from the previous load are not appended a
    // second time when the results arrive.
    reports.clear();
    Observable.create(this::queryReports)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<List<ReportClue>>) this::onReportsLoaded,
            (Consumer<Throwable>) ClueDraftActivity::onLoadError);
  }

  private void queryReports(ObservableEmitter<List<ReportClue>> emitter) {
    // Runs on the io scheduler and returns every stored draft.
    List<ReportClue> clues = dao.queryBuilder().list();
    // When no drafts are left, the whole draft directory on disk is removed as well.
    if (clues.size() == 0)
      AppPaths.deleteFile(new File(AppPaths.DRAFT_DIR));

    emitter.onNext(clues);
    emitter.onComplete();
  }

  private void onReportsLoaded(List<ReportClue> reports) {
    // The edit action is revealed only when at least one draft exists; nothing here hides it
    // again.
    if (reports.size() > 0)
      tvRight.setVisibility(View.VISIBLE);
    this.reports.addAll(reports);
    this.adapter.notifyDataSetChanged();
  }

  private static void onLoadError(Throwable throwable) {
    throwable.printStackTrace();
  }

  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_right:
        // The label text is the mode flag. 编辑 means not editing, so a tap enters edit mode and
        // shows the delete bar; 取消 means editing, so a tap leaves edit mode.
        if (tvRight.getText().toString().equals("编辑")) {
          llCheckDelete.setVisibility(View.VISIBLE);
          adapter.setEditMode(true);
          tvRight.setText("取消");
        } else {
          llCheckDelete.setVisibility(View.GONE);
          // Unchecking the box clears every flag through its listener, but setChecked fires no
          // listener when the box is already unchecked. The loop below therefore also clears flags
          // that were picked one by one.
          checkBoxAll.setChecked(false);
          adapter.setEditMode(false);
          tvRight.setText("编辑");
          for (ReportClue clue : reports) {
            clue.setIsChecked(false);
          }
        }
        break;
      case R.id.btn_delete:
        // Iterates over a copy, because removing from reports while looping over it would throw
        // ConcurrentModificationException. Each checked draft is removed from the list and deleted
        // from the database.
        List<ReportClue> temp = new ArrayList<>(reports);
        for (ReportClue clue : temp) {
          if (clue.getIsChecked()) {
            reports.remove(clue);
            dao.delete(clue);
          }
        }
        // With nothing left the box is reset; its listener then runs over an empty list and
        // changes nothing.
        if (reports.size() == 0) checkBoxAll.setChecked(false);
        llCheckDelete.setVisibility(View.GONE);
        adapter.setEditMode(false);
        tvRight.setText("编辑");
        break;
    }
  }

  /**
   * Leaves the select-all box checked only when every draft is checked. With three drafts of which
   * one is unchecked, the box ends unchecked; with no drafts, it ends checked. The listener flag
   * is off meanwhile, so these calls do not overwrite the drafts' own flags.
   */
  public void syncCheckAll() {
    listenToCheckAll = false;
    checkBoxAll.setChecked(true);
    for (ReportClue clue : reports) {
      if (!clue.getIsChecked()) checkBoxAll.setChecked(false);
    }
    listenToCheckAll = true;
  }
}
