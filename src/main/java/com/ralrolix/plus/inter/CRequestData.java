package com.ralrolix.plus.inter;

import java.util.Map;

/**
 * Holds the parameters of one request; the map is sent as the JSON body.
 */
public class CRequestData<T> {

    private Map<String, T> parameterMap;

    public Map<String, T> getParameterMap() {
        return parameterMap;
    }

    public void setParameterMap(Map<String, T> parameterMap) {
        this.parameterMap = parameterMap;
    }
}
