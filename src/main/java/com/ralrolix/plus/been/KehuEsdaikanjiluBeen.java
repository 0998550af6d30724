/*
 * Holds, per second-hand viewing record, the id, confirmation flag, revisit details, creation time
 * and the house, customer and agent names, as plain fields filled and read through setters and
 * getters. The outer class carries no state. Each record is a ResultBean, a static nested class,
 * so it can be created without an outer instance. No method checks or converts values.
 */
package com.ralrolix.plus.been;

/**
 * Second-hand viewings of a customer (/mobile/customer/getConsultList).
 */
public class KehuEsdaikanjiluBeen {

    public static class ResultBean {

        private int id;
        /**
         * An int, so it reads 0 until set; a caller cannot tell an unset flag from a stored 0.
         */
        private int confirmFlag;
        private String retVisitMemo;
        private String retVisitUserName;
        /**
         * All dates and times in this class are strings stored as given, with no parsing or format
         * check, so ordering them needs parsing by the caller.
         */
        private String retVisitTime;
        /**
         * Kept as one string exactly as set; nothing here splits it into separate ids.
         */
        private String retVisitHouseIds;
        private String createTime;
        private String houseName;
        private String customerName;
        private String agentName;
        private String consultDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public void setConfirmFlag(int confirmFlag) {
            this.confirmFlag = confirmFlag;
        }

        public String getRetVisitMemo() {
            return retVisitMemo;
        }

        public void setRetVisitMemo(String retVisitMemo) {
            this.retVisitMemo = retVisitMemo;
        }

        public String getRetVisitUserName() {
            return retVisitUserName;
        }

        public void setRetVisitUserName(String retVisitUserName) {
            this.retVisitUserName = retVisitUserName;
        }

        public String getRetVisitTime() {
            return retVisitTime;
        }

        public void setRetVisitTime(String retVisitTime) {
            this.retVisitTime = retVisitTime;
        }

        public String getRetVisitHouseIds() {
            return retVisitHouseIds;
        }

        public void setRetVisitHouseIds(String retVisitHouseIds) {
            this.retVisitHouseIds = retVisitHouseIds;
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

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getConsultDate() {
            return consultDate;
        }

        public void setConsultDate(String consultDate) {
            this.consultDate = consultDate;
        }
    }
}
