/*
 * Flattens groups into the single position list that RecyclerView works with. getItemCount sums
 * each group's header, children and footer, and locate walks the groups to turn a flat position
 * into a group and an index inside it. typeAt turns that index into header, footer or child, and
 * the create and bind methods pass each kind to its abstract method. Each lookup scans the groups
 * from the first one, so its cost grows with the group count.
 */
package com.brirelin.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over groups: each group is laid out as an optional header, its children,
 * then an optional footer, one group after another.
 */
public abstract class GroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    public abstract int getGroupCount();

    protected abstract int getChildrenCount(int group);

    public abstract boolean hasHeader(int group);

    public abstract boolean hasFooter(int group);

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    /**
     * Positions the group takes: its children plus its header and footer.
     */
    public int getGroupItemCount(int group) {
        // Example: 3 children with a header and a footer take 5 positions; an empty group with
        // neither takes 0 and is skipped.
        return getChildrenCount(group) + (hasHeader(group) ? 1 : 0) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Counted anew on each call, so changes to the groups show up at once.
        for (int group = 0; group < getGroupCount(); group++) {
            count += getGroupItemCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return typeAt(place[0], place[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header or footer is created as a child.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        int group = place[0];
        int index = place[1];
        int type = typeAt(group, index);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            // Children are numbered from 0 after the header, so in a group with a header, index 1
            // is child 0.
            onBindChildViewHolder(holder, group, hasHeader(group) ? index - 1 : index);
        }
    }

    /**
     * The group of a flat position and the index inside that group (the header, if any, is 0).
     */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int count = getGroupItemCount(group);
            // Example: groups of 5 and 3 positions put position 6 in group 1 at index 1.
            if (position < start + count) {
                return new int[]{group, position - start};
            }
            start += count;
        }
        // A position at or past the total has no group; the message gives that total.
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private int typeAt(int group, int index) {
        // The header is checked first. A group with a header and a footer but no children has 2
        // positions: index 0 is the header and index 1 the footer.
        if (hasHeader(group) && index == 0) {
            return TYPE_HEADER;
        }
        // The footer always takes the group's last index.
        if (hasFooter(group) && index == getGroupItemCount(group) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }
}
