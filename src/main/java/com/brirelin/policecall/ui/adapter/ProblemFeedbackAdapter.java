/*
 * List-view adapter that copies ProblemFeedback items in through setData and draws each row from
 * item_question_common, filling in only the title. getItem returns the feedback at a position, and
 * item ids are simply positions.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ProblemFeedback;
import com.brirelin.policecall.callback.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class ProblemFeedbackAdapter extends BaseListAdapter {

    private List<ProblemFeedback> feedbacks = new ArrayList<>();
    IntCallback listener = null;

    @Override
    public Object getItem(int position) {
        return getFeedback(position);
    }

    public ProblemFeedbackAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnFunctionClickListner(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears and then copies, so the caller's list can change later without affecting the rows; a
     * null list throws after the old items are gone and before any notify.
     */
    public void setData(List<ProblemFeedback> list) {
        feedbacks.clear();
        feedbacks.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    /**
     * Backs getItem and getView; a position outside 0 to getCount() - 1 throws
     * IndexOutOfBoundsException from the backing list.
     */
    public ProblemFeedback getFeedback(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProblemFeedback feedback = getFeedback(position);

        // Only new rows are inflated; the title is written on both new and reused rows, so a
        // reused row never shows an old title.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_common, null, false);
        }

        TextView text_name = ViewFinder.getInstance().findView(convertView, R.id.text_name);
        text_name.setText(feedback.getTitle());

        return convertView;
    }

}
