/* Stand-in for the Baidu map SDK's SearchResult: the error code and status of a search answer. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;
    public int status;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
