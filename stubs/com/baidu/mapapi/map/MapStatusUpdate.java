/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map camera, either a whole new
 * status or a new centre and zoom keeping the rotation.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(MapStatus status, LatLng target, float zoom) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(target, zoom, current.rotate);
    }
}
