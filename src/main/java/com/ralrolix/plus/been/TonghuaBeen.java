/*
 * Holds one call record in a nested Serializable class. It has an int id, duration and call type,
 * plus the user, customer number, call info, private flag, type and creation time as text.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Call records; duration in seconds, callType 1 once called back.
 */
public class TonghuaBeen {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing any
     * field breaks the reading of rows serialized before the change.
     */
    public static class ResultBean implements Serializable {

        private int id;
        /**
         * duration is in whole seconds. For example, 125 means 2 minutes 5 seconds, since 125 / 60
         * = 2 and 125 % 60 = 5.
         */
        private int duration;
        /**
         * callType and type are separate fields with no link here: callType is an int, while type
         * is a String.
         */
        private int callType;
        private String userName;
        private String cusNo;
        private String callInfo;
        private String privateFlag;
        private String type;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getCallType() {
            return callType;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCusNo() {
            return cusNo;
        }

        public void setCusNo(String cusNo) {
            this.cusNo = cusNo;
        }

        public String getCallInfo() {
            return callInfo;
        }

        public void setCallInfo(String callInfo) {
            this.callInfo = callInfo;
        }

        public String getPrivateFlag() {
            return privateFlag;
        }

        public void setPrivateFlag(String privateFlag) {
            this.privateFlag = privateFlag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
