/* Stand-in for the Baidu location SDK's LocationClientOption: the request settings, kept as plain values. */
package com.baidu.location;

/**
 * Stores each request setting in a private field with no getter, so no code reads them back;
 * unlike the SDK's class, where these settings shape the location requests, setting them changes
 * nothing here.
 */
public class LocationClientOption {
    private boolean openGps;
    private String addrType;
    private String coorType;
    private int scanSpan;
    private boolean disableCache;
    private int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
