/*
 * Each ResultBean holds one banner entry: city, content and ad-position ids, two share flags,
 * title, content text and the image and target addresses. Only ResultBean implements Serializable;
 * the outer class does not, while a ResultBean can be passed where a Serializable is needed.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * Banner ads (/somhec/content/contentApplyList).
 */
public class LunboBeen {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it and makes earlier serialized forms unreadable.
     */
    public static class ResultBean implements Serializable {

        private int cityId;
        private int contentId;
        private int adPosId;
        /**
         * Both share flags are ints with no checked range; unset they read 0.
         */
        private int shareFlag;
        private int sharePersonFlag;
        private String title;
        private String content;
        private String adImgUrl;
        /**
         * The content address is stored beside the image address and returned unchanged.
         */
        private String adContentUrl;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getAdPosId() {
            return adPosId;
        }

        public void setAdPosId(int adPosId) {
            this.adPosId = adPosId;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        public int getSharePersonFlag() {
            return sharePersonFlag;
        }

        public void setSharePersonFlag(int sharePersonFlag) {
            this.sharePersonFlag = sharePersonFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdImgUrl() {
            return adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }

        public String getAdContentUrl() {
            return adContentUrl;
        }

        public void setAdContentUrl(String adContentUrl) {
            this.adContentUrl = adContentUrl;
        }
    }
}
