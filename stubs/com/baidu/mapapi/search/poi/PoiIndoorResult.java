/* Stand-in for the Baidu map SDK's PoiIndoorResult: a kind of place search answer (never asked for here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
