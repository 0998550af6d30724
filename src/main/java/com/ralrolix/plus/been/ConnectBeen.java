package com.ralrolix.plus.been;

import com.ralrolix.plus.interfaces.IEstate;

/**
 * A contact of a project's resident team, shown in the contact sheet. iEstate, when set, is
 * sent as a house card when the IM chat opens.
 */
public class ConnectBeen {

    private String agentId;
    private String name;
    private String phone;
    private String imAccount;
    private IEstate iEstate;

    public ConnectBeen() {
    }

    /**
     * Reads one contact written as "name&phone&imAccount"; the trailing parts may be missing.
     */
    public ConnectBeen(String contact) {
        String[] split = contact.split("&");
        this.name = split[0];
        if (split.length > 1) {
            this.phone = split[1];
        }
        if (split.length > 2) {
            this.imAccount = split[2];
        }
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public IEstate getiEstate() {
        return iEstate;
    }

    public void setiEstate(IEstate iEstate) {
        this.iEstate = iEstate;
    }
}
