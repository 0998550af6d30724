package com.ralrolix.plus.activity.v22.been;

import com.ralrolix.plus.been.BaseBeen;

/**
 * Request body of the report history list: {page, size, userId, data:{status, type}}.
 */
public class ReqReportlBeen extends BaseBeen {

    private int page;
    private int size;
    private String userId;
    private DataBean data;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * status -1 for every state, type 0 for every report type
         */
        private int status;
        private int type;

        public DataBean(int status, int type) {
            this.status = status;
            this.type = type;
        }
    }
}
