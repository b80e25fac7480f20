/*
 * Binds each HomeTip's content, type and time into item_home_tip rows as the getters return them,
 * with no formatting.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HomeTip;

import java.util.ArrayList;
import java.util.List;

public class HomeTipAdapter extends BaseRecyclerAdapter<HomeTip, BaseViewHolder> {

    private List<HomeTip> tips = new ArrayList<>();

    public HomeTipAdapter() {
        super(R.layout.item_home_tip);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTip item) {
        helper.setText(R.id.text_content, item.getContent())
                .setText(R.id.text_type, item.getType())
                .setText(R.id.text_time, item.getTime());
    }

}
