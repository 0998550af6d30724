/*
 * Holds one follow-up entry of a landlord in the nested ResultBean: a manager flag, a date, a
 * remark and an agent name, each behind a getter and setter with no logic between them.
 */
package com.ralrolix.plus.been;

/**
 * Follow-ups of a landlord.
 */
public class FangdongGenjinBeen {

    /**
     * Unlike most row types here, it does not implement Serializable, so it cannot travel through
     * Java serialization as it stands.
     */
    public static class ResultBean {

        /**
         * Plain int, defaulting to 0 when not set.
         */
        private int managerFlag;
        /**
         * Kept as text with no date parsing, so string order is not date order.
         */
        private String followupDate;
        private String remark;
        private String agentName;

        public int getManagerFlag() {
            return managerFlag;
        }

        public void setManagerFlag(int managerFlag) {
            this.managerFlag = managerFlag;
        }

        public String getFollowupDate() {
            return followupDate;
        }

        public void setFollowupDate(String followupDate) {
            this.followupDate = followupDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }
    }
}
