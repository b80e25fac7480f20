/*
 * Header row holder whose title TextView is bound in the constructor, so setTitle works as soon as
 * the holder exists.
 */
package com.brirelin.policecall.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;

public class AppHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView textView;

    public AppHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

}
