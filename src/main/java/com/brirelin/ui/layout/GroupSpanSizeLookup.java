package com.brirelin.ui.layout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brirelin.ui.adapter.GroupRecyclerAdapter;

/**
 * Lets group headers and footers take a whole row of the grid; children take one cell each.
 */
public class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final GroupRecyclerAdapter adapter;
    private final GridLayoutManager layoutManager;

    public GroupSpanSizeLookup(GroupRecyclerAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItemViewType(position) == GroupRecyclerAdapter.TYPE_CHILD) {
            return 1;
        }
        return layoutManager.getSpanCount();
    }
}
