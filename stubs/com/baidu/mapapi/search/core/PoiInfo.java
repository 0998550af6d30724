/* Stand-in for the Baidu map SDK's PoiInfo: one place of a search answer, as plain values. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
    public int distance;
    private PoiDetailInfo poiDetailInfo;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
