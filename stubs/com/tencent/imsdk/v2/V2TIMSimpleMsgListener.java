package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMSimpleMsgListener: receives group text messages sent by
 * other users. The in-process V2TIMManager here keeps these listeners; as it has no other clients
 * and does not echo the sender's own messages, nothing calls them here.
 */
public abstract class V2TIMSimpleMsgListener {

    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }
}
