/*
 * Read-only view of a property listing: area, location, title, sale and rent status flags, prices,
 * type, source and image.
 */
package com.ralrolix.plus.interfaces;

public interface IEstate {

    String getArea();

    String getLocation();

    String getTitle();

    // 楼盘状态(销售状态)
    Integer getSellFlag();

    // 租赁状态
    Integer getRentFlag();

    String getRentUnitPrice();

    String getId();

    String getPropertyType();

    int getPropertyTypeId();

    String getFrom();

    /**
     * 房源图片
     */
    String getImgUrl();

    /**
     * 总价
     */
    String getSellTotalPrice();
}
