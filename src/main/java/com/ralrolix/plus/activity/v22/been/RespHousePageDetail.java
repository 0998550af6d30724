/*
 * Groups the house, landlord and trade sections of one detail response, each as a RespDetailBeen,
 * behind plain getters and setters. Nothing is validated, so any section stays null until it is
 * set.
 */
package com.ralrolix.plus.activity.v22.been;

//房屋详情返回的数据
public class RespHousePageDetail {

    RespDetailBeen houseInfo;
    RespDetailBeen landlordInfo;
    RespDetailBeen tradeInfo;

    public RespDetailBeen getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(RespDetailBeen houseInfo) {
        this.houseInfo = houseInfo;
    }

    public RespDetailBeen getLandlordInfo() {
        return landlordInfo;
    }

    public void setLandlordInfo(RespDetailBeen landlordInfo) {
        this.landlordInfo = landlordInfo;
    }

    public RespDetailBeen getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(RespDetailBeen tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
}
