/*
 * Carries a business rate and a provident fund rate as strings, together with a list of
 * HouseLoanCounterBeanInfo entries, through plain getters and setters. setDatas keeps the list
 * reference it is given rather than a copy, so later changes to that list show through getDatas.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class HouseLoanCounterBean implements Serializable{

    private String businessRate;
    private String providentFundRate;
    private List<HouseLoanCounterBeanInfo> datas;

    public void setDatas(List<HouseLoanCounterBeanInfo> datas) {
        this.datas = datas;
    }

    public String getProvidentFundRate() {
        return providentFundRate;
    }

    public void setProvidentFundRate(String providentFundRate) {
        this.providentFundRate = providentFundRate;
    }

    public String getBusinessRate() {
        return businessRate;
    }

    public void setBusinessRate(String businessRate) {
        this.businessRate = businessRate;
    }

    public List<HouseLoanCounterBeanInfo> getDatas() {
        return datas;
    }

    class HouseLoanCounterBeanInfo implements Serializable{

    }

}
