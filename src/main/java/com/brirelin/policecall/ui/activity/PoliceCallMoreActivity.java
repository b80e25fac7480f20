/*
 * Shows the alarm-related home items in a three-column grid and passes each tap to
 * HomeDataManager. The item list is taken from the HomeDataManager singleton once, during
 * initData, and each cell shows the item's name and icon.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HomeItem;
import com.brirelin.policecall.util.HomeDataManager;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * description: 报警更多.
 */
public class PoliceCallMoreActivity extends BaseUIActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    BaseRecyclerAdapter<HomeItem, BaseViewHolder> itemAdapter;

    @Override
    protected void initData() {
        initViews();
        // Each cell uses item_home_more; convert fills its name text and icon image from the
        // HomeItem.
        itemAdapter = new BaseRecyclerAdapter<HomeItem, BaseViewHolder>(R.layout.item_home_more,
                                                                        HomeDataManager.getInstance().getAlarmItems()) {
            @Override
            protected void convert(BaseViewHolder holder, HomeItem item) {
                holder.setText(R.id.tv_name, item.getName()).setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        itemAdapter.setOnItemClickListener(this::onItemClick);
        // Three columns, so seven items fill rows of 3, 3 and 1.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(itemAdapter);
    }

    /**
     * Maps the tapped position back to its item and hands the item id to HomeDataManager. Because
     * context is cast to BaseActivity, the screen must be one.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        HomeItem item = itemAdapter.getItem(position);
        HomeDataManager.getInstance().onFunctionClick((BaseActivity) context, item.getItemId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_police_call_more;
    }
}
