/*
 * Stand-in for the Getui SDK's MIUI channel receiver (the SDK is not available here).
 * The app passes Xiaomi register results on to it; with no Getui service here it forwards nothing.
 */
package com.igexin.sdk;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiuiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
