/*
 * Lists MissingPerson reports with a photo, name, sex, age, push time and state icon. With isMine
 * set, rows still open show cancel and found buttons. Each button asks for confirmation, sends the
 * new state through MissingPersonApi, and on success writes that state into the item and redraws
 * the list. The host BaseUIActivity supplies the Glide scope, the loading indicator, the network
 * presenter and the lifecycle binding.
 */
package com.brirelin.policecall.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.MissingPerson;
import com.brirelin.policecall.net.MissingPersonApi;
import com.brirelin.policecall.util.DateUtils;
import com.brirelin.ui.base.BaseUIActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class MissingPersonAdapter extends BaseRecyclerAdapter<MissingPerson, BaseViewHolder> {

    private BaseUIActivity activity;

    /**
     * When true, rows whose state is neither 3 nor 5 get the cancel and found buttons.
     */
    private boolean isMine;

    public MissingPersonAdapter(BaseUIActivity activity, List<MissingPerson> data, boolean isMine) {
        super(R.layout.item_search_person, data);
        this.activity = activity;
        this.isMine = isMine;
    }

    @Override
    protected void convert(BaseViewHolder helper, MissingPerson item) {
        ImageView photoView = helper.getView(R.id.iv_person_photo);
        TextView nameView = helper.getView(R.id.tv_person_name);
        TextView sexView = helper.getView(R.id.tv_person_sex);
        TextView ageView = helper.getView(R.id.tv_person_age);
        TextView timeView = helper.getView(R.id.tv_push_time);

        nameView.setText(item.getMisName());
        // misSex "0" selects the first label; any other value, including null, selects the second.
        sexView.setText("0".equals(item.getMisSex()) ? "女" : "男");
        ageView.setText(item.getMisAge());
        timeView.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", item.getPushTime()));
        // misPicture may hold several ';'-separated URLs, and only the first is loaded. An empty
        // or null value skips loading and shows the default picture, whatever the row showed before.
        if (!TextUtils.isEmpty(item.getMisPicture())) {
            String url = item.getMisPicture().split(";")[0];
            Glide.with(activity).load(url).into(photoView);
        } else {
            Glide.with(activity).clear(photoView);
            photoView.setImageResource(R.drawable.tab_me_nor);
        }

        // States not listed below, including 2, keep the default search_ing_icon. For example,
        // state 4 gets search_refuse_icon.
        int misStateIconId = R.drawable.search_ing_icon;
        switch (item.getMisState()) {
            case 0:
                misStateIconId = R.drawable.search_old_icon;
                break;
            case 1:
                misStateIconId = R.drawable.search_wait_icon;
                break;
            case 3:
                misStateIconId = R.drawable.search_already_icon;
                break;
            case 4:
                misStateIconId = R.drawable.search_refuse_icon;
                break;
            case 5:
                misStateIconId = R.drawable.search_cancel_icon;
                break;
        }

        helper.setImageResource(R.id.iv_state, misStateIconId);
        // States 3 and 5 are the ones updateState writes. Once a report is marked found or
        // cancelled, its buttons disappear on the next redraw.
        if (isMine && item.getMisState() != 3 && item.getMisState() != 5) {
            helper.setVisible(R.id.ll_is_my, true)
                    .setOnClickListener(R.id.btn_cancel, v -> onCancelClick(item, v))
                    .setOnClickListener(R.id.btn_has_find, v -> onFoundClick(item, v));
        } else {
            // Hidden explicitly so that a recycled row does not keep the buttons of an earlier
            // item.
            helper.setVisible(R.id.ll_is_my, false);
        }
    }

    private void onCancelClick(MissingPerson item, View v) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.cacel_search_person)
                .setPositiveButton(R.string.ok, (dialog, which) -> onCancelConfirm(item, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onCancelConfirm(MissingPerson item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the cancel path shows the loading indicator before the request; both paths hide it
        // when the request completes.
        activity.showLoading();
        updateState(item, 5);
    }

    private void onFoundClick(MissingPerson item, View v) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.cacel_search_person_has_find)
                .setPositiveButton(R.string.ok, (dialog, which) -> onFoundConfirm(item, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onFoundConfirm(MissingPerson item, DialogInterface dialog, int which) {
        dialog.dismiss();
        updateState(item, 3);
    }

    private void updateState(MissingPerson item, int misState) {
        // Errors pass through ErrorHandlingTransformer, and the subscription is tied to the
        // activity's lifecycle.
        activity.presenter.createService(MissingPersonApi.class)
                .updateMissingPersonState(item.getId(), misState)
                .compose(new ErrorHandlingTransformer<>())
                .compose(activity.bindToLifecycle())
                .subscribe(result -> onStateUpdated(item, misState, result),
                        this::onUpdateError);
    }

    private void onStateUpdated(MissingPerson item, int misState, Object result) {
        // The state changes locally only after the server call succeeds. notifyDataSetChanged
        // redraws every row to update the icon and buttons.
        item.setMisState(misState);
        this.notifyDataSetChanged();
        activity.hideLoading();
    }

    private void onUpdateError(Throwable e) {
        // On failure the item keeps its old state and the trace is printed.
        activity.hideLoading();
        e.printStackTrace();
    }
}
