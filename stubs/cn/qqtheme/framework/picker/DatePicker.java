/* Stand-in for AndroidPicker 1.5 DatePicker: year, month and day wheels within a range; confirm reports the zero-padded date. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        yearWheel = addWheel(row, startYear, endYear, selectedYear);
        // Unlike AndroidPicker, which narrows the month and day wheels in the range's first and
        // last year, this stub always offers every month and day and clamps on confirm instead.
        monthWheel = addWheel(row, 1, 12, selectedMonth);
        dayWheel = addWheel(row, 1, daysIn(yearWheel.getValue(), monthWheel.getValue()), selectedDay);
        NumberPicker.OnValueChangeListener resizeDays = (picker, oldVal, newVal) ->
                dayWheel.setMaxValue(daysIn(yearWheel.getValue(), monthWheel.getValue()));
        yearWheel.setOnValueChangedListener(resizeDays);
        monthWheel.setOnValueChangedListener(resizeDays);
        return row;
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit() {
        int picked = yearWheel.getValue() * 10000 + monthWheel.getValue() * 100 + dayWheel.getValue();
        // With the range starting 2020-03-15, a pick of 20200131 is raised to 20200315.
        picked = Math.max(startYear * 10000 + startMonth * 100 + startDay, Math.min(endYear * 10000 + endMonth * 100 + endDay, picked));
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(picked / 10000), fillZero(picked / 100 % 100), fillZero(picked % 100));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
