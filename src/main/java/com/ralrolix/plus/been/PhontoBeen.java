/*
 * Wraps a list of photo entries, each a url with its group code. The outer class holds no state
 * and only scopes the nested types.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Photos of a new-house project; propertyType is the photo group code.
 */
public class PhontoBeen {

    public static class ResultBean {

        private List<DatasBean> datas;

        /**
         * Returns the stored list itself, not a copy. It is null until setDatas is called, so
         * check it before iterating.
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private String url;
            private String propertyType;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }
        }
    }
}
