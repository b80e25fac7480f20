/*
 * Binds HuzhuRecord rows whose status view visibility follows one adapter-wide status value rather
 * than anything in the record. Tapping a row opens HuzhuRecordDetailActivity.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HuzhuRecord;
import com.brirelin.policecall.ui.activity.HuzhuRecordDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HuzhuRecordAdapter extends BaseRecyclerAdapter<HuzhuRecord,BaseViewHolder> {

    private List<HuzhuRecord> records = new ArrayList<>();
    /**
     * 0 hides the status view on each bound row and 1 shows it; any other value leaves a reused
     * row's status view as it was last set.
     */
    private int status = 0;

    public HuzhuRecordAdapter(Context context) {
        super(R.layout.item_huzhu_record);
        this.context = context;
    }

    /**
     * Only rows bound afterwards see the new value, since no notify call is made here.
     */
    public void setStatus(int status){
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, HuzhuRecord data) {
        if (status == 0 ) {
            holder.getView(R.id.text_status).setVisibility(View.GONE);
        } else if (status ==1 ) {
            holder.getView(R.id.text_status).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.linear_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the context passed to the constructor, with no extras, so the
                // detail screen is not told which record was tapped.
                context.startActivity(new Intent(context, HuzhuRecordDetailActivity.class));
            }
        });
    }
}
