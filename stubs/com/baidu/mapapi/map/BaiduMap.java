/*
 * Stand-in for the Baidu map SDK's BaiduMap (the map controller; the renderer is not available here):
 * keeps the overlays, camera, location data, flags and listeners the app gives it. Nothing is drawn.
 * The map counts as loaded at once (the loaded callback is posted to the main thread when it is set),
 * and a tap on the map view is a tap at the current centre: it reaches the marker click listener
 * when a marker sits there, otherwise the map click listener.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f, 0f);
    private InfoWindow infoWindow;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private boolean heatMapEnabled;
    private boolean mapPoiShown = true;
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoomLevel;
    private float minZoomLevel;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * 清空地图所有的覆盖物
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * Applied at once, like setMapStatus; the SDK animates the change. Neither call here notifies
     * the status change listener, which the SDK does.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        heatMapEnabled = enabled;
    }

    /**
     * Stored only: later status updates are not clamped to this range, unlike the SDK.
     */
    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoomLevel = max;
        minZoomLevel = min;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void showMapPoi(boolean show) {
        mapPoiShown = show;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onMapLoadedCallback == callback && callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClickListener = listener;
    }

    /** A tap on the map view: reported as a tap at the current centre, on the marker drawn there if any. */
    void onViewClick() {
        LatLng centre = mapStatus.target;
        if (centre != null && onMarkerClickListener != null) {
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker && centre.latitude == ((Marker) overlay).getPosition().latitude
                        && centre.longitude == ((Marker) overlay).getPosition().longitude) {
                    if (onMarkerClickListener.onMarkerClick((Marker) overlay)) {
                        return;
                    }
                    break;
                }
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(mapStatus.target);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }
}
