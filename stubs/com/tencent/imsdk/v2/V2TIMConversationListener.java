package com.tencent.imsdk.v2;

/*
 * Stand-in listener for changes of the logged-in user's conversation list (a message sent, a
 * conversation deleted, another user logged in, a chat read). The TUIKit stand-in's conversation
 * list follows it to stay current. Called on the main thread, the total of unread messages after
 * each change.
 */
public abstract class V2TIMConversationListener {

    public void onConversationChanged() {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
