/*
 * List-view adapter over QuestionImage items copied in by setData. Each row is built from
 * item_question_image, and its image view is looked up before the row is returned. Item ids are
 * positions.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.QuestionImage;
import com.brirelin.policecall.callback.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class QuestionImageAdapter extends BaseListAdapter {

    private List<QuestionImage> images = new ArrayList<>();
    IntCallback listener = null;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public QuestionImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnFunctionClickListner(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so a null argument leaves the adapter empty and throws before the
     * notify call.
     */
    public void setData(List<QuestionImage> list) {
        images.clear();
        images.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public QuestionImage getImage(int position) {
        return images.get(position);
    }

    /**
     * Positions double as ids, so an id does not follow its item across setData calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionImage image = getImage(position);

        // A row is inflated only when no reusable convertView is offered; a reused row is returned
        // as it was.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_image, null, false);
        }

        ImageView image_question = ViewFinder.getInstance().findView(convertView, R.id.image_question);

        return convertView;
    }

}
