package com.tencent.qcloud.tim.tuikit.live.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for TUIKit-Live's BaseFragment: an androidx Fragment that asks for runtime permissions
 * and calls back onAllPermissionsGrand once all are granted (at once if they already are). If any
 * is refused, nothing is called.
 */
public class BaseFragment extends Fragment {
    private static final int PERMISSION_REQUEST_CODE = 0x3A1;
    private OnPermissionGrandCallback permissionCallback;

    public interface OnPermissionGrandCallback {
        void onAllPermissionsGrand();
    }

    protected void requestPermissions(String[] permissions, OnPermissionGrandCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllPermissionsGrand();
            return;
        }
        permissionCallback = callback;
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        OnPermissionGrandCallback callback = permissionCallback;
        permissionCallback = null;
        // An interrupted request comes back with no results.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onAllPermissionsGrand();
    }
}
