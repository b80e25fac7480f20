/*
 * Recycler adapter listing ProblemFeedback titles. An adapter-wide status switches every row
 * between an arrow icon (1) and a "submitted" label (2). Each row's container carries its feedback
 * as a tag and uses this adapter as click listener. A tap then passes the feedback to the
 * OnProblemClickListener when one is set.
 */
package com.brirelin.policecall.ui.adapter;

import android.view.View;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ProblemFeedback;

public class QuestionListAdapter extends BaseRecyclerAdapter<ProblemFeedback, BaseViewHolder> implements View.OnClickListener {

    OnProblemClickListener listener;
    /**
     * Read on each bind; values other than 1 and 2 leave a reused row's label and arrow as they
     * were last set.
     */
    int status;

    public QuestionListAdapter() {
        super(R.layout.item_question_list);
    }

    public void setOnClickListener(OnProblemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No notify call, so rows already on screen keep their old look until they are bound again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProblemFeedback data) {
        holder.setText(R.id.text_name, data.getTitle());
        if (status == 1) {
            holder.getView(R.id.text_status).setVisibility(View.GONE);
            holder.getView(R.id.image_go).setVisibility(View.VISIBLE);
        } else if (status == 2) {
            holder.getView(R.id.text_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.image_go).setVisibility(View.GONE);
            holder.setText(R.id.text_status, "已提交");
        }

        // Tag and listener are reset on every bind, so a reused row always reports the item it
        // currently shows.
        holder.getView(R.id.container).setTag(data);
        holder.getView(R.id.container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ProblemFeedback data = (ProblemFeedback) v.getTag();
        switch (v.getId()) {
            case R.id.container:
                if (listener != null) {
                    listener.onProblemClick(data);
                }
                break;
        }
    }

    public interface OnProblemClickListener {
        void onProblemClick(ProblemFeedback feedback);
    }
}
