/*
 * Lets the user choose a date and then a time in two successive picker dialogs, and writes the
 * combined value into a TextView. It also formats the current time in the same layout.
 * showDateTimePicker captures the current hour and minute before the date dialog opens. The date
 * callback then passes them, with the picked date, to showTimePicker, whose pick callback finally
 * writes the text.
 */
package com.brirelin.policecall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择
 */
public class DateTimePicker {

    /**
     * The pattern uses a 24-hour clock, so 9:05 pm appears as "21:05:00" in the time part.
     */
    public static String currentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    private static String formatNow(String format) {
        Date date = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    @SuppressLint("SetTextI18n")
    public static void showDateTimePicker(Activity activity, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January's 0 becomes 1 to match the picker's 1–12
        // months.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(activity, 10.0F));
        // Selectable dates run from 1990-01-01 through 2099-12-31, and the dialog starts on
        // today's date.
        picker.setRangeEnd(2099, 12, 31);
        picker.setRangeStart(1990, 1, 1);
        picker.setSelectedItem(year, month, day);
        // The cast selects the year-month-day listener type; the picked values arrive as strings
        // and are passed on unchanged.
        picker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (String pickedYear, String pickedMonth, String pickedDay) -> {
            showTimePicker(activity, hour, minute, textView, pickedYear, pickedMonth, pickedDay);
        });
        picker.show();
    }

    private static void showTimePicker(Activity activity, int hour, int minute, TextView textView, String pickedYear,
                                       String pickedMonth, String pickedDay) {

        cn.qqtheme.framework.picker.TimePicker timePicker = new cn.qqtheme.framework.picker.TimePicker(activity);
        // The whole day, 00:00 to 23:59, can be picked, starting at the hour and minute captured
        // when the date dialog opened.
        timePicker.setRangeStart(0, 0);
        timePicker.setRangeEnd(23, 59);
        timePicker.setSelectedItem(hour, minute);

        timePicker.setOnTimePickListener((String h, String m) -> {
            updateDateTimeText(textView, pickedYear, pickedMonth, pickedDay, h, m);
        });
        timePicker.show();
    }

    private static void updateDateTimeText(TextView textView, String pickedYear, String pickedMonth, String pickedDay, String h, String m) {
        // Seconds are fixed at ":00", giving the same shape as currentTime. For example, picks Y,
        // M, D, h and m produce "Y-M-D h:m:00". Any zero padding comes from the picker's strings.
        textView.setText(pickedYear + "-" + pickedMonth + "-" + pickedDay + " " + h + ":" + m + ":00");
    }
}
