/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (the real library is not available here).
 * Called by TimePickerView.returnData() with the date the wheels show and the view passed to show().
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
