/*
 * Holds one seat number as text, which is null until setSeatNo is called.
 */
package com.ralrolix.plus.been;

/**
 * The agent's call seat.
 */
public class SmallPhoneBeen {

    private String seatNo;

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
