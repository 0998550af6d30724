/*
 * Bundles a user's id, name, picture and anchor flag in public fields, and the constructor boxes
 * the boolean flag into a Boolean.
 */
package com.ralrolix.plus.been;

public class TCSimpleUserInfo{
    public String userId;
    public String userName;
    public String headPic;
    public Boolean isAnchor;

    public TCSimpleUserInfo(String userId, String userName, String headPic, boolean isAnchor) {
        this.userId = userId;
        this.userName = userName;
        this.headPic = headPic;
        this.isAnchor = isAnchor;
    }
}
