/*
 * Fills HuzhuActivity's view fields by id and attaches onViewClicked to four views: the team
 * image, the manage text, the go image and the down image. Only the team image is both a field and
 * a click target. The other three are held only so unbind can detach their listeners. A lookup
 * throws if a view is missing or of the wrong type, and unbind can run only once.
 */
package com.brirelin.policecall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.widget.MyHorizontalScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuzhuActivity_ViewBinding implements Unbinder {
  private HuzhuActivity target;

  /**
   * These four references exist so unbind can remove the click listeners again.
   */
  private View imageTeamView;
  private View textManageView;
  private View imageGoView;
  private View imageDownView;

  public HuzhuActivity_ViewBinding(final HuzhuActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing or the view has a
    // different type.
    target.scrollChild = Utils.findRequiredViewAsType(source, R.id.scrollChild, "field 'scrollChild'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", MyHorizontalScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.textRecordTip = Utils.findRequiredViewAsType(source, R.id.text_record_tip, "field 'textRecordTip'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.linearRecord = Utils.findRequiredViewAsType(source, R.id.linear_record, "field 'linearRecord'", LinearLayout.class);
    // Fetched as a plain view, then cast, because image_team both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.image_team, "field 'imageTeam' and method 'onViewClicked'");
    target.imageTeam = Utils.castView(view, R.id.image_team, "field 'imageTeam'", ImageView.class);
    imageTeamView = view;
    // ButterKnife's debouncing listener filters repeated clicks that arrive in quick succession
    // and then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_manage, image_go and image_down have no activity field and only receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.text_manage, "method 'onViewClicked'");
    textManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_go, "method 'onViewClicked'");
    imageGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_down, "method 'onViewClicked'");
    imageDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuzhuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollChild = null;
    target.horizontalScrollView = null;
    target.mapView = null;
    target.textRecordTip = null;
    target.listview = null;
    target.mSmartRefreshLayout = null;
    target.linearRecord = null;
    target.imageTeam = null;

    imageTeamView.setOnClickListener(null);
    imageTeamView = null;
    textManageView.setOnClickListener(null);
    textManageView = null;
    imageGoView.setOnClickListener(null);
    imageGoView = null;
    imageDownView.setOnClickListener(null);
    imageDownView = null;
  }
}
