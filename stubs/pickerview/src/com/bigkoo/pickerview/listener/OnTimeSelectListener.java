package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview): the picked date
 * and the view given to show(View), if any.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
