/*
 * Carries a version string, a download address and an update flag, all as text. Nothing here
 * compares versions.
 */
package com.ralrolix.plus.been;

/**
 * The latest app version; isupdate "1" forces the update.
 */
public class UpdataVesionBeen {

    private String version;
    private String downUrl;
    /**
     * isupdate is a String, so a test against "1" compares text. A null flag never equals "1".
     */
    private String isupdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }
}
