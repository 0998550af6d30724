package com.ralrolix.plus.util.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a group of overlays on a BaiduMap: the subclass supplies the overlay options, addToMap
 * puts them on the map (remembering them in mOverlayList), and zoomToSpan moves the camera so that
 * its markers are in view. A subclass handles taps on its own markers and lines; it is the
 * caller's choice to register it as the map's marker click listener.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    /**
     * Zoom for a group with a single marker.
     */
    private static final float SINGLE_MARKER_ZOOM = 17f;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    protected BaiduMap mBaiduMap;
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * @return the overlays to add, or null for none
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onPolylineClick(Polyline polyline);

    /**
     * Adds this group's overlays to the map.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * Centres the map on this group's markers, zoomed so that they all fit (about 360 degrees of
     * longitude across 2^(zoom - 1) widths of the map); a single marker is shown at zoom 17.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        int count = 0;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                LatLng position = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, position.latitude);
                maxLat = Math.max(maxLat, position.latitude);
                minLng = Math.min(minLng, position.longitude);
                maxLng = Math.max(maxLng, position.longitude);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        float zoom = SINGLE_MARKER_ZOOM;
        double lngSpan = maxLng - minLng;
        double latSpan = maxLat - minLat;
        if (lngSpan > 0 || latSpan > 0) {
            double lngZoom = lngSpan > 0 ? log2(360 / lngSpan) : MAX_ZOOM;
            double latZoom = latSpan > 0 ? log2(180 / latSpan) : MAX_ZOOM;
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(lngZoom, latZoom) + 1));
        }
        MapStatus status = new MapStatus.Builder().target(center).zoom(zoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
