package com.tencent.imsdk.v2;

/*
 * Stand-in listener for changes of the logged-in user's conversation list (a message sent, a
 * conversation deleted, another user logged in). The TUIKit stand-in's conversation list follows it
 * to stay current. Called on the main thread.
 */
public abstract class V2TIMConversationListener {

    public void onConversationChanged() {
    }
}
