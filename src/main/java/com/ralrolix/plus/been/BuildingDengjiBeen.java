/*
 * Holds two strings, hasSub and cid, with plain accessors. hasSub is text rather than a boolean,
 * so its values are whatever the source supplies, and it is null when unset.
 */
package com.ralrolix.plus.been;

public class BuildingDengjiBeen {

    private String hasSub;//是否订阅
    private String cid;

    public String getHasSub() {
        return hasSub;
    }

    public void setHasSub(String hasSub) {
        this.hasSub = hasSub;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
