/* Stand-in for the Baidu map SDK's ReverseGeoCodeResult: a reverse lookup answer (never asked for here). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
