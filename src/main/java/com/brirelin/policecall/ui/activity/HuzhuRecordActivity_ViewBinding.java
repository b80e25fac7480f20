/*
 * Connects a HuzhuRecordActivity to its inflated layout. The constructor looks up the list, the
 * refresh layout and the two record text views by id and stores them in the activity's fields. It
 * also sends clicks on both text views to the activity's onViewClicked. unbind reverses this, and
 * it may be called only once per binding.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuzhuRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private HuzhuRecordActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * activity's own fields are cleared.
     */
    private View textRecordMeView;
    private View textRecordOthersView;

    public HuzhuRecordActivity_ViewBinding(HuzhuRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view has another type. The quoted field name goes into that message.
        target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.text_record_me, "field 'textRecordMe' and method 'onViewClicked'");
        target.textRecordMe = Utils.castView(view, R.id.text_record_me, "field 'textRecordMe'", TextView.class);
        textRecordMeView = view;
        // Both record tabs share one handler and pass in the clicked view, so onViewClicked has to
        // tell them apart by that view. DebouncingOnClickListener ignores clicks that arrive
        // before it re-enables itself on the main thread, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_record_others, "field 'textRecordOthers' and method 'onViewClicked'");
        target.textRecordOthers = Utils.castView(view, R.id.text_record_others, "field 'textRecordOthers'", TextView.class);
        textRecordOthersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HuzhuRecordActivity target = this.target;
        // Because the target is copied and then nulled before any clearing, a second unbind throws
        // instead of running against a half-cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.mSmartRefreshLayout = null;
        target.textRecordMe = null;
        target.textRecordOthers = null;

        textRecordMeView.setOnClickListener(null);
        textRecordMeView = null;
        textRecordOthersView.setOnClickListener(null);
        textRecordOthersView = null;
    }
}
