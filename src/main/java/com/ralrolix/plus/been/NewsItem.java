/*
 * Carries one message entry in public fields, tagged by an int type for which the three constants
 * supply values. The three argument constructors fill different subsets of fields and leave the
 * rest at Java defaults, while the no-argument one leaves everything unset for field-by-field
 * filling.
 */
package com.ralrolix.plus.been;

public class NewsItem {
    /**
     * Values for type; no constructor checks that the type passed in is one of them.
     */
    public static final int MESSAGE_TYPE_DEADLINES = 1;
    public static final int MESSAGE_TYPE_STATUS = 2;
    public static final int MESSAGE_TYPE_SYSTEM = 3;

    public String premisesName;
    public String audioUrl;
    public String disId;
    public int id;
    public int type;
    public String message;
    public String imgUrl;
    public long time;
    public int isNew;
    public String propertyId;
    public String premisesId;
    public String uiCode;
    public String liveId;
    public int isHavePlay;
    public String activityId;
    public String appendContent;
    public String appendTitle;
    public String audioLength;
    public String conPhone;
    public String imgUrls;
    public String loacotionUrl;

    public NewsItem() {
    }

    public NewsItem(int id, int type, String message, String imgUrl, long time, int isNew, String propertyId, String premisesId, String uiCode, String liveId) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.imgUrl = imgUrl;
        this.time = time;
        this.isNew = isNew;
        this.propertyId = propertyId;
        this.premisesId = premisesId;
        this.uiCode = uiCode;
        this.liveId = liveId;
    }
    /**
     * Same as the ten-argument constructor except that id is left at 0.
     */
    public NewsItem(int type, String message, String imgUrl, long time, int isNew, String propertyId, String premisesId, String uiCode, String liveId) {
        this.type = type;
        this.message = message;
        this.imgUrl = imgUrl;
        this.time = time;
        this.isNew = isNew;
        this.propertyId = propertyId;
        this.premisesId = premisesId;
        this.uiCode = uiCode;
        this.liveId = liveId;
    }
    /**
     * Sets propertyId and premisesId to empty strings rather than null, while uiCode and liveId
     * stay null, so code reading these fields must handle both empty and null.
     */
    public NewsItem(int type, String message, String imgUrl, long time, int isNew) {
        this.type = type;
        this.message = message;
        this.imgUrl = imgUrl;
        this.time = time;
        this.isNew = isNew;
        this.propertyId = "";
        this.premisesId = "";
    }
}
