/*
 * Copies the listing fields of an IEstate into a new ImHouseBeen for IM use. The type id becomes a
 * string, and a relative image path becomes a full one by prefixing Api.EswebPath.
 */
package com.ralrolix.plus.util;

import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.ImHouseBeen;
import com.ralrolix.plus.interfaces.IEstate;

public class RalrolixUtils {

    /**
     * 将接口数据转为IM数据
     */
    public static ImHouseBeen getInfoFromEstate(IEstate estate) {
        // A null estate gives back a bean with nothing set, never null.
        ImHouseBeen infoHouse = new ImHouseBeen();
        if (null != estate) {
            infoHouse.setFrom(estate.getFrom());
            infoHouse.setId(estate.getId());
            infoHouse.setTitle(estate.getTitle());
            infoHouse.setPropertyType(estate.getPropertyType());
            infoHouse.setPropertyTypeId(estate.getPropertyTypeId() + "");
            infoHouse.setArea(estate.getArea());
            infoHouse.setLocation(estate.getLocation());
            infoHouse.setSellTotalPrice(estate.getSellTotalPrice());
            // Values that already start with "http" are kept as they are, which also covers
            // "https". Any other value, such as "img/a.jpg", becomes Api.EswebPath + "img/a.jpg".
            if (estate.getImgUrl().startsWith("http")) {
                infoHouse.setImgUrl(estate.getImgUrl());
            } else {
                infoHouse.setImgUrl(Api.EswebPath + estate.getImgUrl());
            }
            infoHouse.setSellFlag(estate.getSellFlag());
            infoHouse.setRentFlag(estate.getRentFlag());
            infoHouse.setRentUnitPrice(estate.getRentUnitPrice());
        }
        return infoHouse;
    }
}
