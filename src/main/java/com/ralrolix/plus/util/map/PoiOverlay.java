/*
 * Turns a Baidu map POI search result into marker options for OverlayManager and maps marker
 * clicks back to POIs. setData stores the result, and getOverlayOptions builds at most
 * MAX_POI_SIZE markers from POIs that have a location, choosing the icon by keyword. Each marker
 * carries a Bundle with the POI's index in the full result, which onMarkerClick reads back and
 * hands to onPoiClick, a hook that returns false unless overridden.
 */
package com.ralrolix.plus.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.ralrolix.plus.R;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {

    /**
     * Stays null until setData is called, and getOverlayOptions returns null while it is.
     */
    private PoiResult mPoiResult = null;

    //地图上最多显示20个
    public static final int MAX_POI_SIZE = 20;

    private Context mContext;

    private String mKeyWord;

    /**
     * 构造函数
     *
     * @param baiduMap 该 PoiOvelray 引用的 BaiduMap 对象
     */
    public PoiOverlay(Context context, BaiduMap baiduMap, String keyword) {
        // getOverlayOptions reads mKeyWord and mContext, and only this constructor sets a context
        // and a keyword that can select an icon.
        super(baiduMap);
        mKeyWord = keyword;
        mContext = context;
    }

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
        // mContext stays null here; with an empty keyword no icon branch matches, so no drawable
        // is loaded and the returned marker list is empty.
        mKeyWord = "";
    }

    /**
     * 设置POI数据
     *
     * @param result 设置POI数据
     */
    public void setData(PoiResult result) {
        this.mPoiResult = result;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<>();
        int markerSize = 0;
        // The loop ends once 20 located POIs have been counted; for example, with 25 POIs where
        // the first 2 lack a location, it stops after index 21.
        for (int i = 0; i < mPoiResult.getAllPoi().size() && markerSize < MAX_POI_SIZE; i++) {
            PoiInfo poi = mPoiResult.getAllPoi().get(i);
            // 过滤无效的点
            if (poi.location == null) {
                continue;
            }
            // The count includes located POIs that get no icon, so they still use up the 20-marker
            // limit.
            markerSize++;
            Bundle bundle = new Bundle();
            // i is the position in the full getAllPoi list, not in markerList, because skipped
            // POIs still advance i; onMarkerClick passes this value to onPoiClick.
            bundle.putInt("index", i);
            bundle.putString("name", poi.name);
            Drawable drawable = null;
            // The first matching substring wins, so a keyword containing more than one of these
            // words gets the icon of the earliest branch.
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
            bundle.putString("keyword", mKeyWord);
            if (drawable != null) {
                // The bitmap takes the drawable's intrinsic size, and the drawable is drawn into
                // it so the marker shows the chosen icon.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888));
                /** 用来构造BitmapDescriptor的Canvas  */
                Canvas canvas = new Canvas(bitmapDescriptor.getBitmap());
                //以下是将drawable转换成bitmap的语句
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                OverlayOptions options = new MarkerOptions()
                        .icon(bitmapDescriptor)
                        .extraInfo(bundle)
                        .position(mPoiResult.getAllPoi().get(i).location);
                markerList.add(options);
            }
        }

        return markerList;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Only markers this overlay added through its base-class list are handled here; any other
        // marker returns false.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() == null) {
            return false;
        }
        // Bundle.getInt returns 0 if the key is absent.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
