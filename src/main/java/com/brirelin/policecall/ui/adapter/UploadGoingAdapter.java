/*
 * Recycler adapter for upload progress entries. Type 1 rows show the video section. Type 2 rows
 * show a photo grid that a fresh UploadPhotoAdapter fills from getPhotoInfoList().
 * onBindViewHolder additionally makes view_top invisible on the first row only.
 */
package com.brirelin.policecall.ui.adapter;

import android.view.View;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.UploadGoingInfo;
import com.brirelin.policecall.ui.widget.MyGridView;

public class UploadGoingAdapter extends BaseRecyclerAdapter<UploadGoingInfo, BaseViewHolder> {

    /**
     * Refers only to the grid adapter of the most recently bound type 2 row, since every such bind
     * replaces it.
     */
    UploadPhotoAdapter photoAdapter;

    public UploadGoingAdapter() {
        super(R.layout.item_going_upload);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // INVISIBLE keeps view_top's space, so the first row keeps the same layout height as the
        // others while the view is hidden.
        if (position == 0) {
            holder.getView(R.id.view_top).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.view_top).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadGoingInfo data) {
        if (data.getType() == 1) {
            holder.getView(R.id.linear_video).setVisibility(View.VISIBLE);
            holder.getView(R.id.linear_photo).setVisibility(View.GONE);
        } else if (data.getType() == 2) {
            holder.getView(R.id.linear_video).setVisibility(View.GONE);
            holder.getView(R.id.linear_photo).setVisibility(View.VISIBLE);

            // Creating a new grid adapter on each bind means a reused row never shows photos from
            // its previous entry.
            photoAdapter = new UploadPhotoAdapter(context);
            MyGridView grid_photo = holder.getView(R.id.grid_photo);
            grid_photo.setAdapter(photoAdapter);
            photoAdapter.setData(data.getPhotoInfoList());
        }
    }
}
