package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview): receives the layout
 * inflated from setLayoutRes so the app can bind its own buttons in it.
 */
public interface CustomListener {
    void customLayout(View v);
}
