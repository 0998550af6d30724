/*
 * Holds one report record as plain mutable fields with getters and setters and no logic of its
 * own. Nothing is validated: unset ints read as 0, and unset strings and the file list read as
 * null.
 */
package com.ralrolix.plus.activity.v22.been;

import java.util.List;

/**
 * A house report, as listed in the history and shown in the detail.
 */
public class ReportHistoryBeen {

    /**
     * Identifiers are kept as raw ints, and the class links none of them to another, so a caller
     * picks the one a later request needs.
     */
    private int id;
    private int bugType;
    private int businessId;
    private int estateId;
    /**
     * Both states are bare ints with no named values here, so their meaning lives with whatever
     * code reads them; 0 is also what an unset state reads as.
     */
    private int acceptanceState;
    private int dealState;
    /**
     * Times are kept as unparsed strings, so any formatting, ordering or comparison of them falls
     * to the caller.
     */
    private String createTime;
    private String houseName;
    private String houseKey;
    /**
     * The Lable spelling runs through these fields and their accessors, so code that uses them
     * must keep it.
     */
    private String propertyTypeLable;
    private String reportTypeLable;
    private String bugInfo;
    /**
     * A list of strings with no null check. An empty list and a null one are both kept as given,
     * and readers must handle both.
     */
    private List<String> houseBugFileList;
    private String acceptanceUserInfo;
    private String acceptanceTime;
    private String dealUserInfo;
    private String dealTime;
    private String dealRemark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBugType() {
        return bugType;
    }

    public void setBugType(int bugType) {
        this.bugType = bugType;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getAcceptanceState() {
        return acceptanceState;
    }

    public void setAcceptanceState(int acceptanceState) {
        this.acceptanceState = acceptanceState;
    }

    public int getDealState() {
        return dealState;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseKey() {
        return houseKey;
    }

    public void setHouseKey(String houseKey) {
        this.houseKey = houseKey;
    }

    public String getPropertyTypeLable() {
        return propertyTypeLable;
    }

    public void setPropertyTypeLable(String propertyTypeLable) {
        this.propertyTypeLable = propertyTypeLable;
    }

    public String getReportTypeLable() {
        return reportTypeLable;
    }

    public void setReportTypeLable(String reportTypeLable) {
        this.reportTypeLable = reportTypeLable;
    }

    public String getBugInfo() {
        return bugInfo;
    }

    public void setBugInfo(String bugInfo) {
        this.bugInfo = bugInfo;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record too.
     */
    public List<String> getHouseBugFileList() {
        return houseBugFileList;
    }

    public void setHouseBugFileList(List<String> houseBugFileList) {
        this.houseBugFileList = houseBugFileList;
    }

    public String getAcceptanceUserInfo() {
        return acceptanceUserInfo;
    }

    public void setAcceptanceUserInfo(String acceptanceUserInfo) {
        this.acceptanceUserInfo = acceptanceUserInfo;
    }

    public String getAcceptanceTime() {
        return acceptanceTime;
    }

    public void setAcceptanceTime(String acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public String getDealUserInfo() {
        return dealUserInfo;
    }

    public void setDealUserInfo(String dealUserInfo) {
        this.dealUserInfo = dealUserInfo;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealRemark() {
        return dealRemark;
    }

    public void setDealRemark(String dealRemark) {
        this.dealRemark = dealRemark;
    }
}
