/*
 * Holds a parsed house-detail response: an envelope of message, status and totalElements around
 * one Result. Result groups base attributes, summary attributes, sale info and image groups, and
 * all values are plain strings except the counts. No field carries @SerializedName, so any
 * reflection-based mapping would use these Java field names as keys.
 */
package com.ralrolix.plus.been;

import java.io.Serializable;
import java.util.List;

public class HotHouseDetailBean implements Serializable {

    /**
     * Each part of one house's detail is a separate nested object or string list. Any of them can
     * be null independently.
     */
    public static class Result implements Serializable {

        public String assort;
        public Result.BaseHouse baseHouse;
        public Result.HouseAttr houseAttr;
        public Result.SellInfo sellInfo;
        /**
         * The string lists sit beside the structured BaseHouse and SellInfo objects. Nothing here
         * derives one from the other.
         */
        public List<String> baseHouseList;
        public List<Result.PremisesImageX> premisesImage;
        public List<String> sellInfoList;

        public static class BaseHouse implements Serializable {

            public String bizLimit;
            public String depth;
            public String height;
            public String houseAcquisitionRate;
            public String inSideArea;
            public String interStructure;
            public String orientation;
            public String position;
            public String powerStandards;
            public String registration;
            public String renovation;
            public String shopAdvertisingSpace;
            public String shopExternalPendulum;
            public String shopFrontDoor;
            public String shopHasColumn;
            public String width;
        }

        public static class HouseAttr implements Serializable {

            public String area;
            public String houseNo;
            public String imageUrl;
            public String propertyType;
            public String saleStatus;
            public String totalPrice;
            public String unitPrice;
        }

        public static class SellInfo implements Serializable {

            public String houseTag;
            public String leaseStatus;
            public String payMethod;
            public String propertyRight;
            public String rent;
            public String sellPoint;
        }

        /**
         * An image group. total is stored as given and is never checked against
         * premisesImage.size().
         */
        public static class PremisesImageX implements Serializable {

            public String imageType;
            public int total;
            public List<PremisesImage> premisesImage;

            public static class PremisesImage implements Serializable {

                public String imageName;
                public String imageType;
                public String imageUrl;
            }
        }
    }

    /**
     * Declared after the nested class, but these are the top-level fields. status and
     * totalElements are primitive ints, so they read 0 when absent.
     */
    public String message;
    public Result result;
    public int status;
    public int totalElements;

}
