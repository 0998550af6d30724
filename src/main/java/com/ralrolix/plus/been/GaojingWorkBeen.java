/*
 * Holds work statistics for an agent: two assist values, two top-level viewing counts, one
 * statistics block per period (daily, weekly, monthly) and three agent ranking lists. Fields are
 * private and reached only through plain getters and setters that store and return exactly what
 * they receive, with no validation, copying or computation. None of the fields has
 * @SerializedName, so any reflection-based JSON mapping would key on these Java field names, and
 * renaming a field changes the expected key. The three period classes share an identical set of
 * fourteen fields, and the three ranking classes share an identical five-field shape. The period
 * classes are separate types, though, so an added field must be mirrored in each one by hand.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class GaojingWorkBeen {

    /**
     * Primitive int: a rate that is never set reads as 0, which cannot be told apart from a real
     * zero. A fractional rate cannot be stored in this field.
     */
    private int assistRate;

    /**
     * Also primitive and defaulting to 0. The class does not relate it to assistRate.
     */
    private int assistPos;

    /**
     * These two top-level counts exist alongside the same-named fields inside each period bean.
     * They are independent copies, and nothing keeps them in sync.
     */
    private int countXinPanDaiKan;

    private int countErShouDaiKan;

    /**
     * Null until set. No default instance is created, so callers must check getDaily(),
     * getWeekly() and getMonthly() before reading them.
     */
    private DailyBean daily;

    private WeeklyBean weekly;

    private MonthlyBean monthly;

    /**
     * Each ranking list stays null until set. Its order is whatever order the data arrived in,
     * because no sorting happens here.
     */
    private List<KeZengRankingListBean> keZengRankingList;

    private List<DaiKanRankingListBean> daiKanRankingList;

    private List<YeJiRankingListBean> yeJiRankingList;

    /**
     * Returns the stored int, or 0 if no value was ever set.
     */
    public int getAssistRate() {
        return assistRate;
    }

    public void setAssistRate(int assistRate) {
        this.assistRate = assistRate;
    }

    public int getAssistPos() {
        return assistPos;
    }

    public void setAssistPos(int assistPos) {
        this.assistPos = assistPos;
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

    /**
     * Returns the same DailyBean object held here, not a copy. Changing it through the returned
     * reference changes this bean.
     */
    public DailyBean getDaily() {
        return daily;
    }

    /**
     * Stores the given reference as is. Passing null clears the daily block.
     */
    public void setDaily(DailyBean daily) {
        this.daily = daily;
    }

    public WeeklyBean getWeekly() {
        return weekly;
    }

    public void setWeekly(WeeklyBean weekly) {
        this.weekly = weekly;
    }

    public MonthlyBean getMonthly() {
        return monthly;
    }

    public void setMonthly(MonthlyBean monthly) {
        this.monthly = monthly;
    }

    /**
     * Returns the live list. Adding, removing or reordering entries through it changes what this
     * bean holds.
     */
    public List<KeZengRankingListBean> getKeZengRankingList() {
        return keZengRankingList;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * up here.
     */
    public void setKeZengRankingList(List<KeZengRankingListBean> keZengRankingList) {
        this.keZengRankingList = keZengRankingList;
    }

    /**
     * Same live-list behaviour as the other ranking getters. It may return null.
     */
    public List<DaiKanRankingListBean> getDaiKanRankingList() {
        return daiKanRankingList;
    }

    public void setDaiKanRankingList(List<DaiKanRankingListBean> daiKanRankingList) {
        this.daiKanRankingList = daiKanRankingList;
    }

    /**
     * Returns null when no ranking list has been set.
     */
    public List<YeJiRankingListBean> getYeJiRankingList() {
        return yeJiRankingList;
    }

    public void setYeJiRankingList(List<YeJiRankingListBean> yeJiRankingList) {
        this.yeJiRankingList = yeJiRankingList;
    }

    /**
     * Statistics for one period. Each metric X has a changeX companion, and both are stored
     * exactly as given, so the change is not computed from other periods.
     */
    public static class DailyBean {

        private int keZeng;

        /**
         * An int field, so negative values are allowed. The setter performs no range check.
         */
        private int changeKeZeng;

        private int daiKan;

        private int changeDaiKan;

        private int baoBei;

        private int changeBaoBei;

        private int genJin;

        private int changeGenJin;

        private int chengJiao;

        private int changeChengJiao;

        private int fangYuan;

        private int changeFangYuan;

        /**
         * Per-period copies of the two viewing counts, separate from the top-level fields of the
         * same name.
         */
        private int countXinPanDaiKan;

        private int countErShouDaiKan;

        /**
         * Defaults to 0 when never set.
         */
        public int getKeZeng() {
            return keZeng;
        }

        public void setKeZeng(int keZeng) {
            this.keZeng = keZeng;
        }

        public int getChangeKeZeng() {
            return changeKeZeng;
        }

        public void setChangeKeZeng(int changeKeZeng) {
            this.changeKeZeng = changeKeZeng;
        }

        public int getDaiKan() {
            return daiKan;
        }

        public void setDaiKan(int daiKan) {
            this.daiKan = daiKan;
        }

        public int getChangeDaiKan() {
            return changeDaiKan;
        }

        public void setChangeDaiKan(int changeDaiKan) {
            this.changeDaiKan = changeDaiKan;
        }

        public int getBaoBei() {
            return baoBei;
        }

        public void setBaoBei(int baoBei) {
            this.baoBei = baoBei;
        }

        public int getChangeBaoBei() {
            return changeBaoBei;
        }

        public void setChangeBaoBei(int changeBaoBei) {
            this.changeBaoBei = changeBaoBei;
        }

        public int getGenJin() {
            return genJin;
        }

        public void setGenJin(int genJin) {
            this.genJin = genJin;
        }

        public int getChangeGenJin() {
            return changeGenJin;
        }

        public void setChangeGenJin(int changeGenJin) {
            this.changeGenJin = changeGenJin;
        }

        public int getChengJiao() {
            return chengJiao;
        }

        public void setChengJiao(int chengJiao) {
            this.chengJiao = chengJiao;
        }

        public int getChangeChengJiao() {
            return changeChengJiao;
        }

        /**
         * Accepts any int, including negative values, with no validation.
         */
        public void setChangeChengJiao(int changeChengJiao) {
            this.changeChengJiao = changeChengJiao;
        }

        public int getFangYuan() {
            return fangYuan;
        }

        public void setFangYuan(int fangYuan) {
            this.fangYuan = fangYuan;
        }

        public int getChangeFangYuan() {
            return changeFangYuan;
        }

        public void setChangeFangYuan(int changeFangYuan) {
            this.changeFangYuan = changeFangYuan;
        }

        public int getCountXinPanDaiKan() {
            return countXinPanDaiKan;
        }

        public void setCountXinPanDaiKan(int countXinPanDaiKan) {
            this.countXinPanDaiKan = countXinPanDaiKan;
        }

        /**
         * Returns 0 if the field was never set.
         */
        public int getCountErShouDaiKan() {
            return countErShouDaiKan;
        }

        public void setCountErShouDaiKan(int countErShouDaiKan) {
            this.countErShouDaiKan = countErShouDaiKan;
        }
    }

    /**
     * Same fourteen fields as DailyBean, but it is a distinct class. A value written into one
     * period bean never affects the others.
     */
    public static class WeeklyBean {


        private int keZeng;

        private int changeKeZeng;

        private int daiKan;

        private int changeDaiKan;

        private int baoBei;

        private int changeBaoBei;

        private int genJin;

        private int changeGenJin;

        private int chengJiao;

        private int changeChengJiao;

        /**
         * fangYuan and changeFangYuan are a plain value pair, with no link to the daily or monthly
         * figures.
         */
        private int fangYuan;

        private int changeFangYuan;

        private int countXinPanDaiKan;

        private int countErShouDaiKan;

        public int getKeZeng() {
            return keZeng;
        }

        public void setKeZeng(int keZeng) {
            this.keZeng = keZeng;
        }

        public int getChangeKeZeng() {
            return changeKeZeng;
        }

        public void setChangeKeZeng(int changeKeZeng) {
            this.changeKeZeng = changeKeZeng;
        }

        public int getDaiKan() {
            return daiKan;
        }

        public void setDaiKan(int daiKan) {
            this.daiKan = daiKan;
        }

        public int getChangeDaiKan() {
            return changeDaiKan;
        }

        public void setChangeDaiKan(int changeDaiKan) {
            this.changeDaiKan = changeDaiKan;
        }

        public int getBaoBei() {
            return baoBei;
        }

        public void setBaoBei(int baoBei) {
            this.baoBei = baoBei;
        }

        public int getChangeBaoBei() {
            return changeBaoBei;
        }

        public void setChangeBaoBei(int changeBaoBei) {
            this.changeBaoBei = changeBaoBei;
        }

        public int getGenJin() {
            return genJin;
        }

        public void setGenJin(int genJin) {
            this.genJin = genJin;
        }

        public int getChangeGenJin() {
            return changeGenJin;
        }

        public void setChangeGenJin(int changeGenJin) {
            this.changeGenJin = changeGenJin;
        }

        public int getChengJiao() {
            return chengJiao;
        }

        public void setChengJiao(int chengJiao) {
            this.chengJiao = chengJiao;
        }

        public int getChangeChengJiao() {
            return changeChengJiao;
        }

        public void setChangeChengJiao(int changeChengJiao) {
            this.changeChengJiao = changeChengJiao;
        }

        public int getFangYuan() {
            return fangYuan;
        }

        public void setFangYuan(int fangYuan) {
            this.fangYuan = fangYuan;
        }

        public int getChangeFangYuan() {
            return changeFangYuan;
        }

        public void setChangeFangYuan(int changeFangYuan) {
            this.changeFangYuan = changeFangYuan;
        }

        /**
         * Returns this week's stored count. It is not added to or compared with the top-level
         * count.
         */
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
    }

    /**
     * The monthly counterpart of the other two period beans, with identical field names.
     */
    public static class MonthlyBean {


        private int keZeng;

        private int changeKeZeng;

        private int daiKan;

        private int changeDaiKan;

        private int baoBei;

        private int changeBaoBei;

        private int genJin;

        private int changeGenJin;

        private int chengJiao;

        private int changeChengJiao;

        private int fangYuan;

        private int changeFangYuan;

        private int countXinPanDaiKan;

        private int countErShouDaiKan;

        public int getKeZeng() {
            return keZeng;
        }

        /**
         * Plain store with no accumulation: setting the monthly value does not touch the daily or
         * weekly values.
         */
        public void setKeZeng(int keZeng) {
            this.keZeng = keZeng;
        }

        public int getChangeKeZeng() {
            return changeKeZeng;
        }

        public void setChangeKeZeng(int changeKeZeng) {
            this.changeKeZeng = changeKeZeng;
        }

        public int getDaiKan() {
            return daiKan;
        }

        public void setDaiKan(int daiKan) {
            this.daiKan = daiKan;
        }

        public int getChangeDaiKan() {
            return changeDaiKan;
        }

        public void setChangeDaiKan(int changeDaiKan) {
            this.changeDaiKan = changeDaiKan;
        }

        public int getBaoBei() {
            return baoBei;
        }

        public void setBaoBei(int baoBei) {
            this.baoBei = baoBei;
        }

        public int getChangeBaoBei() {
            return changeBaoBei;
        }

        public void setChangeBaoBei(int changeBaoBei) {
            this.changeBaoBei = changeBaoBei;
        }

        public int getGenJin() {
            return genJin;
        }

        public void setGenJin(int genJin) {
            this.genJin = genJin;
        }

        public int getChangeGenJin() {
            return changeGenJin;
        }

        public void setChangeGenJin(int changeGenJin) {
            this.changeGenJin = changeGenJin;
        }

        public int getChengJiao() {
            return chengJiao;
        }

        public void setChengJiao(int chengJiao) {
            this.chengJiao = chengJiao;
        }

        public int getChangeChengJiao() {
            return changeChengJiao;
        }

        public void setChangeChengJiao(int changeChengJiao) {
            this.changeChengJiao = changeChengJiao;
        }

        public int getFangYuan() {
            return fangYuan;
        }

        public void setFangYuan(int fangYuan) {
            this.fangYuan = fangYuan;
        }

        public int getChangeFangYuan() {
            return changeFangYuan;
        }

        public void setChangeFangYuan(int changeFangYuan) {
            this.changeFangYuan = changeFangYuan;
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

        /**
         * Overwrites the stored count.
         */
        public void setCountErShouDaiKan(int countErShouDaiKan) {
            this.countErShouDaiKan = countErShouDaiKan;
        }
    }

    /**
     * One entry in a ranking list. The three ranking classes have the same shape, but they are not
     * interchangeable types.
     */
    public static class KeZengRankingListBean {


        private int agentId;

        private String agentName;

        private String deptName;

        /**
         * ranking is a String, so sorting entries by it would compare text, not numbers. For
         * example, "10" sorts before "9" because '1' < '9'. Parse it to a number first if numeric
         * order is needed.
         */
        private String ranking;

        /**
         * agentAvatar is held as plain text, with no loading or checking here.
         */
        private String agentAvatar;



        /**
         * A primitive int, so an entry with no id reads as 0.
         */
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
     * Same five fields as the other ranking entry classes.
     */
    public static class DaiKanRankingListBean {


        private int agentId;

        private String agentName;

        private String deptName;

        /**
         * Same text-versus-number ordering caveat as the other ranking fields: "10" < "9" as
         * strings.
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
     * Also shares the five-field ranking shape.
     */
    public static class YeJiRankingListBean {


        private int agentId;

        private String agentName;

        private String deptName;

        /**
         * The rank is held as text, so any numeric meaning depends on the caller parsing it.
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

        /**
         * Returns the rank string unchanged. It may be null if never set.
         */
        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getAgentAvatar() {
            return agentAvatar;
        }

        /**
         * Stores the value as given. Null is accepted.
         */
        public void setAgentAvatar(String agentAvatar) {
            this.agentAvatar = agentAvatar;
        }
    }
}
