package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/*
 * Stand-in for TUIKit's ConversationInfo: one row of the conversation list (peer ID, shown name,
 * last message text and time).
 */
public class ConversationInfo {
    private String id;
    private String title;
    private String lastMessageText;
    private long lastMessageTime;

    /** The peer's user ID. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    /** Seconds. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
