/*
 * Holds one row of the report screen: its text and whether it is ticked, both settable with no
 * logic between them.
 */
package com.ralrolix.plus.been;

/**
 * One reason row of the IM report screen.
 */
public class IMReportItemData {

    private String text;
    /**
     * Defaults to false, so a new row starts unticked.
     */
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
