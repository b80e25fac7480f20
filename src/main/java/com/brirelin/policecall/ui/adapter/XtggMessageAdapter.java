/*
 * Supplies MessageXtgg items to the base recycler adapter with item_message_xtgg as the row
 * layout; convert leaves each row's views as the layout defines them.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MessageXtgg;

public class XtggMessageAdapter extends BaseRecyclerAdapter<MessageXtgg,BaseViewHolder> {

    public XtggMessageAdapter() {
        super(R.layout.item_message_xtgg);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageXtgg data) {
    }
}
