/*
 * Holds the full record of one viewing as plain mutable state: four int fields, twenty-six String
 * fields and a list of log entries, each reached through its own getter and setter. No method
 * reads or changes anything but its own field, so fields can be filled in any order and nothing is
 * derived, checked or converted. A field that is never set keeps the Java default: 0 for the ints,
 * null for the Strings and the list. The class and its nested OperLogsBean both implement
 * Serializable, so a filled instance can be written out together with its log entries.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

/**
 * One second-hand viewing (/mobile/user/getConsultById).
 */
public class ErdaikanDeatilBeen implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping any field changes that value, and copies serialized before the change then fail
     * to read back with an InvalidClassException.
     */
    private int id;
    private int custId;
    /**
     * Held as a plain int, so an unset flag reads as 0 and cannot be told apart from a flag
     * explicitly set to 0; the same holds for managerAssistFlag below.
     */
    private int confirmFlag;
    private int managerAssistFlag;
    private String customerName;
    private String customerGrade;
    private String phone;
    /**
     * Kept as one String, not a list; nothing here splits it into separate ids, so any splitting
     * is left to the caller.
     */
    private String houseIds;
    private String houseName;
    private String propertyType;
    private String confirmMemo;
    private String coopCustomers;
    /**
     * Stored as text with no date parsing or format check, so whatever string is set comes back
     * unchanged; comparing two of these values compares characters, not dates.
     */
    private String consultDate;
    private String agentName;
    private String agentPhone;
    private String managerName;
    private String managerDeptName;
    private String managerAbsentReason;
    /**
     * assistAgents, assistAgentIds and assistAgentJobIds are three independent strings with no
     * link kept between them. Setting one leaves the other two unchanged, so a caller that edits
     * the agents must update all three to keep them in step. The three coop fields below work the
     * same way.
     */
    private String assistAgents;
    private String assistAgentIds;
    private String assistAgentJobIds;
    private String coopAgents;
    private String coopAgentIds;
    private String coopAgentJobIds;
    private String remark;
    private String videoUrl;
    private String attachment;
    private String lookConfirmJumpUrl;
    /**
     * The accessor pair keeps this exact spelling, getLlookConfirmShareUrl and
     * setLlookConfirmShareUrl, so any lookup by property name must use it as written.
     */
    private String llookConfirmShareUrl;
    private String surfacePlotUrl;
    /**
     * Null until set. The setter stores the given list reference without copying it, and the
     * getter returns that same list, so an add or remove made through either side shows in both.
     * For Java serialization the runtime List object must itself be serializable, as each
     * OperLogsBean is.
     */
    private List<OperLogsBean> operLogs;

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

    public String getHouseIds() {
        return houseIds;
    }

    public void setHouseIds(String houseIds) {
        this.houseIds = houseIds;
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

    public String getConfirmMemo() {
        return confirmMemo;
    }

    public void setConfirmMemo(String confirmMemo) {
        this.confirmMemo = confirmMemo;
    }

    public String getCoopCustomers() {
        return coopCustomers;
    }

    public void setCoopCustomers(String coopCustomers) {
        this.coopCustomers = coopCustomers;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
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

    public String getManagerAbsentReason() {
        return managerAbsentReason;
    }

    public void setManagerAbsentReason(String managerAbsentReason) {
        this.managerAbsentReason = managerAbsentReason;
    }

    public String getAssistAgents() {
        return assistAgents;
    }

    public void setAssistAgents(String assistAgents) {
        this.assistAgents = assistAgents;
    }

    public String getAssistAgentIds() {
        return assistAgentIds;
    }

    public void setAssistAgentIds(String assistAgentIds) {
        this.assistAgentIds = assistAgentIds;
    }

    public String getAssistAgentJobIds() {
        return assistAgentJobIds;
    }

    public void setAssistAgentJobIds(String assistAgentJobIds) {
        this.assistAgentJobIds = assistAgentJobIds;
    }

    public String getCoopAgents() {
        return coopAgents;
    }

    public void setCoopAgents(String coopAgents) {
        this.coopAgents = coopAgents;
    }

    public String getCoopAgentIds() {
        return coopAgentIds;
    }

    public void setCoopAgentIds(String coopAgentIds) {
        this.coopAgentIds = coopAgentIds;
    }

    public String getCoopAgentJobIds() {
        return coopAgentJobIds;
    }

    public void setCoopAgentJobIds(String coopAgentJobIds) {
        this.coopAgentJobIds = coopAgentJobIds;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getLookConfirmJumpUrl() {
        return lookConfirmJumpUrl;
    }

    public void setLookConfirmJumpUrl(String lookConfirmJumpUrl) {
        this.lookConfirmJumpUrl = lookConfirmJumpUrl;
    }

    public String getLlookConfirmShareUrl() {
        return llookConfirmShareUrl;
    }

    public void setLlookConfirmShareUrl(String llookConfirmShareUrl) {
        this.llookConfirmShareUrl = llookConfirmShareUrl;
    }

    public String getSurfacePlotUrl() {
        return surfacePlotUrl;
    }

    public void setSurfacePlotUrl(String surfacePlotUrl) {
        this.surfacePlotUrl = surfacePlotUrl;
    }

    /**
     * Returns the stored reference, which may be null, so callers must check before iterating.
     */
    public List<OperLogsBean> getOperLogs() {
        return operLogs;
    }

    /**
     * Stores the list as given; passing null clears the log entries, and an empty list is kept as
     * empty rather than turned into null.
     */
    public void setOperLogs(List<OperLogsBean> operLogs) {
        this.operLogs = operLogs;
    }

    /**
     * One entry of operLogs with four text fields. Nothing here orders entries, so their order is
     * the order of the list that was set; operTime is a String, so sorting by it compares text,
     * not instants. Being static, it holds no reference to an enclosing ErdaikanDeatilBeen and can
     * be created and serialized alone.
     */
    public static class OperLogsBean implements Serializable {

        private String status;
        private String action;
        private String operMan;
        private String operTime;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getOperMan() {
            return operMan;
        }

        public void setOperMan(String operMan) {
            this.operMan = operMan;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }
    }
}
