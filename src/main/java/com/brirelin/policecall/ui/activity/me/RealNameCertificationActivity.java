/*
 * Collects two photos for real-name certification, one of the user and one of an identity card,
 * using the system camera. A tap on either row records that slot's hint and preview images and
 * asks for camera and storage permission. On consent it creates a timestamped file and starts the
 * camera with that file as output. onActivityResult then hides the slot's hint and shows the saved
 * photo. The file path and slot survive recreation through onSaveInstanceState and onCreate.
 */
package com.brirelin.policecall.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.ui.base.BaseUIActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RealNameCertificationActivity extends BaseUIActivity {

    @BindView(R.id.image_photo_user)
    ImageView imagePhotoUser;
    @BindView(R.id.image_photo_user_me)
    ImageView imagePhotoUserMe;
    @BindView(R.id.image_id_card)
    ImageView imageIdCard;
    @BindView(R.id.image_id_card_me)
    ImageView imageIdCardMe;

    /**
     * The file the camera writes to; onActivityResult reads it back, so it must be set before the
     * camera returns.
     */
    File photoFile;
    ImageView photoHint;
    ImageView photoShown;
    /**
     * Request code for the camera launch. onActivityResult compares against this field, which its
     * own parameter of the same name shadows.
     */
    private final int requestCode = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname_new;
    }

    @Override
    public void initViews() {
        initToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The camera app may outlive this screen: the photo's file and its place come back with it
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            boolean idCard = savedInstanceState.getBoolean("photoIdCard");
            // The slot is rebuilt after ButterKnife.bind, because the image fields it copies are
            // only set by binding.
            photoHint = idCard ? imageIdCard : imagePhotoUser;
            photoShown = idCard ? imageIdCardMe : imagePhotoUserMe;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
            // Only the id-card preview is tested, so any other slot is restored as the user-photo
            // slot.
            outState.putBoolean("photoIdCard", photoShown == imageIdCardMe);
        }
    }

    private void requestCameraPermission() {
        // RxPermissions emits a single true only when both permissions are granted, and false if
        // either is refused.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        onPermissionResult(granted);
                    }
                });
    }

    private void onPermissionResult(Boolean result) {
        if (result) {
            startCamera(RealNameCertificationActivity.this, requestCode);

        } else {
            ToastUtils.showToast(RealNameCertificationActivity.this, "");
        }
    }

    public void startCamera(Activity activity, int requestCode) {
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhoto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When no app can handle the capture intent, nothing is created or launched and the
        // previous photoFile stays in place.
        if (intentPhoto.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            File dcim = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");

            photoFile = createImageFile(dcim, "IMG_", ".jpg");
            this.photoFile = photoFile;

            if (photoFile != null) {
                Uri photoURI = null;
                // Up to API 23 a plain file URI is passed. Newer versions get a content URI from
                // the FileProvider at the package name plus ".provider", which must match the
                // app's declared provider. Read and write access to it is granted to every
                // activity that can handle the intent.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    photoURI = Uri.fromFile(photoFile);

                } else {
                    String authority = getPackageName() + ".provider";
                    photoURI = FileProvider.getUriForFile(activity, authority, photoFile);
                    List<ResolveInfo> resInfoList =
                            activity.getPackageManager().queryIntentActivities(intentPhoto, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                }
                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            }
            activity.startActivityForResult(intentPhoto, requestCode);
        }
    }

    /**
     * Makes the directory if needed and returns a file named head, then local time as
     * yyyyMMdd_HHmmss, then end, such as IMG_ plus the stamp plus .jpg. The file itself is not
     * created, and two calls within the same second give the same name.
     */
    public static File createImageFile(File file, String head, String end) {
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String fileName = head + sdf.format(new Date(System.currentTimeMillis())) + end;//设置图片名称

        return new File(file, fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the slot's hint and preview untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == this.requestCode) {
            // The preview is loaded from the file rather than from data, because with EXTRA_OUTPUT
            // set the camera saves its picture there.
            Uri uri = Uri.fromFile(photoFile);
            photoHint.setVisibility(View.GONE);
            photoShown.setVisibility(View.VISIBLE);
            photoShown.setImageURI(uri);

        }

    }

    @OnClick({R.id.linear_photo_user, R.id.linear_photo_idcard, R.id.text_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_photo_user:
                photoHint = imagePhotoUser;
                photoShown = imagePhotoUserMe;
                requestCameraPermission();
                break;
            case R.id.linear_photo_idcard:
                photoHint = imageIdCard;
                photoShown = imageIdCardMe;
                requestCameraPermission();
                break;
            case R.id.text_commit:
                break;
        }
    }
}
