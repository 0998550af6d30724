/*
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener (the real library is not available here).
 * Called by TimePickerView each time a wheel changes, with the date the wheels now show.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
