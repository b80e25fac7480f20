/*
 * Shows a list of photo strings, each handed straight to Glide as the load source for the row's
 * image view. The constructor passes the list to the base adapter as its data.
 */
package com.brirelin.policecall.ui.adapter;

import android.widget.ImageView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public PhotoAdapter(List<String> list) {
        super(R.layout.item_photo, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String photo) {
        final ImageView imageView = holder.getView(R.id.img);
        Glide.with(context)
                .load(photo)
                .into(imageView);
    }
}
