/*
 * Opens an HTTP connection to url with fixed timeouts, decodes the body only on status 200, and
 * maps every failure to null after logging it.
 */
package com.ralrolix.plus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture. Blocking: call it off the main thread.
 */
public class PicUtil {

    /**
     * @return the decoded picture at url, or null when it cannot be fetched or decoded
     */
    public static Bitmap getbitmapAndwrite(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s of silence between reads, so a stalled server ends in an
            // exception rather than a hang.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200 yields null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogTool.e("PicUtil", "download failed: " + url + " " + e);
            return null;
        } finally {
            // Runs after the early returns too, so the stream and connection are released on every
            // path.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
