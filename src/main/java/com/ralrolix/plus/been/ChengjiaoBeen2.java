/*
 * Only the nested ResultBean holds data: one deal's times, status, contract type, house name and
 * key, property type and agent, every one kept as a string. Nothing is parsed or converted, so
 * dates and codes reach the screen in whatever text form the response gave, and an unset field is
 * null.
 */
package com.ralrolix.plus.been;

/**
 * Second-hand deals of a customer (/mobile/customer/getTradeList).
 */
public class ChengjiaoBeen2 {

    public static class ResultBean {

        /**
         * statusTime and createTime are plain text; any ordering or date arithmetic has to parse
         * them first.
         */
        private String statusTime;
        /**
         * status is kept as a string, so comparing it with a number needs a conversion.
         */
        private String status;
        private String contractType;
        private String houseName;
        private String houseKey;
        private String propertyType;
        private String createTime;
        private String agentName;

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getHouseKey() {
            return houseKey;
        }

        public void setHouseKey(String houseKey) {
            this.houseKey = houseKey;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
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
    }
}
