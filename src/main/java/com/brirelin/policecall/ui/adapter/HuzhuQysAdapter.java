/*
 * Keeps a list of Friend items and builds list rows from item_huzhu_qys using the convertView and
 * ViewHolder pattern. getView inflates a new row only when none is offered for reuse. It then
 * caches that row's image and name views in a holder stored as the view's tag.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.Friend;

import java.util.ArrayList;
import java.util.List;

public class HuzhuQysAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Friend> items = new ArrayList<>();

    public HuzhuQysAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show through
     * getCount and getItem; nothing here refreshes any view.
     */
    public void setItems(List<Friend> data){
        this.items = data;
    }

    public List<Friend> getItems(){
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * A recycled convertView already carries its ViewHolder as its tag, so the findViewById
     * lookups run only for newly inflated rows.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_huzhu_qys, parent, false);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.nameText = convertView.findViewById(R.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();

        }

        return convertView;
    }

    /**
     * Holds a row's image and name views so they are found once per inflated row.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView nameText;
    }

}
