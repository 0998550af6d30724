/*
 * Stand-in for Huawei HMS Push's HmsMessageService (the SDK is not available here).
 * The base of the app's HMS service; no token or message arrives by itself here (a run may call
 * onNewToken/onTokenError on the app's subclass directly).
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }
}
