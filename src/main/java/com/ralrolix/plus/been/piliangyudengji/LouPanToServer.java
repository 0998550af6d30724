/*
 * Mutable pair of string identifiers, pid and proid, both supplied to the constructor and
 * afterwards changed only through their setters.
 */
package com.ralrolix.plus.been.piliangyudengji;

public class LouPanToServer {
    public LouPanToServer(String pid, String proid){
        this.pid = pid;
        this.proid = proid;
    }
    private String pid;
    private String proid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
