/*
 * Pairs a group name with the list of photos in it. The constructor and setData keep the caller's
 * list itself, not a copy, so later changes to that list show here.
 */
package com.ralrolix.plus.activity.v22.been;

import java.util.List;

/**
 * Photos gathered under one group name for the browse tabs.
 */
public class ImageGroupBeen {

    private String name;
    private List<PhotoSubBeen> data;

    public ImageGroupBeen(String name, List<PhotoSubBeen> data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhotoSubBeen> getData() {
        return data;
    }

    public void setData(List<PhotoSubBeen> data) {
        this.data = data;
    }
}
