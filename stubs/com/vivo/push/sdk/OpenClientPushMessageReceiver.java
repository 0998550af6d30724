/*
 * Stand-in for vivo Push's OpenClientPushMessageReceiver (the SDK is not available here).
 * The base of the app's vivo receiver. Broadcasts it gets are ignored; a run may call the callbacks
 * on the app's subclass directly.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);
}
