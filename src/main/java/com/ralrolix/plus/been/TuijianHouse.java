/*
 * Holds an id and the values lpwy, lpid and lpmc with getters and setters; it is Serializable, the
 * strings stay null until set, and the int lpwy reads 0 until set.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * 推荐房源
 */

public class TuijianHouse  implements Serializable {

    private String id;
    private int lpwy;
    private String lpid;
    private String lpmc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLpwy() {
        return lpwy;
    }

    public void setLpwy(int lpwy) {
        this.lpwy = lpwy;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }
}
