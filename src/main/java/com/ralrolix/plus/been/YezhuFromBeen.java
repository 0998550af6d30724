/*
 * Models two levels of source choices. Each group carries a name and a list of entries, and each
 * entry holds only a name. The layout matches ShanghufromBeen, but the types are separate.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Landlord sources: a group name and its entries.
 */
public class YezhuFromBeen {

    public static class ResultBean {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list, not a copy, or null before setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
