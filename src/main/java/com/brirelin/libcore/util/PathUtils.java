package com.brirelin.libcore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {
    /**
     * The app's external files folder, or null when there is no external storage.
     */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getDefaultPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
