/*
 * Supplies MessageTzxx items to the base recycler adapter with item_message_tzxx as the row
 * layout; convert leaves each row's views as the layout defines them.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MessageTzxx;

public class TzxxMessageAdapter extends BaseRecyclerAdapter<MessageTzxx,BaseViewHolder> {

    public TzxxMessageAdapter() {
        super(R.layout.item_message_tzxx);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageTzxx data) {
    }
}
