/*
 * Stand-in for Xiaomi MiPush's PushMessageReceiver (the SDK is not available here).
 * The base of the app's MiPush receiver. Broadcasts it gets are ignored; a run may call
 * onReceiveRegisterResult on the app's subclass directly.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
