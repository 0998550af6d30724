/*
 * Receives HMS push token callbacks. A new token is saved through PushUtil only when BrandUtil
 * reports that brand and the token is non-empty. A static helper sets the app icon badge count
 * through the launcher's content provider.
 */
package com.ralrolix.plus.getui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.ralrolix.plus.util.BrandUtil;
import com.ralrolix.plus.util.PushUtil;

/**
 * 华为推送消息处理。
 */
public class HuaWeiMessageService extends HmsMessageService {

    private static final String TAG = "huawei";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        /**
         * 当前手机品牌为华为时，才保存token
         */
        if (BrandUtil.isBrandHuawei()) {
            if (!TextUtils.isEmpty(s)) {
                PushUtil.getInstance().setRegId(s);
            }
        }
        Log.i(TAG, "onNewToken:" + s);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        // The token error is logged under the onNewToken label, and no token is saved.
        Log.i(TAG, "onNewToken:" + e.toString());
    }

    public static void updateBadge(Context context, int num) {
        Log.i(TAG, "huawei badge = " + num);
        try {
            Bundle bundle = new Bundle();

            bundle.putString("package", "com.ralrolix.plus");

            bundle.putString("class", "com.ralrolix.plus.activity.start.SplashActivity");

            bundle.putInt("badgenumber", num);
            // The badge provider takes the package, the launch activity class and the count. Any
            // failure, such as a launcher without this provider, is logged and swallowed, so
            // callers never see an exception.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            Log.w(TAG, "huawei badge exception: " + e.getLocalizedMessage());
        }
    }
}
