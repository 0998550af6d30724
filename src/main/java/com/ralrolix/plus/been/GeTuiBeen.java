/*
 * Holds one notification in the nested ResultBean, with a nested OldLookRecordBean for an attached
 * viewing. All values are plain mutable fields; no method parses ext, reads type or links one
 * field to another. Unset fields stay null, except readFlag, which stays 0. Neither nested class
 * implements Serializable.
 */
package com.ralrolix.plus.been;

/**
 * Notifications (/app/msg/qry); type tells the kind, ext holds its details as JSON.
 */
public class GeTuiBeen {

    public static class ResultBean {

        /**
         * Boxed Integer, unlike the int ids elsewhere, so it can be null; unboxing a null id into
         * an int throws NullPointerException.
         */
        private Integer id;
        private String type;
        /**
         * Kept as a raw string; nothing here parses it, so malformed JSON only shows up where a
         * caller decodes it.
         */
        private String ext;
        private String date;
        private String content;
        /**
         * Plain int, so an unset value reads as 0.
         */
        private int readFlag;
        private String showType;
        private String concatPhone;
        private String showContent;
        /**
         * Null until set, so callers must check it before reading its fields.
         */
        private OldLookRecordBean oldLookRecord;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getConcatPhone() {
            return concatPhone;
        }

        public void setConcatPhone(String concatPhone) {
            this.concatPhone = concatPhone;
        }

        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }

        public OldLookRecordBean getOldLookRecord() {
            return oldLookRecord;
        }

        public void setOldLookRecord(OldLookRecordBean oldLookRecord) {
            this.oldLookRecord = oldLookRecord;
        }

        /**
         * Exposes public fields with no getters or setters, so callers read and write them
         * directly; all three are null until assigned.
         */
        public static class OldLookRecordBean {

            public String customerName;
            public String houseName;
            public String consultDate;
        }
    }
}
