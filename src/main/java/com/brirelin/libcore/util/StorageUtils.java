package com.brirelin.libcore.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /**
     * @return external storage path ending with a separator
     */
    public static String getExternalStoragePath() {
        // The separator is appended so callers can append file names directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
