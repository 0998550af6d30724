package com.ralrolix.plus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * Version name of the app and a guard against repeated taps.
 */
public class Tool {
    private static long lastClickTime;

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * @return true when less than delay ms have passed since the last tap that was let through;
     * otherwise records this tap and returns false. Time is the clock since boot, which a change of
     * the wall clock does not move (set back, it would drop every tap until it caught up).
     */
    public static boolean isFastClick(int delay) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < delay) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
