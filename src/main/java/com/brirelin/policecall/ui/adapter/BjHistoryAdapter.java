/*
 * Binds BJHistroy records into item_bj_history rows, showing the type string, the content as the
 * address text, and the time converted from the record's timestamp into a plain date and time.
 */
package com.brirelin.policecall.ui.adapter;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.BJHistroy;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BjHistoryAdapter extends BaseRecyclerAdapter<BJHistroy, BaseViewHolder> {

    private List<BJHistroy> histories = new ArrayList<>();
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses timestamps that have milliseconds and a numeric zone offset such as +0800.
     * displayFormat then prints the result in the device's default time zone.
     */
    DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public BjHistoryAdapter() {
        super(R.layout.item_bj_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, BJHistroy item) {
        // If parsing fails, this stays null, the trace is printed, and null is passed as the time
        // text.
        String formattedDate = null;
        try {
            Date date = parseFormat.parse(item.getTime());
            formattedDate = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.text_type, item.getTypeStr())
              .setText(R.id.text_time, formattedDate)
              .setText(R.id.text_address, item.getContent());
    }
}
