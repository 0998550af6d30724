/*
 * Holds three URL strings in private fields. The share URL accessors are spelled
 * getLlookConfirmShareUrl and setLlookConfirmShareUrl, so property-based tools see a property
 * named llookConfirmShareUrl while the field stays lookConfirmShareUrl.
 */
package com.ralrolix.plus.been;

public class DaikanSuccessBean {
    private String lookConfirmJumpUrl;
    private String lookConfirmShareUrl;
    private String surfacePlotUrl;

    public String getLookConfirmJumpUrl() {
        return lookConfirmJumpUrl;
    }

    public void setLookConfirmJumpUrl(String lookConfirmJumpUrl) {
        this.lookConfirmJumpUrl = lookConfirmJumpUrl;
    }

    public String getLlookConfirmShareUrl() {
        return lookConfirmShareUrl;
    }

    public void setLlookConfirmShareUrl(String lookConfirmShareUrl) {
        this.lookConfirmShareUrl = lookConfirmShareUrl;
    }

    public String getSurfacePlotUrl() {
        return surfacePlotUrl;
    }

    public void setSurfacePlotUrl(String surfacePlotUrl) {
        this.surfacePlotUrl = surfacePlotUrl;
    }
}
