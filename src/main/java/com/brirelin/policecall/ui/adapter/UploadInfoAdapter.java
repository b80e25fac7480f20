/*
 * List-view adapter for picked upload items. An item whose getUrl() equals "add" draws the add
 * icon with neither delete button nor video badge. Any other item loads its URL with Glide, shows
 * a delete button, and shows the video badge when getType() is 1. Tapping delete hands the item to
 * the OnUpInfoDeleteListener; this adapter's own list is not changed by the tap.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.UploadInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UploadInfoAdapter extends BaseListAdapter implements View.OnClickListener {

    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

    private List<UploadInfo> infos = new ArrayList<>();
    OnUpInfoDeleteListener deleteListener = null;

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    public UploadInfoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnUpInfoDeleteListner(OnUpInfoDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Copies the elements, so the caller's list can change later without affecting the rows; a
     * null list throws after the current items are cleared.
     */
    public void setData(List<UploadInfo> list) {
        infos.clear();
        infos.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    public UploadInfo getInfo(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadInfo info = getInfo(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_going_upinfo, null, false);
        }

        ImageView image_info = ViewFinder.getInstance().findView(convertView, R.id.image_info);
        ImageView image_video = ViewFinder.getInstance().findView(convertView, R.id.image_video);
        ImageView image_delete = ViewFinder.getInstance().findView(convertView, R.id.image_delete);

        // getUrl() must not be null here or equals throws.
        if (info.getUrl().equals("add")) {
            Glide.with(context).load(R.drawable.icon_image_add).into(image_info);
            image_delete.setVisibility(View.GONE);
            image_video.setVisibility(View.GONE);
        } else {
            image_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.getUrl()).into(image_info);
            if (info.getType() == 1) {
                image_video.setVisibility(View.VISIBLE);
            } else {
                image_video.setVisibility(View.GONE);
            }
            // The tag ties the button to its item; in the add branch the button is hidden, so a
            // listener left from an earlier item cannot be tapped.
            image_delete.setTag(info);
            image_delete.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        UploadInfo info = (UploadInfo) v.getTag();
        switch (v.getId()) {
            case R.id.image_delete:
                if (deleteListener != null) {
                    // With no listener set the tap does nothing.
                    deleteListener.onUpInfoDelete(info);
                }
                break;
        }
    }

    public interface OnUpInfoDeleteListener {
        void onUpInfoDelete(UploadInfo info);
    }

}
