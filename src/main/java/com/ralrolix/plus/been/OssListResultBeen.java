/*
 * Holds one invited user's head portrait, name, invite time and last login time as plain strings
 * with getters and setters and no checks.
 */
package com.ralrolix.plus.been;

/**
 * A user bound through the agent's invitation.
 */
public class OssListResultBeen {

    private String userHeadPortrait;
    private String name;
    /**
     * Both times are strings kept as given; nothing here parses or compares them, and each is null
     * until set.
     */
    private String inviteTime;
    private String lastLoginTime;

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
