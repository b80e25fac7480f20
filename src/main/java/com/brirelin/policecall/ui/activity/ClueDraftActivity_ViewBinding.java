/*
 * Binds the draft screen's views into the activity's fields and routes taps on the right toolbar
 * text and on the delete button to onViewClicked. The two clickable views are kept in fields so
 * that unbind can detach their listeners. unbind then clears every bound field, and throws
 * IllegalStateException if called a second time.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirelin.policecall.R;

public class ClueDraftActivity_ViewBinding implements Unbinder {
  private ClueDraftActivity target;

  private View viewTvRight;

  private View viewBtnDelete;

  public ClueDraftActivity_ViewBinding(final ClueDraftActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first so that the same view can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener ignores further taps until a reset posted to the main thread has
    // run, so a quick double tap is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlvClueDraft = Utils.findRequiredViewAsType(source, R.id.rlv_clue_draft, "field 'rlvClueDraft'", RecyclerView.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'checkBoxAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCheckDelete = Utils.findRequiredViewAsType(source, R.id.ll_check_delete, "field 'llCheckDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClueDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rlvClueDraft = null;
    target.checkBoxAll = null;
    target.btnDelete = null;
    target.llCheckDelete = null;

    // Removing the listeners drops the views' reference back to the activity, which the anonymous
    // listeners hold through target.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
