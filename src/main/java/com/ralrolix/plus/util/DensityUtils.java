package com.ralrolix.plus.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels on the device's screen.
 */
public class DensityUtils {

    /**
     * @return the pixel size of dp, rounded
     */
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * @return the exact pixel size of dp
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
