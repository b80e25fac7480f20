/*
 * Shows report attachments as thumbnails that Glide loads from each item's url, marking videos
 * with an overlay icon. Tapping a thumbnail opens an "icon" item through ReportDialogs.openFile
 * and any other type as a video in an external player. Tapping delete removes that row.
 */
package com.brirelin.policecall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportPhoto;
import com.brirelin.policecall.util.ReportDialogs;
import com.brirelin.ui.base.BaseUIActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ReportPhotoAdapter extends BaseRecyclerAdapter<ReportPhoto, BaseViewHolder> {

    private BaseUIActivity activity;

    public ReportPhotoAdapter(BaseUIActivity activity, List<ReportPhoto> data) {
        super(R.layout.item_report_photo, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportPhoto item) {
        ImageView videoView = helper.getView(R.id.img_video);
        ImageView reportView = helper.getView(R.id.img_report);
        ImageView deleteView = helper.getView(R.id.img_delete);
        Glide.with(activity).load(item.getUrl()).into(reportView);
        // type must be non-null. Only "video" shows the overlay; otherwise it is hidden, so
        // recycled rows lose it.
        if (item.getType().equals("video")) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }

        reportView.setOnClickListener(v -> showPhoto(item, v));
        deleteView.setOnClickListener(v -> onDeleteClick(helper, v));
    }

    private void showPhoto(ReportPhoto item, View v) {
        if (item.getType().equals("icon")) {
            ReportDialogs.openFile(activity, item.getUrl());
        } else {
            openVideo(activity, item.getUrl());
        }
    }

    private void onDeleteClick(BaseViewHolder helper, View v) {
        // Reads the holder's current position at tap time, so earlier deletions do not shift which
        // item is removed.
        this.removeItem(helper.getAdapterPosition());
    }

    public void removeItem(int position) {
        remove(position);
        notifyDataSetChanged();
    }

    /**
     * 打开视频播放
     */
    private void openVideo(Activity activity, String url) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Intent.ACTION_VIEW);
        // From Android N on, the file is shared as a content URI from the FileProvider whose
        // authority is the package name plus ".provider", with read permission granted to the
        // player. Older versions pass a file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // new File(url) means url must be a local file path.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(url));
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.setDataAndType(contentUri, "video/*");
        } else {
            localIntent.setDataAndType(Uri.fromFile(new File(url)), "video/*");
        }
        activity.startActivity(localIntent);
    }
}
