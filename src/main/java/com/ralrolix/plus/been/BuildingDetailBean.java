/*
 * Holds one building's full detail as a Serializable object tree: scalar fields for location,
 * prices, contacts, rules and sale text, plus lists of discount entries, room layouts, nearby
 * premises, houses for sale and activities. Gson maps JSON keys to field names, and one key is
 * renamed with @SerializedName in HouseList. Each nested type implements Serializable too, but
 * Java serialization also needs the list instances it holds to be serializable. No
 * serialVersionUID is declared, so the JVM computes one from the class members, and adding or
 * removing a member makes previously serialized bytes fail to load.
 */
package com.ralrolix.plus.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuildingDetailBean implements Serializable {

    public String city;
    public String codeUrl;
    public String bbbhmr;
    public String dmImg;
    public String gps;
    /**
     * picCount is an int, so a missing value becomes 0 and a JSON value with a fraction such as
     * 3.5 makes Gson throw instead of rounding.
     */
    public int picCount;
    public String picture;
    public String saleAdress;
    public String shareUrl;
    public String support;
    public List<String> feature;
    public String yongjinzhengce;
    public int isSupport;//是否支持带客，0不支持，1 支持
    public String aczgInfo;//资格审查
    public String aczjInfo;//资金证明
    public String acjlInfo;//经历证明
    public String ackfInfo;//客服
    public String xiangmujingliName;//项目经理名字 电话
    public String xiangmujingliTel;
    public String anchangkefuName;
    public String anchangkefuTel;
    public List<DiscListBean> discList;//优惠政策标题+内容
    public List<RoomListBean> roomList;
    public List<NearPreBean> nearPre;
    public List<HouseList> houseList;//待售房源
    public List<ActivityBean> activity;//活动
    /**
     * canSell, canBaoBei and canRecord are primitive booleans, so an absent key leaves them false,
     * the same as an explicit false.
     */
    public boolean canSell;
    public boolean canBaoBei;
    public boolean canRecord;
    public String roomAre;
    public String parking;
    /**
     * buildArea and afforest are doubles, so JSON numbers with fractions are kept. averagePrice
     * below is an int and rejects such values.
     */
    public double buildArea;
    public String recordCue;
    public String saleStatus;
    public String alias;
    public String inTime;

    public String floorArea;
    public String decoration;
    public String buildType;
    public int sales;
    public String address;
    public String property;
    public String buildName;
    public String households;
    public double afforest;
    public String plotRatio;
    public String ruler;
    public String comPoli;
    public String dkbhmr;
    public String ageLimit;
    public String power;
    public String water;
    public String price;
    public String extend;
    public String supervis;
    public String disgust;
    public int averagePrice;
    public String develop;
    public String bhjzsk;
    public String heZuoGuiZe;
    public String ckjj;
    public String ckzj;
    public String dmid;
    public String newsUnread;
    public String endType;
    public String endDate;
    public String policyDateS;
    public String policyDateE;
    public String pricereMark;
    public String propertyCom;
    public String discount;
    public String dkdt;
    public String news;
    public String openTime;
    public String presell;
    public String propertyCost;
    public String propertyId;
    public String sellPoint;
    public String serviceName;
    public String serviceTel;
    public String target;
    public String videoImage;
    public String videoUrl;

    /**
     * Every money and condition value here is a string, so callers parse it themselves before
     * doing any arithmetic.
     */
    public static class ActivityBean implements Serializable {
        public String activityTime;
        public String signMoney;
        public String takeLookMoney;
        public String subscribeMoney;
        public String bountyType;
        public String channel;
        public String condition;
        public String jljzt;
        public String surplus;

    }

    /**
     * One title and description pair for an entry in discList. The accessors only assign or
     * return.
     */
    public static class DiscListBean implements Serializable {
        public String title;
        public String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * hxzp is the only list in a room entry and is null when its key is missing.
     */
    public static class RoomListBean implements Serializable {

        public String hx;
        public String hxcx;
        public String hxid;
        public String name;
        public String hxmj;
        public String status;
        public List<String> hxzp;
    }

    public static class NearPreBean implements Serializable {

        /**
         * property is an Integer rather than an int, so an absent key leaves it null. Unboxing it
         * without a null check throws NullPointerException.
         */
        public Integer property;
        public String premisesId;
        public String houseName;
        public String price;
        public String img_s;
        public String addr;
        public String propertyId;
    }

    /**
     * Describes one house in houseList. totalPrice and area are strings, so sorting by them needs
     * parsing first.
     */
    public static class HouseList implements Serializable {
        public String houseNo;
        public String totalPrice;
        public String houseId;
        public String area;
        /**
         * Gson reads and writes the JSON key saleStatus into saleStatusX, so renaming this Java
         * field does not change the JSON key.
         */
        @SerializedName("saleStatus")
        public String saleStatusX;
        public String imageUrl1;
        /**
         * imageUrl2 to imageUrl5 are typed Object, so Gson fills each with whatever JSON type
         * arrives, such as a string, number, map or list, or with null. Callers check the type
         * before casting.
         */
        public Object imageUrl2;
        public Object imageUrl3;
        public Object imageUrl4;
        public Object imageUrl5;
    }

    /**
     * Only feature, discList, roomList and nearPre have accessors. Each getter returns the stored
     * list itself, so a caller's changes alter this object.
     */
    public List<String> getFeature() {
        return feature;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }

    public List<DiscListBean> getDiscList() {
        return discList;
    }

    public void setDiscList(List<DiscListBean> discList) {
        this.discList = discList;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomListBean> roomList) {
        this.roomList = roomList;
    }

    public List<NearPreBean> getNearPre() {
        return nearPre;
    }

    public void setNearPre(List<NearPreBean> nearPre) {
        this.nearPre = nearPre;
    }
}
