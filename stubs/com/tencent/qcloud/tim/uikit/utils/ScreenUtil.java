package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/*
 * dp to pixels for the TUIKit stand-in views, which are built in code.
 */
public class ScreenUtil {

    public static int getPxByDp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
