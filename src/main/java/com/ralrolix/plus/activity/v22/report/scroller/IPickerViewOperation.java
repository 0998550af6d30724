/*
 * Operations a scroll picker exposes: restyling items by centre state and reporting its layout
 * settings.
 */
package com.ralrolix.plus.activity.v22.report.scroller;

import android.view.View;

public interface IPickerViewOperation {


    void updateView(View v, boolean isCenter, int position);


    int getSelectedItemOffset();

    int getLineColor();

    int getVisibleItemNumber();
}
