/*
 * Holds one seat number as a string, with a plain getter and setter.
 */
package com.ralrolix.plus.activity.v22.been;

public class SeatBeen {

    private String seatNo;

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
