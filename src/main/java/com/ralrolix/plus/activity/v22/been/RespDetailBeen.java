/*
 * Holds one titled section of name/value rows with plain getters and setters. The row list is
 * stored and returned by reference and is null until set.
 */
package com.ralrolix.plus.activity.v22.been;

import java.util.List;

/**
 * One section of the house basic detail: a title and its name/value rows.
 */
public class RespDetailBeen {

    private String name;
    private List<InfoListBean> infoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * Each row is just two strings; a row whose value is null is kept as is.
     */
    public static class InfoListBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
