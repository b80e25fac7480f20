/*
 * Lists recorded voice clips for ReportInfoActivity and plays one at a time with a single
 * MediaPlayer. A tap starts the row's frame animation and then either switches playback to that
 * clip or stops the clip already playing there. A Handler countdown redraws the playing row once a
 * second with the seconds left and tears playback down at zero. The player, playingPosition,
 * playing flag, remainingSeconds and animation are shared between taps, binds, deletes and the
 * timer, all on the thread whose Looper the Handler took.
 */
package com.brirelin.policecall.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.libcore.adapter.BaseViewHolder;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.ReportVoice;
import com.brirelin.policecall.ui.activity.ReportInfoActivity;

import java.io.IOException;
import java.util.List;

public class ReportVoiceAdapter extends BaseRecyclerAdapter<ReportVoice, BaseViewHolder> {

    private ReportInfoActivity activity;

    /**
     * Null whenever nothing is playing; togglePlay uses this to decide whether to stop a clip
     * first.
     */
    private MediaPlayer player;

    private Boolean playing = false;

    /**
     * 当前正在
     */
    private int playingPosition = -1;

    private Handler handler = new Handler();


    private int remainingSeconds = 0;
    /**
     * Each tick decrements, redraws and reposts itself one second later. At zero it clears the
     * playing state and releases the player. Example: voiceNum "3" sets 4, and the row shows 3, 2,
     * 1, 0 before resetting about 4 s after start. The reset is driven by the timer, not by the
     * player finishing.
     */
    private Runnable countdownTask = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (remainingSeconds == 0) {
                playingPosition = -1;
                playing = false;
                player.release();
                player = null;
                ReportVoiceAdapter .this.notifyDataSetChanged();
                handler.removeCallbacks(countdownTask);

            } else {
                remainingSeconds--;
                playing = true;
                ReportVoiceAdapter .this.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ReportVoiceAdapter(ReportInfoActivity activity, List<ReportVoice> data) {
        super(R.layout.item_report_voice, data);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ReportVoice item) {
        LinearLayout voiceView = helper.getView(R.id.ll_voice_view);
        ImageView deleteView = helper.getView(R.id.img_delete);
        TextView voiceNumView = helper.getView(R.id.tv_voice_num);
        ImageView voiceButton = helper.getView(R.id.img_report);

        // Only the playing row shows the live countdown. Other rows show their recorded length and
        // get the static icon back, so a recycled row drops an old animation.
        if (playing && (playingPosition == helper.getAdapterPosition())) {
            voiceNumView.setText(String.valueOf(remainingSeconds) + "\"");
        } else {
            voiceNumView.setText(item.getVoiceNum() + "\"");
            voiceButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.voice_arcs_a_icon));
        }

        deleteView.setOnClickListener(v -> onDeleteClick(helper, v));
        voiceView.setOnClickListener(v -> onVoiceClick(voiceButton, helper, item, v));
    }

    private void onDeleteClick(BaseViewHolder helper, View v) {
        // Deleting the playing row stops it; deleting a row above it moves it up one.
        if (helper.getAdapterPosition() == playingPosition) {
            stopPlaying();
        } else if (helper.getAdapterPosition() < playingPosition) {
            playingPosition--;
        }
        this.removeItem(helper.getAdapterPosition());
    }

    private AnimationDrawable animation;

    private void onVoiceClick(ImageView voiceButton, BaseViewHolder helper, ReportVoice item, View v) {
        startAnimation(voiceButton);
        // Example: with row 2 playing, tapping row 4 stops row 2 and starts row 4, while tapping
        // row 2 again stops it and only redraws. With nothing playing, playingPosition is -1, so
        // any tap starts playback.
        if (playingPosition != helper.getAdapterPosition()) {
            togglePlay(item.getUrl(), helper.getAdapterPosition(), item.getVoiceNum(), true);
        } else {
            togglePlay(item.getUrl(), helper.getAdapterPosition(), item.getVoiceNum(), false);
        }

    }

    public void removeItem(int position) {
        this.remove(position);
        this.notifyDataSetChanged();
    }

    private void togglePlay(String url, int position, String playNum, Boolean isOnclick) {
        if (player != null) {
            stopPlaying();
            if (isOnclick) {
                startPlaying(url, position, playNum);
            } else {
                this.notifyDataSetChanged();
            }
        } else {
            startPlaying(url, position, playNum);
        }
    }

    private void startPlaying(String url, int position, String playNum) {
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.prepare();
            player.start();
            playingPosition = position;
            // voiceNum must parse as an integer; for example, "5" sets remainingSeconds to 6. A
            // non-numeric value throws NumberFormatException, which this catch does not handle.
            remainingSeconds = Integer.parseInt(playNum) + 1;
            // animation was just set by startAnimation in onVoiceClick.
            animation.start();
            handler.postDelayed(countdownTask, 0);
        } catch (IOException e) {
            // If the source cannot be set or prepared, the player is released and left null, so
            // the next tap starts fresh.
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    private void stopPlaying() {
        // Resets every piece of playback state and cancels pending ticks, so countdownTask cannot
        // run against a released player.
        player.stop();
        player.release();
        player = null;
        animation.stop();
        remainingSeconds = 0;
        playingPosition = -1;
        playing = false;
        handler.removeCallbacks(countdownTask);
    }

    private void startAnimation(ImageView voiceButton) {
        animation = new AnimationDrawable();
        // The frame_anim drawable replaces the one just constructed. It is shown on the tapped
        // row's button and kept so that startPlaying and stopPlaying can run it.
        animation = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.frame_anim);
        voiceButton.setImageDrawable(animation);
    }
}
