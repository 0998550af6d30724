/*
 * Maps a response made of a status, a message, a totalElements count and a list of Result records,
 * each of which may hold a businessList of BusinessList entries. Every field carries a Gson
 * @SerializedName, so the JSON key is fixed by the annotation rather than by the Java field name,
 * and renaming a field does not change what it reads. Both nested classes are static with public
 * fields, so Gson can build them without an outer instance and no accessor code runs.
 */
package com.ralrolix.plus.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShanghuBean implements Serializable{

    /**
     * Numbers use boxed Integer, so a key absent from the JSON leaves null rather than 0; unboxing
     * one of them, for example in an int comparison, throws NullPointerException when it is null.
     */
    @SerializedName("totalElements")
    public Integer totalElements;
    @SerializedName("result")
    public List<Result> result;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public Integer status;

    public static class Result {
        @SerializedName("customerFlag")
        public String customerFlag;
        @SerializedName("districtIdLabel")
        public String districtIdLabel;
        @SerializedName("blockIdLabel")
        public String blockIdLabel;
        @SerializedName("merchantsName")
        public String merchantsName;
        @SerializedName("estateName")
        public String estateName;
        @SerializedName("areaRange")
        public String areaRange;
        /**
         * Dates and times here are plain Strings kept as received; no field is parsed, so sorting
         * or comparing them depends on the text format that is sent.
         */
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("businessList")
        public List<BusinessList> businessList;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("createEndTime")
        public String createEndTime;
        @SerializedName("createStartTime")
        public String createStartTime;
        @SerializedName("operRentLastday")
        public String operRentLastday;
        @SerializedName("blockId")
        public Integer blockId;
        @SerializedName("districtId")
        public Integer districtId;
        @SerializedName("privateGuestId")
        public Integer privateGuestId;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("detailAddress")
        public String detailAddress;
        @SerializedName("cityIdLabel")
        public String cityIdLabel;
        @SerializedName("cityId")
        public Integer cityId;
        @SerializedName("operType")
        public String operType;
        @SerializedName("deptId")
        public Integer deptId;
        @SerializedName("infoSource")
        public String infoSource;
        @SerializedName("remark")
        public String remark;
        @SerializedName("followupCount")
        public Integer followupCount;
        @SerializedName("phone")
        public String phone;
        @SerializedName("id")
        public Integer id;
        @SerializedName("agentName")
        public String agentName;
        @SerializedName("agentId")
        public Integer agentId;
        @SerializedName("followStatus")
        public Integer followStatus;
        /**
         * Held as one String, not a List; the class does not split it.
         */
        @SerializedName("agentIdList")
        public String agentIdList;
        @SerializedName("source1")
        public String source1;
        @SerializedName("source2")
        public String source2;
        @SerializedName("source3")
        public String source3;
        @SerializedName("buyCount")
        public Integer buyCount;

        public static class BusinessList {
            @SerializedName("fullHouseName")
            public String fullHouseName;
            @SerializedName("operRentStartday")
            public String operRentStartday;
            @SerializedName("operRentLastday")
            public String operRentLastday;
            @SerializedName("rentPeriod")
            public String rentPeriod;
            @SerializedName("houseId")
            public Integer houseId;
            /**
             * The key is matched exactly as spelled in the annotation, so changing the Java field
             * name keeps the mapping but changing the string breaks it.
             */
            @SerializedName("totalAreaLable")
            public String totalAreaLable;
            @SerializedName("operName")
            public String operName;
            @SerializedName("businessFormat")
            public String businessFormat;
            @SerializedName("address")
            public String address;
            @SerializedName("id")
            public Integer id;
            /**
             * An Integer alongside the String totalAreaLable; the two are filled independently and
             * nothing keeps them in step.
             */
            @SerializedName("totalArea")
            public Integer totalArea;
        }
    }

}
