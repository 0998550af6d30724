/*
 * Stand-in for the Baidu map SDK's PoiSearch (asks the map server, not available here): a nearby
 * search is answered on the main thread from the places in places.json beside this file (name,
 * address, location, and kind words as the detail's tag): those whose name or kind words contain one
 * of the option's "$"-separated keywords, within its radius of its location, nearest first, the page
 * the option asks for; an empty page is a "not found" result without places. After destroy() no
 * answer is delivered.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        PoiInfo[] places = new Gson().fromJson(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8), PoiInfo[].class);
        for (PoiInfo place : places) {
            String words = place.name + ";" + place.getPoiDetailInfo().getTag();
            for (String keyword : option.keyword.split("\\$")) {
                if (!keyword.isEmpty() && words.contains(keyword)
                        && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                    found.add(place);
                    break;
                }
            }
        }
        found.sort(Comparator.comparingDouble(place -> DistanceUtil.getDistance(option.location, place.location)));
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        List<PoiInfo> page = found.subList(from, Math.min(found.size(), from + option.pageCapacity));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(page.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                            : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
