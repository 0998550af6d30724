/*
 * Turns a map POI search result into marker overlays for a Baidu map, with each marker's icon
 * chosen from the search keyword. setData must be called before the overlay options are requested;
 * without it getOverlayOptions returns null. Markers carry the POI index, name and keyword in an
 * extra bundle. A click on one of this overlay's markers zooms the map to it and shows the name as
 * a toast.
 */
package com.ralrolix.plus.activity.v22;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
    private PoiResult mPoiResult = null;
    /**
     * Caps how many located POIs are considered per result; POIs without a location do not count
     * toward it.
     */
    public static final int MAX_POI_SIZE = 20;
    private String mKeyWord;
    private Context mContext;

    public PoiOverlay(Context context, BaiduMap baiduMap, String mKeyWord) {
        super(baiduMap);
        this.mKeyWord = mKeyWord;
        this.mContext = context;
    }

    public void setData(PoiResult result) {
        this.mPoiResult = result;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
        // markerSize counts POIs that have a location, so with 25 POIs of which 3 lack a location,
        // the loop stops after the 20th located one.
        for (int i = 0, markerSize = 0; i < mPoiResult.getAllPoi().size()
                && markerSize < MAX_POI_SIZE; i++) {
            PoiInfo poi = mPoiResult.getAllPoi().get(i);

            // 过滤非法POI
            if (poi.location == null) {
                continue;
            }

            markerSize++;
            Bundle extraInfo = new Bundle();
            extraInfo.putInt("index", i);
            extraInfo.putString("name", poi.name);
            Drawable drawable = null;
            // The keyword is tested against five fixed substrings in order, and the first one it
            // contains picks the icon. When it contains none, drawable stays null and no marker is
            // added for any POI.
            if (mKeyWord.contains("地铁")) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_map_subway);
            } else if (mKeyWord.contains("公交")) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_map_bus);
            } else if (mKeyWord.contains("美食")) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_map_food);
            } else if (mKeyWord.contains("学校")) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_map_school);
            } else if (mKeyWord.contains("酒店")) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_map_hotel);
            }
            extraInfo.putString("keyword", mKeyWord);
            if (drawable != null) {
                // 生成BitmapDescriptor
                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888));

                Canvas canvas = new Canvas(bd.getBitmap());
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                markerList.add(new MarkerOptions().icon(bd)
                        .extraInfo(extraInfo).position(mPoiResult.getAllPoi().get(i).location));
            }
        }
        return markerList;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers not in this overlay's list are ignored.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            Bundle bundle = marker.getExtraInfo();
            String name = bundle.getString("name");
            MapStatus.Builder builder = new MapStatus.Builder();
            // Centres on the marker at zoom level 20 with the rotation reset to 0 before
            // animating.
            builder.target(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)).zoom(20);
            builder.rotate(0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            ToastUtils.showShort(name);
        }
        return false;
    }


    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
