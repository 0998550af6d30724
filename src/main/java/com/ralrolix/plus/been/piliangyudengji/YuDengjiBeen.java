/*
 * Holds a title and a detail string with plain getters and setters and no checks; both stay null
 * until set.
 */
package com.ralrolix.plus.been.piliangyudengji;

/**
 * The outcome of a batch pre-registration.
 */
public class YuDengjiBeen {

    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
