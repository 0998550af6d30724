package com.ralrolix.plus.util;

import android.content.res.Resources;

import com.ralrolix.plus.api.MyApplication;

/**
 * The app's resources where no context is at hand.
 */
public class UIUtils {

    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }
}
