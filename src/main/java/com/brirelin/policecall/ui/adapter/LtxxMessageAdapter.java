/*
 * Supplies MessageLtxx items to the base recycler adapter with item_message_ltxx as the row
 * layout; convert leaves each row's views as the layout defines them.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MessageLtxx;

public class LtxxMessageAdapter extends BaseRecyclerAdapter<MessageLtxx,BaseViewHolder> {

    public LtxxMessageAdapter() {
        super(R.layout.item_message_ltxx);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageLtxx data) {
    }
}
