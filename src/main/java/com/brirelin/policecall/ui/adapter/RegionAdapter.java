/*
 * Lists AcceptRegion names in item_report_region rows and reports the position of a tapped row to
 * RegionCheckActivity.onRegionSelected.
 */
package com.brirelin.policecall.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.AcceptRegion;
import com.brirelin.policecall.ui.activity.RegionCheckActivity;

import java.util.List;

public class RegionAdapter extends BaseRecyclerAdapter<AcceptRegion, BaseViewHolder> {

    private RegionCheckActivity activity;

    public RegionAdapter(RegionCheckActivity activity, List<AcceptRegion> data) {
        super(R.layout.item_report_region, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptRegion item) {
        RelativeLayout clickLayout = helper.getView(R.id.item_click);
        TextView nameView = helper.getView(R.id.tv_region);
        nameView.setText(item.getName());

        // The listener is reset on each bind and captures the holder, not a position. The position
        // is therefore read at tap time and follows inserts or removals.
        clickLayout.setOnClickListener(v -> onRegionClick(helper, v));
    }

    private void onRegionClick(BaseViewHolder helper, View v) {
        // The activity receives helper.getAdapterPosition(), read at tap time, not the AcceptRegion object.
        activity.onRegionSelected(helper.getAdapterPosition());
    }
}
