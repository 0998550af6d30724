/*
 * Holds a house's photo groups as a list of PhotoCollectBean, each pairing a group name with its
 * list of URL strings. Nothing is checked or copied: both lists are stored and returned by
 * reference and stay null until set.
 */
package com.ralrolix.plus.been;

import java.util.List;

/**
 * A second-hand house with its photo groups (/mobile/usedProperty/getHouse).
 */
public class HouseDetailBeen {

    /**
     * Null until set; the getter returns the stored list itself, so edits through it change this
     * object.
     */
    private List<PhotoCollectBean> photoCollect;

    public List<PhotoCollectBean> getPhotoCollect() {
        return photoCollect;
    }

    public void setPhotoCollect(List<PhotoCollectBean> photoCollect) {
        this.photoCollect = photoCollect;
    }

    public static class PhotoCollectBean {

        private String name;
        /**
         * Stored and returned by reference; may be null or empty, and nothing here removes
         * duplicate URLs.
         */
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
