/*
 * Shows HomeApp groups in a grouped RecyclerView: each group renders a header with its type name,
 * then one item per entry in its child list, and no footer. The base GroupRecyclerAdapter asks for
 * counts and calls the create and bind hooks. This class forwards those hooks to typed helpers
 * that build AppHeaderViewHolder, AppFooterViewHolder and AppItemViewHolder. The click listener is
 * handed to item holders when they are created.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.HomeApp;
import com.brirelin.policecall.callback.IntCallback;
import com.brirelin.policecall.ui.adapter.viewholder.AppFooterViewHolder;
import com.brirelin.policecall.ui.adapter.viewholder.AppHeaderViewHolder;
import com.brirelin.policecall.ui.adapter.viewholder.AppItemViewHolder;
import com.brirelin.ui.adapter.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAppAdapter extends GroupRecyclerAdapter {

    List<HomeApp> homeApps =new ArrayList<>();
    protected Context context;
    IntCallback listener = null;
    public HomeAppAdapter(Context context) {
        this.context = context;
    }
    public void setHomeApps( List<HomeApp> homeApps) {
        // Keeps the caller's list itself, so later edits to it show after the next refresh. A null
        // list throws on the next count.
        this.homeApps = homeApps;
        this.notifyDataSetChanged();

    }
    public void setOnFunctionClickListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Example: a group with 5 children counts 5 + 1 header + 0 footers = 6 rows.
     */
    public int getGroupItemCount(int group) {
        return getChildrenCount(group) + (hasHeader(group) ? 1 : 0) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    protected int getChildrenCount(int group) {
        // A group whose child list is null throws here. An empty list yields a group that has only
        // its header.
        return homeApps.get(group).getHomeAppChildList().size();
    }

    @Override
    public int getGroupCount() {
        return homeApps.size();
    }

    /**
     * Builds a LayoutInflater from the stored context on every call instead of caching one.
     */
    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected AppHeaderViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new AppHeaderViewHolder(getInflater().inflate(R.layout.view_app_header, parent, false));
    }

    protected AppFooterViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return new AppFooterViewHolder(getInflater().inflate(R.layout.view_app_footer, parent, false));
    }

    protected AppItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The listener is read when the holder is created, so holders created before
        // setOnFunctionClickListener keep the value they got, which may be null.
        return new AppItemViewHolder(context,getInflater().inflate(R.layout.view_app_item, parent, false),listener);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        bindHeader((AppHeaderViewHolder) holder, groupPosition);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        bindFooter((AppFooterViewHolder) holder, groupPosition);
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        bindItem((AppItemViewHolder) holder, groupPosition, childPosition);
    }

    protected void bindHeader(AppHeaderViewHolder holder, int groupPosition) {
        holder.setTitle(homeApps.get(groupPosition).getTypeName());
    }

    protected void bindFooter(AppFooterViewHolder holder, int groupPosition) {
        // Footer titles are 1-based; for example, group 0 gets "Footer 1".
        holder.setTitle("Footer " + (groupPosition + 1));
    }

    protected void bindItem(AppItemViewHolder holder, int groupPosition, int childPosition) {
        // Passes the child's click id, image id and name, looking the child up three times through
        // the group and child positions.
        holder.bindItem(homeApps.get(groupPosition).getHomeAppChildList().get(childPosition).getClickId(),homeApps.get(groupPosition).getHomeAppChildList().get(childPosition).getImgId(),homeApps.get(groupPosition).getHomeAppChildList().get(childPosition).getName());
    }

    @Override
    public boolean hasHeader(int group) {
        return true;
    }

    @Override
    public boolean hasFooter(int group) {
        return false;
    }
}
