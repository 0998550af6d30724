/*
 * Each city pairs a label with an Integer dictValue, which, unlike BankuaiBeen's int, stays null
 * when absent, so unboxing it unchecked throws.
 */
package com.ralrolix.plus.been;

/**
 * Dictionary items: cities.
 */
public class CityBeen {

    public static class ResultBean {

        private String dictLabel;
        private Integer dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public void setDictLabel(String dictLabel) {
            this.dictLabel = dictLabel;
        }

        public Integer getDictValue() {
            return dictValue;
        }

        public void setDictValue(Integer dictValue) {
            this.dictValue = dictValue;
        }
    }
}
