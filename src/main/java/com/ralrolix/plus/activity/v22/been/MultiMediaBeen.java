/*
 * Holds one detail-page item that is either a single photo or a video described by its URL, title
 * and thumbnail strings; getItemType is what the multi-type adapter library reads to tell the two
 * apart.
 */
package com.ralrolix.plus.activity.v22.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A pager item of the detail pages: item type 1 is the video, 2 a photo.
 */
public class MultiMediaBeen implements MultiItemEntity {

    private int itemType;
    private String videoUrl;
    private String videoTitle;
    private String videoThumb;
    private PhotoSubBeen photoSubBeen;

    /**
     * Leaves itemType at 0, which is neither the video type nor the photo type, so setItemType is
     * needed to give it one of those.
     */
    public MultiMediaBeen() {
    }

    public MultiMediaBeen(int itemType, PhotoSubBeen photoSubBeen) {
        this.itemType = itemType;
        this.photoSubBeen = photoSubBeen;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public PhotoSubBeen getPhotoSubBeen() {
        return photoSubBeen;
    }

    public void setPhotoSubBeen(PhotoSubBeen photoSubBeen) {
        this.photoSubBeen = photoSubBeen;
    }
}
