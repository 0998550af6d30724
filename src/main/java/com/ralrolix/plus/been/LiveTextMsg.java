/*
 * Holds one chat message: the user action, sender id, name and head picture, the text and the
 * anchor marker, set together by the constructor and changeable through setters.
 */
package com.ralrolix.plus.been;

/**
 * A live-room chat message, sent as JSON text; anchor 1 marks the anchor.
 */
public class LiveTextMsg {

    /**
     * A plain int code; the class gives no meaning to its values and checks none.
     */
    private int userAction;
    private String userId;
    private String userName;
    private String headPic;
    private String msg;
    /**
     * Any int is accepted; no check limits it to a marker value.
     */
    private int anchor;

    /**
     * The only constructor, so every instance starts with all six values; there is no no-argument
     * form.
     */
    public LiveTextMsg(int userAction, String userId, String userName, String headPic, String msg, int anchor) {
        this.userAction = userAction;
        this.userId = userId;
        this.userName = userName;
        this.headPic = headPic;
        this.msg = msg;
        this.anchor = anchor;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }
}
