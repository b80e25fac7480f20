/*
 * Shows the home app shortcuts as a grouped four-column grid under a tab strip of group names, and
 * keeps the two in step both ways. Selecting a tab turns its index into a flat adapter position by
 * summing earlier group sizes and scrolls there; scrolling the grid selects the tab whose group
 * holds the first visible item. The tab listener and scroll listener share syncTabWithScroll,
 * pendingScroll and targetPosition: a tab jump turns off scroll-to-tab syncing until the grid goes
 * idle, and a jump below the screen ends with a correction once scrolling stops. Item clicks
 * return through onResult to HomeDataManager.
 */
package com.brirelin.policecall.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.TabBean;
import com.brirelin.policecall.callback.IntCallback;
import com.brirelin.policecall.ui.adapter.HomeAppAdapter;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseFragment;
import com.brirelin.ui.layout.GroupSpanSizeLookup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class AppFragment extends BaseFragment implements IntCallback {

    @BindView(R.id.rcv_app)
    RecyclerView mRcvApp;
    @BindView(R.id.tl_title)
    CommonTabLayout mTlTitle;

    // 与 HomeDataManager.getHomeApps() 的分组名一一对应
    private String[] titles = {"报警", "线索举报", "警务服务", "亲友互助", "个人中心"};
    /**
     * Source of group sizes for both the tab-to-position sum and the position-to-tab search.
     */
    private HomeAppAdapter adapter;

    // 是否在滚动后同步选中Tab
    private boolean syncTabWithScroll;
    // 是否需要在滚动结束后自动滚动到目标位置
    private boolean pendingScroll;
    /**
     * Flat adapter position of the first item in the last selected tab's group; set in
     * onTabSelect, read again by the idle correction.
     */
    private int targetPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        setupRecyclerView();
        initTabs();
    }

    private void setupRecyclerView() {
        // Tab点击事件
        OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 获取RecyclerView的LayoutManager
                GridLayoutManager gridLayoutManager = (GridLayoutManager) mRcvApp.getLayoutManager();
                // With no layout manager the tap is ignored and syncing is left as it was.
                if (gridLayoutManager == null) {
                    return;
                }

                // 禁止滚动监听同步Tab
                syncTabWithScroll = false;

                // 获取当前显示的第一个和最后一个位置
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

                // 计算目标位置
                targetPosition = 0;
                // Example: if groups 0 and 1 hold 3 and 5 items, tab 2 gives targetPosition 3 + 5
                // = 8.
                for (int i = 0; i < position; i++) {
                    targetPosition += adapter.getGroupItemCount(i);
                }

                int scrollY = 0;

                // A target equal to the last visible position falls to the final branch and is
                // treated as below the screen.
                if (targetPosition < firstVisibleItemPosition) {
                    // 目标位置在屏幕上方，直接滚动到目标位置
                    mRcvApp.scrollToPosition(targetPosition);
                } else if (targetPosition < lastVisibleItemPosition) {
                    // 目标位置在屏幕内，计算滚动距离
                    int topGap = 0;
                    // topGap is the first item's top clamped at 0, so a row cut off at the top
                    // counts as 0 while positive padding is kept.
                    View firstItem = gridLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstItem != null) {
                        topGap = firstItem.getTop();
                        if (topGap < 0) {
                            topGap = 0;
                        }
                    }

                    // 获取目标位置的View，计算目标项到RecyclerView顶部的距离
                    View targetItem = gridLayoutManager.findViewByPosition(targetPosition);
                    // Example: target top 300 and topGap 10 give scrollBy 290, leaving the target
                    // where the first row sat; an unlaid-out target scrolls by -topGap.
                    int targetOffset = targetItem != null ? targetItem.getTop() : 0;

                    // 计算需要滚动的距离
                    scrollY = targetOffset - topGap;

                    // 滚动到目标位置
                    mRcvApp.scrollBy(0, scrollY);
                } else {
                    // 目标位置在屏幕下方，滚动到目标位置并设置标志等待滚动结束
                    pendingScroll = true;
                    // scrollToPosition may leave the target low on screen; pendingScroll lets the
                    // scroll listener lift it to the top at the next idle state.
                    mRcvApp.scrollToPosition(targetPosition);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        };

        mTlTitle.setOnTabSelectListener(tabSelectListener);

        // 设置Apps列表数据
        adapter = new HomeAppAdapter(getActivity());
        mRcvApp.setAdapter(adapter);
        adapter.setHomeApps(HomeDataManager.getInstance().getHomeApps());
        // Item clicks arrive in onResult below.
        adapter.setOnFunctionClickListener(this);

        // 设置GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GroupSpanSizeLookup(adapter, gridLayoutManager));
        mRcvApp.setLayoutManager(gridLayoutManager);

        // 添加滑动监听
        mRcvApp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A pending jump takes priority: that idle event runs the correction and leaves
                // syncTabWithScroll false, so tab syncing resumes only at a later idle event.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动已结束，且有待处理的滚动请求
                    pendingScroll = false;

                    // 再次尝试精确滚动
                    GridLayoutManager layoutManager = (GridLayoutManager) mRcvApp.getLayoutManager();
                    if (layoutManager != null) {
                        int newFirstVisible = layoutManager.findFirstVisibleItemPosition();
                        // Child index is the target's distance from the first visible position:
                        // target 8 with first visible 4 reads child 4 and scrolls by its top;
                        // outside the child range nothing moves.
                        int targetPositionOnScreen = targetPosition - newFirstVisible;

                        if (targetPositionOnScreen >= 0 && targetPositionOnScreen < mRcvApp.getChildCount()) {
                            int targetTop = mRcvApp.getChildAt(targetPositionOnScreen).getTop();
                            mRcvApp.scrollBy(0, targetTop);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // RecyclerView已经停止滚动，启用滚动监听同步Tab
                    syncTabWithScroll = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 当RecyclerView滚动时，根据可见项计算对应的Group索引
                if (syncTabWithScroll) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // 获取分组数量
                        int groupCount = adapter.getGroupCount();

                        // Example with group sizes 3 and 5: first visible 4 gives 4 - 3 = 1, then
                        // 1 - 5 = -4, selecting tab 1; -1 selects tab 0, a position past all
                        // groups selects none.
                        if (groupCount > 0) {
                            // 依次减去每个Group的Item数量，确定第一项属于哪个Group
                            for (int i = 0; i < groupCount; i++) {
                                firstVisibleItemPosition -= adapter.getGroupItemCount(i);
                                if (firstVisibleItemPosition < 0) {
                                    // 设置Tab的选中位置
                                    mTlTitle.setCurrentTab(i);
                                    break;
                                }
                            }
                        }


                    }

                }
                isAtBottom(recyclerView);
            }
        });
    }


    /**
     * 判断 RecyclerView 是否已经滚动到底部。
     *
     * @param recyclerView 要检查的 RecyclerView
     * @return 如果滚动到底部，返回 true；否则返回 false
     */

    private boolean isAtBottom(RecyclerView recyclerView) {
        // Example: offset 1200 plus extent 800 against range 2000 gives true; an empty list with
        // all three at 0 also gives true.
        if (recyclerView == null) {
            return false;
        }

        // 计算当前可见内容的结束位置
        int scrollOffset = recyclerView.computeVerticalScrollOffset(); // 滚动的偏移量
        int scrollExtent = recyclerView.computeVerticalScrollExtent(); // 当前可见高度
        int scrollRange = recyclerView.computeVerticalScrollRange();   // 总内容高度

        return (scrollOffset + scrollExtent) >= scrollRange;
    }


    private void initTabs() {
        setTitle("全部应用");
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        for (String title : titles) {
            // One tab per title, both icon arguments the same drawable; tab index i is used as
            // group index i.
            tabData.add(new TabBean(title, R.drawable.select_tab_apps, R.drawable.select_tab_apps));
        }
        mTlTitle.setTabData(tabData);
    }


    @Override
    public void onResult(int clickId) {
        // Click id 0 never reaches onFunctionClick. The host activity must be a BaseActivity, or
        // the cast throws.
        if (clickId != 0) {
            HomeDataManager.getInstance().onFunctionClick((BaseActivity) getActivity(), clickId);
        }
    }
}
