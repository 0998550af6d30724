/*
 * Holds five display values as Strings, including counts such as messageCount and qianYueTaoshu,
 * so callers must parse them before doing arithmetic and must handle null, which every field holds
 * until set. Unlike the Serializable beans beside it, it cannot be written by Java serialization.
 */
package com.ralrolix.plus.been;

public class ShouShowBeen {

    private String qianYueJin;
    private String messageCount;
    private String qianYueYeJi;
    private String yejiEndDate;
    private String qianYueTaoshu;

    public String getQianYueJin() {
        return qianYueJin;
    }

    public void setQianYueJin(String qianYueJin) {
        this.qianYueJin = qianYueJin;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getQianYueYeJi() {
        return qianYueYeJi;
    }

    public void setQianYueYeJi(String qianYueYeJi) {
        this.qianYueYeJi = qianYueYeJi;
    }

    public String getYejiEndDate() {
        return yejiEndDate;
    }

    public void setYejiEndDate(String yejiEndDate) {
        this.yejiEndDate = yejiEndDate;
    }

    public String getQianYueTaoshu() {
        return qianYueTaoshu;
    }

    public void setQianYueTaoshu(String qianYueTaoshu) {
        this.qianYueTaoshu = qianYueTaoshu;
    }
}
