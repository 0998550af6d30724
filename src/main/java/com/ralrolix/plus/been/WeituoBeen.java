/*
 * Holds one entrust row in a nested Serializable class with 24 fields. Four are ints for the id,
 * the state and the location keys. The rest are text covering the agent, the contact, the location
 * names, the kind of request, the property's details, notes and the creation time. Every accessor
 * stores or returns its field as is, with no checks or conversions.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Entrust list rows (server: zhaofang).
 */
public class WeituoBeen {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping any field stops rows serialized earlier from reading back. All fields are int or
     * String and serialize without extra work.
     */
    public static class ResultBean implements Serializable {

        private int id;
        /**
         * handleState is an int, so an absent state reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int handleState;
        /**
         * cityId and districtId keep the numeric keys apart from cityName and districtName.
         * Updating one of a pair leaves the other unchanged.
         */
        private int cityId;
        private int districtId;
        /**
         * agentJobId and agentLoginName are independent Strings, and either may be null without
         * affecting the other.
         */
        private String agentJobId;
        private String agentLoginName;
        private String nickName;
        private String contactPhone;
        private String cityName;
        private String districtName;
        /**
         * blockIds is one String, not a list, and it is stored and returned without being split.
         */
        private String blockIds;
        private String blockName;
        /**
         * demandType, weituoType and propertyType are free text here, and no set of allowed values
         * is enforced. A comparison against a fixed code is a plain string match.
         */
        private String demandType;
        private String weituoType;
        private String propertyType;
        private String address;
        /**
         * price and area are Strings, so comparing "90" with "120" as text puts "120" first. Parse
         * them before any numeric sort or sum.
         */
        private String price;
        private String area;
        private String zhuangxiu;
        private String other;
        private String demand;
        private String remark;
        /**
         * disableReason is plain text, and nothing in this class ties it to handleState.
         */
        private String disableReason;
        /**
         * createTime is not parsed, so sorting rows by it compares characters.
         */
        private String createTime;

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

        public String getAgentJobId() {
            return agentJobId;
        }

        public void setAgentJobId(String agentJobId) {
            this.agentJobId = agentJobId;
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

        public String getDemandType() {
            return demandType;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public String getWeituoType() {
            return weituoType;
        }

        public void setWeituoType(String weituoType) {
            this.weituoType = weituoType;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getDemand() {
            return demand;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }
}
