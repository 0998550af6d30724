/*
 * Holds one listing record as a mutable bean of 36 fields and renders itself as JSON in toString.
 * Each field is read and written through a plain getter and setter with no checks or conversions,
 * and each stays null until set. Numeric-looking data such as area and prices is kept as text. It
 * implements Serializable, so the whole object can go through Java serialization, which also
 * requires every value held in its fields to be serializable.
 */
package com.ralrolix.plus.been;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class ImHouseBeen implements Serializable {
    private String id;
    private String imgUrl;
    private String propertyType;
    private String from;
    /**
     * Area and the price fields are held as text exactly as given, so arithmetic needs parsing
     * first, and parsing throws on empty or non-numeric text.
     */
    private String area;
    private String sellTotalPrice;
    private String title;
    private String propertyTypeId;
    private String address;
    /**
     * Integer rather than int, so an unset flag is null; comparing it with a literal, as in
     * sellFlag == 1, unboxes it and throws NullPointerException. The same holds for every other
     * Integer field here.
     */
    private Integer sellFlag;
    private Integer rentFlag;
    private String rentUnitPrice;
    private String estateId;
    /**
     * Declared as Object, so any value can be stored. For Java serialization of this bean to
     * succeed, the value held here must itself be Serializable or null, and the same holds for the
     * other Object fields.
     */
    private Object adContentUrl;
    private Object adImageUrl;
    private Integer blockId;
    private Integer cityId;
    private String coordinate;
    /**
     * createTime is Object while updateTime is String, so the two time fields are typed
     * differently and cannot be compared without converting createTime first.
     */
    private Object createTime;
    private Integer districtId;
    private Integer estateFlag;
    /**
     * Boxed Boolean with three states: true, false, or null when unset; using it directly as an if
     * condition unboxes it and throws on null.
     */
    private Boolean jump2DetailsFromAD;
    private String labels;
    private String layoutName;
    private String location;
    private Integer newHouseFlag;
    private Integer orderNum;
    private Integer recommandFlag;
    private String rentPrice;
    private Integer tradeAreaId;
    private Integer type;
    private String updateTime;
    private Integer videoFlag;
    private String videoUrl;
    private Object titleEnd;
    private Object titleStart;

    /**
     * 房源id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 第一张展示图
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * 类型
     */
    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * 房源来源公司编号
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * 面积
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * 出售总价
     */
    public String getSellTotalPrice() {
        return sellTotalPrice;
    }

    public void setSellTotalPrice(String sellTotalPrice) {
        this.sellTotalPrice = sellTotalPrice;
    }


    /**
     * 标题
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Paired by name with propertyType, but the two are stored independently, so setting one
     * leaves the other unchanged.
     */
    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSellFlag() {
        return sellFlag;
    }

    public void setSellFlag(Integer sellFlag) {
        this.sellFlag = sellFlag;
    }

    public Integer getRentFlag() {
        return rentFlag;
    }

    public void setRentFlag(Integer rentFlag) {
        this.rentFlag = rentFlag;
    }

    public String getRentUnitPrice() {
        return rentUnitPrice;
    }

    public void setRentUnitPrice(String rentUnitPrice) {
        this.rentUnitPrice = rentUnitPrice;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public Object getAdContentUrl() {
        return adContentUrl;
    }

    public void setAdContentUrl(Object adContentUrl) {
        this.adContentUrl = adContentUrl;
    }

    public Object getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(Object adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public Integer getBlockId() {
        return blockId;
    }

    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getEstateFlag() {
        return estateFlag;
    }

    public void setEstateFlag(Integer estateFlag) {
        this.estateFlag = estateFlag;
    }

    public Boolean getJump2DetailsFromAD() {
        return jump2DetailsFromAD;
    }

    public void setJump2DetailsFromAD(Boolean jump2DetailsFromAD) {
        this.jump2DetailsFromAD = jump2DetailsFromAD;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getNewHouseFlag() {
        return newHouseFlag;
    }

    public void setNewHouseFlag(Integer newHouseFlag) {
        this.newHouseFlag = newHouseFlag;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getRecommandFlag() {
        return recommandFlag;
    }

    public void setRecommandFlag(Integer recommandFlag) {
        this.recommandFlag = recommandFlag;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Integer getTradeAreaId() {
        return tradeAreaId;
    }

    public void setTradeAreaId(Integer tradeAreaId) {
        this.tradeAreaId = tradeAreaId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(Integer videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Object getTitleEnd() {
        return titleEnd;
    }

    public void setTitleEnd(Object titleEnd) {
        this.titleEnd = titleEnd;
    }

    public Object getTitleStart() {
        return titleStart;
    }

    public void setTitleStart(Object titleStart) {
        this.titleStart = titleStart;
    }

    @NonNull
    @Override
    public String toString() {
        // Delegates to GsonUtils, which serializes this object's fields by reflection, so a field
        // added to the class shows up in the output without any change here. Object fields are
        // written according to the runtime type they hold. Each call builds the full JSON string,
        // including when the bean is only concatenated into a log message.
        return GsonUtils.toJson(this);
    }
}
