/*
 * Holds three counts as Strings, as in the sample values above; nothing here parses them, so
 * callers doing arithmetic must convert them and handle null or non-numeric text.
 */
package com.ralrolix.plus.been;

public class NewDaikanNumBeen {

    /**
     * dsh : 2739
     * ybh : 1913
     * yx : 0
     */

    private String dsh;
    private String ybh;
    private String yx;

    public String getDsh() {
        return dsh;
    }

    public void setDsh(String dsh) {
        this.dsh = dsh;
    }

    public String getYbh() {
        return ybh;
    }

    public void setYbh(String ybh) {
        this.ybh = ybh;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }
}
