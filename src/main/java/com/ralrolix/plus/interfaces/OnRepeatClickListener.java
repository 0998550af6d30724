/*
 * Click listener that forwards a click to onRepeatClick only when Tool.isFastClick, given 1000 as
 * the minimum delay, returns false.
 */
package com.ralrolix.plus.interfaces;

import android.view.View;

import com.ralrolix.plus.util.Tool;

public abstract class OnRepeatClickListener implements View.OnClickListener {

    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View v) {
        if (!Tool.isFastClick(MIN_CLICK_DELAY_TIME)) {
            onRepeatClick(v);
        }
    }

    public abstract void onRepeatClick(View v);
}
