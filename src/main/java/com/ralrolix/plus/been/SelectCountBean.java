package com.ralrolix.plus.been;

public class SelectCountBean {
    /**
     * message : 转人成功
     * result : 1
     * status : 100000
     */

    public String message;
    /**
     * result is a String even though the sample shows a number, so parse it before use.
     */
    public String result;
    public int status;
}
