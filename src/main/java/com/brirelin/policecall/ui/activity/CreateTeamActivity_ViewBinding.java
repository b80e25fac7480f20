/*
 * Looks up every view field of CreateTeamActivity, wires four rows and the save button to the
 * activity's onViewClicked, and undoes both in unbind. Each clickable view is also kept in a field
 * of this binding, so unbind can detach its listener after the activity's own fields have been
 * nulled. The constructor runs once per bind, and unbind once after it.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is what makes a second unbind throw.
     */
    private CreateTeamActivity target;
    /**
     * Kept so unbind can remove this row's click listener after the activity's own field is
     * cleared; the next four fields serve the same purpose for the other clickable views.
     */
    private View llTeamNameView;
    private View llLimitTimeView;
    private View llTeamTimeView;
    private View llTeamPlaceView;
    private View btnSaveTeamView;

    public CreateTeamActivity_ViewBinding(final CreateTeamActivity createTeamActivity, View view) {
        this.target = createTeamActivity;
        // Looked up untyped first so the same view can be cast into the field and also given a
        // listener. The description names both uses for the error raised when the id is missing.
        View view2 = Utils.findRequiredView(view, R.id.ll_team_name, "field 'llTeamName' and method 'onViewClicked'");
        createTeamActivity.llTeamName = Utils.castView(view2, R.id.ll_team_name, "field 'llTeamName'", LinearLayout.class);
        this.llTeamNameView = view2;
        // The debouncing listener ignores clicks that follow one another too quickly, so a double
        // tap cannot open two result screens. The anonymous class keeps a reference to the
        // activity until unbind removes it.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                createTeamActivity.onViewClicked(view3);
            }
        });
        // Views with no click handler skip the untyped step and use the typed lookup directly.
        createTeamActivity.tvTeamName = Utils.findRequiredViewAsType(view, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.ll_limit_time, "field 'llLimitTime' and method 'onViewClicked'");
        createTeamActivity.llLimitTime = Utils.castView(view3, R.id.ll_limit_time, "field 'llLimitTime'", LinearLayout.class);
        this.llLimitTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                createTeamActivity.onViewClicked(view4);
            }
        });
        // The time rows are wired like the name row; the activity tells them apart by view id, not
        // by listener.
        View view4 = Utils.findRequiredView(view, R.id.ll_team_time, "field 'llTeamTime' and method 'onViewClicked'");
        createTeamActivity.llTeamTime = Utils.castView(view4, R.id.ll_team_time, "field 'llTeamTime'", LinearLayout.class);
        this.llTeamTimeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                createTeamActivity.onViewClicked(view5);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ll_team_place, "field 'llTeamPlace' and method 'onViewClicked'");
        createTeamActivity.llTeamPlace = Utils.castView(view5, R.id.ll_team_place, "field 'llTeamPlace'", LinearLayout.class);
        this.llTeamPlaceView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view6) {
                createTeamActivity.onViewClicked(view6);
            }
        });
        createTeamActivity.editTeamRemark = Utils.findRequiredViewAsType(view, R.id.edit_team_remark, "field 'editTeamRemark'", EditText.class);
        createTeamActivity.tvLimitTime = Utils.findRequiredViewAsType(view, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
        createTeamActivity.tvTeamTime = Utils.findRequiredViewAsType(view, R.id.tv_team_time, "field 'tvTeamTime'", TextView.class);
        createTeamActivity.tvTeamPlace = Utils.findRequiredViewAsType(view, R.id.tv_team_place, "field 'tvTeamPlace'", TextView.class);
        // The save button shares the same onViewClicked handler, and the activity's switch on the
        // view id decides what it does.
        View view6 = Utils.findRequiredView(view, R.id.btn_save_team, "field 'btnSaveTeam' and method 'onViewClicked'");
        createTeamActivity.btnSaveTeam = Utils.castView(view6, R.id.btn_save_team, "field 'btnSaveTeam'", TextView.class);
        this.btnSaveTeamView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view7) {
                createTeamActivity.onViewClicked(view7);
            }
        });
    }

    @Override
    public void unbind() {
        CreateTeamActivity createTeamActivity = this.target;
        // Guards against a repeated unbind, which would otherwise null fields that are already
        // cleared.
        if (createTeamActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binding as spent before the rest of the cleanup runs.
        this.target = null;
        createTeamActivity.llTeamName = null;
        createTeamActivity.tvTeamName = null;
        createTeamActivity.llLimitTime = null;
        createTeamActivity.llTeamTime = null;
        createTeamActivity.llTeamPlace = null;
        createTeamActivity.editTeamRemark = null;
        createTeamActivity.tvLimitTime = null;
        createTeamActivity.tvTeamTime = null;
        createTeamActivity.tvTeamPlace = null;
        createTeamActivity.btnSaveTeam = null;
        // Removing the listener drops the anonymous class that holds the activity, so the view no
        // longer references it; the view field is then released as well.
        this.llTeamNameView.setOnClickListener(null);
        this.llTeamNameView = null;
        this.llLimitTimeView.setOnClickListener(null);
        this.llLimitTimeView = null;
        this.llTeamTimeView.setOnClickListener(null);
        this.llTeamTimeView = null;
        this.llTeamPlaceView.setOnClickListener(null);
        this.llTeamPlaceView = null;
        this.btnSaveTeamView.setOnClickListener(null);
        this.btnSaveTeamView = null;
    }
}
