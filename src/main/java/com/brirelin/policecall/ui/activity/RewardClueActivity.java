/*
 * Lets the user submit a clue for one reward task: a text description, an address that location
 * fills in, and up to five captured photos. initViews reads the task from the Intent, sets up the
 * photo grid and starts a one-shot location request once location permissions are granted; the
 * result writes the address into the supplement field. The camera button opens TakePhotoActivity,
 * and onActivityResult appends each returned photo to the photos list the adapter shows.
 * submitClue sends the task id, text and address as a JSON form part plus the photo files in one
 * multipart request, then closes the screen on success.
 */
package com.brirelin.policecall.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.brirelin.policecall.bean.ReportPhoto;
import com.brirelin.policecall.bean.RewardTask;
import com.brirelin.policecall.net.RewardApi;
import com.brirelin.policecall.ui.adapter.ReportPhotoAdapter;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RewardClueActivity extends BaseUIActivity {
    /**
     * 定位
     */
    private AMapLocationClient locationClient = null;

    @BindView(R.id.edit_report_info)
    EditText editReportInfo;
    @BindView(R.id.rlv_report_photo)
    RecyclerView rlvReportPhoto;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;
    @BindView(R.id.edit_supplement_address)
    EditText editSupplementAddress;
    private ReportPhotoAdapter photoAdapter;
    /**
     * Backing list shared with photoAdapter, which displays it directly; onActivityResult adds
     * entries and submitClue reads them.
     */
    private List<ReportPhoto> photos = new ArrayList<>();

    /**
     * Task received in the Intent; submitClue reads its id when it builds the request.
     */
    RewardTask task;

    public static void start(Context context, RewardTask item) {
        Intent intent = new Intent(context, RewardClueActivity.class);
        intent.putExtra("ITEM", item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_clue;
    }

    @Override
    public void initViews() {
        initToolbar();
        // Reads the task that start stored under the same "ITEM" key.
        task = (RewardTask) getIntent().getSerializableExtra("ITEM");
        initPhotoList();
        initLocation();
    }

    private void initPhotoList() {
        photoAdapter = new ReportPhotoAdapter(this, photos);
        // Four photos per row.
        rlvReportPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rlvReportPhoto.setAdapter(photoAdapter);
    }


    /**
     * 初始化定位
     */
    @SuppressLint({"CheckResult", ""})
    private void initLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(location -> onLocation(location));
        // 设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();

        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取一次定位结果
        locationOption.setOnceLocation(true);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否允许模拟位置
        locationOption.setMockEnable(false);

        // The options are applied before the permission request, so startLocation can begin at
        // once when access is granted.
        locationClient.setLocationOption(locationOption);
        // RxPermissions emits one combined result that is true only if all three permissions are
        // granted; startLocation runs the client only in that case.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(granted -> startLocation(granted));

    }

    private void onLocation(AMapLocation location) {
        com.orhanobut.logger.Logger.d(location);
        // Only a zero error code fills the address; otherwise whatever the user typed stays in the
        // field.
        if (location.getErrorCode() == 0) {
            editSupplementAddress.setText(location.getAddress());
        }
    }

    private void startLocation(Boolean granted) {
        if (granted) {
            locationClient.startLocation();
        }
    }

    @OnClick({R.id.btn_commit_report, R.id.img_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit_report:
                submitClue();
                break;
            case R.id.img_take_photo:
                // Capture is offered only while fewer than five photos are held, so this button
                // adds at most five.
                if (photos.size() < 5) {
                    new RxPermissions(this).request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA).subscribe(granted -> openCamera(granted));
                } else {
                    ToastUtils.showToast(context, "");
                }
                break;

        }
    }

    private void openCamera(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(RewardClueActivity.this, TakePhotoActivity.class);
            // Request code 1 is matched in onActivityResult, which also expects result code 1 back
            // from TakePhotoActivity.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1, so a cancelled or other result adds nothing; the returned "type"
        // later decides whether submitClue uploads the file.
        if (requestCode == 1 && resultCode == 1) {
            String type = data.getStringExtra("type");
            String url = data.getStringExtra("url");
            ReportPhoto photo = new ReportPhoto();
            photo.setType(type);
            photo.setUrl(url);
            photos.add(photo);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
    }

    private void submitClue() {
        String detail = editReportInfo.getText().toString();
        String clueAddress = editSupplementAddress.getText().toString();
        // An empty description stops the submit before any request is built; the address may be
        // empty.
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(context, "");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", task.getId());
        params.put("detail", detail);
        params.put("cluePosition", clueAddress);
        // The task id, description and address become one JSON object with the keys taskId, detail
        // and cluePosition, sent as the form part "clue".
        String json = new Gson().toJson(params);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("clue", json);
        for (ReportPhoto photo : photos) {
            // Only photos whose type is "icon" are uploaded, each as an "icons" part named after
            // its file and read from the local path held in url.
            if (photo.getType().equals("icon")) {
                builder.addFormDataPart("icons", new File(photo.getUrl()).getName(), RequestBody.create(MediaType.parse("application/octet-stream"), new File(photo.getUrl())));
            }
        }

        // Both the success and the error handler hide this loading indicator.
        showLoading();
        presenter.createService(RewardApi.class).addRewardClue(builder.build())
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(result -> onSubmitSuccess(result),
                        error -> onSubmitError(error));
    }

    private void onSubmitSuccess(Object result) {
        hideLoading();
        ToastUtils.showToast(this, "");
        finish();
    }

    private void onSubmitError(Throwable error) {
        hideLoading();
        ToastUtils.showToast(this, "");
        error.printStackTrace();
    }
}
