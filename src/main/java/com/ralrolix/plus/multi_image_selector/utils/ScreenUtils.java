/*
 * Reads screen pixel sizes. The height comes from the default display's DisplayMetrics, fetched
 * fresh through the WindowManager on each call. The status bar height comes from the platform's
 * own dimension resource, so it needs no context.
 */
package com.ralrolix.plus.multi_image_selector.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    /**
     * @return the screen height
     */
    public static int getScreenSize(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, so 0 is returned instead
        // of an exception from the lookup.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
