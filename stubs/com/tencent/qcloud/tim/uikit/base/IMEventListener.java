package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/*
 * Stand-in for TUIKit's IMEventListener: IM events the app can follow through
 * TUIKit.addIMEventListener. Each method does nothing unless overridden.
 */
public abstract class IMEventListener {

    /** The user was logged in elsewhere and is now offline here. */
    public void onForceOffline() {
    }

    /** The login signature has expired. */
    public void onUserSigExpired() {
    }

    /** A new message has arrived. */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
