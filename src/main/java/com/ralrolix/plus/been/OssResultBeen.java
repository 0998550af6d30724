/*
 * Carries three invited-user counts as plain ints, each with a getter and setter. Any count left
 * unset reads as 0, so zero and missing cannot be told apart.
 */
package com.ralrolix.plus.been;

/**
 * Invited-user totals.
 */
public class OssResultBeen {

    private int total;
    private int lastMonthTotal;
    private int thisMonthTotal;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLastMonthTotal() {
        return lastMonthTotal;
    }

    public void setLastMonthTotal(int lastMonthTotal) {
        this.lastMonthTotal = lastMonthTotal;
    }

    public int getThisMonthTotal() {
        return thisMonthTotal;
    }

    public void setThisMonthTotal(int thisMonthTotal) {
        this.thisMonthTotal = thisMonthTotal;
    }
}
