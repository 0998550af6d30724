/*
 * Keeps the fields of one logged-in user: account and token, identity and contact data, city and
 * department, role values, the manager's details, IM login data, invite code and sex. Every field
 * is read and written through a plain getter and setter with no checks, so the bean holds exactly
 * what it was given. Int fields start at 0 and every object field at null until set.
 */
package com.ralrolix.plus.been;

/**
 * The logged-in user (/mobile/user/login, /mobile/user/boundWx).
 */
public class LoginBean {

    /**
     * The score is a string here, not a number, so any arithmetic needs parsing by the caller.
     */
    private String score;
    private String wxOpenId;
    private String wxPickName;
    /**
     * Held as given; the bean neither produces nor checks the token.
     */
    private String userToken;
    /**
     * The user id is an int while managerUserId is a String, so comparing the two needs a
     * conversion.
     */
    private int userId;
    private String loginName;
    private String userName;
    private String phonenumber;
    private String deptName;
    private String cityName;
    /**
     * cityId is an int that reads 0 until set, while cityName stays null.
     */
    private int cityId;
    private String avatar;
    private String postName;
    /**
     * 0 agent, 1 manager
     */
    private int operationalRole;
    /**
     * 1 may switch between agent and manager mode
     */
    private Integer appRole;
    private String managerName;
    private String managerPhone;
    private String managerDeptName;
    private String managerUserId;
    /**
     * IM account and password are stored as plain strings and returned unchanged.
     */
    private String imAccount;
    private String imPassword;
    /**
     * Invite code, like the other strings, is kept as given with no format check.
     */
    private String inviteCode;
    /**
     * Sex is a free string, not an enum, so any value set is kept.
     */
    private String sex;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxPickName() {
        return wxPickName;
    }

    public void setWxPickName(String wxPickName) {
        this.wxPickName = wxPickName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Returns the raw int; an unset value reads 0, the same as the agent value in the field's
     * comment.
     */
    public int getOperationalRole() {
        return operationalRole;
    }

    public void setOperationalRole(int operationalRole) {
        this.operationalRole = operationalRole;
    }

    /**
     * appRole is an Integer, unlike operationalRole, so it is null when never set, and unboxing
     * that null into an int throws NullPointerException.
     */
    public Integer getAppRole() {
        return appRole;
    }

    public void setAppRole(Integer appRole) {
        this.appRole = appRole;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerDeptName() {
        return managerDeptName;
    }

    public void setManagerDeptName(String managerDeptName) {
        this.managerDeptName = managerDeptName;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
