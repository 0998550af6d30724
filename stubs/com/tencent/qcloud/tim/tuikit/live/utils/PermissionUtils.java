package com.tencent.qcloud.tim.tuikit.live.utils;

import android.Manifest;

/*
 * Stand-in for TUIKit-Live's PermissionUtils: the runtime permissions a live broadcast needs.
 */
public class PermissionUtils {

    /** Camera and microphone. */
    public static String[] getLivePermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
