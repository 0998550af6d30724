/*
 * Holds one agent's work summary: three int counters, three String positions and three ranking
 * lists, each list with its own nested entry type. Accessors read and write fields directly with
 * no copying or validation, so a returned list is the very object stored, and changes made through
 * it change this bean. The three nested entry classes carry the same five fields but are separate
 * types, so code written for one list does not accept another without its own overload or a
 * conversion.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class JingjirenWorkBeen {

    /**
     * Primitive int, so a fresh instance reports 0 here and in the three counters until set; a
     * zero cannot be told apart from a value never assigned.
     */
    private int agentId;
    private int countBaoBei;
    private int countXinPanDaiKan;
    private int countErShouDaiKan;
    /**
     * Kept as text, unlike the counters, so it stays null until set, and any numeric use needs
     * parsing first.
     */
    private String keZengPos;
    private String daiKanPos;
    private String yeJiPos;
    /**
     * Null until set; nothing here creates an empty list, so callers iterating it must check for
     * null first.
     */
    private List<KeZengRankingListBean> keZengRankingList;
    private List<DaiKanRankingListBean> daiKanRankingList;
    private List<YeJiRankingListBean> yeJiRankingList;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getCountBaoBei() {
        return countBaoBei;
    }

    public void setCountBaoBei(int countBaoBei) {
        this.countBaoBei = countBaoBei;
    }

    public int getCountXinPanDaiKan() {
        return countXinPanDaiKan;
    }

    public void setCountXinPanDaiKan(int countXinPanDaiKan) {
        this.countXinPanDaiKan = countXinPanDaiKan;
    }

    public int getCountErShouDaiKan() {
        return countErShouDaiKan;
    }

    public void setCountErShouDaiKan(int countErShouDaiKan) {
        this.countErShouDaiKan = countErShouDaiKan;
    }

    public String getKeZengPos() {
        return keZengPos;
    }

    public void setKeZengPos(String keZengPos) {
        this.keZengPos = keZengPos;
    }

    public String getDaiKanPos() {
        return daiKanPos;
    }

    public void setDaiKanPos(String daiKanPos) {
        this.daiKanPos = daiKanPos;
    }

    public String getYeJiPos() {
        return yeJiPos;
    }

    public void setYeJiPos(String yeJiPos) {
        this.yeJiPos = yeJiPos;
    }

    /**
     * Returns the stored reference, not a copy, so adding or removing entries through it alters
     * this bean.
     */
    public List<KeZengRankingListBean> getKeZengRankingList() {
        return keZengRankingList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here too.
     */
    public void setKeZengRankingList(List<KeZengRankingListBean> keZengRankingList) {
        this.keZengRankingList = keZengRankingList;
    }

    public List<DaiKanRankingListBean> getDaiKanRankingList() {
        return daiKanRankingList;
    }

    public void setDaiKanRankingList(List<DaiKanRankingListBean> daiKanRankingList) {
        this.daiKanRankingList = daiKanRankingList;
    }

    public List<YeJiRankingListBean> getYeJiRankingList() {
        return yeJiRankingList;
    }

    public void setYeJiRankingList(List<YeJiRankingListBean> yeJiRankingList) {
        this.yeJiRankingList = yeJiRankingList;
    }

    /**
     * Static, so entries can be built without an outer instance. Its fields match the other two
     * entry classes one for one, but a field added here does not appear in them.
     */
    public static class KeZengRankingListBean {

        private int agentId;
        private String agentName;
        private String deptName;
        /**
         * Rank is a String, so sorting entries by it compares text: "10" sorts before "2". Parse
         * it to a number first for numeric order.
         */
        private String ranking;
        private String agentAvatar;

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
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

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getAgentAvatar() {
            return agentAvatar;
        }

        public void setAgentAvatar(String agentAvatar) {
            this.agentAvatar = agentAvatar;
        }
    }

    /**
     * Same five fields as KeZengRankingListBean but a distinct type, so entries of the two lists
     * cannot be mixed in one typed list.
     */
    public static class DaiKanRankingListBean {

        private int agentId;
        private String agentName;
        private String deptName;
        private String ranking;
        private String agentAvatar;

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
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

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getAgentAvatar() {
            return agentAvatar;
        }

        public void setAgentAvatar(String agentAvatar) {
            this.agentAvatar = agentAvatar;
        }
    }

    /**
     * Third copy of the same entry shape, held only by yeJiRankingList.
     */
    public static class YeJiRankingListBean {

        private int agentId;
        private String agentName;
        private String deptName;
        private String ranking;
        private String agentAvatar;

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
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

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getAgentAvatar() {
            return agentAvatar;
        }

        public void setAgentAvatar(String agentAvatar) {
            this.agentAvatar = agentAvatar;
        }
    }
}
