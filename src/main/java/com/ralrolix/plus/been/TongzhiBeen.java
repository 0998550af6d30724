/*
 * Each ResultBean pairs a type string with an int count and one content string and one date
 * string. The outer class has no fields.
 */
package com.ralrolix.plus.been;

/**
 * Notification counts by type, with the latest notice of each.
 */
public class TongzhiBeen {

    public static class ResultBean {

        private String types;
        /**
         * totleCount is an int and reads 0 when it is not set, and content and date may still be
         * null then.
         */
        private int totleCount;
        private String content;
        /**
         * date is raw text and is not parsed here.
         */
        private String date;

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public int getTotleCount() {
            return totleCount;
        }

        public void setTotleCount(int totleCount) {
            this.totleCount = totleCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
