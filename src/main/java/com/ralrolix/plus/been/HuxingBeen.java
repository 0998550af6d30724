/*
 * Holds the plans of a project in the nested ResultBean: three strings, hx, hxcx and hxmj, and one
 * list of strings, hxzp. Each field has a getter and setter with no logic between them, and unset
 * fields stay null.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * Floor plans of a new-house project.
 */
public class HuxingBeen {

    public static class ResultBean {

        private String hx;
        private String hxcx;
        private String hxmj;
        /**
         * The setter keeps the given list reference and the getter returns it, so changes through
         * either are shared.
         */
        private List<String> hxzp;

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getHxcx() {
            return hxcx;
        }

        public void setHxcx(String hxcx) {
            this.hxcx = hxcx;
        }

        public String getHxmj() {
            return hxmj;
        }

        public void setHxmj(String hxmj) {
            this.hxmj = hxmj;
        }

        public List<String> getHxzp() {
            return hxzp;
        }

        public void setHxzp(List<String> hxzp) {
            this.hxzp = hxzp;
        }
    }
}
