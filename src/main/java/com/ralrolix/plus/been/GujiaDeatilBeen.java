/*
 * Holds one valuation request as plain mutable state behind getter and setter pairs: four int
 * fields and fourteen String fields. No method reads or changes anything but its own field, so
 * nothing is derived or validated, and unset fields stay 0 or null. The class implements
 * Serializable, so a filled instance can be written out whole.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * One valuation request.
 */
public class GujiaDeatilBeen implements Serializable {

    /**
     * No serialVersionUID is declared, so the computed one changes whenever a field is added,
     * removed or retyped, and older serialized copies then fail to read back.
     */
    private int id;
    /**
     * Plain int, defaulting to 0 when unset, the same as an explicit 0.
     */
    private int handleState;
    /**
     * cityId and districtId are ints stored apart from cityName and districtName; setting an id
     * never updates its name, so callers keep each pair in step.
     */
    private int cityId;
    private int districtId;
    private String agentLoginName;
    private String nickName;
    private String contactPhone;
    /**
     * A single String next to the single blockName; the two are stored independently and never
     * checked against each other.
     */
    private String blockIds;
    private String blockName;
    private String cityName;
    private String districtName;
    private String disableReason;
    /**
     * Stored as text with no parsing, so sorting by it compares characters, not times.
     */
    private String createTime;
    private String estateName;
    private String pingguType;
    /**
     * A String, not a number, so any arithmetic needs parsing first, and Integer.parseInt or
     * Double.parseDouble throws NumberFormatException on non-numeric text.
     */
    private String area;
    private String zhuangxiu;
    private String carPark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHandleState() {
        return handleState;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getAgentLoginName() {
        return agentLoginName;
    }

    public void setAgentLoginName(String agentLoginName) {
        this.agentLoginName = agentLoginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBlockIds() {
        return blockIds;
    }

    public void setBlockIds(String blockIds) {
        this.blockIds = blockIds;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getPingguType() {
        return pingguType;
    }

    public void setPingguType(String pingguType) {
        this.pingguType = pingguType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public String getCarPark() {
        return carPark;
    }

    public void setCarPark(String carPark) {
        this.carPark = carPark;
    }
}
