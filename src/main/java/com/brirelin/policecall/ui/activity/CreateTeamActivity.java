/*
 * Collects the fields of a new team. Two rows open other screens for a result, and two rows open a
 * date-time picker that is given the text view to fill. onActivityResult copies each returned text
 * into the matching row. A value appears only when the request code sent in onViewClicked matches
 * the result code checked in onActivityResult.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.policecall.R;
import com.brirelin.policecall.util.DateTimePicker;
import com.brirelin.ui.base.BaseUIActivity;

public class CreateTeamActivity extends BaseUIActivity {

    @BindView(R.id.edit_team_remark)
    EditText editTeamRemark;
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.tv_team_time)
    TextView tvTeamTime;
    @BindView(R.id.tv_team_place)
    TextView tvTeamPlace;
    @BindView(R.id.ll_team_name)
    LinearLayout llTeamName;
    @BindView(R.id.ll_limit_time)
    LinearLayout llLimitTime;
    @BindView(R.id.ll_team_time)
    LinearLayout llTeamTime;
    @BindView(R.id.ll_team_place)
    LinearLayout llTeamPlace;
    @BindView(R.id.btn_save_team)
    TextView btnSaveTeam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    public void initViews() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both agree. EnterBackActivity finishes with result code 1
        // and a "name" extra, which lands here. A back press yields RESULT_CANCELED (0) and
        // matches neither branch, so the rows keep their text and a possibly null data intent is
        // never read.
        if (requestCode == 1 && resultCode == 1) {
            String name = data.getStringExtra("name");
            tvTeamName.setText(name);
        } else if (requestCode == 2 && resultCode == 2) {
            String address = data.getStringExtra("address");
            tvTeamPlace.setText(address);
        }
    }

    /**
     * No ids are listed here; the generated binding attaches this handler to the four rows and to
     * the save button.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_team_name://团队名称
                startActivityForResult(new Intent(CreateTeamActivity.this, EnterBackActivity.class), 1);
                break;
            case R.id.ll_limit_time://时限
                DateTimePicker.showDateTimePicker(this, tvLimitTime);
                break;
            case R.id.ll_team_time://团队时间
                DateTimePicker.showDateTimePicker(this, tvTeamTime);
                break;
            case R.id.ll_team_place://团队地址
                startActivityForResult(new Intent(CreateTeamActivity.this, GaoDeMapActivity.class), 2);
                break;
            default:
                break;
        }
    }
}
