/*
 * Holds the user's profile: name, phone, avatar, company, department, post, rank, years of service
 * and a free-text profile, each in a plain field with a getter and setter and no checks.
 */
package com.ralrolix.plus.been;

/**
 * The user's own profile (/mobile/user/myinfo).
 */
public class MineBeen {

    private String userName;
    private String phonenumber;
    private String avatar;
    private String companyName;
    private String deptName;
    private String postName;
    /**
     * Rank is a string, not a number, so ordering ranks needs parsing or a lookup by the caller.
     */
    private String rank;
    /**
     * The only int field; it reads 0 when never set, which looks the same as zero years.
     */
    private int serviceYear;
    /**
     * Free text kept as given; no length limit applies here.
     */
    private String myProfile;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getServiceYear() {
        return serviceYear;
    }

    public void setServiceYear(int serviceYear) {
        this.serviceYear = serviceYear;
    }

    public String getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(String myProfile) {
        this.myProfile = myProfile;
    }
}
