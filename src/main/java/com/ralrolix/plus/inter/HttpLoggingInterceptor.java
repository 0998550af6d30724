/*
 * An OkHttp interceptor that builds one log entry before calling chain.proceed and one after it
 * returns, so each call gives two Log.d lines: the request line with its optional headers and
 * body, then the status, URL and elapsed time with the answer's optional headers and body. The
 * level is read once per call, text bodies are told apart from others by media type, and any body
 * text is capped at MAX_BODY bytes.
 */
package com.ralrolix.plus.inter;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its answer with android.util.Log under the given tag. BASIC logs the
 * request line and the status line, HEADERS adds the headers, BODY adds text bodies (binary and
 * multipart bodies are only summed up by size).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * The charset used when a body's content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Longest body text written to the log; a longer one is cut.
     */
    private static final long MAX_BODY = 64 * 1024;

    private final String tag;
    /**
     * volatile so a level set from one thread is seen by calls running on OkHttp's worker threads.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copied to a local so a single call keeps one level even if setLevel runs in the middle
        // of it.
        Level level = this.level;
        if (level == Level.NONE) {
            // With NONE, no strings are built and the request passes straight through.
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            appendHeaders(sb, request.headers());
        }
        if (logBody && requestBody != null) {
            MediaType type = requestBody.contentType();
            // A text body is written into a scratch Buffer to be read; other bodies are summed up
            // by type and contentLength, which is -1 when the length is unknown.
            if (isText(type)) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                sb.append('\n').append(readText(buffer, type));
            } else {
                sb.append("\n(").append(type).append(", ").append(requestBody.contentLength()).append(" bytes)");
            }
        }
        Log.d(tag, sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            // A failed call is logged and then rethrown, so the caller still gets the IOException.
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(tag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time spans proceed, so it includes any later interceptors and the network round
        // trip.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb = new StringBuilder();
        // response.request().url() is the URL of the last request, which differs from the one
        // logged above after a redirect.
        sb.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            appendHeaders(sb, response.headers());
        }
        ResponseBody body = response.body();
        if (logBody && body != null) {
            MediaType type = body.contentType();
            // Unlike the request side, a response with no content type is logged as text.
            if (type == null || isText(type)) {
                // peekBody leaves the body itself unread for the caller.
                ResponseBody peek = response.peekBody(MAX_BODY);
                // peekBody buffers at most MAX_BODY bytes; a longer answer is cut there with no
                // size marker, unlike readText.
                sb.append('\n').append(peek.string());
            } else {
                sb.append("\n(").append(type).append(", ").append(body.contentLength()).append(" bytes)");
            }
        }
        Log.d(tag, sb.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        // A header sent more than once shows on one line per value.
        for (int i = 0; i < headers.size(); i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        // E.g. "application/json; charset=utf-8" has subtype "json" and counts as text, while
        // "multipart/form-data" and "image/png" do not.
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }

    private static String readText(Buffer buffer, MediaType type) {
        Charset charset = type == null ? UTF8 : type.charset(UTF8);
        // E.g. a 100000-byte body logs its first 65536 bytes, decoded, followed by "…(100000
        // bytes)"; copyTo leaves the source buffer unread.
        if (buffer.size() > MAX_BODY) {
            Buffer head = new Buffer();
            buffer.copyTo(head, 0, MAX_BODY);
            return head.readString(charset) + "…(" + buffer.size() + " bytes)";
        }
        return buffer.readString(charset);
    }
}
