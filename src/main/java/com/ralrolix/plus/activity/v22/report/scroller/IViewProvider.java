package com.ralrolix.plus.activity.v22.report.scroller;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View provider contract for item
 * @param <T>  target data type
 */
public interface IViewProvider<T> {
    /**
     * Layout resource id for item, must be a valid layout resource
     */
    @LayoutRes
    int resLayout();

    /**
     * Binding data for item view
     * @param view
     * @param data
     */
    void onBindView(@NonNull View view, @Nullable T data);


    /**
     * Update the view of layout active state
     */
    void updateView(@NonNull View view, boolean isSelected);

}
