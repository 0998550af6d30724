/*
 * Holds one report flag behind an accessor pair. The field is package-private, so code in other
 * packages must use isReport and setReport.
 */
package com.ralrolix.plus.been;

public class CheckReportBean {

    boolean report;

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
