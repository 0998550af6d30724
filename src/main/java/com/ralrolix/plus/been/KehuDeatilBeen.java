/*
 * Holds the detail of one customer as plain mutable state: one int id, twenty-one String fields
 * and a list of LeadListBean demands. Every accessor reads or writes only its own field, so
 * nothing is derived, converted or validated, and unset fields stay null, except customerId, which
 * stays 0. Ids and their display labels sit in separate fields, and a setter never updates the
 * partner field, so callers keep pairs in step. Neither this class nor its nested LeadListBean
 * implements Serializable, unlike the list-row types KehuBeen.ResultBean and
 * KehuBeen.LeadListBean.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * A customer's detail with its demands (/mobile/customer/getCustomer).
 */
public class KehuDeatilBeen {

    /**
     * The only int field here; an unset id reads as 0, which is indistinguishable from an explicit
     * 0.
     */
    private int customerId;
    private String customerName;
    private String phone;
    /**
     * Stored independently of phone; nothing here merges the two or checks that they differ.
     */
    private String phonePlus;
    /**
     * A String, not a number, so age arithmetic needs parsing first and fails with
     * NumberFormatException on non-numeric text.
     */
    private String age;
    private String sex;
    /**
     * cityId, districtId and blockId are Strings here, while GujiaDeatilBeen holds cityId and
     * districtId as ints, so values moved between the two types need conversion.
     */
    private String cityId;
    private String districtId;
    private String blockId;
    /**
     * districtIdLabel and blockIdLabel are kept apart from the ids above; setting an id never
     * refreshes its label, so both must be set together to stay consistent.
     */
    private String districtIdLabel;
    private String blockIdLabel;
    private String maritalStatus;
    private String trafficType;
    private String professionClass;
    private String professionRank;
    private String customerGrade;
    /**
     * source1, source2, source3 and source are four independent strings; none is built from the
     * others here, so changing one leaves the rest as they were.
     */
    private String source1;
    private String source2;
    private String source3;
    private String source;
    /**
     * Stored as text with no parsing, so sorting by it compares characters, not times.
     */
    private String createTime;
    /**
     * A String here but an int in KehuBeen.ResultBean; copying across needs Integer.parseInt,
     * which throws NumberFormatException on empty or non-numeric text.
     */
    private String followupCount;
    /**
     * Null until set; the setter keeps the given list without copying, so later changes to that
     * list show through getLeadList.
     */
    private List<LeadListBean> leadList;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonePlus() {
        return phonePlus;
    }

    public void setPhonePlus(String phonePlus) {
        this.phonePlus = phonePlus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getDistrictIdLabel() {
        return districtIdLabel;
    }

    public void setDistrictIdLabel(String districtIdLabel) {
        this.districtIdLabel = districtIdLabel;
    }

    public String getBlockIdLabel() {
        return blockIdLabel;
    }

    public void setBlockIdLabel(String blockIdLabel) {
        this.blockIdLabel = blockIdLabel;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public String getProfessionClass() {
        return professionClass;
    }

    public void setProfessionClass(String professionClass) {
        this.professionClass = professionClass;
    }

    public String getProfessionRank() {
        return professionRank;
    }

    public void setProfessionRank(String professionRank) {
        this.professionRank = professionRank;
    }

    public String getCustomerGrade() {
        return customerGrade;
    }

    public void setCustomerGrade(String customerGrade) {
        this.customerGrade = customerGrade;
    }

    public String getSource1() {
        return source1;
    }

    public void setSource1(String source1) {
        this.source1 = source1;
    }

    public String getSource2() {
        return source2;
    }

    public void setSource2(String source2) {
        this.source2 = source2;
    }

    public String getSource3() {
        return source3;
    }

    public void setSource3(String source3) {
        this.source3 = source3;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(String followupCount) {
        this.followupCount = followupCount;
    }

    /**
     * Returns the stored reference itself, which may be null, so callers check before iterating
     * and should know that edits change this object.
     */
    public List<LeadListBean> getLeadList() {
        return leadList;
    }

    /**
     * Stores the list as given; null clears the demands, and an empty list stays empty rather than
     * becoming null.
     */
    public void setLeadList(List<LeadListBean> leadList) {
        this.leadList = leadList;
    }

    /**
     * One demand of a customer with twenty-two String fields and no logic. It has more fields than
     * KehuBeen's LeadListBean, including the second district and block pair and the purchase
     * details, and it is not Serializable, so the two nested types cannot be used in each other's
     * place.
     */
    public static class LeadListBean {

        private String demandType;
        private String buyType;
        private String demandBizType;
        /**
         * buyTotalBudget, rentBudget and buyBudget are three independent strings; none is computed
         * from another, and numeric use needs parsing that fails on non-numeric text.
         */
        private String buyTotalBudget;
        private String rentBudget;
        private String buyBudget;
        /**
         * The demand holds two district and block pairs, the plain fields and those ending in 2;
         * each is stored on its own with no rule that the second be set only when the first is.
         */
        private String demandDistrictId;
        private String demandDistrictId2;
        private String demandBlocks;
        private String demandBlocks2;
        /**
         * The four label fields mirror the four id fields above but are stored separately, so
         * setting an id leaves its label unchanged and both must be set together.
         */
        private String demandDistrictIdLabel;
        private String demandDistrictId2Label;
        private String demandBlocksLabel;
        private String demandBlocks2Label;
        /**
         * Stored as given text; no list of allowed values is checked here.
         */
        private String paymentType;
        private String buyPurpose;
        /**
         * A String, so a count held here must be parsed before numeric use.
         */
        private String buyNumber;
        private String demandFloor;
        /**
         * Kept as text, so any range or unit inside it is not parsed or checked by this class.
         */
        private String demandArea;
        private String demandCareLease;
        private String mainFocus;
        /**
         * Null until set; empty and null are stored as given, and no trimming happens here.
         */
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

        public String getBuyBudget() {
            return buyBudget;
        }

        public void setBuyBudget(String buyBudget) {
            this.buyBudget = buyBudget;
        }

        public String getDemandDistrictId() {
            return demandDistrictId;
        }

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
}
