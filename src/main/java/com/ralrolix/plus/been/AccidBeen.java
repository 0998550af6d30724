/*
 * Holds the accid and cityid strings as given, with no parsing; cityid is text here even though a
 * city's dictValue in CityBeen is an Integer.
 */
package com.ralrolix.plus.been;

/**
 * The partner-system account bound to a login (/user/get_accid).
 */
public class AccidBeen {

    private String accid;
    private String cityid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
