/*
 * Wraps one row of the viewing list in the nested ResultBean; the outer class has no fields or
 * methods of its own and only names the type. ResultBean keeps plain mutable state behind getter
 * and setter pairs. No method touches any field but its own, so nothing is computed or validated,
 * and unset fields stay at 0 or null. Many field names match the detail type ErdaikanDeatilBeen,
 * but the row carries fewer fields and adds deptName and retVisitMemo.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Second-hand viewing list rows (/mobile/user/getConsultList).
 */
public class ErshouDaikanBeen {

    /**
     * Static and Serializable, so a row can be created and serialized without any ErshouDaikanBeen
     * instance. No serialVersionUID is declared, so changing the field set changes the computed
     * one and breaks reading back older serialized rows.
     */
    public static class ResultBean implements Serializable {

        /**
         * Both ids are plain ints, defaulting to 0 when not set.
         */
        private int id;
        private int custId;
        /**
         * Defaults to 0 when unset, the same value as an explicit 0; managerAssistFlag below
         * behaves the same.
         */
        private int confirmFlag;
        private int managerAssistFlag;
        private String customerName;
        private String customerGrade;
        private String phone;
        private String houseName;
        private String propertyType;
        /**
         * Kept as text with no parsing, so sorting rows by this value compares strings, not dates.
         */
        private String consultDate;
        private String remark;
        /**
         * Only the names string is held in a row; the matching id and job-id strings exist only in
         * the detail type.
         */
        private String assistAgents;
        private String managerName;
        private String managerDeptName;
        private String agentName;
        /**
         * Stored independently of managerDeptName; setting one never changes the other.
         */
        private String deptName;
        /**
         * Present in the row but not in ErdaikanDeatilBeen, so copying a row into a detail object
         * field by field drops this value.
         */
        private String retVisitMemo;
        private String confirmMemo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public void setConfirmFlag(int confirmFlag) {
            this.confirmFlag = confirmFlag;
        }

        public int getManagerAssistFlag() {
            return managerAssistFlag;
        }

        public void setManagerAssistFlag(int managerAssistFlag) {
            this.managerAssistFlag = managerAssistFlag;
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

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getConsultDate() {
            return consultDate;
        }

        public void setConsultDate(String consultDate) {
            this.consultDate = consultDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAssistAgents() {
            return assistAgents;
        }

        public void setAssistAgents(String assistAgents) {
            this.assistAgents = assistAgents;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerDeptName() {
            return managerDeptName;
        }

        public void setManagerDeptName(String managerDeptName) {
            this.managerDeptName = managerDeptName;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getRetVisitMemo() {
            return retVisitMemo;
        }

        public void setRetVisitMemo(String retVisitMemo) {
            this.retVisitMemo = retVisitMemo;
        }

        public String getConfirmMemo() {
            return confirmMemo;
        }

        public void setConfirmMemo(String confirmMemo) {
            this.confirmMemo = confirmMemo;
        }
    }
}
