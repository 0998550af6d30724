/* Stand-in for the Baidu map SDK's PoiDetailResult: a kind of place search answer (never asked for here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
