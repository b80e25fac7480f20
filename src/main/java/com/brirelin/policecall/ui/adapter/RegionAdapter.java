package com.brirelin.policecall.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.RecyclerViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.AcceptRegion;
import com.brirelin.policecall.ui.activity.RegionCheckActivity;

import java.util.List;

/**
 * Lists accept regions. Tapping a row reports the choice back to RegionCheckActivity.
 */
public class RegionAdapter extends BaseRecyclerAdapter<AcceptRegion, RecyclerViewHolder> {

    private RegionCheckActivity activity;

    public RegionAdapter(RegionCheckActivity activity, List<AcceptRegion> data) {
        super(R.layout.item_report_region, data);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, AcceptRegion item) {
        RelativeLayout clickLayout = (RelativeLayout) helper.getView(R.id.item_click);
        TextView nameView = (TextView) helper.getView(R.id.tv_region);
        nameView.setText(item.getName());

        clickLayout.setOnClickListener(v -> onRegionClick(helper, v));
    }

    private void onRegionClick(RecyclerViewHolder helper, View v) {
        // The activity receives helper.e(), read at tap time, not the AcceptRegion object.
        activity.onRegionSelected(helper.e());
    }
}
