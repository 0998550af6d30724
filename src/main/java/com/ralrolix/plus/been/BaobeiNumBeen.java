/*
 * Holds four string values, dsh, yx, wx and qbdk, each behind a plain getter and setter. Values
 * stay as text and are never parsed or checked here, and a value that was never set is null.
 */
package com.ralrolix.plus.been;

public class BaobeiNumBeen {

    private String dsh;
    private String yx;
    private String wx;
    private String qbdk;

    public String getDsh() {
        return dsh;
    }

    public void setDsh(String dsh) {
        this.dsh = dsh;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQbdk() {
        return qbdk;
    }

    public void setQbdk(String qbdk) {
        this.qbdk = qbdk;
    }
}
