/*
 * Lets the user send a clue about one missing-person notice, whose id arrives in the "MISS_ID"
 * extra that start sets. A one-shot location fix fills the clue address field; the user types the
 * clue text and may add up to five photos from the camera or the gallery, all under request code
 * 1. submitReport requires only non-blank clue text. It then posts a multipart form with a "clue"
 * JSON part and one "icons" file part per entry in photoList, and finishes the screen on success.
 */
package com.brirelin.policecall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brirelin.policecall.bean.Photo;
import com.brirelin.policecall.net.MissingPersonApi;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.policecall.ui.adapter.ReportPhotoAdapter2;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提供寻人启事线索
 */
public class SearchPersonClueReportActivity extends BaseUIActivity {
  /**
   * Prefilled by the location callback and still editable. It is sent trimmed and may be empty.
   */
  @BindView(R.id.edit_clue_address)
  EditText editClueAddress;
  /**
   * The only required input; its trimmed text must be non-empty for a submit to go ahead.
   */
  @BindView(R.id.edit_report_info)
  EditText editReportInfo;
  @BindView(R.id.rlv_report_photo)
  RecyclerView rlvReportPhoto;
  @BindView(R.id.img_take_photo)
  ImageView imgTakePhoto;

  /**
   * New photos are handed to photoAdapter.addData rather than added here. The size of photoList
   * caps picks at five, and its entries are uploaded on submit.
   */
  ReportPhotoAdapter2 photoAdapter;
  List<Photo> photoList = new ArrayList<>();

  //当前地址区域码
  String adCode;
  // 是否以照相方式拍照
  boolean takePhotoByCamera;
  // 定位客户端
  private AMapLocationClient mLocationClient;
  // 寻人id
  private String missingId;

  /**
   * The id is stored under "MISS_ID", which initViews reads back. A null id ends up as a JSON null
   * under misId.
   */
  public static void start(Activity activity, String id) {
    Intent starter = new Intent(activity, SearchPersonClueReportActivity.class);
    starter.putExtra("MISS_ID", id);
    activity.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_person_clue_report;
  }

  @Override
  public void initViews() {
    // missingId is read here once per creation and then used only when building the clue JSON.
    missingId = getIntent().getStringExtra("MISS_ID");
    initToolbar();
    startLocation();
    initRecyclerView();
  }

