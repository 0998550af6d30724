package com.ralrolix.plus.inter;

import okhttp3.Response;

/**
 * A reply whose envelope status is an error, carrying the raw body so that the caller can read the
 * server's message from it.
 */
public class HttpStatusCodeException extends Exception {
    private String result;

    public HttpStatusCodeException(Response response, String result) {
        super("HTTP " + response.code() + " " + response.request().url());
        this.result = result;
    }

    /**
     * The raw response body.
     */
    public String getResult() {
        return result;
    }
}
