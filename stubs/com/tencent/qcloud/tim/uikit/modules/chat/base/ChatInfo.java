package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/*
 * Stand-in for TUIKit's ChatInfo: which chat a ChatLayout shows (type, peer ID, shown name).
 * Serializable, as the app passes it in an Intent.
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;

    /** V2TIMConversation.V2TIM_C2C for a one-to-one chat. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The peer's user ID. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
