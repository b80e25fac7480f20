/*
 * Static helpers that launch other apps through intents: placing a phone call after a runtime
 * permission request, opening the SMS composer and viewing a local image or video file, plus
 * formatting a second count as a clock string. The file viewers use a FileProvider content URI on
 * Android 7.0 and later and a plain file URI before that.
 */
package com.brirelin.policecall.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.brirelin.libcore.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class IntentUtils {
    /**
     * The CALL_PHONE lint warning is silenced because the permission is requested at runtime just
     * below.
     */
    @SuppressLint("MissingPermission")
    public static void call(final Context context, final String number) {
        // context must be a FragmentActivity, since it is cast for RxPermissions; the request
        // emits whether permission is granted, and the call is placed only when it is, otherwise a
        // toast is shown.
        new RxPermissions((FragmentActivity) context).request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> callIfPermitted(number, context, granted));
    }

    private static void callIfPermitted(String number, Context context, Boolean granted) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "请赋予此应用呼叫电话的权限！");
        }
    }

    /**
     * The number goes in the smsto: URI and the pre-filled text in the sms_body extra, so an empty
     * body opens a blank message.
     */
    public static void sendSms(Context ctx, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        ctx.startActivity(intent);
    }

    public static void openImage(Context context, String localFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must be declared; read access to the URI is granted to the viewing app.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext()
                    .getPackageName() + ".provider", new File(localFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(localFile));
        }
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    public static void openVideo(Context context, String filePath) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(imageUri, "video/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)),
                    "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * Splits seconds into hours, minutes and seconds, padding each to two digits: 3725 gives 1, 2
     * and 5, returned as "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int duration) {
        int hour = duration / 3600;
        String h;
        if (hour > 9) {
            h = hour + "";
        } else {
            h = "0" + hour;
        }
        int minute = (duration % 3600) / 60;
        String m;
        if (minute > 9) {
            m = minute + "";
        } else {
            m = "0" + minute;
        }
        int second = (duration % 3600) % 60;
        String s;
        if (second > 9) {
            s = second + "";
        } else {
            s = "0" + second;
        }

        return h + ":" + m + ":" + s;
    }

}
