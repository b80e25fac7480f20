/*
 * Holds one cell of the app grid: bindItem fills its name and icon and wires the cell's container
 * so a tap reports the given click id to the IntCallback passed at construction.
 */
package com.brirelin.policecall.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirelin.policecall.R;
import com.brirelin.policecall.callback.IntCallback;

public class AppItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.image)
    ImageView image;
    Context context;
    IntCallback listener;

    public AppItemViewHolder( Context context,View itemView, IntCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Fills container, text_name and image from itemView; bindItem relies on these being set.
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(int clickId, int imageId, String name) {

        text_name.setText(name);
        // imageId must be a drawable resource id.
        image.setImageResource(imageId);


        // Reports the click id given at bind time.
        container.setOnClickListener(view -> onItemClick(clickId, view));
    }

    private void onItemClick(int clickId, View view) {
        // The clicked view is not used; a holder built with a null listener throws
        // NullPointerException on tap.
        listener.onResult(clickId);
    }

}
