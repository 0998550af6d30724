/*
 * Holds one merchant row in a nested Serializable class. It has an int id and merchant count, plus
 * the name, flag, phone, sources, operation type and creation time as text, each with a plain
 * getter and setter.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Merchant list rows.
 */
public class ShanghuBeen {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Changing the
     * fields makes rows serialized earlier fail to read back.
     */
    public static class ResultBean implements Serializable {

        private int id;
        /**
         * merchantsCount is an int and reads 0 when absent, so zero and missing look alike.
         */
        private int merchantsCount;
        private String merchantsName;
        private String customerFlag;
        private String phone;
        /**
         * source3 and infoSource are separate fields with no link between them here, and neither
         * is checked against a set of allowed values.
         */
        private String source3;
        private String infoSource;
        private String operType;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMerchantsCount() {
            return merchantsCount;
        }

        public void setMerchantsCount(int merchantsCount) {
            this.merchantsCount = merchantsCount;
        }

        public String getMerchantsName() {
            return merchantsName;
        }

        public void setMerchantsName(String merchantsName) {
            this.merchantsName = merchantsName;
        }

        public String getCustomerFlag() {
            return customerFlag;
        }

        public void setCustomerFlag(String customerFlag) {
            this.customerFlag = customerFlag;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSource3() {
            return source3;
        }

        public void setSource3(String source3) {
            this.source3 = source3;
        }

        public String getInfoSource() {
            return infoSource;
        }

        public void setInfoSource(String infoSource) {
            this.infoSource = infoSource;
        }

        public String getOperType() {
            return operType;
        }

        public void setOperType(String operType) {
            this.operType = operType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
