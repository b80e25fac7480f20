/*
 * Collects a missing-person notice, checks the required fields and that there is at least one
 * photo, then posts everything as one multipart form. The form holds a "person" JSON text part and
 * one "icons" file part per photo. On start, a one-shot location fix fills the district text and
 * adCode; a later region pick (request 3) replaces both, and a map pick (request 2) fills the
 * last-seen place. Photos come from the camera or the gallery through a bottom dialog, both under
 * request code 1, and are stored in photoList as local file paths, up to five. A submit shows a
 * loading indicator; success finishes the screen, while failure keeps the form for another try.
 */
package com.brirelin.policecall.ui.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.brirelin.policecall.ui.adapter.ReportPhotoAdapter2;
import com.brirelin.policecall.util.AppPaths;
import com.brirelin.policecall.util.DateTimePicker;
import com.brirelin.policecall.util.ReportDialogs;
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
 * 提交寻人启事
 */
public class SearchPersonActivity extends BaseUIActivity {
    @BindView(R.id.edit_person_name)
    EditText editPersonName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.edit_id_card)
    EditText editIdCard;
    @BindView(R.id.edit_person_age)
    EditText editPersonAge;
    @BindView(R.id.edit_height)
    EditText editHeight;
    @BindView(R.id.edit_weight)
    EditText editWeight;
    @BindView(R.id.edit_fat_thin)
    EditText editFatThin;
    @BindView(R.id.edit_clothes)
    EditText editClothes;
    @BindView(R.id.edit_native_place)
    EditText editNativePlace;
    /**
     * Tapping this row opens the date-time picker, which writes straight into tvMissingTime; that
     * text is the missing time that gets validated and sent.
     */
    @BindView(R.id.ll_missing_time)
    LinearLayout llMissingTime;
    @BindView(R.id.tv_missing_time)
    TextView tvMissingTime;
    @BindView(R.id.edit_last_place)
    EditText editLastPlace;
    /**
     * Tapping this opens GaoDeMapActivity with request code 2; its result lands in editLastPlace.
     */
    @BindView(R.id.tv_check_place)
    TextView tvCheckPlace;
    @BindView(R.id.edit_contacts)
    EditText editContacts;
    @BindView(R.id.edit_person_phone)
    EditText editPersonPhone;
    @BindView(R.id.edit_accept_dept)
    EditText editAcceptDept;
    @BindView(R.id.edit_accept_police)
    EditText editAcceptPolice;
    @BindView(R.id.edit_police_phone)
    EditText editPolicePhone;
    @BindView(R.id.edit_person_info)
    EditText editPersonInfo;
    /**
     * Filled first by the location callback and then by the region picker's result, whichever
     * arrives last.
     */
    @BindView(R.id.tv_district_county)
    TextView tvDistrictCounty;
    @BindView(R.id.ll_district_county)
    LinearLayout llDistrictCounty;
    @BindView(R.id.rlv_person_photo)
    RecyclerView rlvPersonPhoto;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;

    @BindView(R.id.btn_commit_content)
    TextView btnCommitContent;

    //当前地址区域码
    private String adCode;
    // 是否以照相方式拍照
    private boolean takePhotoByCamera;
    // 定位客户端
    private AMapLocationClient mLocationClient;
    // 图片适配器
    private ReportPhotoAdapter2 photoAdapter;
    /**
     * Photos are added to this list before photoAdapter.notifyDataSetChanged(). Its size caps adding at five,
     * and it must be non-empty to submit.
     */
    private List<Photo> photoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound above, because the binding's required lookups
        // throw when one is absent.
        return R.layout.activity_search_person;
    }

    @Override
    public void initViews() {
        initToolbar();
        startLocation();
        initRecyclerView();
        // sex is derived only from rbMan.isChecked() ("1" when checked, otherwise "0"), so this
        // makes "1" the starting value.
        rbMan.setChecked(true);
        // The warning dialog is shown each time the screen opens; its click handler only dismisses
        // it.
        ReportDialogs.showReportDraft(this, "请先向警方报警，否则无法通过审核")
                .setOnClickListener(this::onWarnClick);
    }

    private void onWarnClick(View view) {
        ReportDialogs.dismissDialog();
    }

    private void initRecyclerView() {
        // The adapter receives photoList; onActivityResult appends to that list and then calls
        // notifyDataSetChanged on this adapter.
        photoAdapter = new ReportPhotoAdapter2(photoList);
        // Four columns per row, so the maximum of five photos fills one row of 4 plus one photo on
        // a second row.
        rlvPersonPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rlvPersonPhoto.setAdapter(photoAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery share request code 1. takePhotoByCamera is set in showPhotoDialog
        // just before either launch, and it must be set before this branch reads it; it is kept
        // in the saved state if the screen is recreated meanwhile. Cancelled results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path;
            if (takePhotoByCamera) { // 由拍照获取到图片
                // A capture intent sent without an output Uri returns only a small Bitmap in the
                // "data" extra. AppPaths.saveBitmap writes it out so the upload can later open it
                // as a File path.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                path = AppPaths.saveBitmap(bitmap);
            } else { // 由相册目录获取到图片
                // requireNonNull throws if the picker returns no Uri, before the query runs.
                Cursor cursor = getContentResolver().query(Objects.requireNonNull(data.getData()), null, null, null, null);
                cursor.moveToFirst();
                // With a null projection all columns come back. The DATA column holds the path
                // that the upload later opens as a file.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                cursor.close();
            }
            Photo photo = new Photo();
            // The stored url is a local file path, not a web address; submit builds new File(url)
            // from it.
            photo.setUrl(path);
            photoList.add(photo);
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == 2) { // 处理地图选址返回
            String address = data.getStringExtra("address");
            // 显示地址
            editLastPlace.setText(address);
        } else if (requestCode == 3 && resultCode == 3) { // 处理区域选择
            // This replaces any adCode set earlier by the location callback; submitArea sends
            // whichever value was written last.
            adCode = data.getStringExtra("adCode");
            String district = data.getStringExtra("region");
            tvDistrictCounty.setText(district);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState, so the camera/gallery choice
        // survives recreation while the other app is in front.
        outState.putBoolean("takePhotoByCamera", takePhotoByCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only with a non-null saved bundle, so there is no null check here.
        takePhotoByCamera = savedInstanceState.getBoolean("takePhotoByCamera");
    }

    @OnClick({R.id.tv_check_place, R.id.btn_commit_content, R.id.img_take_photo, R.id.ll_missing_time, R.id.ll_district_county})
    public void onViewClicked(View v) {
        // One handler serves the five views wired in the binding class; it branches on the clicked
        // view's id.
        switch (v.getId()) {
            case R.id.btn_commit_content: // 提交寻人启事
                String name = editPersonName.getText().toString();
                String sex = rbMan.isChecked() ? "1" : "0";
                String idCard = editIdCard.getText().toString();
                String age = editPersonAge.getText().toString();
                String height = editHeight.getText().toString();
                String weight = editWeight.getText().toString();
                String fatThin = editFatThin.getText().toString();
                String clothes = editClothes.getText().toString();
                String nativePlace = editNativePlace.getText().toString();
                String missingTime = tvMissingTime.getText().toString();
                String lastPlace = editLastPlace.getText().toString();
                String contacts = editContacts.getText().toString();
                String personPhone = editPersonPhone.getText().toString();
                String acceptDept = editAcceptDept.getText().toString();
                String acceptPolice = editAcceptPolice.getText().toString();
                String policePhone = editPolicePhone.getText().toString();
                String personInfo = editPersonInfo.getText().toString();

                // 判断信息完整性
                if (name.isEmpty() || sex.isEmpty() || idCard.isEmpty()
                        || height.isEmpty() || weight.isEmpty() || contacts.isEmpty()
                        || personPhone.isEmpty() || acceptDept.isEmpty() || acceptPolice.isEmpty()
                        || policePhone.isEmpty() || missingTime.isEmpty() || photoList.size() == 0) {
                    ToastUtils.showToast(this, "请填写必要信息");
                    return;
                }

                // 提交
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                JsonObject person = new JsonObject();
                // The property names are the server's field names and must stay spelled exactly as
                // written, for example "accepteDept".
                person.addProperty("misName", name);
                person.addProperty("misSex", sex);
                person.addProperty("misAge", age);
                person.addProperty("misIdcard", idCard);
                person.addProperty("misHeight", height);
                person.addProperty("misWeight", weight);
                person.addProperty("misFatThin", fatThin);
                person.addProperty("misDress", clothes);
                person.addProperty("misNativePlace", nativePlace);
                if (!TextUtils.isEmpty(missingTime))
                    person.addProperty("misLastConnectTime", missingTime);
                person.addProperty("misLastAddress", lastPlace);
                person.addProperty("conPeople", contacts);
                person.addProperty("conPhonenumber", personPhone);
                person.addProperty("accepteDept", acceptDept);
                person.addProperty("acceptePeople", acceptPolice);
                person.addProperty("acceptePhonenumber", policePhone);
                person.addProperty("connectAddress", "");
                // adCode stays null if no location fix succeeded and no region was picked; Gson's
                // addProperty then writes a JSON null for submitArea.
                person.addProperty("submitArea", adCode);
                person.addProperty("misDetail", personInfo);
                // The person JSON travels as a plain text field with no filename.
                builder.addFormDataPart("person", person.toString());

                // 提交图集
                for (Photo photo : photoList) {
                    // Every photo uses the same part name "icons", with the file's last path
                    // segment as its filename; for example, path /a/b/x.jpg gives "x.jpg". OkHttp
                    // reads the file only when the body is written, so the file must still exist
                    // at that moment.
                    builder.addFormDataPart("icons", new File(photo.getUrl()).getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"),
                                    new File(photo.getUrl())));
                }

                // 发起网络请求
                showLoading();
                presenter
                        .createService(MissingPersonApi.class)
                        .addMissingPerson(builder.build())
                        .compose(new ErrorHandlingTransformer<>())
                        .compose(bindToLifecycle())
                        .subscribe(this::onSubmitSuccess, this::onSubmitFailed);
                break;
            case R.id.tv_check_place: // 选择地址
                // Request code 2 matches the map-picker branch in onActivityResult.
                startActivityForResult(new Intent(SearchPersonActivity.this, GaoDeMapActivity.class), 2);
                break;
            case R.id.img_take_photo: // 加照片
                // With 4 photos the dialog still opens, so a fifth can be added; at 5 only the
                // toast appears.
                if (photoList.size() < 5) {
                    showPhotoDialog();
                } else {
                    ToastUtils.showToast(this, "最多可上传5张照片");
                }
                break;
            case R.id.ll_district_county: // 发生地区
                Intent intent = new Intent(this, RegionCheckActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_missing_time: // 失踪时间
                // The picker writes its result directly into tvMissingTime, with no callback
                // through this activity.
                DateTimePicker.showDateTimePicker(this, tvMissingTime);
                break;
        }
    }

    /**
     * The response body is ignored; arriving here at all means success.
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
     * The form and photoList are left untouched, so the user can press submit again.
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
        // The client is built on the application context and released in onDestroy.
        mLocationClient = new AMapLocationClient(getApplicationContext());//声明AMapLocationClient类对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();//声明mLocationOption对象
        mLocationClient.setLocationListener(this::onLocationResult);//设置定位监听
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
        // Once mode delivers one result, so onLocationResult normally runs a single time per
        // screen.
        mLocationOption.setOnceLocation(true);//设置为单次定位
        mLocationOption.setNeedAddress(true);//设置返回地址信息
        mLocationOption.setMockEnable(false);//不允许模拟位置
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();//启动定位
    }

    private void onLocationResult(AMapLocation location) {
        com.orhanobut.logger.Logger.d(location);
        // Only error code 0 counts as a fix; on any other code the district text and adCode stay
        // as they were.
        if (location.getErrorCode() == 0) {
            adCode = location.getAdCode();
            tvDistrictCounty.setText(location.getDistrict());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is released after super.onDestroy, which stops the one-shot request
        // if it is still pending.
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
            // The flag must be set before launching, because onActivityResult reads it to choose
            // between the thumbnail branch and the cursor branch.
            takePhotoByCamera = true;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SearchPersonActivity.this.startActivityForResult(intent, 1);
            selectedDialog.dismiss();
        });

        tvTwo.setText("选择照片");
        tvTwo.setOnClickListener(v -> {
            takePhotoByCamera = false;
            // ACTION_PICK on the external images Uri returns a content Uri, which onActivityResult
            // resolves to a path through a cursor query.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            SearchPersonActivity.this.startActivityForResult(intent, 1);
            selectedDialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> selectedDialog.dismiss());

        selectedDialog.setContentView(inflate);
        Window mwindow = selectedDialog.getWindow();
        // With BOTTOM gravity, lp.y moves the dialog up from the bottom edge, here by 20 pixels.
        mwindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mwindow.getAttributes();
        lp.y = 20;
        mwindow.setAttributes(lp);
        selectedDialog.show();
    }
}
