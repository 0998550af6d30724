package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMAdvancedMsgListener: hears the one-to-one messages other
 * users send to the logged-in user (V2TIMManager.receiveC2CMessage). Called on the main thread.
 */
public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
