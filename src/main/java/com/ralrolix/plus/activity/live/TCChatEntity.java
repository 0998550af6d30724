/*
 * Holds one chat line's sender name, text and numeric type, with value equality over all three
 * fields.
 */
package com.ralrolix.plus.activity.live;

/**
 * 聊天消息实体类
 */

//聊天实体类
public class TCChatEntity {

    private String grpSendName;
    private String content;
    private int type;

    public String getSenderName() {
        // Callers never get null here, but equals and hashCode use the raw field, so a null sender
        // and an empty one are not equal.
        return grpSendName == null ? "" : grpSendName;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String msg) {
        this.content = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;

        TCChatEntity entity = (TCChatEntity) o;

        if (getType() != entity.getType()) return false;
        if (grpSendName != null ? !grpSendName.equals(entity.grpSendName) : entity.grpSendName != null)
            return false;
        return getContent() != null ? getContent().equals(entity.getContent()) : entity.getContent() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, so equal entities hash alike; for a null
        // sender, content "hi" and type 1 the steps give 0, then 3329, then 31*3329+1 = 103200.
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}
