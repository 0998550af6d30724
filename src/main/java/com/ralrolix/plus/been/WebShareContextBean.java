/*
 * Wraps a single-record reply: message, status and totalElements sit beside one Result1 holding
 * the record's fields, with a setter and getter for each. The numbers are primitive ints, so any
 * value never set reads 0 and can't be told apart from a real 0, while Strings and Lists read
 * null. Result1 is an inner, non-static class, so every Result1 is tied to an enclosing
 * WebShareContextBean, and Java serialization of a Result1 writes that outer object too, which is
 * why both classes implement Serializable.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class WebShareContextBean implements Serializable {

    private String message;
    /**
     * status and totalElements are ints, so an unset status reads 0 rather than null.
     */
    private int status;
    private int totalElements;
    /**
     * Null until setResult runs, and getResult hands back this same object, so edits made through
     * it change this wrapper's record.
     */
    private Result1 result;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public Result1 getResult() {
        return result;
    }

    public void setResult(Result1 result) {
        this.result = result;
    }

    /**
     * Not static, so creating one needs an existing outer instance, written as outer.new
     * Result1(), and the instance keeps a hidden reference to that outer object.
     */
    public class Result1 implements Serializable {
        private String adContentUrl;
        private String adImgUrl;
        private int adPosId;
        private int applyAction;
        /**
         * applyExpireTime and applyStartTime are plain strings, and nothing here parses them or
         * checks that the start comes before the expiry.
         */
        private String applyExpireTime;
        private String applyStartTime;
        private int applyStatus;
        /**
         * cityId holds one int while cityIdList holds strings, and since the two are set
         * separately, nothing keeps them consistent.
         */
        private int cityId;
        private List<String> cityIdList;
        private int contentId;
        /**
         * createBy, createTime, updateBy and updateTime are text set by the caller, and no setter
         * here stamps a time or user automatically.
         */
        private String createBy;
        private String createTime;
        /**
         * deleteFlag, shareFlag and sharePersonFlag are ints rather than booleans, so any int can
         * be stored, and an unset one reads 0.
         */
        private int deleteFlag;
        /**
         * digest, remark and title are free text with no length limit applied here, and each is
         * null until set.
         */
        private String digest;
        private String downReason;
        /**
         * downTime, downReason and downUserId are stored independently of upTime and upUserId, and
         * no ordering between them is enforced.
         */
        private String downTime;
        private int downUserId;
        private int id;
        /**
         * imCount, phoneCount, pv and uv are int counters, so each tops out at 2147483647, and an
         * unset counter reads 0.
         */
        private int imCount;
        /**
         * orderNum is a plain int, and this class does not sort by it or check that it is unique
         * among records.
         */
        private int orderNum;
        private int phoneCount;
        /**
         * Null until setPositionList runs, and the setter keeps the caller's list reference, so
         * later changes the caller makes to that list appear here.
         */
        private List<String> positionList;
        private int pv;
        private String remark;
        private int shareFlag;
        private int sharePersonFlag;
        private int terminalId;
        private String title;
        /**
         * type, terminalId, adPosId, applyAction and applyStatus are bare int codes with no range
         * check in this class, so any int, negative ones included, is accepted.
         */
        private int type;
        private String upTime;
        private int upUserId;
        private String updateBy;
        private String updateTime;
        private int uv;

        public void setAdContentUrl(String adContentUrl) {
            this.adContentUrl = adContentUrl;
        }

        public String getAdContentUrl() {
            return adContentUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }

        public String getAdImgUrl() {
            return adImgUrl;
        }

        public void setAdPosId(int adPosId) {
            this.adPosId = adPosId;
        }

        public int getAdPosId() {
            return adPosId;
        }

        public void setApplyAction(int applyAction) {
            this.applyAction = applyAction;
        }

        public int getApplyAction() {
            return applyAction;
        }

        public void setApplyExpireTime(String applyExpireTime) {
            this.applyExpireTime = applyExpireTime;
        }

        public String getApplyExpireTime() {
            return applyExpireTime;
        }

        public void setApplyStartTime(String applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityIdList(List<String> cityIdList) {
            this.cityIdList = cityIdList;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this record.
         */
        public List<String> getCityIdList() {
            return cityIdList;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getContentId() {
            return contentId;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getDigest() {
            return digest;
        }

        public void setDownReason(String downReason) {
            this.downReason = downReason;
        }

        public String getDownReason() {
            return downReason;
        }

        public void setDownTime(String downTime) {
            this.downTime = downTime;
        }

        public String getDownTime() {
            return downTime;
        }

        public void setDownUserId(int downUserId) {
            this.downUserId = downUserId;
        }

        public int getDownUserId() {
            return downUserId;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns 0 for a record whose id was never set, the same as a real id of 0.
         */
        public int getId() {
            return id;
        }

        public void setImCount(int imCount) {
            this.imCount = imCount;
        }

        public int getImCount() {
            return imCount;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setPhoneCount(int phoneCount) {
            this.phoneCount = phoneCount;
        }

        public int getPhoneCount() {
            return phoneCount;
        }

        public void setPositionList(List<String> positionList) {
            this.positionList = positionList;
        }

        public List<String> getPositionList() {
            return positionList;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public int getPv() {
            return pv;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setSharePersonFlag(int sharePersonFlag) {
            this.sharePersonFlag = sharePersonFlag;
        }

        public int getSharePersonFlag() {
            return sharePersonFlag;
        }

        public void setTerminalId(int terminalId) {
            this.terminalId = terminalId;
        }

        public int getTerminalId() {
            return terminalId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public String getUpTime() {
            return upTime;
        }

        public void setUpUserId(int upUserId) {
            this.upUserId = upUserId;
        }

        public int getUpUserId() {
            return upUserId;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }

        public int getUv() {
            return uv;
        }

    }
}
