package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMMessage: a text or custom message. V2TIMManager creates
 * it (createTextMessage / createCustomMessage) and fills in sender and time when it is sent.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    String sender;
    String nickName;
    long timestamp;
    boolean self;

    V2TIMMessage(V2TIMTextElem textElem) {
        this.elemType = V2TIM_ELEM_TYPE_TEXT;
        this.textElem = textElem;
        this.customElem = null;
    }

    V2TIMMessage(V2TIMCustomElem customElem) {
        this.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        this.textElem = null;
        this.customElem = customElem;
    }

    /** The user ID of the sender. */
    public String getSender() {
        return sender;
    }

    /** The sender's nickname when it was sent, or null if the sender had none. */
    public String getNickName() {
        return nickName;
    }

    /** Send time in seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
