package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/*
 * Stand-in for the Tencent IM SDK's TIMGroupManager (older API): creates, joins and quits groups
 * of the in-process IM in v2.V2TIMManager. Creating a group whose ID is taken fails with 10021.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** The new group's ID reaches onSuccess. */
    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        V2TIMManager.getInstance().createGroup(param.groupType, param.groupId, param.groupName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                callback.onSuccess(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        V2TIMManager.getInstance().joinGroup(groupId, reason, toV2(callback));
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        V2TIMManager.getInstance().quitGroup(groupId, toV2(callback));
    }

    private static V2TIMCallback toV2(final TIMCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }

    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        /** groupType such as "AVChatRoom"; without setGroupId an ID is made up. */
        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
