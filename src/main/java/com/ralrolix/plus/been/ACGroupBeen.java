/*
 * Plain holder for one team member's id, name, IM account and phone, all kept as strings with no
 * checks.
 */
package com.ralrolix.plus.been;

/**
 * A member of a project's resident team (/premises/getResidentTeamIm).
 */
public class ACGroupBeen {

    private String id;
    private String name;
    /**
     * Kept as text like the other fields; any field never set stays null.
     */
    private String imAccount;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
