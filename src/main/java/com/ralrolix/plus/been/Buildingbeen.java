/*
 * Holds one premises list reply: a list of DatasBean entries, a total count and a check flag. Each
 * DatasBean holds one entry's id, name, price and area text, media file details (URL, MD5, size,
 * video flags), support and ban markers, a contact name and phone, a feature list and a nested
 * list of ActivityBean entries. The outer class and both nested classes implement Serializable,
 * but the lists must also hold serializable instances for Java serialization to succeed. No
 * serialVersionUID is declared, so the JVM computes one from the members, and adding or removing
 * any field or method breaks loading of earlier serialized bytes.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class Buildingbeen implements Serializable{

    /**
     * datas is null until set. getDatas returns the stored list itself, so a caller's edits change
     * this object.
     */
    private List<DatasBean> datas;
    /**
     * f_totalCount is set on its own, apart from datas, so nothing here keeps it equal to
     * datas.size(). For example, it can hold 57 while the list holds 10.
     */
    private int f_totalCount;
    public int getF_totalCount() {
        return f_totalCount;
    }

    public void setF_totalCount(int f_totalCount) {
        this.f_totalCount = f_totalCount;
    }
    /**
     * check defaults to false and is not tied to datas or to any entry.
     */
    private boolean check;
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Most fields are public and also have accessors, so either way reads the same value. activity
     * is the only field with neither a getter nor a setter.
     */
    public static class DatasBean implements Serializable{
        /**
         * activity can only be read or replaced as a field. It is null until assigned.
         */
        public List<ActivityBean> activity;
        public boolean hasVideo;
        /**
         * Accessors for isOnline, isTop and isPart drop the is prefix (setOnline, setTop,
         * setPart), so JavaBeans introspection names those properties online, top and part while
         * the fields keep the is names.
         */
        public  boolean isOnline;
        public String img_s;
        public String premisesId;
        public String mainType;
        public String fileMd5;
        /**
         * canRecord is a String here, while BuildingDetailBean.canRecord is a boolean. Copying
         * between them needs an explicit conversion, such as turning "true" into true.
         */
        public String canRecord;
        public String area;
        public String gps;
        public boolean isTop;
        public String fileUrl;
        /**
         * isBan is text, not a boolean, so it is compared as a string, and an unset value is null.
         */
        public String isBan;
        public String discount;
        public boolean has360Video;
        /**
         * carLook, isSupport and supCheck are ints that read 0 when unset, the same as an explicit
         * 0.
         */
        public int carLook ;
        public String price;
        public String houseName;
        public String sale_tag ;
        public String addr;
        /**
         * fileSize and fileMd5 are strings, so a size must be parsed before any numeric
         * comparison, and a hash is compared as text.
         */
        public String fileSize;
        public String carActivityId;
        public  boolean brokerSupport ;
        public int isSupport ;
        public String getSale_tag() {
            return sale_tag;
        }

        public void setSale_tag(String sale_tag) {
            this.sale_tag = sale_tag;
        }
        /**
         * supCheck is declared between accessors. Field placement has no effect on the accessors
         * that use it.
         */
        public int supCheck ;
        public int getSupCheck() {
            return supCheck;
        }
        public void setSupCheck(int supCheck) {
            this.supCheck = supCheck;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        // 客服
        public  String ourContactsName;public  String ourContactsTel;
        /**
         * propertyId and propertyName share one line, as the contact fields above do. All four
         * default to null.
         */
        public String propertyId;public String propertyName;
        public String recordCue;
        /**
         * isOnline() and the field isOnline share a name, which Java allows because methods and
         * fields live in separate namespaces.
         */
        public boolean isOnline() {
            return isOnline;
        }
        public void setOnline(boolean online) {
            isOnline = online;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
        public List<String> feature;
        public String getImg_s() {
            return img_s;
        }

        public void setImg_s(String img_s) {
            this.img_s = img_s;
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

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getGps() {
            return gps;
        }

        public void setGps(String gps) {
            this.gps = gps;
        }

        /**
         * isTop() returns the isTop field and setTop assigns it. The same-name pattern as isOnline
         * applies.
         */
        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getOurContactsTel() {
            return ourContactsTel;
        }

        public void setOurContactsTel(String ourContactsTel) {
            this.ourContactsTel = ourContactsTel;
        }

        public String getRecordCue() {
            return recordCue;
        }

        public void setRecordCue(String recordCue) {
            this.recordCue = recordCue;
        }

        /**
         * getDisName returns disName, which is declared further down. A method can use a field
         * declared later in its class.
         */
        public String getDisName() {
            return disName;
        }

        public void setDisName(String disName) {
            this.disName = disName;
        }

        public String getIsBan() {
            return isBan;
        }

        public void setIsBan(String isBan) {
            this.isBan = isBan;
        }

        public String getOurContactsName() {
            return ourContactsName;
        }

        public void setOurContactsName(String ourContactsName) {
            this.ourContactsName = ourContactsName;
        }

        public String disName;
        public boolean isBrokerSupport() {
            return brokerSupport;
        }

        public void setBrokerSupport(boolean brokerSupport) {
            this.brokerSupport = brokerSupport;
        }

        public String getCarActivityId() {
            return carActivityId;
        }

        public void setCarActivityId(String carActivityId) {
            this.carActivityId = carActivityId;
        }

        public String getMainType() {
            return mainType;
        }

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public int getCarLook() {
            return carLook;
        }

        public void setCarLook(int carLook) {
            this.carLook = carLook;
        }

        /**
         * isPart() and setPart read and write the isPart field declared just below.
         */
        public boolean isPart() {
            return isPart;
        }

        public void setPart(boolean part) {
            isPart = part;
        }

        public boolean isPart;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public boolean isHas360Video() {
            return has360Video;
        }

        public void setHas360Video(boolean has360Video) {
            this.has360Video = has360Video;
        }


        public String getCanRecord() {
            return canRecord;
        }

        public void setCanRecord(String canRecord) {
            this.canRecord = canRecord;
        }

        /**
         * getFeature returns the stored list itself, not a copy, so edits through it change this
         * entry.
         */
        public List<String> getFeature() {
            return feature;
        }

        public void setFeature(List<String> feature) {
            this.feature = feature;
        }

        /**
         * Has the same fields as BuildingDetailBean.ActivityBean but is a separate type, so one
         * cannot be assigned to the other without copying field by field.
         */
        public static class ActivityBean implements Serializable {
            public String activityTime;
            public String signMoney;
            public String takeLookMoney;
            public String subscribeMoney;
            public String bountyType;
            public String channel;
            public String condition;
            public String jljzt;
            public String surplus;
        }
    }
}
