package com.ralrolix.plus.been;

/**
 * A stored live-room chat message; bulletChatContent holds a LiveTextMsg as JSON.
 */
public class HistoryDanMu {

    private String bulletChatContent;

    public String getBulletChatContent() {
        return bulletChatContent;
    }

    public void setBulletChatContent(String bulletChatContent) {
        this.bulletChatContent = bulletChatContent;
    }
}
