/*
 * Holds one estate's second-hand detail as plain fields with getters and setters and no logic.
 * Top-level fields carry the id, display labels, cover and share data. Three nested types group
 * the rest: estateInfo with name and value rows, a single videoList, and a list of photo groups,
 * each with a name and its URLs.
 */
package com.ralrolix.plus.activity.v22.been;

import java.util.List;

/**
 * Second-hand estate detail (/mobile/secondHouse/getEstateDetail).
 */
public class EstateDetailsBeen {

    /**
     * Primitive ints default to 0 when never set, while every String, list and nested object stays
     * null.
     */
    private int id;
    /**
     * Kept as the raw int; its values are not interpreted in this class.
     */
    private int canReport;
    private String name;
    private String address;
    /**
     * Stored as one string; no parsing into numbers happens here.
     */
    private String coordinate;
    private String estateTags;
    /**
     * The four label fields hold display text as stored, not numbers to compute with.
     */
    private String sellCountLabel;
    private String rentCountLabel;
    private String priceRangeLabel;
    private String rentPriceRangeLabel;
    private String shareUser;
    private String cover;
    /**
     * Null when unset, so callers reading estateInfo.getInfoList() need to check both levels.
     */
    private EstateInfoBean estateInfo;
    /**
     * A single group, unlike photoList, which holds several named groups.
     */
    private VideoListBean videoList;
    private List<PhotoListBean> photoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCanReport() {
        return canReport;
    }

    public void setCanReport(int canReport) {
        this.canReport = canReport;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getEstateTags() {
        return estateTags;
    }

    public void setEstateTags(String estateTags) {
        this.estateTags = estateTags;
    }

    public String getSellCountLabel() {
        return sellCountLabel;
    }

    public void setSellCountLabel(String sellCountLabel) {
        this.sellCountLabel = sellCountLabel;
    }

    public String getRentCountLabel() {
        return rentCountLabel;
    }

    public void setRentCountLabel(String rentCountLabel) {
        this.rentCountLabel = rentCountLabel;
    }

    public String getPriceRangeLabel() {
        return priceRangeLabel;
    }

    public void setPriceRangeLabel(String priceRangeLabel) {
        this.priceRangeLabel = priceRangeLabel;
    }

    public String getRentPriceRangeLabel() {
        return rentPriceRangeLabel;
    }

    public void setRentPriceRangeLabel(String rentPriceRangeLabel) {
        this.rentPriceRangeLabel = rentPriceRangeLabel;
    }

    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public EstateInfoBean getEstateInfo() {
        return estateInfo;
    }

    public void setEstateInfo(EstateInfoBean estateInfo) {
        this.estateInfo = estateInfo;
    }

    public VideoListBean getVideoList() {
        return videoList;
    }

    public void setVideoList(VideoListBean videoList) {
        this.videoList = videoList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    /**
     * Static nested classes, so each can be created without an outer EstateDetailsBeen.
     */
    public static class EstateInfoBean {

        private String name;
        private List<InfoListBean> infoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * One labelled row of estate information, with both parts as strings.
         */
        public static class InfoListBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * A named set of video URLs; VideoListBean and PhotoListBean have the same shape but stay
     * separate types.
     */
    public static class VideoListBean {

        private String name;
        private List<String> urls;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * One named photo group with its URLs; an empty or null urls list is kept as given.
     */
    public static class PhotoListBean {

        private String name;
        private List<String> urls;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
