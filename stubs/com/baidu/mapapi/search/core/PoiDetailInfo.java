/* Stand-in for the Baidu map SDK's PoiDetailInfo: the detail (tag) of a place. */
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    private String tag;

    public String getTag() {
        return tag;
    }
}
