/*
 * Binds SearchPersonInfoActivity's views by id through ButterKnife. The constructor fills thirteen
 * view fields from the source view and forwards clicks on the have-clue text and the call row to
 * onViewClicked. Each lookup fails with an exception naming the field or method if the layout
 * lacks the id or the view has another type. unbind clears those fields and detaches both
 * listeners, and a second call throws because target is already null.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class SearchPersonInfoActivity_ViewBinding implements Unbinder {
  private SearchPersonInfoActivity target;

  private View tvHaveClueView;

  private View llCallPhoneView;

  public SearchPersonInfoActivity_ViewBinding(final SearchPersonInfoActivity target, View source) {
    this.target = target;

    target.ivPersonPhoto = Utils.findRequiredViewAsType(source, R.id.iv_person_photo, "field 'ivPersonPhoto'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
    target.tvMainDescribe = Utils.findRequiredViewAsType(source, R.id.tv_main_describe, "field 'tvMainDescribe'", TextView.class);
    target.tvDetailedDescribe = Utils.findRequiredViewAsType(source, R.id.tv_detailed_describe, "field 'tvDetailedDescribe'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlvPersonPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_person_photo, "field 'rlvPersonPhoto'", RecyclerView.class);
    target.tvClueNum = Utils.findRequiredViewAsType(source, R.id.tv_clue_num, "field 'tvClueNum'", TextView.class);
    target.rlvClue = Utils.findRequiredViewAsType(source, R.id.rlv_clue, "field 'rlvClue'", RecyclerView.class);
    View view;
    // tv_have_clue serves both as a field and as a click source, so it is looked up once, cast to
    // TextView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_have_clue, "field 'tvHaveClue' and method 'onViewClicked'");
    target.tvHaveClue = Utils.castView(view, R.id.tv_have_clue, "field 'tvHaveClue'", TextView.class);
    tvHaveClueView = view;
    // The debouncing listener drops a click that follows another too closely; onViewClicked tells
    // the two click sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call row has no field in the activity, so the view is kept only here to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'onViewClicked'");
    llCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of touching the views
    // a second time.
    this.target = null;

    target.ivPersonPhoto = null;
    target.tvPersonName = null;
    target.tvPersonSex = null;
    target.tvPersonAge = null;
    target.tvPushTime = null;
    target.tvMainDescribe = null;
    target.tvDetailedDescribe = null;
    target.tvContacts = null;
    target.tvPhone = null;
    target.rlvPersonPhoto = null;
    target.tvClueNum = null;
    target.rlvClue = null;
    target.tvHaveClue = null;

    // Listeners are removed so the views no longer reach the activity after unbinding.
    tvHaveClueView.setOnClickListener(null);
    tvHaveClueView = null;
    llCallPhoneView.setOnClickListener(null);
    llCallPhoneView = null;
  }
}
