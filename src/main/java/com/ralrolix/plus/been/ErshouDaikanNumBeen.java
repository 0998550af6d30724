/*
 * Four String properties with getter and setter pairs, named with non-ASCII identifiers, which
 * Java accepts because identifiers may use any Unicode letters.
 */
package com.ralrolix.plus.been;

//  二手房待勘记录各状态数量
public class ErshouDaikanNumBeen {


    /**
     * Each value is a String, not a number, and stays null until set.
     */
    private String 审核中;
    private String 有效;
    private String 全部;
    private String 已驳回;

    public String get审核中() {
        return 审核中;
    }

    public void set审核中(String 审核中) {
        this.审核中 = 审核中;
    }

    public String get有效() {
        return 有效;
    }

    public void set有效(String 有效) {
        this.有效 = 有效;
    }

    public String get全部() {
        return 全部;
    }

    public void set全部(String 全部) {
        this.全部 = 全部;
    }

    public String get已驳回() {
        return 已驳回;
    }

    public void set已驳回(String 已驳回) {
        this.已驳回 = 已驳回;
    }
}
