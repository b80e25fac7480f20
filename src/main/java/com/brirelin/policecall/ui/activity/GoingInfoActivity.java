/*
 * Hosts two pages, an upload page and a record page, under a two-tab title bar, and switches pages
 * only when a tab is tapped. onCreate binds the views after super.onCreate, and initViews then
 * sizes the tab bar, registers the tab listener, builds the tab entries and fills the pager. Tabs
 * and fragments are added in the same order, so one position number selects both a tab and its
 * page.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.TabBean;
import com.brirelin.policecall.ui.adapter.FragmentListAdapter;
import com.brirelin.policecall.ui.fragment.goinginfo.GoingRecordFragment;
import com.brirelin.policecall.ui.fragment.goinginfo.GoingUploadFragment;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.brirelin.policecall.util.DisplayUtil;
import com.brirelin.ui.base.BaseUIActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GoingInfoActivity extends BaseUIActivity {

    @BindView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @BindView(R.id.viewPager)
    CanNotScrollViewpager viewPager;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private GoingUploadFragment uploadFragment;
    private GoingRecordFragment recordFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_going_info;
    }

    @Override
    public void initViews() {
        initToolbar();
        // Each tab gets half the screen width, converted from pixels to dp for setTabWidth; a 1080
        // px wide screen gives 540 px per tab before the density conversion.
        tlTitle.setTabWidth(DisplayUtil.px2dp(this, DisplayUtil.getInstance().getScreenWidth(this) / 2));
        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        initTabs();
        initViewPager();

    }

    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
        // Each tab uses the same drawable for its selected and unselected icon.
        TabBean uploadTab = new TabBean(getResources().getString(R.string.going_info_upload), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        TabBean recordTab = new TabBean(getResources().getString(R.string.going_info_record), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        // Upload goes first and record second, matching the fragment order in initViewPager,
        // because one position number indexes both.
        mTabEntities.add(uploadTab);
        mTabEntities.add(recordTab);
        tlTitle.setTabData(mTabEntities);
    }

    private void initViewPager(){
        uploadFragment = new GoingUploadFragment();
        recordFragment = new GoingRecordFragment();
        fragments.add(uploadFragment);
        fragments.add(recordFragment);
        // An offscreen limit of 2 covers both pages, so switching tabs keeps each fragment alive
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Starts on the upload page, which matches the first tab of the title bar.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
