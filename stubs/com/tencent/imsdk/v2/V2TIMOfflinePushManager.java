package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's offline push manager. There is no push server here: the
 * config is accepted once a user is logged in (and kept, as the service would keep it), and going
 * to the foreground always succeeds.
 */
public class V2TIMOfflinePushManager {
    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (config == null) {
            V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "config is null");
            return;
        }
        this.config = config;
        V2TIMManager.postSuccess(callback);
    }

    /** The config last accepted, or null. */
    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }

    public void doForeground(V2TIMCallback callback) {
        V2TIMManager.postSuccess(callback);
    }
}
