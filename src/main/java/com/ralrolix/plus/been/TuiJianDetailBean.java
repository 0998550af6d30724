/*
 * Maps a JSON reply through Gson: the outer status, message and totalElements sit beside a single
 * Result object whose public fields hold one record. Each @SerializedName pins the JSON key to the
 * name shown, so renaming a Java field does not change what Gson reads or writes. Boxed numbers
 * stay null when their key is absent from the JSON.
 */
package com.ralrolix.plus.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TuiJianDetailBean implements Serializable {


    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public String message;
    @SerializedName("totalElements")
    public Integer totalElements;

    /**
     * A single object rather than a list, and it is null when the JSON has no result key.
     */
    @SerializedName("result")
    public Result result;

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class Result  implements Serializable{

        
        @SerializedName("areaIds")
        public String areaIds;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("cityId")
        public Integer cityId;
        @SerializedName("agentId")
        public Integer agentId;
        @SerializedName("handleTime")
        public String handleTime;
        
        @SerializedName("demandTypeStr")
        public String demandTypeStr;
        @SerializedName("userDemand")
        public String userDemand;
        @SerializedName("areaNames")
        public String areaNames;
        @SerializedName("recommendPhoneDecode")
        public String recommendPhoneDecode;
        @SerializedName("agentName")
        public String agentName;
        @SerializedName("isLook")
        public Integer isLook;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("disableReason")
        public String disableReason;
        /**
         * Several codes come in pairs, such as newHouseFlag with newHouseFlagStr, handleState with
         * handleStateStr, demandType with demandTypeStr and propertyType with propertyTypeStr, and
         * each half is read from its own key, with neither derived from the other here.
         */
        @SerializedName("newHouseFlag")
        public Integer newHouseFlag;
        @SerializedName("recommendName")
        public String recommendName;
        @SerializedName("appUserPhone")
        public String appUserPhone;
        

        @SerializedName("propertyTypeStr")
        public String propertyTypeStr;
        @SerializedName("handleState")
        public Integer handleState;
        

        @SerializedName("remark")
        public String remark;
        

        @SerializedName("newHouseFlagStr")
        public String newHouseFlagStr;
        @SerializedName("recommendPhone")
        public String recommendPhone;
        @SerializedName("demandType")
        public Integer demandType;

        @SerializedName("id")
        public Integer id;

        @SerializedName("appUserId")
        public Integer appUserId;
        
        @SerializedName("appUserName")
        public String appUserName;

        @SerializedName("agentLoginName")
        public String agentLoginName;


        @SerializedName("handleStateStr")
        public String handleStateStr;

        @SerializedName("propertyType")
        public Integer propertyType;
    }
}
