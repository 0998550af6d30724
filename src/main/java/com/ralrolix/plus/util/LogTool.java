/*
 * Thin static wrappers that pass each call to the matching android.util.Log level; the
 * one-argument debug, info and error forms log under the fixed TAG, while verbose exists only with
 * an explicit tag.
 */
package com.ralrolix.plus.util;

import android.util.Log;

/**
 * android.util.Log with a default tag for the one-argument forms.
 */
public class LogTool {
    private static final String TAG = "LogTool";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log always receives a message.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
