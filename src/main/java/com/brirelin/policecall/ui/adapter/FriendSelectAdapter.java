/*
 * A ListView-style adapter over a private list of Friend objects that inflates item_add_shr rows
 * and shows each friend's name. setFriends replaces the contents and refreshes the list. getView
 * reuses convertView when one is given and finds children through ViewFinder, which caches the
 * lookups in the row's tag.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.Friend;
import com.brirelin.policecall.callback.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class FriendSelectAdapter extends BaseListAdapter {

    private List<Friend> friends = new ArrayList();

    IntCallback listener = null;

    public FriendSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnFunctionClickListner(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here. A null argument throws from addAll.
     */
    public void setFriends(List<Friend> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        super.notifyDataSetChanged();
    }

    public List<Friend> getFriends() {
        return friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriendAt(position);
    }

    public Friend getFriendAt(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setFriends calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Friend info = getFriendAt(position);
        if (view == null) {
            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.item_add_shr, null, false);
        }
        LinearLayout container = ViewFinder.getInstance().findView(view, R.id.container);
        ImageView image = ViewFinder.getInstance().findView(view, R.id.image);
        TextView textName = ViewFinder.getInstance().findView(view, R.id.text_name);
        textName.setText(info.getName());
        return view;
    }

}
