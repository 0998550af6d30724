/*
 * Holds one record's details as plain fields with getters and setters, plus a list of nested
 * OperViewInfoListBean entries, each describing one item with its address, area and rent dates.
 * Both the outer class and the nested class implement Serializable, so Java serialization can
 * write a whole record as long as the List instance placed in operViewInfoList is itself
 * serializable. Nothing here validates, parses or derives values: every field holds exactly what a
 * caller stored, and the text fields and boxed numbers stay null until set.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * Every value lives in its own field with no cross-checks, so keeping related fields in step, such
 * as an id and its label, is up to whoever fills the object.
 */
public class ShanghuDeatilBeen implements Serializable {

    

    /**
     * agentId, id and privateGuestId use Integer rather than int, so they stay null when no value
     * was set. Unboxing one into an int throws NullPointerException.
     */
    private Integer agentId; 
    /**
     * Kept as text, with no date parsing here, so the format is whatever the producer supplied and
     * comparing two values compares strings.
     */
    private String createTime; 
    /**
     * A flag held as a String rather than a boolean, so any text, including null, can be stored
     * and callers must compare the text themselves.
     */
    private String customerFlag; 
    /**
     * Set independently of the fullHouseName in each OperViewInfoListBean, and nothing here keeps
     * the two in agreement.
     */
    private String fullHouseName; 
    private Integer id; 
    private String infoSource; 
    private String merchantsName; 
    private String operType; 
    private String phone; 
    private Integer privateGuestId; 
    private String remark; 
    /**
     * source1, source2 and source3 are three separate strings, and the class does not order, join
     * or require them.
     */
    private String source1; 
    private String source2; 
    private String source3; 
    /**
     * The merchant's city, district and block are ints, as in the landlord's detail: a missing one
     * reads 0. Each label is set apart from its id.
     */
    private int cityId;
    private String cityIdLabel;
    private int districtId;
    private String districtIdLabel;
    private int blockId;
    private String blockIdLabel;
    /**
     * Null until setOperViewInfoList is called, so callers iterating it must check for null first.
     */
    private List<OperViewInfoListBean> operViewInfoList; 

    public Integer getAgentId() {
        return this.agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomerFlag() {
        return this.customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getFullHouseName() {
        return this.fullHouseName;
    }

    public void setFullHouseName(String fullHouseName) {
        this.fullHouseName = fullHouseName;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInfoSource() {
        return this.infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getMerchantsName() {
        return this.merchantsName;
    }

    public void setMerchantsName(String merchantsName) {
        this.merchantsName = merchantsName;
    }

    public String getOperType() {
        return this.operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPrivateGuestId() {
        return this.privateGuestId;
    }

    public void setPrivateGuestId(Integer privateGuestId) {
        this.privateGuestId = privateGuestId;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource1() {
        return this.source1;
    }

    public void setSource1(String source1) {
        this.source1 = source1;
    }

    public String getSource2() {
        return this.source2;
    }

    public void setSource2(String source2) {
        this.source2 = source2;
    }

    public String getSource3() {
        return this.source3;
    }

    public void setSource3(String source3) {
        this.source3 = source3;
    }

    public int getCityId() {
        return this.cityId;
    }

    public String getCityIdLabel() {
        return this.cityIdLabel;
    }

    public int getDistrictId() {
        return this.districtId;
    }

    public String getDistrictIdLabel() {
        return this.districtIdLabel;
    }

    public int getBlockId() {
        return this.blockId;
    }

    public String getBlockIdLabel() {
        return this.blockIdLabel;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list.
     */
    public List<OperViewInfoListBean> getOperViewInfoList() {
        return this.operViewInfoList;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here too.
     */
    public void setOperViewInfoList(List<OperViewInfoListBean> operViewInfoList) {
        this.operViewInfoList = operViewInfoList;
    }

    /**
     * Static nested, so an entry can be created without an outer ShanghuDeatilBeen and serialized
     * on its own.
     */
    public static class OperViewInfoListBean implements Serializable { 

        private String address; 
        private String businessFormat; 
        private String fullHouseName; 
        private Integer houseId; 
        private Integer id; 
        private String operName; 
        /**
         * operRentLastday, operRentStartday and rentPeriod are all plain strings, and nothing here
         * checks that the start comes before the last day or that the period matches them.
         */
        private String operRentLastday; 
        private String operRentStartday; 
        private String rentPeriod; 
        /**
         * Boxed Double, so it is null when unset, and unboxing it to a double then throws
         * NullPointerException.
         */
        private Double totalArea; 
        /**
         * Display text stored apart from totalArea and not computed from it, so setting one leaves
         * the other unchanged.
         */
        private String totalAreaLable; 

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusinessFormat() {
            return this.businessFormat;
        }

        public void setBusinessFormat(String businessFormat) {
            this.businessFormat = businessFormat;
        }

        public String getFullHouseName() {
            return this.fullHouseName;
        }

        public void setFullHouseName(String fullHouseName) {
            this.fullHouseName = fullHouseName;
        }

        public Integer getHouseId() {
            return this.houseId;
        }

        public void setHouseId(Integer houseId) {
            this.houseId = houseId;
        }

        public Integer getId() {
            return this.id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getOperName() {
            return this.operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOperRentLastday() {
            return this.operRentLastday;
        }

        public void setOperRentLastday(String operRentLastday) {
            this.operRentLastday = operRentLastday;
        }

        public String getOperRentStartday() {
            return this.operRentStartday;
        }

        public void setOperRentStartday(String operRentStartday) {
            this.operRentStartday = operRentStartday;
        }

        public String getRentPeriod() {
            return this.rentPeriod;
        }

        public void setRentPeriod(String rentPeriod) {
            this.rentPeriod = rentPeriod;
        }

        public Double getTotalArea() {
            return this.totalArea;
        }

        public void setTotalArea(Double totalArea) {
            this.totalArea = totalArea;
        }

        public String getTotalAreaLable() {
            return this.totalAreaLable;
        }

        public void setTotalAreaLable(String totalAreaLable) {
            this.totalAreaLable = totalAreaLable;
        }
    }
}
