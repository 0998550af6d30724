/*
 * Pairs a live broadcast with its anchor in two nested static beans held in separate fields, each
 * null until its setter runs. CmsAnchorBean carries just the anchor's head-portrait address.
 * CmsLiveBroadcastBean carries the broadcast's id, numeric settings, title, anchor name, cover and
 * push addresses, remark and start time. Readers reach the broadcast fields through
 * getCmsLiveBroadcast, so they should check that it is not null first.
 */
package com.ralrolix.plus.been;

/**
 * A live broadcast with its anchor.
 */
public class LiveDetailBean {

    /**
     * Null until setCmsAnchor runs, so getCmsAnchor().getHeadPortraitUrl() throws
     * NullPointerException on a bean whose anchor was never set.
     */
    private CmsAnchorBean cmsAnchor;
    private CmsLiveBroadcastBean cmsLiveBroadcast;

    public CmsAnchorBean getCmsAnchor() {
        return cmsAnchor;
    }

    public void setCmsAnchor(CmsAnchorBean cmsAnchor) {
        this.cmsAnchor = cmsAnchor;
    }

    public CmsLiveBroadcastBean getCmsLiveBroadcast() {
        return cmsLiveBroadcast;
    }

    public void setCmsLiveBroadcast(CmsLiveBroadcastBean cmsLiveBroadcast) {
        this.cmsLiveBroadcast = cmsLiveBroadcast;
    }

    public static class CmsAnchorBean {

        private String headPortraitUrl;

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }
    }

    /**
     * Only broadcast data lives here; the anchor's portrait sits in CmsAnchorBean, so a screen
     * showing both needs both fields of the outer bean.
     */
    public static class CmsLiveBroadcastBean {

        private int id;
        /**
         * Both int fields read 0 until set, which is indistinguishable from a stored 0.
         */
        private int liveUseful;
        private int initialAppointNumber;
        private String title;
        private String anchorName;
        private String coverUrl;
        private String pushUrl;
        private String remark;
        /**
         * Kept as a plain string; nothing here parses it as a time.
         */
        private String startTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLiveUseful() {
            return liveUseful;
        }

        public void setLiveUseful(int liveUseful) {
            this.liveUseful = liveUseful;
        }

        public int getInitialAppointNumber() {
            return initialAppointNumber;
        }

        public void setInitialAppointNumber(int initialAppointNumber) {
            this.initialAppointNumber = initialAppointNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
