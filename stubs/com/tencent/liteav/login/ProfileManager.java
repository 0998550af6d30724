/*
 * Stand-in for the LiteAV demo login module's ProfileManager: holds the user model of the demo login.
 * Nothing signs in to the demo here, so the model is an empty one (null id, name and avatar).
 */
package com.tencent.liteav.login;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private final UserModel userModel = new UserModel();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
