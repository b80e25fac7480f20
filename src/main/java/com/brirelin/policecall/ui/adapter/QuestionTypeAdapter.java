/*
 * List-view adapter for question types. setData copies QuestionTypeCommon items in and notifies
 * the view. getView draws each item's icon resource and name into an item_questiontype_common row.
 * Both views are rewritten on every call, so a reused row never shows a previous type.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.QuestionTypeCommon;
import com.brirelin.policecall.callback.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends BaseListAdapter {

    private List<QuestionTypeCommon> types = new ArrayList<>();
    IntCallback listener = null;

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    public QuestionTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnFunctionClickListner(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list; a null argument throws after the old entries have been cleared.
     */
    public void setData(List<QuestionTypeCommon> list) {
        types.clear();
        types.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    /**
     * Backs getItem and getView; a position outside the list throws from the backing ArrayList.
     */
    public QuestionTypeCommon getType(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionTypeCommon type = getType(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_questiontype_common, null, false);
        }

        ImageView image_type = ViewFinder.getInstance().findView(convertView, R.id.image_type);
        // The icon comes from a resource id stored in the bean, so it is set directly rather than
        // loaded through Glide.
        image_type.setImageResource(type.getImageId());

        TextView text_type = ViewFinder.getInstance().findView(convertView, R.id.text_type);
        text_type.setText(type.getTypeName());

        return convertView;
    }

}
