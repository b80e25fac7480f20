/*
 * List-view adapter over UploadGoingInfo.PhotoInfo items, used as the grid adapter inside photo
 * rows of the upload progress list. setData copies the items and notifies the view. getView
 * inflates item_going_upload_photo only when no row is offered for reuse, then looks up its image
 * view.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.UploadGoingInfo;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends BaseListAdapter implements View.OnClickListener {

    private List<UploadGoingInfo.PhotoInfo> photos = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public UploadPhotoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies rather than keeps the list, so the caller's list can change later without affecting
     * the grid; a null list throws after clearing.
     */
    public void setData(List<UploadGoingInfo.PhotoInfo> list) {
        photos.clear();
        photos.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public UploadGoingInfo.PhotoInfo getPhoto(int position) {
        return photos.get(position);
    }

    /**
     * Ids equal positions, so they shift when the data is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadGoingInfo.PhotoInfo info = getPhoto(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_going_upload_photo, null, false);
        }

        ImageView image_photo = ViewFinder.getInstance().findView(convertView, R.id.image_photo);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        UploadGoingInfo.PhotoInfo info = (UploadGoingInfo.PhotoInfo) v.getTag();
        v.getId();
    }

}
