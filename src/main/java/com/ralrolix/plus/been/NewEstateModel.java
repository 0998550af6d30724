/*
 * Adapts a new-house project to the IEstate interface, holding id, title, property type and its
 * int id, area, location, total price and image address. The interface's price and image getters
 * return totalPrice and url. getFrom returns a fixed value, and the sell, rent and rent-price
 * getters return null.
 */
package com.ralrolix.plus.been;

import com.ralrolix.plus.interfaces.IEstate;

/**
 * A new-house project as an IM house card. from "1" opens the new-house detail by id.
 */
public class NewEstateModel implements IEstate {

    private String id;
    private String title;
    private String propertyType;
    private int propertyTypeId;
    private String area;
    private String location;
    private String totalPrice;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public int getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(int propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * totalPrice has no own getter; it is read through getSellTotalPrice.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * url is read back through getImgUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getSellTotalPrice() {
        return totalPrice;
    }

    @Override
    public String getImgUrl() {
        return url;
    }

    @Override
    public String getFrom() {
        return "1";
    }

    /**
     * Returns null, not 0, so a caller unboxing it into an int gets a NullPointerException;
     * getRentFlag below behaves the same.
     */
    @Override
    public Integer getSellFlag() {
        return null;
    }

    @Override
    public Integer getRentFlag() {
        return null;
    }

    @Override
    public String getRentUnitPrice() {
        return null;
    }
}
