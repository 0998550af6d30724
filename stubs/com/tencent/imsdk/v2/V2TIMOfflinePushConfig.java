package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMOfflinePushConfig: a vendor push channel's business ID
 * and the device token it gave.
 */
public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
