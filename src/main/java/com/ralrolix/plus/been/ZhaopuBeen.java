/*
 * A plain holder of an id, a title and a content string, each read and written through its own
 * getter and setter; being Serializable lets one ride in an Intent extra.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * A shop-finder item handed over by the web page.
 */
public class ZhaopuBeen implements Serializable {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
