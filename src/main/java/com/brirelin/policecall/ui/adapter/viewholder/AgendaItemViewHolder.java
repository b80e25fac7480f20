/*
 * Row holder exposing a title TextView field marked for ButterKnife; its constructor only passes
 * the row view to RecyclerView.ViewHolder.
 */
package com.brirelin.policecall.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirelin.policecall.R;

public class AgendaItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView textView;

    protected AgendaItemViewHolder(View itemView) {
        super(itemView);
    }
}
