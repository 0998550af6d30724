/*
 * Wraps a single label String in the nested ResultBean. The outer class has no fields, and the
 * label is null until it is set.
 */
package com.ralrolix.plus.been;

/**
 * Dictionary items: shop business types.
 */
public class ShopYetaiBeen {

    public static class ResultBean {

        private String dictLabel;

        public String getDictLabel() {
            return dictLabel;
        }

        public void setDictLabel(String dictLabel) {
            this.dictLabel = dictLabel;
        }
    }
}
