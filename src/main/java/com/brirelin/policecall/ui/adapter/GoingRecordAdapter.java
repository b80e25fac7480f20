/*
 * Adapter for SystemRecord rows using item_going_record. convert sets no views, so each row shows
 * its layout exactly as inflated, whatever the record holds.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.SystemRecord;

public class GoingRecordAdapter extends BaseRecyclerAdapter<SystemRecord, BaseViewHolder> {

    public GoingRecordAdapter() {
        super(R.layout.item_going_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemRecord item) {
    }
}
