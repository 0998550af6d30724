/*
 * Holds the status entries of one report. Each entry carries a status code, description, operator
 * and time, all as Strings, and the top level holds only the list.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Status history of a report (/distriRecord/queryStatusDetail).
 */
public class QueryStatusDetailEntity {

    private List<DatasBean> datas;

    /**
     * Returns the list reference itself, or null when no list was set.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String shzt;
        private String text;
        private String czr;
        /**
         * time is raw text and is not parsed, so sorting entries by it compares characters.
         */
        private String time;

        public String getShzt() {
            return shzt;
        }

        public void setShzt(String shzt) {
            this.shzt = shzt;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCzr() {
            return czr;
        }

        public void setCzr(String czr) {
            this.czr = czr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
