/*
 * Holds one premises entry: id, name, price text, image and file URLs, video flags, support and
 * car-look codes, activity text, plate, GPS and main type. Every field is public and has one
 * setter and one getter, except mainType, which has neither and is reached only as a field.
 * Boolean fields already named with is keep a doubled prefix in their getters (isIsTop, isIsPart,
 * isIsOnline), so JavaBeans introspection names those properties isTop, isPart and isOnline.
 */
package com.ralrolix.plus.been;

public class BuildingPremisesEntity {
    public boolean isTop;

    public String carActivityId;
    public String img_s;
    public String houseName;
    public String premisesId;
    /**
     * price is text, so comparing two entries by price needs parsing first, and an unset price is
     * null.
     */
    public String price;
    public String fileUrl;
    public boolean isPart;
    public String activity;
    public int supCheck;
    public boolean hasVideo;
    /**
     * isSupport is an int even though its name reads like a flag. Its getter is getIsSupport, not
     * an is getter, and an unset value reads 0.
     */
    public int isSupport ;
    public boolean brokerSupport ;
    public String sale_tag ;
    public boolean isOnline;
    public String plate;
    public int carLook ;
    public boolean has360Video;
    public String gps;
    /**
     * mainType is the only field with no accessor. Property-based tools skip it, and field-based
     * ones still see it.
     */
    public String mainType;
    /**
     * The setters only assign, with no null or range checks, so any value, including null strings,
     * is stored as given.
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setSupCheck(int supCheck) {
        this.supCheck = supCheck;
    }
    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
    public void setBrokerSupport(boolean brokerSupport) {
        this.brokerSupport = brokerSupport;
    }
    public void setSale_tag(String sale_tag) {
        this.sale_tag = sale_tag;
    }
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
    public void setPlate(String plate) {
        this.plate = plate;
    }
    public void setCarLook(int carLook) {
        this.carLook = carLook;
    }
    public void setGps(String gps) {
        this.gps = gps;
    }
    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }


    public void setHas360Video(boolean has360Video) {
        this.has360Video = has360Video;
    }
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIsPart(boolean isPart) {
        this.isPart = isPart;
    }

    public void setCarActivityId(String carActivityId) {
        this.carActivityId = carActivityId;
    }
    /**
     * The getters return fields unchanged. A boolean field that is never set reads false, and an
     * int field reads 0.
     */
    public boolean isHasVideo() {
        return hasVideo;
    }

    public String getActivity() {
        return activity;
    }

    public int getSupCheck() {
        return supCheck;
    }
    public int getIsSupport() {
        return isSupport;
    }
    public boolean isBrokerSupport() {
        return brokerSupport;
    }
    public String getSale_tag() {
        return sale_tag;
    }
    /**
     * isIsOnline returns isOnline. With the doubled prefix, the bean property name is isOnline
     * rather than online.
     */
    public boolean isIsOnline() {
        return isOnline;
    }
    public String getPlate() {
        return plate;
    }
    public int getCarLook() {
        return carLook;
    }
    public String getGps() {
        return gps;
    }
    public String getImg_s() {
        return img_s;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public boolean isHas360Video() {
        return has360Video;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public String getPrice() {
        return price;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isIsPart() {
        return isPart;
    }

    public String getCarActivityId() {
        return carActivityId;
    }
}
