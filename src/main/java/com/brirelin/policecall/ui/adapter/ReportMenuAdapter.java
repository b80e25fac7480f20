/*
 * Binds report menu entries to rows of the item_report_menu layout, each showing the entry's name
 * and an icon loaded with Glide from its logo URL.
 */
package com.brirelin.policecall.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportMenu;
import com.bumptech.glide.Glide;

public class ReportMenuAdapter extends BaseRecyclerAdapter<ReportMenu, BaseViewHolder> {

    public ReportMenuAdapter() {
        super(R.layout.item_report_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportMenu item) {
        ImageView img_report=holder.getView(R.id.img_report);
        TextView tv_name=holder.getView(R.id.tv_report_name);

        // Glide ties the request to this ImageView, so a new load on a recycled row replaces one
        // still pending.
        Glide.with(img_report)
                .load(item.getLogoUrl())
                .into(img_report);

        tv_name.setText(item.getName());
    }
}
