/*
 * Pairs a district label with its int dictionary value inside the nested ResultBean. The outer
 * class carries no state.
 */
package com.ralrolix.plus.been;

/**
 * Dictionary items: districts.
 */
public class QuyuBeen {

    public static class ResultBean {

        private String dictLabel;
        /**
         * dictValue is an int, so a missing value reads as 0.
         */
        private int dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public void setDictLabel(String dictLabel) {
            this.dictLabel = dictLabel;
        }

        public int getDictValue() {
            return dictValue;
        }

        public void setDictValue(int dictValue) {
            this.dictValue = dictValue;
        }
    }
}
