/*
 * Backs a grid of picked LocalMedia entries, loading each compress path into the row image with
 * Glide. When mode is 1, each ordinary tile shows a delete button that carries its media as the
 * view tag. The adapter is also the click listener for that button, so onClick removes the tagged
 * media from the list and redraws the grid.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirelin.policecall.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked media. An entry whose getCompressPath() equals "add" is drawn as the add tile and never gets a
 * delete button.
 */
public class LocalMediaAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * The adapter's own list: setData and addData copy elements into it, while getMedias returns
     * this same list, so edits made through that reference change what the grid shows.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Only 1 turns on delete buttons; any other value, including the default 0, hides them on
     * every tile.
     */
    int mode;

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    public LocalMediaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * No redraw happens here, so tiles already shown keep their delete state until the next
     * notify.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the grid; a null
     * list throws after the current entries are already cleared.
     */
    public void setData(List<LocalMedia> list) {
        medias.clear();
        medias.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, so if the list already holds an "add" entry the new media
     * land after it.
     */
    public void addData(List<LocalMedia> list) {
        medias.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    public LocalMedia getMedia(int position) {
        return medias.get(position);
    }

    public List<LocalMedia> getMedias(){
        return medias;
    }

    /**
     * Ids are just positions, so an item's id shifts when an earlier entry is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalMedia image = getMedia(position);

        // Inflated with no parent, so layout params on the root of item_question_image are not
        // applied to the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_image, null, false);
        }

        LinearLayout linear_delete = ViewFinder.getInstance().findView(convertView, R.id.linear_delete);
        ImageView image_question = ViewFinder.getInstance().findView(convertView, R.id.image_question);
        // getCompressPath() must not be null or equals throws.
        if (image.getCompressPath().equals("add")) {
            image_question.setImageResource(R.drawable.icon_image_add);
        } else {
            Glide.with(context).load(image.getCompressPath()).into(image_question);
        }
        // Each path through this block sets the delete visibility, so a reused tile never keeps a
        // button from its previous entry.
        if (mode == 1) {
            if (!image.getCompressPath().equals("add")) {
                linear_delete.setVisibility(View.VISIBLE);
                // The tag ties the button to its media, letting the single shared listener know
                // which entry to drop.
                linear_delete.setTag(image);
                linear_delete.setOnClickListener(this);
            } else {
                linear_delete.setVisibility(View.GONE);
            }

        } else {
            linear_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        LocalMedia media = (LocalMedia) v.getTag();
        switch (v.getId()) {
            case R.id.linear_delete:
                // Removes by equals, so if equal entries appear twice only the first is dropped.
                medias.remove(media);
                notifyDataSetChanged();
                break;
        }
    }
}
