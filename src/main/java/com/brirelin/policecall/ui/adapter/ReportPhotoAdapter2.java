/*
 * Recycler adapter over Photo items. Each row loads getUrl() with Glide into its image. Tapping
 * the image opens that URL through ReportDialogs.openFile. Tapping the delete icon removes the row
 * from the adapter's data.
 */
package com.brirelin.policecall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.Photo;
import com.brirelin.policecall.util.ReportDialogs;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReportPhotoAdapter2 extends BaseRecyclerAdapter<Photo, BaseViewHolder> {

    public ReportPhotoAdapter2(List<Photo> photoList) {
        super(R.layout.item_report_photo, photoList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Photo data) {
        final ImageView imageView = holder.getView(R.id.img_report);
        final ImageView delete = holder.getView(R.id.img_delete);
        Glide.with(context).load(data.getUrl()).into(imageView);
        // Both listeners are set again on every bind, so a reused row acts on the photo it now
        // shows.
        imageView.setOnClickListener(v -> openPhoto(data, v));
        delete.setOnClickListener(v -> deletePhoto(holder, v));
    }

    private void openPhoto(Photo photo, View view) {
        // The adapter's context is cast to Activity, so it has to be one or the cast throws
        // ClassCastException.
        ReportDialogs.openFile((Activity)context, photo.getUrl());
    }

    private void deletePhoto(BaseViewHolder holder, View view) {
        // The position is read when delete is tapped rather than at bind time, so it still points
        // at the right row after earlier rows were removed.
        remove(holder.getAdapterPosition());
    }
}
