/*
 * Shows one missing person's details, photos and reported clues, and lets the user report a clue
 * or call the contact number. start packs the person into the intent, and initData reads it back,
 * fills the header and description views and builds the photo grid. It then sets up the clue
 * adapter before requesting clues, because the request's result appends to that adapter. Clicks
 * arrive through onViewClicked, which the binding class wires to the report and call views.
 */
package com.brirelin.policecall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MissPersonClue;
import com.brirelin.policecall.bean.MissingPerson;
import com.brirelin.policecall.bean.PageBean;
import com.brirelin.policecall.net.MissingPersonApi;
import com.brirelin.policecall.ui.adapter.PhotoAdapter;
import com.brirelin.policecall.util.DateUtils;
import com.brirelin.policecall.util.IntentUtils;
import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.ui.base.BaseUIActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.internal.FlowLayout;

import java.util.Arrays;
import java.util.List;

public class SearchPersonInfoActivity extends BaseUIActivity {
  @BindView(R.id.iv_person_photo)
  ImageView ivPersonPhoto;
  @BindView(R.id.tv_person_name)
  TextView tvPersonName;
  @BindView(R.id.tv_person_sex)
  TextView tvPersonSex;
  @BindView(R.id.tv_person_age)
  TextView tvPersonAge;
  @BindView(R.id.tv_push_time)
  TextView tvPushTime;
  @BindView(R.id.tv_main_describe)
  TextView tvMainDescribe;
  @BindView(R.id.tv_detailed_describe)
  TextView tvDetailedDescribe;
  @BindView(R.id.tv_contacts)
  TextView tvContacts;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.rlv_person_photo)
  RecyclerView rlvPersonPhoto;
  @BindView(R.id.tv_clue_num)
  TextView tvClueNum;
  @BindView(R.id.rlv_clue)
  RecyclerView rlvClue;
  @BindView(R.id.tv_have_clue)
  TextView tvHaveClue;
  MissingPerson person;
  PhotoAdapter photoAdapter;
  BaseRecyclerAdapter<MissPersonClue, BaseViewHolder> clueAdapter;

  /**
   * The key "MISSING_PERSON" is the one initData reads back; an intent without it leaves person
   * null and initData fails at its first use.
   */
  public static void start(Activity context, MissingPerson item) {
    Intent starter = new Intent(context, SearchPersonInfoActivity.class);
    starter.putExtra("MISSING_PERSON", item);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_info;
  }

  @Override
  protected void initData() {
    this.initToolbar();
    this.person = (MissingPerson) this.getIntent().getSerializableExtra("MISSING_PERSON");
    String pic = this.person.getMisPicture();
    // Pictures come as one ';'-separated string, and the header shows only the first URL:
    // "a.jpg;b.jpg" loads a.jpg here while the grid below shows both. An empty or null string
    // leaves the header without an image and skips the grid.
    if (!TextUtils.isEmpty(pic)) {
      Glide.with(this).load(pic.split(";")[0])
          .apply(new RequestOptions().placeholder(R.drawable.tab_me_nor))
          .into(this.ivPersonPhoto);
    }
    this.tvPersonName.setText(this.person.getMisName());
    this.tvPersonAge.setText(this.person.getMisAge());
    // A sex value of "1" selects the first label and any other value, null included, selects the
    // second.
    this.tvPersonSex.setText("1".equals(this.person.getMisSex()) ? "男" : "女");
    this.tvPushTime.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", this.person.getPushTime()));
    // The summary reuses the sex label already set on tvPersonSex, so this must stay after that
    // line. The seven values are passed as the format arguments of missing_person_info_descript.
    this.tvMainDescribe.setText(this.getString(R.string.missing_person_info_descript,
        this.person.getMisName(),
        this.tvPersonSex.getText(),
        this.person.getMisAge(),
        this.person.getMisHeight(),
        this.person.getMisIdcard(),
        this.person.getMisFatThin(),
        this.person.getMisLastAddress()
    ));
    // Two full-width spaces indent the first line of the detailed description.
    this.tvDetailedDescribe.setText("\u3000\u3000" + this.person.getMisDetail());
    this.tvContacts.setText(this.person.getConPeople());
    this.tvPhone.setText(this.person.getConPhonenumber());

    if (!TextUtils.isEmpty(pic)) {
      // Four columns. The grid gets an adapter only when there are pictures, so with none it stays
      // empty.
      this.photoAdapter = new PhotoAdapter(Arrays.asList(pic.split(";")));
      this.rlvPersonPhoto.setLayoutManager(new GridLayoutManager(this, 4));
      this.rlvPersonPhoto.setAdapter(this.photoAdapter);
    }
    setupClueList();
    loadClues();
  }

  /**
   * Builds the clue adapter, where each row binds one clue; a missing reporter name is shown as a
   * fixed placeholder label.
   */
  private void setupClueList() {
    this.clueAdapter = new BaseRecyclerAdapter<MissPersonClue, BaseViewHolder>(R.layout.item_search_person_clue) {
      @Override
      protected void convert(BaseViewHolder helper, MissPersonClue item) {
        helper.setText(R.id.tv_clue_content, item.getClueContent())
            .setText(R.id.tv_clue_address, item.getClueAddress())
            .setText(R.id.tv_person_name,
                TextUtils.isEmpty(item.getCluePersion()) ? "未知" : item.getCluePersion())
            .setText(R.id.tv_person_phone, item.getCluePersionPhonenumber())
            .setText(R.id.tv_create_time, item.getCreateTime());
        // Each URL in the ';'-separated list gets its own inflated thumbnail, replacing those of
        // the clue the row showed before. An item with no pictures empties the flow layout.
        FlowLayout layout = helper.getView(R.id.ll_pics);
        String pictureUrl = item.getPictureUrl();
        if (!TextUtils.isEmpty(pictureUrl)) {
          String[] picUrls = pictureUrl.split(";");
          layout.removeAllViews();
          for (String url : picUrls) {
            View picView = LayoutInflater.from(context).inflate(R.layout.view_pics, null);
            ImageView imgPic = picView.findViewById(R.id.iv_pic);
            Glide.with(context).load(url).into(imgPic);
            layout.addView(picView);
          }
        } else {
          layout.removeAllViews();
        }
      }
    };
    rlvClue.setLayoutManager(new LinearLayoutManager(context));
    rlvClue.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
    rlvClue.setAdapter(clueAdapter);
  }

  /**
   * Fetches clues for this person's id with the arguments 0 and 100 in a single request, with no
   * further paging. The subscription follows the activity's lifecycle, and a failure is only
   * printed, leaving the count text and the list as they were.
   */
  private void loadClues() {
    presenter.createService(MissingPersonApi.class).getMissingPersonClues(person.getId(), 0, 100)
        .compose(new ErrorHandlingTransformer<>())
        .compose(bindToLifecycle())
        .subscribe(this::showClues, SearchPersonInfoActivity::logError);
  }

  /**
   * The count text is formatted from the number of clues received, so 3 items fill clue_num with
   * 3. The items are appended to the adapter.
   */
  private void showClues(PageBean bean) {
    List<MissPersonClue> clues = bean.getItems();
    tvClueNum.setText(getString(R.string.clue_num, clues.size()));
    clueAdapter.addData(clues);
  }

  private static void logError(Throwable th) {
    th.printStackTrace();
  }

  /**
   * The report link opens the clue report screen for this person's id. The call row first shows
   * the contact number in a dialog, and only its positive button places the call.
   */
  @OnClick({R.id.tv_have_clue, R.id.ll_call_phone})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_have_clue:
        SearchPersonClueReportActivity.start(this, person.getId());
        break;
      case R.id.ll_call_phone:
        String phone = person.getConPhonenumber();
        new AlertDialog.Builder(context).setMessage(phone)
            .setPositiveButton(R.string.call, (dialog, which) -> callPhone(phone, dialog, which))
            .setNegativeButton(R.string.cancel, null)
            .show();
        break;
    }
  }

  private void callPhone(String phone, DialogInterface dialog, int which) {
    IntentUtils.call(context, phone);
  }
}
