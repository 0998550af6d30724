/*
 * Serializable holder for a list of DatasBean records, each a plain bag of private fields behind
 * getters and setters. Nothing here computes or checks values; the outer object only stores and
 * returns the list, while each record mixes three int fields, string fields, a boxed Boolean and a
 * primitive boolean.
 */
package com.ralrolix.plus.been.piliangyudengji;

import java.io.Serializable;
import java.util.List;

public class LouPan implements Serializable{

    /**
     * Null until setDatas is called; the getter returns the stored reference itself, so changes
     * made to the returned list are seen through this object.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static so records can exist and be serialized without an enclosing LouPan; it implements
     * Serializable itself because serializing the outer object also writes every list element.
     */
    public static class DatasBean implements Serializable{
        /**
         * The int fields default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int bhjzsk;
        private int dkbhmr;
        private int bbbhmr;
        private String propertyName;
        private String isSupport;
        private String recordCue;
        private String ourContactsTel;
        private String propertyId;
        private String days;
        private String disName;
        private String premisesId;
        private String premisesName;
        private String supCheck;
        /**
         * Boxed, so unlike the primitives it starts as null; unboxing getBan() into a boolean
         * while it is unset throws NullPointerException.
         */
        private Boolean isBan;
        private String ourContactsName;

        public int getBhjzsk() {
            return bhjzsk;
        }

        public void setBhjzsk(int bhjzsk) {
            this.bhjzsk = bhjzsk;
        }

        public int getDkbhmr() {
            return dkbhmr;
        }

        public void setDkbhmr(int dkbhmr) {
            this.dkbhmr = dkbhmr;
        }

        public int getBbbhmr() {
            return bbbhmr;
        }

        public void setBbbhmr(int bbbhmr) {
            this.bbbhmr = bbbhmr;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(String isSupport) {
            this.isSupport = isSupport;
        }

        public String getRecordCue() {
            return recordCue;
        }

        public void setRecordCue(String recordCue) {
            this.recordCue = recordCue;
        }

        public String getOurContactsTel() {
            return ourContactsTel;
        }

        public void setOurContactsTel(String ourContactsTel) {
            this.ourContactsTel = ourContactsTel;
        }

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getDisName() {
            return disName;
        }

        public void setDisName(String disName) {
            this.disName = disName;
        }

        public String getPremisesName() {
            return premisesName;
        }

        public void setPremisesName(String premisesName) {
            this.premisesName = premisesName;
        }

        public String getSupCheck() {
            return supCheck;
        }

        public void setSupCheck(String supCheck) {
            this.supCheck = supCheck;
        }

        /**
         * Accessor names drop the "is" prefix of the field, so code that maps properties by
         * accessor name sees a property called ban.
         */
        public Boolean getBan() {
            return isBan;
        }

        public void setBan(Boolean ban) {
            isBan = ban;
        }

        public String getOurContactsName() {
            return ourContactsName;
        }

        public void setOurContactsName(String ourContactsName) {
            this.ourContactsName = ourContactsName;
        }

        /**
         * Declared after the accessors but an ordinary instance field; primitive, so it reads
         * false until setCanRecord is called.
         */
        private boolean canRecord;

        public boolean isCanRecord() {
            return canRecord;
        }

        public void setCanRecord(boolean canRecord) {
            this.canRecord = canRecord;
        }
    }
}
