/*
 * Runs shell commands and collects their output lines, and resolves a storage path with a
 * fallback.
 */
package com.brirelin.libcore.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShellUtils {

    /**
     * Uses PathUtils.getPath and falls back to its default path when that returns null.
     */
    public static String getStoragePath(Context context) {
        String path = PathUtils.getPath(context);
        if (path == null) {
            path = PathUtils.getDefaultPath();
        }
        return path;
    }

    /**
     * @param cmd    shell命令
     * @param filter 结果过滤
     * @return 过滤后的结果
     */
    public static List<String> execAndFilter(String cmd, String filter) {
        List<String> result = new ArrayList<>();
        Process sh = null;
        try {
            // Reads only standard output, line by line until the stream ends.
            sh = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(sh.getInputStream());
            BufferedReader input = new BufferedReader(is);
            String line;
            while ((line = input.readLine()) != null) {
                // With a null filter every output line is kept. Otherwise only lines containing
                // the filter text are kept.
                if (filter != null) {
                    if (line.contains(filter)) {
                        result.add(line);
                    }
                } else {
                    result.add(line);
                }
            }
            input.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy() also closes the process's output and error streams.
            if (sh != null) sh.destroy();
        }
        // An empty result, whether from no matching output or from a failure, becomes null rather
        // than an empty list.
        return result.size() == 0 ? null : result;
    }

}
