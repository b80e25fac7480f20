/*
 * Wraps an AlertDialog that shows recording feedback: an icon, a volume-level image and a label.
 * show builds and displays a new dialog and captures its views. The state methods and
 * setVolumeLevel change those views only while the dialog is showing, and do nothing otherwise.
 * dismiss drops the dialog, so show must be called again before further updates take effect.
 */
package com.brirelin.policecall.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirelin.policecall.R;

public class RecorderDialog {
  private Context context;
  private AlertDialog.Builder builder;
  private AlertDialog dialog;

  private ImageView iconView;
  private ImageView voiceView;
  private TextView labelView;

  public RecorderDialog(Context context) {
    this.context = context;
  }

  public void show() {
    builder = new AlertDialog.Builder(context,R.style.Theme_AudioDialog);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);

    iconView = view.findViewById(R.id.id_recorder_dialog_icon);
    voiceView = view.findViewById(R.id.id_recorder_dialog_voice);
    labelView = view.findViewById(R.id.id_recorder_dialog_label);

    builder.setView(view);
    builder.create();
    // show on the builder creates and displays the dialog that the other methods check before
    // touching any views.
    dialog = builder.show();
  }

  /**
   * 正常显示
   */
  public void showSlideToCancel() {
    if (dialog != null && dialog.isShowing()){
      iconView.setVisibility(View.VISIBLE);
      voiceView.setVisibility(View.VISIBLE);
      labelView.setVisibility(View.VISIBLE);

      labelView.setBackgroundColor(Color.TRANSPARENT);
      iconView.setImageResource(R.drawable.ic_recorder);
      labelView.setText("手指上滑，取消发送");
    }

  }

  public void showReleaseToCancel() {
    if (dialog != null && dialog.isShowing()){
      iconView.setVisibility(View.VISIBLE);
      voiceView.setVisibility(View.GONE);
      labelView.setVisibility(View.VISIBLE);

      // The cancel state hides the volume image and turns the label background red;
      // showSlideToCancel resets it to transparent.
      iconView.setImageResource(R.drawable.record_cancel);
      labelView.setBackgroundColor(Color.RED);
      labelView.setText("松开手指，取消发送");
    }

  }

  public void showTooShort() {
    if (dialog != null && dialog.isShowing()){

      iconView.setVisibility(View.VISIBLE);
      voiceView.setVisibility(View.GONE);
      labelView.setVisibility(View.VISIBLE);

      // The label background is not set here, so it keeps the color left by the previous state.
      iconView.setImageResource(R.drawable.record_too_short);

      labelView.setText("录音时间过短");
    }

  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      // Nulling the reference turns every later update into a no-op until show runs again.
      dialog = null;
    }
  }

  public void setVolumeLevel(int level) {
    if (dialog != null && dialog.isShowing()) {
      // Picks the drawable named record_v followed by the level, so level 3 gives record_v3.
      // getIdentifier returns 0 when no drawable has that name.
      int resId = context.getResources().getIdentifier("record_v" + level,
          "drawable", context.getPackageName());
      voiceView.setImageResource(resId);
    }

  }
}
