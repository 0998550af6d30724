/* Stand-in for MobSDK (the privacy grant is reported to a server, not available here): answers onComplete(null) on the main thread. */
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
        });
    }
}
