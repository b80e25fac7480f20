/*
 * Builds the home tab's three lists in initViews and keeps the location text in step with fixes
 * that may come before or after the view exists. The tips use a vertical list, the alarm items a
 * three-column grid, and the apps a four-column grid whose span sizes come from
 * GroupSpanSizeLookup. Taps on the alarm grid and the app grid both end in
 * HomeDataManager.onFunctionClick. The alarm grid gets there through its item click listener, and
 * the apps get there through the IntCallback that this fragment implements.
 */
package com.brirelin.policecall.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HomeItem;
import com.brirelin.policecall.callback.IntCallback;
import com.brirelin.policecall.ui.activity.MessageCenterActivity;
import com.brirelin.policecall.ui.activity.PoliceCallMoreActivity;
import com.brirelin.policecall.ui.activity.TipsActivity;
import com.brirelin.policecall.ui.adapter.HomeAppAdapter;
import com.brirelin.policecall.ui.adapter.HomeTipAdapter;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseFragment;
import com.brirelin.ui.layout.GroupSpanSizeLookup;

/**
 * 首页: the location line, the tips, the alarm items and the grouped apps, all from HomeDataManager, with
 * the ways to the message centre, the more-alarms screen and the tips list.
 * A tap on an item goes to HomeDataManager.onFunctionClick with the item's id.
 */
public class HomeFragment extends BaseFragment implements IntCallback {

    TextView tvLocation;
    RecyclerView rvTips;
    RecyclerView rvAlarm;
    RecyclerView rvApps;

    HomeTipAdapter tipAdapter;
    BaseRecyclerAdapter<HomeItem, BaseViewHolder> alarmAdapter;
    HomeAppAdapter appAdapter;
    /**
     * The last location handed in; shown when the view is created later than the fix arrives.
     */
    private String location;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {
        tvLocation = view.findViewById(R.id.tv_location);
        rvTips = view.findViewById(R.id.rv_tips);
        rvAlarm = view.findViewById(R.id.rv_alarm);
        rvApps = view.findViewById(R.id.rv_apps);
        // Null until the first showLocation call; the layout's own text stays until then.
        if (location != null) {
            tvLocation.setText(location);
        }
        view.findViewById(R.id.tv_message).setOnClickListener(v -> startActivity(new Intent(getActivity(), MessageCenterActivity.class)));
        view.findViewById(R.id.tv_alarm_more).setOnClickListener(v -> startActivity(new Intent(getActivity(), PoliceCallMoreActivity.class)));
        view.findViewById(R.id.tv_tips_more).setOnClickListener(v -> startActivity(new Intent(getActivity(), TipsActivity.class)));

        // 公告
        tipAdapter = new HomeTipAdapter();
        rvTips.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTips.setAdapter(tipAdapter);
        // setNewData fills the tip list with the manager's current tips.
        tipAdapter.setNewData(HomeDataManager.getInstance().getHomeTips());

        // 报警
        alarmAdapter = new BaseRecyclerAdapter<HomeItem, BaseViewHolder>(R.layout.item_home_more,
                HomeDataManager.getInstance().getAlarmItems()) {
            @Override
            protected void convert(BaseViewHolder holder, HomeItem item) {
                holder.setText(R.id.tv_name, item.getName()).setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        alarmAdapter.setOnItemClickListener(this::onAlarmItemClick);
        // Three columns, so six alarm items fill two rows.
        rvAlarm.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvAlarm.setAdapter(alarmAdapter);

        // 全部应用
        appAdapter = new HomeAppAdapter(getActivity());
        appAdapter.setHomeApps(HomeDataManager.getInstance().getHomeApps());
        // The fragment itself receives app taps through onResult.
        appAdapter.setOnFunctionClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // The lookup gets both the adapter and the layout manager, so it can size each position
        // against the four spans.
        gridLayoutManager.setSpanSizeLookup(new GroupSpanSizeLookup(appAdapter, gridLayoutManager));
        rvApps.setLayoutManager(gridLayoutManager);
        rvApps.setAdapter(appAdapter);
    }

    /**
     * Called by MainActivity with city and district once a fix arrives.
     */
    public void showLocation(String location) {
        this.location = location;
        // tvLocation is null until initViews has run; the value waits in location and is applied
        // there.
        if (tvLocation != null) {
            tvLocation.setText(location);
        }
    }

    private void onAlarmItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes the alarm list given to the adapter, so the item's own id is passed
        // on rather than the position.
        HomeItem item = alarmAdapter.getItem(position);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        HomeDataManager.getInstance().onFunctionClick((BaseActivity) getActivity(), item.getItemId());
    }

    @Override
    public void onResult(int clickId) {
        // Id 0 (全部) has no function, as in AppFragment.
        if (clickId != 0) {
            // The same cast rule as for alarm taps applies here.
            HomeDataManager.getInstance().onFunctionClick((BaseActivity) getActivity(), clickId);
        }
    }
}
