package com.ralrolix.plus.been;

/**
 * Base of request beans; HttpNetWork stamps the login name into tag before sending.
 */
public class BaseBeen {

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
