/*
 * Holds one day's figures: six int counts for new and second-hand business and three double
 * amounts. Each field has a plain getter and setter, with no rounding.
 */
package com.ralrolix.plus.been;

/**
 * The agent's performance for one day: counts, and amounts in ten thousand yuan.
 */
public class YeijBeen {

    /**
     * The int counts read 0 when absent, so a day with no data looks the same as a day with zero
     * deals.
     */
    private int newhouseOrder;
    private int newhouseSign;
    private int newhouseTrade;
    private int secondAdjust;
    private int secondRent;
    private int secondSell;
    /**
     * The amounts are doubles in ten thousand yuan, so 1.5 means 15000 yuan. Binary floating point
     * can show a sum such as 0.1 + 0.2 as 0.30000000000000004, so format values before display.
     */
    private double newhouseOrderS;
    /**
     * signAdjust and tradeAdjust are amounts like newhouseOrderS. This differs from secondAdjust
     * above, which is an int count.
     */
    private double signAdjust;
    private double tradeAdjust;

    public int getNewhouseOrder() {
        return newhouseOrder;
    }

    public void setNewhouseOrder(int newhouseOrder) {
        this.newhouseOrder = newhouseOrder;
    }

    public int getNewhouseSign() {
        return newhouseSign;
    }

    public void setNewhouseSign(int newhouseSign) {
        this.newhouseSign = newhouseSign;
    }

    public int getNewhouseTrade() {
        return newhouseTrade;
    }

    public void setNewhouseTrade(int newhouseTrade) {
        this.newhouseTrade = newhouseTrade;
    }

    public int getSecondAdjust() {
        return secondAdjust;
    }

    public void setSecondAdjust(int secondAdjust) {
        this.secondAdjust = secondAdjust;
    }

    public int getSecondRent() {
        return secondRent;
    }

    public void setSecondRent(int secondRent) {
        this.secondRent = secondRent;
    }

    public int getSecondSell() {
        return secondSell;
    }

    public void setSecondSell(int secondSell) {
        this.secondSell = secondSell;
    }

    public double getNewhouseOrderS() {
        return newhouseOrderS;
    }

    public void setNewhouseOrderS(double newhouseOrderS) {
        this.newhouseOrderS = newhouseOrderS;
    }

    public double getSignAdjust() {
        return signAdjust;
    }

    public void setSignAdjust(double signAdjust) {
        this.signAdjust = signAdjust;
    }

    public double getTradeAdjust() {
        return tradeAdjust;
    }

    public void setTradeAdjust(double tradeAdjust) {
        this.tradeAdjust = tradeAdjust;
    }
}
