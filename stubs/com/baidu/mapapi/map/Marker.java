/* Stand-in for the Baidu map SDK's Marker: holds what its MarkerOptions set. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        setExtraInfo(options.extraInfo);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
