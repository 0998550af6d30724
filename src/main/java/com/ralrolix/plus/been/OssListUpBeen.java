/*
 * Holds the paging and filter values of one list request. Callers fill it only through setters,
 * because no getter returns the fields, and the nested filter object is carried inside it.
 */
package com.ralrolix.plus.been;

/**
 * Request body of the invited-user list: {page, size, parameter:{loginName, year, month}}.
 */
public class OssListUpBeen extends BaseBeen {

    private int page;
    private int size;
    private ParameterBean parameter;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    public static class ParameterBean {

        private String loginName;
        /**
         * An unset year or month stays at the int default of 0, not null.
         */
        private int year;
        private int month;

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
