/*
 * Personal tab. After the view is created it writes the stored user's account number into the name
 * view. A single click handler maps each of the fifteen bound views to a function id held by
 * HomeDataManager and passes that id to onFunctionClick. Which screen opens for an id is decided
 * by the manager, not here.
 */
package com.brirelin.policecall.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.policecall.R;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseFragment;

/**
 * 我的: shows the logged-in user and sends every entry to HomeDataManager.onFunctionClick.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_me_photo)
    ImageView ivMePhoto;
    @BindView(R.id.iv_me_name)
    TextView ivMeName;
    @BindView(R.id.tv_me_version_hint)
    TextView tvMeVersionHint;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a logged-in user in SettingsStore; a null from getUser() would throw here.
        ivMeName.setText(SettingsStore.getInstance().getUser().getAccountNumber());
    }

    @OnClick({R.id.iv_me_photo, R.id.tv_me_version_hint, R.id.iv_me_top, R.id.tv_me_feedback, R.id.tv_me_help,
            R.id.ll_friend_help, R.id.ll_go_me, R.id.tv_me_call_his, R.id.tv_me_call_my_clue,
            R.id.tv_me_friend_manager, R.id.tv_me_help_record, R.id.tv_me_my_service, R.id.tv_me_setting,
            R.id.tv_me_version, R.id.tv_me_recommend})
    public void onViewClicked(View view) {
        HomeDataManager manager = HomeDataManager.getInstance();
        // noneId is used only for a view id with no case below; every id listed in @OnClick has a
        // case.
        int id = manager.noneId;
        switch (view.getId()) {
            // The photo, the top area and the profile row all lead to real-name.
            case R.id.iv_me_photo:
            case R.id.iv_me_top:
            case R.id.ll_go_me:
                id = manager.realNameId;
                break;
            case R.id.tv_me_call_his:
                id = manager.alarmHistoryId;
                break;
            case R.id.tv_me_call_my_clue:
                id = manager.clueListId;
                break;
            case R.id.ll_friend_help:
                id = manager.helpId;
                break;
            case R.id.tv_me_help_record:
                id = manager.helpRecordId;
                break;
            case R.id.tv_me_friend_manager:
                id = manager.friendManagerId;
                break;
            case R.id.tv_me_my_service:
                id = manager.myServiceId;
                break;
            // The version row and its hint open the same version-update function.
            case R.id.tv_me_version:
            case R.id.tv_me_version_hint:
                id = manager.versionUpdateId;
                break;
            case R.id.tv_me_recommend:
                id = manager.myShareId;
                break;
            case R.id.tv_me_setting:
                id = manager.settingId;
                break;
            case R.id.tv_me_feedback:
                id = manager.feedbackId;
                break;
            case R.id.tv_me_help:
                id = manager.guideId;
                break;
        }
        // The cast requires a BaseActivity host, as in HomeFragment.
        manager.onFunctionClick((BaseActivity) getActivity(), id);
    }
}
