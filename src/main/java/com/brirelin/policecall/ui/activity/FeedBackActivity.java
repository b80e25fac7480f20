/*
 * A three-tab feedback screen. A tab strip on top drives a pager that holds three question
 * fragments, and the tab position is used directly as the page index. setupTabs and setupFragments
 * must add their entries in the same order so that tab N shows fragment N. Each tab is given a
 * third of the screen width, so the three tabs fill the strip.
 */
package com.brirelin.policecall.ui.activity;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.TabBean;
import com.brirelin.policecall.util.DisplayUtil;
import com.brirelin.policecall.ui.adapter.FragmentListAdapter;
import com.brirelin.policecall.ui.fragment.feedback.CommonQuestinFragment;
import com.brirelin.policecall.ui.fragment.feedback.MyQuestinFragment;
import com.brirelin.policecall.ui.fragment.feedback.SelectQuestinFragment;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.brirelin.ui.base.BaseUIActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseUIActivity {

    @BindView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @BindView(R.id.viewPager)
    CanNotScrollViewpager viewPager;

    private CommonQuestinFragment commonFragment;
    private MyQuestinFragment myFragment;
    private SelectQuestinFragment selectFragment;

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        super.initToolbar();
        // The screen width in pixels is split three ways and passed through px2dp, because
        // setTabWidth takes dp. For example, a 1080 px wide screen gives 360 px per tab before
        // conversion.
        tlTitle.setTabWidth(DisplayUtil.px2dp(this, DisplayUtil.getInstance().getScreenWidth(this) / 3));

        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the scroll animation, so a tab switch jumps straight to its
                // page.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        setupTabs();
        setupFragments();
    }

    private void setupTabs() {
        ArrayList<CustomTabEntity> mTabBeanList = new ArrayList<>();
        // All three tabs use the same drawable for both states; only the label strings differ.
        TabBean mTab1 = new TabBean(getResources().getString(R.string.feedback_tip1), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        TabBean mTab2 = new TabBean(getResources().getString(R.string.feedback_tip2), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        TabBean mTab3 = new TabBean(getResources().getString(R.string.feedback_tip3), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        mTabBeanList.add(mTab1);
        mTabBeanList.add(mTab2);
        mTabBeanList.add(mTab3);
        tlTitle.setTabData(mTabBeanList);
    }

    private void setupFragments() {
        commonFragment = new CommonQuestinFragment();
        myFragment = new MyQuestinFragment();
        selectFragment = new SelectQuestinFragment();

        fragmentList.add(commonFragment);
        fragmentList.add(myFragment);
        fragmentList.add(selectFragment);

        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them or lose their state.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
        // Opens on the first fragment, the one matching tab position 0.
        viewPager.setCurrentItem(0, false);
    }

}
