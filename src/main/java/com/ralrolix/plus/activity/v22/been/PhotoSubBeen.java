package com.ralrolix.plus.activity.v22.been;

import java.io.Serializable;

/**
 * One photo: its group name and its address (a URL, or a local path for picked files).
 */
public class PhotoSubBeen implements Serializable {

    private String name;
    private String urls;

    public PhotoSubBeen(String name, String urls) {
        this.name = name;
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
