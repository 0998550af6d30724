package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Tencent IM SDK's V2TIMConversation: one of the logged-in user's one-to-one
 * conversations, with the peer's user ID and shown name, the last message and the number of the
 * peer's messages not yet read. V2TIMManager keeps the conversation's messages with it.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    String showName;
    V2TIMMessage lastMessage;
    int unreadCount;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname if known, else the peer's user ID. */
    public String getShowName() {
        return showName;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
