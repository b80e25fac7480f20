/*
 * Lists GoingShare entries as an icon and a name in item_going_share rows, backed by a private
 * copy of the supplied list. setViewType picks a display mode for the whole adapter, which getView
 * reads on each bind. Row children come from ViewFinder's tag cache.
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
import com.brirelin.policecall.bean.GoingShare;
import com.brirelin.policecall.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class GoingShareAdapter extends BaseListAdapter  {
    private int viewType;
    private List<GoingShare> shares = new ArrayList();

    public GoingShareAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect on the next refresh, because this method does not call notifyDataSetChanged
     * itself.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setShares(List<GoingShare> shares) {
        this.shares.clear();
        this.shares.addAll(shares);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public Object getItem(int position) {
        return getShareAt(position);
    }

    public GoingShare getShareAt(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever setShares reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GoingShare share = getShareAt(position);
        if (view == null) {
            view = inflater.inflate(R.layout.item_going_share, null, false);
        }
        ImageView imageView = ViewFinder.getInstance().findView(view, R.id.image_share);
        TextView nameView = ViewFinder.getInstance().findView(view, R.id.text_name);
        // Mode 1 replaces the icon's layout params with a 23 dp square, converted through
        // DisplayUtil; any other value keeps the size from the layout. The mode is shared by all
        // rows, so recycled rows never need resetting.
        if (viewType == 1) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getInstance().dp2px(context, 23.0F),
                    DisplayUtil.getInstance().dp2px(context, 23.0F)));
        }
        imageView.setImageResource(share.getImageId());
        nameView.setText(share.getName());
        return view;
    }

}
