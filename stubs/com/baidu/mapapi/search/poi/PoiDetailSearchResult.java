/* Stand-in for the Baidu map SDK's PoiDetailSearchResult: a kind of place search answer (never asked for here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {

    PoiDetailSearchResult(ERRORNO error) {
        super(error);
    }
}
