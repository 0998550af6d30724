package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo: a group member's user ID, nickname and
 * avatar URL, taken from the in-process profile store when the member joins.
 */
public class V2TIMGroupMemberInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    public V2TIMGroupMemberInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
