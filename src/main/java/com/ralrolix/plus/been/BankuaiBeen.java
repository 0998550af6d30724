package com.ralrolix.plus.been;

/**
 * Dictionary items: districts and blocks.
 */
public class BankuaiBeen {

    public static class ResultBean {

        private String dictLabel;
        private int dictValue;
        /**
         * Pick state in the block filter; not sent by the server.
         */
        private Boolean ban;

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

        public Boolean getBan() {
            return ban;
        }

        public void setBan(Boolean ban) {
            this.ban = ban;
        }
    }
}
