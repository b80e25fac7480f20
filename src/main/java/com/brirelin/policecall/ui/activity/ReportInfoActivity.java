/*
 * Collects one report (text, photos, up to five voice clips, an address and an accept area) and
 * either stores it as a local draft or uploads it as a multipart form. initViews sets the title,
 * then loads a draft from the intent or starts a one-shot location lookup, and only then builds
 * the adapters, so they hold whichever photo and voice lists are current. Child screens return
 * photos, a map address and a region through onActivityResult, keyed by request codes 1, 2 and 3.
 * Voice recording is a toggle driven by voiceIdle, with a Handler ticking once a second up to 30.
 * Leaving through the toolbar or the back key first offers to save a draft.
 */
package com.brirelin.policecall.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.AppXiansuo;
import com.brirelin.policecall.bean.ReportPhoto;
import com.brirelin.policecall.bean.ReportVoice;
import com.brirelin.policecall.db.DbManager;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.db.bean.ReportClue;
import com.brirelin.policecall.db.bean.ReportClueDao;
import com.brirelin.policecall.net.ReportApi;
import com.brirelin.policecall.ui.adapter.ReportPhotoAdapter;
import com.brirelin.policecall.ui.adapter.ReportVoiceAdapter;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.policecall.util.DateTimePicker;
import com.brirelin.policecall.util.ReportDialogs;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
举报信息填写
 */
