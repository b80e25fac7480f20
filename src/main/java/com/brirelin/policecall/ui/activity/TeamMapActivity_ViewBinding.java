/*
 * Binds TeamMapActivity's views by id, casting each to its declared type and storing it in the
 * activity's field. Seven click targets also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and each of these views is kept in a private field here. unbind clears the
 * activity's fields, then uses the private references to detach the listeners.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.brirelin.policecall.R;

public class TeamMapActivity_ViewBinding implements Unbinder {
  private TeamMapActivity target;

  /**
   * Held here because unbind nulls the activity's fields before it detaches listeners, so it
   * cannot reach these views through the target.
   */
  private View tvManageView;

  private View addPersonView;

  private View signInView;

  private View helpRecordView;

  private View teamNoticeView;

  private View twoCodeView;

  private View teamHelpView;

  public TeamMapActivity_ViewBinding(TeamMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    // Reused for each click target, since a click target needs the raw view both for casting and
    // for attaching the listener.
    View view;
    // The description names both the field and the method, so a missing view reports what depends
    // on it.
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    tvManageView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor parameter, not this.target, so the call still reaches the activity
        // until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_person, "field 'llAddPerson' and method 'onViewClicked'");
    target.llAddPerson = Utils.castView(view, R.id.ll_add_person, "field 'llAddPerson'", LinearLayout.class);
    addPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list is only stored; it gets no click listener.
    target.rlvTeamPerson = Utils.findRequiredViewAsType(source, R.id.rlv_team_person, "field 'rlvTeamPerson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'llSignIn' and method 'onViewClicked'");
    target.llSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'llSignIn'", LinearLayout.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_record, "field 'llHelpRecord' and method 'onViewClicked'");
    target.llHelpRecord = Utils.castView(view, R.id.ll_help_record, "field 'llHelpRecord'", LinearLayout.class);
    helpRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_notice, "field 'llTeamNotice' and method 'onViewClicked'");
    target.llTeamNotice = Utils.castView(view, R.id.ll_team_notice, "field 'llTeamNotice'", LinearLayout.class);
    teamNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two_code, "field 'llTwoCode' and method 'onViewClicked'");
    target.llTwoCode = Utils.castView(view, R.id.ll_two_code, "field 'llTwoCode'", LinearLayout.class);
    twoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_help, "field 'llTeamHelp' and method 'onViewClicked'");
    target.llTeamHelp = Utils.castView(view, R.id.ll_team_help, "field 'llTeamHelp'", LinearLayout.class);
    teamHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeamMapActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.toolbarTitle = null;
    target.tvTeamNum = null;
    target.tvManage = null;
    target.llAddPerson = null;
    target.rlvTeamPerson = null;
    target.llSignIn = null;
    target.llHelpRecord = null;
    target.llTeamNotice = null;
    target.llTwoCode = null;
    target.llTeamHelp = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after it is
    // unbound.
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    addPersonView.setOnClickListener(null);
    addPersonView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    helpRecordView.setOnClickListener(null);
    helpRecordView = null;
    teamNoticeView.setOnClickListener(null);
    teamNoticeView = null;
    twoCodeView.setOnClickListener(null);
    twoCodeView = null;
    teamHelpView.setOnClickListener(null);
    teamHelpView = null;
  }
}
