package com.ralrolix.plus.view;

import android.content.Context;

import java.util.Date;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

/**
 * The date wheel dialog with a date area whose wheels start at today instead of at the area's
 * first day.
 */
public class CusDateTimeWheelDialog extends DateTimeWheelDialog {

    public CusDateTimeWheelDialog(Context context) {
        super(context);
    }

    /**
     * Limits the wheels to startDate..endDate. With keepLastSelected the current choice is kept
     * (moved into the area if outside it); otherwise the wheels move to now, kept inside the area.
     */
    public void setDateAreaBeginSetNow(Date startDate, Date endDate, boolean keepLastSelected) {
        setDateArea(startDate, endDate, keepLastSelected);
        if (!keepLastSelected) {
            updateSelectedDate(new Date());
        }
    }
}
