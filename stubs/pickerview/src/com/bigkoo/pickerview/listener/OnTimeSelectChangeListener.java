package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener (com.bigkoo.pickerview): called
 * with the wheels' date each time a wheel is turned.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
