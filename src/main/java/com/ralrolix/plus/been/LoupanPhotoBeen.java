package com.ralrolix.plus.been;

import java.util.List;

/**
 * One photo group of a new-house project: its name and photo addresses.
 */
public class LoupanPhotoBeen {

    public String name;
    public List<String> pic;

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
