/*
 * Shows a message center with three tabs, each tied to one fragment in a view pager. A tab
 * selection sets the pager to the same position, so the tab order in initTabs and the fragment
 * order in initFragments must match. The tab width is a third of the screen, and every page is
 * kept in memory once created.
 */
package com.brirelin.policecall.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.TabBean;
import com.brirelin.policecall.util.DisplayUtil;
import com.brirelin.policecall.ui.adapter.FragmentListAdapter;
import com.brirelin.policecall.ui.fragment.messagecenter.MessageLtxxFragment;
import com.brirelin.policecall.ui.fragment.messagecenter.MessageTzxxFragment;
import com.brirelin.policecall.ui.fragment.messagecenter.MessageXtggFragment;
import com.brirelin.policecall.ui.widget.CanNotScrollViewpager;
import com.brirelin.ui.base.BaseUIActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseUIActivity {

    @BindView(R.id.tl_title)
    CommonTabLayout tlTitle;
    @BindView(R.id.viewPager)
    CanNotScrollViewpager viewPager;
    /**
     * Holds the three pages in tab order. The adapter reads this list, so its order must match the
     * tabs built in initTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MessageXtggFragment xtggFragment;
    private MessageTzxxFragment tzxxFragment;
    private MessageLtxxFragment ltxxFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViews() {
        initImmersionBar();
        // A third of the screen width is converted with px2dp before it goes to setTabWidth, so
        // the three tabs together span the screen.
        tlTitle.setTabWidth(DisplayUtil.px2dp(this, DisplayUtil.getInstance().getScreenWidth(this) / 3));
        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the pager index. Passing false jumps to the
                // page without a scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initTabs();

        // The tabs are created before the pager adapter, so the tab strip already has its entries
        // when the first page is selected.
        initFragments();
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Each tab has a title from string resources. The two drawable arguments are the same
        // resource for all three tabs.
        TabBean tab1 = new TabBean(getResources().getString(R.string.message_center_xtgg), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        TabBean tab2 = new TabBean(getResources().getString(R.string.message_center_tzxx), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        TabBean tab3 = new TabBean(getResources().getString(R.string.message_center_ltxx), R.drawable.select_tab_apps, R.drawable.select_tab_apps);
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tlTitle.setTabData(tabs);
    }

    private void initFragments() {
        xtggFragment = new MessageXtggFragment();
        tzxxFragment = new MessageTzxxFragment();
        ltxxFragment = new MessageLtxxFragment();
        fragments.add(xtggFragment);
        fragments.add(tzxxFragment);
        fragments.add(ltxxFragment);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

}
