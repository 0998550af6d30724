package com.tencent.imsdk.v2;

import java.util.List;

/*
 * Stand-in for the Tencent IM SDK's V2TIMGroupListener. The in-process V2TIMManager here calls it
 * on the main thread when the logged-in user joins or quits a group.
 */
public abstract class V2TIMGroupListener {

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }
}
