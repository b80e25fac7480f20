/*
 * Lists saved draft report clues with their type, time and address. In edit mode each row shows a
 * check box whose state is stored on the ReportClue itself, and every change is reported back to
 * the owning ClueDraftActivity through syncCheckAll(). The continue link reopens a draft in
 * ReportInfoActivity, passing the clue as Gson JSON together with its report type and a draft
 * flag.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.db.bean.ReportClue;
import com.brirelin.policecall.ui.activity.ClueDraftActivity;
import com.brirelin.policecall.ui.activity.ReportInfoActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 草稿箱
 */
public class ClueDraftAdapter extends BaseRecyclerAdapter<ReportClue, BaseViewHolder> {

    /**
     * Serves both as the Context for starting the editor and as the screen whose select-all state
     * is kept in step with the rows.
     */
    private ClueDraftActivity activity;
    private Boolean editMode = false;

    public ClueDraftAdapter(ClueDraftActivity activity, List<ReportClue> data) {
        super(R.layout.item_clue_draft, data);
        this.activity = activity;
    }

    /**
     * Redraws every row so the check boxes appear or vanish together; the items' checked flags are
     * left untouched.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportClue item) {
        CheckBox checkBox = holder.getView(R.id.check_box);
        TextView continueWrite = holder.getView(R.id.tv_continue_write);
        TextView clueType = holder.getView(R.id.tv_clue_type);
        TextView clueTime = holder.getView(R.id.tv_clue_time);
        TextView clueAddress = holder.getView(R.id.tv_clue_address);
        clueType.setText(item.getTypeStr());
        clueTime.setText(item.getReportTime());
        clueAddress.setText(item.getReportAddress());

        // Only visibility follows the mode, so hidden boxes keep their checked state and it
        // returns when edit mode is turned on again.
        if (editMode){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced before setChecked below, so a recycled row cannot write this
        // row's state into its previous item. When the box state changes, setChecked fires it and
        // syncCheckAll() runs during binding.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                item.setIsChecked(true);
            }else{
                item.setIsChecked(false);
            }
            activity.syncCheckAll();
        });
        if (item.getIsChecked()){
            checkBox.setChecked(true);
        }
        else{
            checkBox.setChecked(false);
        }
        // The clue is serialized at click time, so the editor receives a JSON snapshot under
        // "reportClue" rather than this list's object.
        continueWrite.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ReportInfoActivity.class);
            intent.putExtra("reportType", item.getReportType());
            intent.putExtra("reportClue", new Gson().toJson(item));
            intent.putExtra("draft", true);
            activity.startActivity(intent);
        });
    }
}
