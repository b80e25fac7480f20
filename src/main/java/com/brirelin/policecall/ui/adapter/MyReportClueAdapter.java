/*
 * Lists the user's reported clues in item_clue_draft rows, filling each row's status, type, time
 * and address from one clue.
 */
package com.brirelin.policecall.ui.adapter;

import android.util.Log;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MyReportClue;

import java.util.List;

public class MyReportClueAdapter extends BaseRecyclerAdapter<MyReportClue.ItemsBean, BaseViewHolder> {


   /**
    * Indexed by the parsed state, so only "0", "1" and "2" have a text; any other value throws and
    * is caught below.
    */
   private String[] statusTexts = {"已举报","已签收", "已处理"};

    public MyReportClueAdapter(List<MyReportClue.ItemsBean> list) {
        super(R.layout.item_clue_draft, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyReportClue.ItemsBean myReportClue) {
        TextView textState = holder.getView(R.id.tv_continue_write);
        TextView textType = holder.getView(R.id.tv_clue_type);
        TextView textTime = holder.getView(R.id.tv_clue_time);
        TextView textAddress = holder.getView(R.id.tv_clue_address);
        // The first failing step stops the rest of the row from being set and is only logged.
        try{
        textState.setText(statusTexts[Integer.parseInt(myReportClue.getXsState())]);
        textType.setText(myReportClue.getXsType());
        // "T08:30:00.000+0000" shows as " 08:30:00"; only that exact suffix is dropped, so any
        // other offset or milliseconds stay.
        textTime.setText(myReportClue.getXsSfsj().replace("T", " ").replace(".000+0000",""));
        textAddress.setText(myReportClue.getXsSsdz());
    }catch(Exception e){
        Log.e("MyReportClueAdapter", e.toString());
        }

    }
}
