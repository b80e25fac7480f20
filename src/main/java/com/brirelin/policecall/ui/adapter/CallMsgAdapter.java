/*
 * Binds each CallMsg to a chat row. isSend() picks the sent or the received text bubble, and
 * getMsg() is put into it. A message whose type is "url" then hides both bubbles and loads
 * getMsg() with Glide into the picture view. Every row also shows getTime() as a formatted
 * date-time.
 */
package com.brirelin.policecall.ui.adapter;

import android.widget.ImageView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.CallMsg;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallMsgAdapter extends BaseRecyclerAdapter<CallMsg, BaseViewHolder> {


    /**
     * Shared by every row; turns the millisecond value from getTime() into year-month-day
     * hour:minute:second in the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CallMsgAdapter() {
        super(R.layout.item_msg_call);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallMsg item) {
        if (item.isSend()) {
            holder.setVisible(R.id.tv_msg_receive, false)
                    .setVisible(R.id.tv_msg_send, true)
                    .setText(R.id.tv_msg_send, item.getMsg());
        } else {
            holder.setVisible(R.id.tv_msg_receive, true)
                    .setVisible(R.id.tv_msg_send, false)
                    .setText(R.id.tv_msg_receive, item.getMsg());
        }
        // Runs after the bubble choice, so for image messages it overrides whichever bubble was
        // just shown; getType() must not be null or equals throws.
        if (item.getType().equals("url")) {
            holder.setVisible(R.id.iv_send_pic, true)
                    .setVisible(R.id.tv_msg_send, false)
                    .setVisible(R.id.tv_msg_receive, false);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_send_pic);
            Glide.with(context)
                    .load(item.getMsg())
                    .into(imageView);
        } else {
            // Rows are reused by the list, so the picture view has to be hidden again for text
            // messages.
            holder.setVisible(R.id.iv_send_pic, false);
        }
        holder.setText(R.id.tv_msg_time, dateFormat.format(new Date(item.getTime())));
    }

}
