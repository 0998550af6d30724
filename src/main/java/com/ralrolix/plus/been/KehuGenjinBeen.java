/*
 * Carries one customer follow-up per ResultBean, a static nested class holding a reference id,
 * date, agent, remark and house fields through plain getters and setters; the outer class has no
 * fields.
 */
package com.ralrolix.plus.been;

/**
 * Follow-ups of a customer.
 */
public class KehuGenjinBeen {

    public static class ResultBean {

        /**
         * Defaults to 0 when never set.
         */
        private int refId;
        /**
         * Stored as a string as given; no date parsing happens here.
         */
        private String followupDate;
        private String agentName;
        private String remark;
        private String houseName;
        /**
         * A single string, held as given; any list inside it is not split here.
         */
        private String houseIds;

        public int getRefId() {
            return refId;
        }

        public void setRefId(int refId) {
            this.refId = refId;
        }

        public String getFollowupDate() {
            return followupDate;
        }

        public void setFollowupDate(String followupDate) {
            this.followupDate = followupDate;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getHouseIds() {
            return houseIds;
        }

        public void setHouseIds(String houseIds) {
            this.houseIds = houseIds;
        }
    }
}
