/*
 * Stand-in for the Getui push SDK's PushManager (the SDK is not available here).
 * Keeps what it is given (the context and the app's GTIntentService class) and sends nothing; no client
 * id or message comes back from it.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = serviceClass;
    }
}
