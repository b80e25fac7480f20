/* Stand-in for AndroidPicker 1.5 TimePicker: hour and minute wheels within a range; confirm reports the zero-padded time. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends WheelPicker {
    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private int selectedHour, selectedMinute;
    private NumberPicker hourWheel, minuteWheel;
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        hourWheel = addWheel(row, startHour, endHour, selectedHour);
        // Unlike AndroidPicker, which narrows minutes in the range's end hours, this stub offers 0
        // to 59 and clamps on confirm: with start 8:30, 8:05 gives 08, 30.
        minuteWheel = addWheel(row, 0, 59, selectedMinute);
        return row;
    }

    @Override
    protected void onSubmit() {
        int picked = hourWheel.getValue() * 60 + minuteWheel.getValue();
        picked = Math.max(startHour * 60 + startMinute, Math.min(endHour * 60 + endMinute, picked));
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(fillZero(picked / 60), fillZero(picked % 60));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
