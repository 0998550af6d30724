/*
 * Holds a message string, a total element count, and integer result and status codes, all public
 * with no accessors.
 */
package com.ralrolix.plus.been;

public class BusinessMessageCountBean {

    public String message;
    public int totalElements;
    public int result;
    public int status;

}
