/*
 * Holds three public String fields, each null until assigned.
 */
package com.ralrolix.plus.been;

public class ImOtherSideBean {

    public String businessState;
    public String publicCustomerState;
    public String userSource;

}
