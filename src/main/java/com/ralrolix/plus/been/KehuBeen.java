/*
 * Wraps one customer list row in the nested ResultBean; the outer class has no fields or methods
 * of its own. ResultBean keeps five int fields, ten String fields and a list of LeadListBean
 * demands behind getter and setter pairs. No method touches anything but its own field, so counts,
 * flags and labels are stored exactly as given and nothing is derived. ResultBean and LeadListBean
 * both implement Serializable, so a row can be written out together with its demands. Several
 * names match the detail type KehuDeatilBeen, but some types differ, such as followupCount.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * Customer list rows.
 */
public class KehuBeen {

    /**
     * Static and Serializable, so it is created and serialized without any KehuBeen instance. No
     * serialVersionUID is declared, so changing the field set changes the computed value and
     * breaks reading back older copies.
     */
    public static class ResultBean implements Serializable {

        /**
         * Plain int, defaulting to 0 when not set.
         */
        private int customerId;
        /**
         * sellFlag and rentFlag are separate ints with no rule tying them together; both can be 0
         * or both non-zero at once.
         */
        private int sellFlag;
        private int rentFlag;
        /**
         * An int here but a String in KehuDeatilBeen, so copying between the two needs
         * String.valueOf one way and Integer.parseInt the other, which throws
         * NumberFormatException on non-numeric text.
         */
        private int followupCount;
        /**
         * Kept as a separate counter; nothing here adds it to followupCount or checks it against
         * that value.
         */
        private int managerFollowupCount;
        private String customerName;
        private String customerGrade;
        private String phone;
        private String sex;
        private String lastState;
        private String lastGenjin;
        /**
         * source and source3 are independent strings; setting one never fills or clears the other.
         */
        private String source;
        private String source3;
        /**
         * Stored as text with no parsing, so string order is the only ordering this class offers.
         */
        private String createTime;
        private String agentName;
        /**
         * Null until set; the setter stores the given list without copying, and the getter hands
         * back that same list. For serialization the runtime List must itself be serializable.
         */
        private List<LeadListBean> leadList;

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public int getSellFlag() {
            return sellFlag;
        }

        public void setSellFlag(int sellFlag) {
            this.sellFlag = sellFlag;
        }

        public int getRentFlag() {
            return rentFlag;
        }

        public void setRentFlag(int rentFlag) {
            this.rentFlag = rentFlag;
        }

        public int getFollowupCount() {
            return followupCount;
        }

        public void setFollowupCount(int followupCount) {
            this.followupCount = followupCount;
        }

        public int getManagerFollowupCount() {
            return managerFollowupCount;
        }

        public void setManagerFollowupCount(int managerFollowupCount) {
            this.managerFollowupCount = managerFollowupCount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerGrade() {
            return customerGrade;
        }

        public void setCustomerGrade(String customerGrade) {
            this.customerGrade = customerGrade;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLastState() {
            return lastState;
        }

        public void setLastState(String lastState) {
            this.lastState = lastState;
        }

        public String getLastGenjin() {
            return lastGenjin;
        }

        public void setLastGenjin(String lastGenjin) {
            this.lastGenjin = lastGenjin;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource3() {
            return source3;
        }

        public void setSource3(String source3) {
            this.source3 = source3;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        /**
         * Returns the stored reference, which may be null, so check before iterating.
         */
        public List<LeadListBean> getLeadList() {
            return leadList;
        }

        public void setLeadList(List<LeadListBean> leadList) {
            this.leadList = leadList;
        }

        /**
         * One demand of a customer row. It is Serializable, unlike the LeadListBean of
         * KehuDeatilBeen, so the two nested types are not interchangeable even where their field
         * names match.
         */
        public static class LeadListBean implements Serializable {

            private String demandType;
            private String buyType;
            private String demandBizType;
            /**
             * Labels are stored as given text; this row type holds no matching id fields, so a
             * label cannot be traced back to an id from here.
             */
            private String demandDistrictIdLabel;
            private String demandBlocksLabel;
            /**
             * Both budgets are Strings, so numeric comparison requires parsing, and non-numeric
             * text makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
             */
            private String buyTotalBudget;
            private String rentBudget;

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

            public String getDemandDistrictIdLabel() {
                return demandDistrictIdLabel;
            }

            public void setDemandDistrictIdLabel(String demandDistrictIdLabel) {
                this.demandDistrictIdLabel = demandDistrictIdLabel;
            }

            public String getDemandBlocksLabel() {
                return demandBlocksLabel;
            }

            public void setDemandBlocksLabel(String demandBlocksLabel) {
                this.demandBlocksLabel = demandBlocksLabel;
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
        }
    }
}