public class ReportInfoActivity extends BaseUIActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_report_info)
    EditText editReportInfo;  //信息编辑框
    @BindView(R.id.rlv_report_photo)
    RecyclerView rlvReportPhoto;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;  //点击拍照图标
    @BindView(R.id.pb_voice)
    ProgressBar pbVoice;  //	语音录音
    @BindView(R.id.tv_voice_state)
    TextView tvVoiceState;
    @BindView(R.id.rlv_report_voice)
    RecyclerView rlvReportVoice;
    @BindView(R.id.img_take_voice)
    ImageView imgTakeVoice;
    @BindView(R.id.tv_about_address)
    TextView tvAboutAddress; //关联地址
    @BindView(R.id.ll_check_address)
    LinearLayout llCheckAddress;  //地图选择
    @BindView(R.id.edit_supplement_address)
    EditText editSupplementAddress;  //详细地址填写
    @BindView(R.id.tv_accept_address)
    TextView tvAcceptAddress;  //受理地区
    @BindView(R.id.ll_accept_area)
    LinearLayout llAcceptArea;
    @BindView(R.id.btn_save_draft)
    TextView btnSaveDraft;
    @BindView(R.id.btn_commit_report)
    TextView btnCommitReport;

    /**
     * Area code of the accept area. It is set from a draft, from a successful location fix or from
     * the region picker, and the last one written wins. It is sent as the accept-area field on
     * commit.
     */
    private String adCode;
    private ReportPhotoAdapter photoAdapter;
    private ReportVoiceAdapter voiceAdapter;
    /**
     * The photo and voice lists are what the adapters show and what saveDraft and commitReport
     * serialize. A draft load replaces both before the adapters are made.
     */
    private List<ReportPhoto> photos = new ArrayList<>();
    private List<ReportVoice> voices = new ArrayList<>();
    private MediaRecorder recorder;
    /**
     * Created on the activity's thread, so voiceTimer runs on that thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Seconds elapsed in the current clip. voiceTimer advances it, stopRecording stores it with
     * the clip, and it is reset to 0 after each clip.
     */
    private int voiceSeconds = 0;
    /**
     * A name with a leading slash. It is set when recording starts and reused by stopRecording to
     * build the clip's path under AppPaths.rootDir.
     */
    private String voiceFileName;
    private ReportClue reportClue;
    private ReportClueDao reportClueDao;
    /**
     * True when the voice button should start a clip, false while it should stop one. Both the
     * click handler and the 30-second auto stop flip it.
     */
    private Boolean voiceIdle = true;
    private String reportTitle;
    private String reportType;
    /**
     * Set from the draft extra. When true, loadReportData has filled in reportClue and
     * reportClueDao.
     */
    private Boolean isDraft;

    /**
     * The base toolbar setup runs first, then this class's override. The draft load comes after it
     * so a draft's type title replaces the one from the intent. The adapters come last so they
     * receive the lists a draft load may have replaced.
     */
    @Override
    public void initViews() {
        super.initToolbar();
        initToolbar();
        loadReportData();
        setupAdapters();
    }

    @Override
    protected void initToolbar() {
        reportType = getIntent().getStringExtra("reportType");
        reportTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(reportTitle);

        // Replaces the toolbar's up action with the save-draft prompt, so leaving this way goes
        // through the same dialog as the back key.
        baseToolbar.setNavigationOnClickListener(v -> showSaveDraftDialog(v));
    }

    private void showSaveDraftDialog(View v) {
        ReportDialogs.showReportDraft(this, "是否保存草稿")
                .setOnClickListener(view -> onSaveDraftConfirmed(view));
    }

    private void onSaveDraftConfirmed(View v) {
        ReportDialogs.dismissDialog();
        saveDraft();
        finish();
    }

    private void setupAdapters() {
        photoAdapter = new ReportPhotoAdapter(this, photos);
        rlvReportPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rlvReportPhoto.setAdapter(photoAdapter);

        voiceAdapter = new ReportVoiceAdapter(this, voices);
        rlvReportVoice.setLayoutManager(new GridLayoutManager(this, 4));
        rlvReportVoice.setAdapter(voiceAdapter);
    }

    /**
     * A draft arrives as a ReportClue in JSON. Its photo and voice lists are themselves JSON
     * strings written by saveDraft, and they are read back here with TypeTokens so Gson builds
     * typed lists. New reports skip the draft and start locating to fill in the addresses instead.
     */
    private void loadReportData() {
        isDraft = getIntent().getBooleanExtra("draft", false);
        if(isDraft) {
            reportClueDao = DbManager.getInstance().getSession().getReportClueDao();
            reportClue = new Gson().fromJson(getIntent().getStringExtra("reportClue"), ReportClue.class);
            reportTitle = reportClue.getTypeStr();
            toolbarTitle.setText(reportTitle);
            editReportInfo.setText(reportClue.getReportContent());
            tvAboutAddress.setText(reportClue.getReportAddress());
            editSupplementAddress.setText(reportClue.getSupplementAddress());
            tvAcceptAddress.setText(reportClue.getAcceptAddress());
            adCode = reportClue.getAdCode();

            photos = new Gson().fromJson(reportClue.getPhotoList(),
                    new TypeToken<List<ReportPhoto>>(){}.getType());
            voices = new Gson().fromJson(reportClue.getVoiceList(),
                    new TypeToken<List<ReportVoice>>(){}.getType());
        } else {
            startLocating();
        }
    }

    @OnClick({R.id.img_take_photo, R.id.img_take_voice, R.id.ll_check_address,
            R.id.ll_accept_area, R.id.btn_save_draft, R.id.btn_commit_report})
    public void onViewClicked(View view) {
        // All six bound views route here and the id picks the action. Codes 1, 2 and 3 passed to
        // startActivityForResult match the branches in onActivityResult.
        switch (view.getId()) {
            case R.id.img_take_photo:
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)
                        .subscribe(granted -> onPhotoPermissionResult(granted));
                break;
            case R.id.img_take_voice:
                // The button toggles. While idle it starts a clip if fewer than five exist: with 4
                // clips a fifth may be recorded, while with 5 a toast is shown and the state stays
                // idle. While not idle, a click stops the current clip.
                if(voiceIdle) {
                    if(voices.size() < 5) {
                        requestVoicePermission();
                        voiceIdle = false;
                    } else {
                        ToastUtils.showToast(this, "语音不能超过5条");
                    }
                } else {
                    stopRecording();
                    voiceIdle = true;
                }
                break;
            case R.id.ll_check_address:
                startActivityForResult(new Intent(this, GaoDeMapActivity.class), 2);
                break;
            case R.id.ll_accept_area:
                startActivityForResult(new Intent(this, RegionCheckActivity.class), 3);
                break;
            case R.id.btn_save_draft:
                // Saving from this button ends the screen right away, without the confirm dialog.
                saveDraft();
                finish();
                break;
            case R.id.btn_commit_report:
                commitReport();
                break;
        }
    }

    private void onPhotoPermissionResult(Boolean granted) {
        // The camera screen opens only when RxPermissions reports all three permissions granted as
        // one combined result.
        if (granted) {
            startActivityForResult(new Intent(this, TakePhotoActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the matching result code, so a cancelled
        // child screen (result code 0) changes nothing. Photos keep the type string the camera
        // screen returns, which commitReport later uses to choose the form part name.
        if(requestCode == 1 && resultCode == 1) {
            String type = data.getStringExtra("type");
            String url = data.getStringExtra("url");

            ReportPhoto photo = new ReportPhoto();
            photo.setType(type);
            photo.setUrl(url);

            photos.add(photo);
            photoAdapter.notifyDataSetChanged();
        } else if(requestCode == 2 && resultCode == 2) {
            tvAboutAddress.setText(data.getStringExtra("address"));
        } else if(requestCode == 3 && resultCode == 3) {
            adCode = data.getStringExtra("adCode");
            tvAcceptAddress.setText(data.getStringExtra("region"));
        }
    }

    /**
     * Stays null for drafts, since only new reports start locating; onDestroy checks for that.
     */
    private AMapLocationClient locationClient = null;

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void startLocating() {
        RxPermissions rxPermissions = new RxPermissions(this);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(location -> onLocationResult(location));
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);

        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(granted -> onLocationPermissionResult(granted));

    }

    private void onLocationResult(AMapLocation location) {
        com.orhanobut.logger.Logger.d(location);
        // A zero error code marks a good fix. Any other result leaves the address, the area text
        // and adCode as they were.
        if (location.getErrorCode() == 0) {
            tvAboutAddress.setText(location.getAddress());
            adCode = location.getAdCode();
            // The district name is shown as the accept area while adCode carries its code, the
            // same pair the region picker returns.
            tvAcceptAddress.setText(location.getDistrict());
        }
    }

    private void onLocationPermissionResult(Boolean granted) {
        if(granted) {
            locationClient.startLocation();
        }
    }

    @SuppressLint("CheckResult")
    private void requestVoicePermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> startRecording(granted));
    }

    /**
     * MediaRecorder needs its source, format, output file and encoder set before prepare, with the
     * format before the encoder. The file name comes from the current time in milliseconds so each
     * clip gets its own file. The first timer tick is posted only after start succeeds.
     */
    private void startRecording(Boolean granted) {
        if (granted) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            voiceFileName = "/" + System.currentTimeMillis() + ".amr";
            recorder.setOutputFile(AppPaths.rootDir + voiceFileName);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            try {
                recorder.prepare();
                recorder.start();
                pbVoice.setProgress(0);
                tvVoiceState.setText("0/30");
                pbVoice.setVisibility(View.VISIBLE);
                tvVoiceState.setVisibility(View.VISIBLE);
                handler.postDelayed(voiceTimer, 1000);
            } catch (IOException | RuntimeException e) {
                Log.e("mRecorder", e.toString());
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * The null check makes extra stop calls harmless. The clip is added with its elapsed seconds
     * before the recorder stops, and taken out again if the stop fails. The counter is reset so the
     * next clip counts from 0.
     */
    private void stopRecording() {
        if (recorder != null) {
            ReportVoice voice = new ReportVoice();
            voice.setType("audio");
            voice.setUrl(AppPaths.rootDir + voiceFileName);
            // For example, a clip stopped after the 12th tick is listed as "12".
            voice.setVoiceNum(String.valueOf(voiceSeconds));
            voices.add(voice);
            voiceAdapter.notifyDataSetChanged();

            // The timer is removed so no later tick changes the progress after the clip ends.
            handler.removeCallbacks(voiceTimer);
            pbVoice.setVisibility(View.INVISIBLE);
            tvVoiceState.setVisibility(View.INVISIBLE);
            voiceSeconds = 0;
            try {
                recorder.stop();      // 停止录制
            } catch (RuntimeException e) {  // a clip stopped too soon has no data and is not kept
                voices.remove(voice);
                voiceAdapter.notifyDataSetChanged();
            }
            recorder.release();   // 释放资源
            recorder = null;
        }
    }

    // 每秒更新录音进度，满30秒自动停止
    private Runnable voiceTimer = new Runnable() {
        @Override
        public void run() {
            // The first tick comes one second after start and raises the count to 1. The 30th tick
            // shows 30/30, and the tick after that, about 31 seconds in, finds 30 and stops, so a
            // full clip is listed as 30 seconds.
            if (voiceSeconds == 30) {
                handler.removeCallbacks(this);
                stopRecording();
                // Resets the button state here, since this stop did not come through
                // onViewClicked.
                voiceIdle = true;
            } else {
                voiceSeconds++;
                pbVoice.setProgress(voiceSeconds);
                tvVoiceState.setText(voiceSeconds + "/30");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity open until the dialog's listener saves and
        // finishes. Other keys keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ReportDialogs.showReportDraft(this, "是否保存草稿")
                    .setOnClickListener(v -> onExitSaveDraftConfirmed(v));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onExitSaveDraftConfirmed(View v) {
        ReportDialogs.dismissDialog();
        saveDraft();
        finish();
    }

    /**
     * When editing a draft, the object loaded from the intent is updated and written back with
     * whatever key it carried; otherwise a new one is made. Lists are stored as JSON strings,
     * matching what loadReportData reads, and the report time is renewed on every save.
     */
    private void saveDraft() {
        String content = editReportInfo.getText().toString();
        String address = tvAboutAddress.getText().toString();
        String supplementAddress = editSupplementAddress.getText().toString();
        String acceptAddress = tvAcceptAddress.getText().toString();
        String photoList = new Gson().toJson(photos);
        String voiceList = new Gson().toJson(voices);

        if(reportClue == null) {
            reportClue = new ReportClue();
        }
        reportClue.setReportType(reportType);
        reportClue.setTypeStr(reportTitle);
        reportClue.setReportContent(content);
        reportClue.setPhotoList(photoList);
        reportClue.setVoiceList(voiceList);
        reportClue.setReportAddress(address);
        reportClue.setSupplementAddress(supplementAddress);
        reportClue.setAcceptAddress(acceptAddress);
        reportClue.setAdCode(adCode);
        reportClue.setReportTime(DateTimePicker.currentTime());

        DbManager.getInstance().getSession().getReportClueDao().insertOrReplace(reportClue);

        ToastUtils.showToast(this, "保存成功，可在我的线索查看");
    }

    /**
     * The text fields go into one JSON part named AppXiansuo, and every photo and voice file is
     * added as its own binary part named icon, video or audio. For example, two photos typed icon
     * plus one clip give two icon parts and one audio part. The upload goes through the shared
     * error transformer and is tied to the lifecycle.
     */
    @SuppressLint("CheckResult")
    private void commitReport() {
        String content = editReportInfo.getText().toString();
        String address = tvAboutAddress.getText().toString();
        String supplementalAddr = editSupplementAddress.getText().toString();
        AppXiansuo xiansuo = new AppXiansuo();
        xiansuo.setXsType(reportType);
        xiansuo.setXsContent(content);
        xiansuo.setXsSsdz(address);
        // The supplementary address goes into the xsReport field, and adCode rather than the area
        // name is sent for the accept area.
        xiansuo.setXsReport(supplementalAddr);
        xiansuo.setXsSldq(adCode);
        xiansuo.setXsUserid(SettingsStore.getInstance().getUserId());
        String jsonStr = new Gson().toJson(xiansuo);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("AppXiansuo", jsonStr);

        for(ReportPhoto photo : photos) {
            // Any photo type other than icon is sent as a video part.
            if(photo.getType().equals("icon")) {
                builder.addFormDataPart("icon", new File(photo.getUrl()).getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(photo.getUrl())));
            } else {
                builder.addFormDataPart("video", new File(photo.getUrl()).getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(photo.getUrl())));
            }
        }

        for(ReportVoice voice : voices) {
            builder.addFormDataPart("audio", new File(voice.getUrl()).getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), new File(voice.getUrl())));
        }

        showLoading();
        presenter.createService(ReportApi.class).saveReport(builder.build())
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(this::onCommitSucceeded, this::onCommitFailed);
    }

    private void onCommitSucceeded(Object o) {
        hideLoading();
        // A submitted draft is removed from the local store by its id. reportClueDao is set only
        // in the draft case, which this check matches.
        if(isDraft) {
            reportClueDao.deleteByKey(reportClue.getReportId());
        }
        ToastUtils.showToast(this, "提交成功");
        finish();
    }

    /**
     * On failure the screen stays open with its data, so the user can commit again or save a
     * draft.
     */
    private void onCommitFailed(Throwable err) {
        hideLoading();
        ToastUtils.showToast(this, "提交失败");
        err.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is removed first so no tick reaches a released recorder. A clip still
        // recording is stopped and released but not added to the voice list.
        handler.removeCallbacks(voiceTimer);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // a clip stopped too soon has no data
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_info;
    }
}