  private void initRecyclerView() {
    photoAdapter = new ReportPhotoAdapter2(photoList);
    // A four-column grid, so five photos take two rows (4 + 1).
    rlvReportPhoto.setLayoutManager(new GridLayoutManager(this, 4));
    rlvReportPhoto.setAdapter(photoAdapter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only photo results with request code 1 are handled. The source depends on takePhotoByCamera,
    // set in showPhotoDialog and kept in the saved state if the screen is recreated meanwhile.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      String path;
      if (takePhotoByCamera) { // 由拍照获取到图片
        // A capture without an output Uri returns only a small thumbnail Bitmap, which
        // AppPaths.saveBitmap turns into a file path for the upload.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        path = AppPaths.saveBitmap(bitmap);
      } else { // 由相册目录获取到图片
        // requireNonNull throws if the gallery returns no Uri.
        Cursor cursor = getContentResolver().query(Objects.requireNonNull(data.getData()), null, null, null, null);
        cursor.moveToFirst();
        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
      }
      Photo photo = new Photo();
      photo.setUrl(path);
      // Unlike the notice form, which appends to the list itself and then notifies, this hands the
      // photo to the adapter's addData.
      photoAdapter.addData(photo);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match onRestoreInstanceState, so the camera/gallery choice survives recreation
    // while the picker is open.
    outState.putBoolean("takePhotoByCamera", takePhotoByCamera);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    takePhotoByCamera = savedInstanceState.getBoolean("takePhotoByCamera");
  }

  @OnClick({R.id.btn_commit_report, R.id.img_take_photo})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_commit_report: //提交线索
        submitReport();
        break;
      case R.id.img_take_photo:
        // The cap reads photoList's size; at 5 entries only the toast appears.
        if (photoList.size() < 5) {
          showPhotoDialog();
        } else {
          ToastUtils.showToast(this, "最多可上传5张照片");
        }
        break;
    }
  }

  private void submitReport() {
    // Both values are trimmed, so clue text made only of spaces counts as empty and is rejected.
    String clueAddress = editClueAddress.getText().toString().trim();
    String reportInfo = editReportInfo.getText().toString().trim();

    // 判断信息完整性
    if (TextUtils.isEmpty(reportInfo)) {
      ToastUtils.showToast(context, R.string.enter_missing_person_clue);
      return;
    }

    // 提交
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    JsonObject report = new JsonObject();
    // These names are the server's field names. Gson writes a null missingId as a JSON null.
    report.addProperty("misId", missingId);
    report.addProperty("clueAddress", clueAddress);
    report.addProperty("clueContent", reportInfo);
    builder.addFormDataPart("clue", report.toString());

    // 提交图集
    for (Photo photo : photoList) {
      // Each photo is sent under the part name "icons", with its last path segment as the
      // filename. OkHttp reads the file when the body is written, so the file must still exist
      // then.
      builder.addFormDataPart("icons", new File(photo.getUrl()).getName(),
        RequestBody.create(MediaType.parse("application/octet-stream"),
          new File(photo.getUrl())));
    }

    // 发起网络请求
    showLoading(R.string.loading_submit);
    // The result goes to onSubmitSuccess or onSubmitFailed, and both hide the loading indicator
    // shown just above.
    presenter
      .createService(MissingPersonApi.class)
      .addClue(builder.build())
      .compose(new ErrorHandlingTransformer<>())
      .compose(bindToLifecycle())
      .subscribe(this::onSubmitSuccess, this::onSubmitFailed);
  }

  /**
   * The response body is ignored; success shows a toast and closes the screen.
   */
  private void onSubmitSuccess(Object result) {
    // 关闭网络请求框
    hideLoading();
    // 提交成功提示
    ToastUtils.showToast(context, R.string.submit_success);
    // 结束当前活动
    finish();
  }

  /**
   * The typed clue and the photos are kept, so the user can submit again.
   */
  private void onSubmitFailed(Throwable throwable) {
    // 关闭网络请求框
    hideLoading();
    // 提交失败提示
    ToastUtils.showToast(context, R.string.submit_faile);
    throwable.printStackTrace();
  }

  /**
   * 开始定位
   */
  @SuppressLint({"CheckResult", "SetTextI18n"})
  private void startLocation() {
    mLocationClient = new AMapLocationClient(getApplicationContext());//声明AMapLocationClient类对象
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();//声明mLocationOption对象
    mLocationClient.setLocationListener(this::onLocationResult);//设置定位监听
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
    // One fix is requested. setNeedAddress(true) is what makes getAddress in the callback return a
    // street address.
    mLocationOption.setOnceLocation(true);//设置为单次定位
    mLocationOption.setNeedAddress(true);//设置返回地址信息
    mLocationOption.setMockEnable(false);//不允许模拟位置
    mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
    mLocationClient.startLocation();//启动定位
  }

  private void onLocationResult(AMapLocation location) {
    com.orhanobut.logger.Logger.d(location);
    // Only error code 0 counts as a fix. setText replaces whatever the field holds at that moment,
    // including text the user has already typed.
    if (location.getErrorCode() == 0) {
      adCode = location.getAdCode();
      editClueAddress.setText(location.getAddress());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the location client, which stops the one-shot request if no result has come back
    // yet.
    mLocationClient.onDestroy();
  }

  private void showPhotoDialog() {
    final Dialog selectedDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
    View inflate = LayoutInflater.from(this).inflate(R.layout.view_button_bottom, null);
    TextView tvOne = inflate.findViewById(R.id.tv_one);
    TextView tvTwo = inflate.findViewById(R.id.tv_two);
    TextView btnCancel = inflate.findViewById(R.id.btn_cancel);

    tvOne.setText("拍摄照片");
    tvOne.setOnClickListener(v -> {
      // Set before launching, because onActivityResult chooses the thumbnail branch or the cursor
      // branch from this flag.
      takePhotoByCamera = true;
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      SearchPersonClueReportActivity.this.startActivityForResult(intent, 1);
      selectedDialog.dismiss();
    });

    tvTwo.setText("选择照片");
    tvTwo.setOnClickListener(v -> {
      takePhotoByCamera = false;
      // The gallery returns a content Uri, which onActivityResult resolves to a file path through
      // a cursor query.
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      SearchPersonClueReportActivity.this.startActivityForResult(intent, 1);
      selectedDialog.dismiss();
    });

    btnCancel.setOnClickListener(v -> selectedDialog.dismiss());

    selectedDialog.setContentView(inflate);
    Window mwindow = selectedDialog.getWindow();
    mwindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = mwindow.getAttributes();
    // With BOTTOM gravity, y moves the dialog 20 pixels up from the bottom edge.
    lp.y = 20;
    mwindow.setAttributes(lp);
    selectedDialog.show();
  }
}
