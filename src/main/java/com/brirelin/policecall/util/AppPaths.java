package com.brirelin.policecall.util;

import android.graphics.Bitmap;

import com.brirelin.libcore.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app keeps its files on external storage. rootDir has no trailing separator; callers
 * append "/name".
 */
public class AppPaths {
    public static String rootDir = StorageUtils.getExternalStoragePath() + "policecall";
    /** Photos and videos taken in the app. */
    public static String SAVE_PATH = rootDir + File.separator + "media";
    /** Files of clue-report drafts; removed when no draft is left. */
    public static String DRAFT_DIR = rootDir + File.separator + "draft";

    static {
        new File(rootDir).mkdirs();
    }

    /**
     * Writes the bitmap as a JPEG named after the current time into SAVE_PATH.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(SAVE_PATH);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is ignored.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
