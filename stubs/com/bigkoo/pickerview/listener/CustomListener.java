/*
 * Stand-in for Android-PickerView's CustomListener (the real library is not available here).
 * Called once by TimePickerView with the app's inflated custom layout, so the app can bind its own
 * title, cancel and confirm views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
