package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a wheel for each of
 * year, month, day, hour, minute and second that setType turns on, kept within setRangDate.
 * Turning a wheel calls the OnTimeSelectChangeListener; returnData (and the confirm button of the
 * built-in title bar) hands the date and the view given to show(View) to the OnTimeSelectListener.
 * With setLayoutRes the app's layout replaces the title bar and the wheels go into its view tagged
 * "timepicker".
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 11, 31, 23, 59, 59};

    private final NumberPicker[] wheels = new NumberPicker[6];
    /** Field value of each wheel's first row. */
    private final int[] wheelMin = new int[6];
    private Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        ViewGroup wheelParent = null;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            View tagged = custom.findViewWithTag("timepicker");
            if (tagged instanceof ViewGroup) {
                wheelParent = (ViewGroup) tagged;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            addTitleBar();
        }
        if (wheelParent == null) {
            wheelParent = new LinearLayout(context);
            contentContainer.addView(wheelParent);
        }
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                wheels[i] = addWheel(wheelParent);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
                        }
                    }
                });
            }
        }
        updateWheels();
    }

    /** Takes the date from the wheels, keeps it in range and a real day of its month. */
    private void readWheels() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheels[i] != null ? wheelMin[i] + wheels[i].getValue() : current.get(FIELDS[i]);
        }
        Calendar date = (Calendar) current.clone();
        date.set(values[0], values[1], 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(values[2], date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.set(Calendar.HOUR_OF_DAY, values[3]);
        date.set(Calendar.MINUTE, values[4]);
        date.set(Calendar.SECOND, values[5]);
        current = date;
        clampToRange();
        updateWheels();
    }

    private void clampToRange() {
        if (mPickerOptions.startDate != null && current.before(mPickerOptions.startDate)) {
            current = (Calendar) mPickerOptions.startDate.clone();
        }
        if (mPickerOptions.endDate != null && current.after(mPickerOptions.endDate)) {
            current = (Calendar) mPickerOptions.endDate.clone();
        }
    }

    /** Each wheel spans what the range allows given the fields before it. */
    private void updateWheels() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : MIN[i];
            int max = atEnd ? end.get(field) : MAX[i];
            if (i == 2) {
                max = Math.min(max, current.getActualMaximum(field));
            }
            int value = current.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            if (wheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    int shown = i == 1 ? v + 1 : v;
                    texts[v - min] = (i == 0 ? String.valueOf(shown) : String.format(Locale.US, "%02d", shown))
                            + mPickerOptions.labels[i];
                }
                wheelMin[i] = min;
                fillWheel(wheels[i], texts, value - min);
            }
        }
    }

    /** Hands the wheels' date and the view given to show(View) to the OnTimeSelectListener. */
    public void returnData() {
        readWheels();
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
