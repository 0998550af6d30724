package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/*
 * Stand-in for TUIKit's MessageInfo: a chat message as the chat views use it, over the IM
 * stand-in's V2TIMMessage (built by MessageInfoUtil).
 */
public class MessageInfo {
    private final V2TIMMessage timMessage;

    MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** The sender's user ID (set once the message is sent). */
    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }
}
