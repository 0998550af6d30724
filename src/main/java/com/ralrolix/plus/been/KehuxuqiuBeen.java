/*
 * Holds one set of demand inputs as 22 String fields, with plain getters and setters that store
 * and return values unchanged. Every field, budgets, floor and area included, is text, so it stays
 * null until set, and any numeric use means parsing, which fails on empty or non-numeric strings.
 * Ids and their display labels sit in separate fields that nothing here keeps in step. The class
 * is not Serializable and has no toString of its own, so it cannot go through Java serialization
 * and prints in Object's default class-and-hash form.
 */
package com.ralrolix.plus.been;

public class KehuxuqiuBeen {

    private String demandType;
    private String buyType;
    private String demandBizType;
    /**
     * Separate from buyBudget below; nothing here derives one from the other.
     */
    private String buyTotalBudget;
    private String rentBudget;
    /**
     * Paired by name with demandDistrictIdLabel, but setting the id leaves the label untouched, so
     * a caller changing one should set the other in the same step or the two will disagree. The
     * same holds for the other id and label pairs.
     */
    private String demandDistrictId;
    /**
     * A second, independent district slot; it is neither filled from nor checked against
     * demandDistrictId.
     */
    private String demandDistrictId2;
    /**
     * A single String although the name is plural; nothing here splits it into parts or parses it.
     */
    private String demandBlocks;
    private String demandBlocks2;
    private String demandDistrictIdLabel;
    private String demandDistrictId2Label;
    private String demandBlocksLabel;
    private String demandBlocks2Label;
    private String buyBudget;
    private String paymentType;
    private String buyPurpose;
    private String buyNumber;
    private String demandFloor;
    private String demandArea;
    private String demandCareLease;
    private String mainFocus;
    private String remark;

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getDemandBizType() {
        return demandBizType;
    }

    public void setDemandBizType(String demandBizType) {
        this.demandBizType = demandBizType;
    }

    public String getBuyTotalBudget() {
        return buyTotalBudget;
    }

    public void setBuyTotalBudget(String buyTotalBudget) {
        this.buyTotalBudget = buyTotalBudget;
    }

    public String getRentBudget() {
        return rentBudget;
    }

    public void setRentBudget(String rentBudget) {
        this.rentBudget = rentBudget;
    }

    public String getDemandDistrictId() {
        return demandDistrictId;
    }

    /**
     * Accepts null and empty text alike; no validation happens here, as with every other setter in
     * this class.
     */
    public void setDemandDistrictId(String demandDistrictId) {
        this.demandDistrictId = demandDistrictId;
    }

    public String getDemandDistrictId2() {
        return demandDistrictId2;
    }

    public void setDemandDistrictId2(String demandDistrictId2) {
        this.demandDistrictId2 = demandDistrictId2;
    }

    public String getDemandBlocks() {
        return demandBlocks;
    }

    public void setDemandBlocks(String demandBlocks) {
        this.demandBlocks = demandBlocks;
    }

    public String getDemandBlocks2() {
        return demandBlocks2;
    }

    public void setDemandBlocks2(String demandBlocks2) {
        this.demandBlocks2 = demandBlocks2;
    }

    public String getDemandDistrictIdLabel() {
        return demandDistrictIdLabel;
    }

    public void setDemandDistrictIdLabel(String demandDistrictIdLabel) {
        this.demandDistrictIdLabel = demandDistrictIdLabel;
    }

    public String getDemandDistrictId2Label() {
        return demandDistrictId2Label;
    }

    public void setDemandDistrictId2Label(String demandDistrictId2Label) {
        this.demandDistrictId2Label = demandDistrictId2Label;
    }

    public String getDemandBlocksLabel() {
        return demandBlocksLabel;
    }

    public void setDemandBlocksLabel(String demandBlocksLabel) {
        this.demandBlocksLabel = demandBlocksLabel;
    }

    public String getDemandBlocks2Label() {
        return demandBlocks2Label;
    }

    public void setDemandBlocks2Label(String demandBlocks2Label) {
        this.demandBlocks2Label = demandBlocks2Label;
    }

    public String getBuyBudget() {
        return buyBudget;
    }

    public void setBuyBudget(String buyBudget) {
        this.buyBudget = buyBudget;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getBuyPurpose() {
        return buyPurpose;
    }

    public void setBuyPurpose(String buyPurpose) {
        this.buyPurpose = buyPurpose;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getDemandFloor() {
        return demandFloor;
    }

    public void setDemandFloor(String demandFloor) {
        this.demandFloor = demandFloor;
    }

    public String getDemandArea() {
        return demandArea;
    }

    public void setDemandArea(String demandArea) {
        this.demandArea = demandArea;
    }

    public String getDemandCareLease() {
        return demandCareLease;
    }

    public void setDemandCareLease(String demandCareLease) {
        this.demandCareLease = demandCareLease;
    }

    public String getMainFocus() {
        return mainFocus;
    }

    public void setMainFocus(String mainFocus) {
        this.mainFocus = mainFocus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
