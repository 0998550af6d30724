package com.ralrolix.plus.activity.v22.been;

import com.ralrolix.plus.been.BaseBeen;

/**
 * Request body {userId, data:{id}} for the house, estate and report detail calls.
 */
public class ReqHouseDetailBeen extends BaseBeen {

    private String userId;
    private DataBean data;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;

        public DataBean(int id) {
            this.id = id;
        }
    }
}
