/*
 * Popup window with five number pickers (year, month, day, hour, minute) taken from a
 * caller-supplied layout view. The constructor runs in a fixed order: find the pickers, set their
 * ranges, set initial values, attach listeners, then configure the window. Changing the month
 * recomputes the day range from the month and the selected year's leap status. getTime reads all
 * five pickers and formats them as year-MM-dd HH:mm.
 */
package com.ralrolix.plus.util.ppw_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ralrolix.plus.R;
import com.ralrolix.plus.view.MyNumberPicker;

import java.util.Calendar;
import java.util.Map;

public class DatePickerPopupWindow extends PopupWindow implements
        View.OnClickListener, NumberPicker.OnValueChangeListener,
        View.OnFocusChangeListener {

    private Context mContext;

    private LayoutInflater inflater;

    private MyNumberPicker np1, np2, np3, np4, np5;

    private Map<String, Integer> mDateMap = null;


    private View mainView;

    /**
     * view must contain MyNumberPicker views np1 to np5; a non-null map must hold all of y1, m1,
     * d1, h1 and min1, since setDefaultDate unboxes each value.
     */
    public DatePickerPopupWindow(Activity context, Map<String, Integer> map, View view) {
        super(context);
        mContext = context;
        mDateMap = map;
        mainView = view;
        initView();
        initData();
        initListener();
        setPopWin();
    }

    private void initView() {
        np1 = mainView.findViewById(R.id.np1);
        np2 = mainView.findViewById(R.id.np2);
        np3 = mainView.findViewById(R.id.np3);
        np4 = mainView.findViewById(R.id.np4);
        np5 = mainView.findViewById(R.id.np5);
        np1.setNumberPickerDividerColor(np1);
        np2.setNumberPickerDividerColor(np2);
        np3.setNumberPickerDividerColor(np3);
        np4.setNumberPickerDividerColor(np4);
        np5.setNumberPickerDividerColor(np5);
    }

    private void initData() {
        // Ranges must be set before values because NumberPicker clamps setValue to the current min
        // and max, and a value set first would be clamped to the default range.
        setDefaultRange();
        setDefaultDate();
    }

    private void setDefaultRange() {
        Calendar strartTime = Calendar.getInstance();
        int curYear = strartTime.get(Calendar.YEAR);
        // If the current year is Y, the year range is Y-5 to Y+5; a map year outside it is clamped
        // to the nearest bound.
        np1.setMinValue(curYear - 5);
        np1.setMaxValue(curYear + 5);
        np2.setMaxValue(12);
        np2.setMinValue(1);
        np3.setMinValue(1);
        // The day range starts at 1 to 31 whatever month is preselected; only onValueChange
        // narrows it.
        np3.setMaxValue(31);
        np4.setMinValue(0);
        np4.setMaxValue(23);
        np5.setMinValue(0);
        np5.setMaxValue(59);
    }

    public void setDefaultDate() {
        Calendar strartTime = Calendar.getInstance();
        // A null map gives defaults: current year, month 1, day 1, 00:00.
        boolean isSet = mDateMap == null ? false : true;
        int year, month, date, hour, minute;
        year = isSet == true ? mDateMap.get("y1") : strartTime.get(Calendar.YEAR);
        month = isSet == true ? mDateMap.get("m1") : 1;
        date = isSet == true ? mDateMap.get("d1") : 1;
        hour = isSet == true ? mDateMap.get("h1") : 0;
        minute = isSet == true ? mDateMap.get("min1") : 0;
        np1.setValue(year);
        np2.setValue(month);
        np3.setValue(date);
        np4.setValue(hour);
        np5.setValue(minute);
    }

    private void initListener() {
        // Only np2 gets the value listener, and onValueChange reads the year at the moment the
        // month changes.
        np2.setOnValueChangedListener(this);
        // The focus listener goes on the first child view of each picker, not on the picker
        // itself.
        np1.getChildAt(0).setOnFocusChangeListener(this);
        np2.getChildAt(0).setOnFocusChangeListener(this);
        np3.getChildAt(0).setOnFocusChangeListener(this);
        np4.getChildAt(0).setOnFocusChangeListener(this);
        np5.getChildAt(0).setOnFocusChangeListener(this);
    }

    private void setPopWin() {
        this.setContentView(mainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        // An ARGB color: black with alpha 0xb0, which is partly transparent, used as the popup
        // background.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {

    }

    public String getTime() {
        StringBuffer buffer = new StringBuffer();
        int year = np1.getValue();
        int monthValue = np2.getValue();
        // Month, day, hour and minute are zero-padded to two digits while the year is not; for
        // example month 3, day 9, hour 8, minute 5 yields "-03-09 08:05" after the year.
        String month = (monthValue < 10) ? "0" + monthValue : "" + monthValue;
        int dayValue = np3.getValue();
        String day = (dayValue < 10) ? "0" + dayValue : "" + dayValue;
        int hourValue = np4.getValue();
        String hour = (hourValue < 10) ? "0" + hourValue : "" + hourValue;
        int minuteValue = np5.getValue();
        String minute = (minuteValue < 10) ? "0" + minuteValue : "" + minuteValue;
        buffer.append(year).append("-").append(month).append("-").append(day)
                .append(" ").append(hour).append(":").append(minute);
        return buffer.toString();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int id = picker.getId();
        // The switch is on the new month number, and each branch checks the picker id so that only
        // month changes alter the day range.
        switch (newVal) {
            case 1:
                if (id == R.id.np2)
                    np3.setMaxValue(31);
                break;

            case 2:
                int year = np1.getValue();
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; so 1900
                // gives 28 days and 2000 gives 29.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (id == R.id.np2)
                        np3.setMaxValue(29);
                } else {
                    if (id == R.id.np2)
                        np3.setMaxValue(28);
                }
                break;

            case 3:
            case 5:
            case 10:
            case 12:
            case 7:
            case 8:
                if (id == R.id.np2)
                    np3.setMaxValue(31);
                break;

            // The remaining months 4, 6, 9 and 11 get 30 days; NumberPicker lowers a current day
            // above the new maximum, so 31 becomes 30 when switching to April.
            default:
                if (id == R.id.np2)
                    np3.setMaxValue(30);
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
