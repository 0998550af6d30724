/*
 * Tracks how many activities are started to detect when the whole app comes to the foreground or
 * goes to the background. When it enters the foreground, it tells the IM offline-push manager via
 * doForeground, registers mIMEventListener with TUIKit, and cancels the pending
 * MessageNotification timeout. From then on, incoming IM messages are turned into notifications by
 * MessageNotification. The background transition is only logged.
 */
package com.ralrolix.plus.getui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {


    private String TAG = "StatisticActivityLifecycleCallback";
    /**
     * Counts activities between onStart and onStop; 0 means none is visible.
     */
    private int     foregroundActivities = 0;
    /**
     * Set in onActivityStopped and read by the next onActivityStarted, so a recreation caused by a
     * configuration change is not treated as a new foreground entry.
     */
    private boolean isChangingConfiguration;
    private boolean doBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated bundle: " + savedInstanceState);

    }


    @Override
    public void onActivityStarted(Activity activity) {

        foregroundActivities++;
        // Rotation example: the stop brings the count to 0 and sets the flag to true, and the
        // recreated activity's start brings it to 1. The flag skips this block, and then the flag
        // is reset below.
        if (foregroundActivities == 1 && !isChangingConfiguration) {
            Log.i(TAG, "application enter foreground");
            V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    doBackground = false;
                    Log.i(TAG, "doForeground success");
                }
            });


            TUIKit.addIMEventListener(mIMEventListener);
            // Called here, alongside the listener registration, so it runs only on a real
            // transition into the foreground.
            MessageNotification.getInstance().cancelTimeout();

        }
        isChangingConfiguration = false;
    }


    @Override
    public void onActivityResumed(Activity activity) {

        Bundle       extras    = activity.getIntent().getExtras();

        Log.d(TAG, extras + "");

    }

    @Override
    public void onActivityPaused(Activity activity) {


    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivities--;
        if (foregroundActivities == 0) {
            Log.i(TAG, "application enter background");

        }
        // Recorded after the decrement so that the very next start can tell a configuration change
        // from a real return to the app.
        isChangingConfiguration = activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * start 消息监听
     */
    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {

        }


        @Override
        public void onUserSigExpired() {

        }

        @Override
        public void onNewMessage(V2TIMMessage message) {
            Log.i(TAG, "onNewMessage V2TIMMessage : " + message);
            MessageNotification.getInstance().notify(message);
        }
    };
    /**消息监听 end*/
}
