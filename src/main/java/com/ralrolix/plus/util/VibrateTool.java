/*
 * Static wrappers around the system Vibrator service. Each start method fetches the service and
 * stores it in the shared static field that vibrateStop reads, so stopping only has an effect
 * after one of the vibrate methods has run.
 */
package com.ralrolix.plus.util;

import android.content.Context;
import android.os.Vibrator;

/*****
 * necessary permission: <uses-permission android:name="android.permission.VIBRATE"/>
 */
public class VibrateTool {

    private static Vibrator vibrator;

    public static void vibrateOnce(Context context, int milliseconds) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void vibrateComplicated(Context context, long[] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    public static void vibrateStop() {
        if (vibrator != null)
            vibrator.cancel();
    }

}
