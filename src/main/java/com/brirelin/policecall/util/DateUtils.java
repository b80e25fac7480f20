/*
 * Converts an ISO-style timestamp string into the caller's pattern, giving null for empty input
 * and the input unchanged when it cannot be parsed.
 */
package com.brirelin.policecall.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 日期格式化
     *
     * @param dateTime "2015-12-04T00:00:00.000+08:00"；
     */
    public static String formatDate(String pattern, String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return null;
        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = inputFormat.parse(dateTime);
            // dateTime is reassigned only on success, and the same variable is returned either
            // way.
            dateTime = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }
}
