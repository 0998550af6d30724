/*
 * Wraps one list of ACGroupBeen items and hands back the same list it stores, or null until it is
 * set.
 */
package com.ralrolix.plus.been;

import java.util.List;

public class AcGroupResult {
    private List<ACGroupBeen> datas;

    public List<ACGroupBeen> getDatas() {
        return datas;
    }

    public void setDatas(List<ACGroupBeen> datas) {
        this.datas = datas;
    }
}
