/*
 * Checks the server for a newer APK, asks the user whether to update, downloads the file and
 * launches the system installer. checkUpdate first requests write-storage permission, then calls
 * checkApkVersion through the activity's presenter, with error handling and lifecycle binding. A
 * non-empty string result is treated as the download URL. While a download is running, the
 * downloading flag makes further checks only show a toast. With showCheckingDlg false, the check
 * runs without the loading dialog or the "already latest" toast.
 */
package com.brirelin.policecall.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.brirelin.libcore.net.file.callback.FileCallback;
import com.brirelin.libcore.net.file.download.DownloadInfo;
import com.brirelin.libcore.net.file.download.DownloadManager;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.HashUtils;
import com.brirelin.libcore.util.StorageUtils;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.ui.base.BaseUIActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class UpdateManager {

    private static UpdateManager instance;
    /**
     * Set by the download's onStart and cleared by onComplete; read by checkUpdate to refuse a
     * second check during a download.
     */
    private boolean downloading;

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();
        return instance;
    }

    /**
     * showCheckingDlg controls only the loading dialog and the up-to-date toast. Check errors are
     * printed, not shown, in either mode.
     */
    public void checkUpdate(BaseUIActivity activity, boolean showCheckingDlg) {
        if (downloading) {
            ToastUtils.showToast(activity, R.string.hint_down_apk_ing);
            return;
        }
        // Permission is requested on every call. Errors on this outer stream go to ignoreError, so
        // the subscription always has an error handler.
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (showCheckingDlg)
                            activity.showLoading(R.string.loading_check);
                        activity.presenter
                                .createService(MassesApi.class)
                                .checkApkVersion(1)
                                .compose(new ErrorHandlingTransformer<>())
                                .compose(activity.bindToLifecycle())
                                .subscribe((Object version) -> {
                                    // The loading dialog is hidden only when it was shown,
                                    // matching the guard before the request.
                                    if (showCheckingDlg)
                                        activity.hideLoading();
                                    // The returned value is cast to String and used twice: as the
                                    // download URL and as the seed for the local file name. Null
                                    // or empty means there is no update.
                                    if (!TextUtils.isEmpty((String) version)) {
                                        new AlertDialog.Builder(activity)
                                                .setTitle(R.string.dialog_update_title)
                                                .setMessage(R.string.version_update_new)
                                                .setPositiveButton(R.string.update,
                                                        (dialog, which) -> {
                                                            // The file name is HashUtils.hash of the URL under
                                                            // "<external storage>/down/", so the same URL always
                                                            // maps to the same file.
                                                            final String download = StorageUtils.getExternalStoragePath() + "/down/"
                                                                    + HashUtils.hash((String) version) + ".apk";
                                                            downloadApk(activity, download, (String) version);

                                                        })
                                                .setNegativeButton(R.string.cancel, null)
                                                .show();
                                    } else {
                                        if (showCheckingDlg)
                                            ToastUtils.showToast(activity, R.string.version_is_new);
                                    }
                                }, (Throwable error) -> {
                                    // On failure the dialog is closed and the error printed; the
                                    // user gets no message.
                                    if (showCheckingDlg)
                                        activity.hideLoading();
                                    error.printStackTrace();
                                });
                    } else {
                        ToastUtils.showToast(activity, R.string.hint_no_sdcard_permissions);
                    }
                },UpdateManager::ignoreError);
    }

    /**
     * Receives and discards errors from the permission request stream.
     */
    private static void ignoreError(Throwable ignore) {
    }

    /**
     * download is the local save path and url is the remote address; the DownloadManager singleton
     * performs the transfer and reports through the callback.
     */
    private void downloadApk(BaseUIActivity activity, String download, String url) {
        DownloadInfo downloadInfo = new DownloadInfo(
                url,
                new FileCallback<DownloadInfo>() {
                    @Override
                    public void onSuccess(DownloadInfo result) {
                        com.orhanobut.logger.Logger.d("下载成功：" + result);
                        // Installs from the path saved on the DownloadInfo, which is the path set
                        // by setSavePath below.
                        installApk(activity, new File(result.getSavePath()));
                    }

                    @Override
                    public void onStart() {
                        com.orhanobut.logger.Logger.d("下载：onStart");
                        downloading = true;
                    }

                    @Override
                    public void onComplete() {
                        com.orhanobut.logger.Logger.d("下载：onComplete");
                        downloading = false;
                    }

                    @Override
                    public void updateProgress(long total, long progress) {
                        com.orhanobut.logger.Logger.d("下载：updateProgress：" + total + "," + progress);
                    }

                    @Override
                    public void onError(Throwable t) {
                        com.orhanobut.logger.Logger.d("下载：onError：");
                        t.printStackTrace();
                    }

                });
        // Must be set before start, since onSuccess reads it back through getSavePath.
        downloadInfo.setSavePath(download);

        DownloadManager.getInstance().start(downloadInfo);
    }

    private void installApk(BaseUIActivity activity,File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
