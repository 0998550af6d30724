package com.ralrolix.plus.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks: a check that asks for what is missing, and a small builder that asks
 * for a set of permissions.
 */
public class PermissionUtils {

    /**
     * @return true when every permission is held; otherwise asks for the missing ones (when context
     * is an Activity) with requestCode and returns false, so the caller acts on a later tap
     */
    public static boolean checkPermissionSecond(Context context, int requestCode, String[] permissions) {
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    private static final int REQUEST_CODE = 100;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public PermissionUtils addPermission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * Asks for the added permissions that are not held yet.
     */
    public void initPermission() {
        List<String> missing = missing(activity, permissions.toArray(new String[0]));
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
