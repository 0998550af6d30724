/*
 * Stand-in for the LiteAV demo login module's ProfileManager: holds the user model of the login, here
 * the user that TUIKit.login logged in to the in-process IM (com.tencent.imsdk.v2.V2TIMManager): its
 * id and its IM profile's nick and face, read when the model is asked for. While no one is logged in,
 * the model is an empty one (null id, name and avatar).
 */
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        UserModel userModel = new UserModel();
        if (V2TIMManager.getInstance().getLoginUser() != null) {
            V2TIMGroupMemberInfo self = V2TIMManager.getInstance().selfMemberInfo();
            userModel.userId = self.getUserID();
            userModel.userName = self.getNickName();
            userModel.userAvatar = self.getFaceUrl();
        }
        return userModel;
    }
}
