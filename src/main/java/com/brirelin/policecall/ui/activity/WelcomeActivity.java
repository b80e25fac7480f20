/*
 * Shows a first-launch pager of four images followed by a blank page. Swiping onto the blank page
 * records that the first launch is done, opens the login screen and closes this one. The adapter
 * inflates one page per position, and it reports one more page than it has images.
 */
package com.brirelin.policecall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends BaseUIActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    WelcomeActivity.WelcomePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        // Uses the alpha transition type for this screen.
        setTransitionType(TransitionType.ALPHA);

        // Page order follows the list order of the drawables.
        pagerAdapter = new WelcomeActivity.WelcomePagerAdapter(this, Arrays.asList(R.drawable.icon_welcome_1, R.drawable.icon_welcome_2, R.drawable.icon_welcome_3, R.drawable.icon_welcome_4));
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 滑到最后的空白页时进入登录页
                if (position == pagerAdapter.getCount() - 1) {
                    // Cleared before leaving, so the flag records that the welcome pages have been
                    // passed.
                    SettingsStore.getInstance().setFirstLaunch(false);
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class WelcomePagerAdapter extends PagerAdapter {
        private List<Integer> images;
        private Context context;


        public WelcomePagerAdapter(Context context, List<Integer> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // The +1 adds the blank trailing page that triggers the move to login.
            return this.images.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so the key and the view are
            // the same object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_welcome, null);
            // The extra last position is left without a background, which makes it the blank page.
            if (position < images.size())
                view.setBackgroundResource(images.get(position));
            // The page must be added to the container before it is returned, and destroyItem later
            // removes it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 移除instantiateItem中添加到container的view
            container.removeView((View) object);
        }
    }
}
