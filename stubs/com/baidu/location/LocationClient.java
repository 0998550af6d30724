/*
 * Stand-in for the Baidu location SDK's LocationClient (a location device and server, not available
 * here). The location comes from the Java system property {@code stub.location}, written
 * "latitude,longitude,city" (e.g. "29.56,106.55,重庆市"). start() and requestLocation() each post one
 * answer to the registered listeners on the main thread (two calls before it is delivered give one
 * answer): a fix with those values, or, when the property is not set, a BDLocation whose getLocType()
 * is TypeServerError with coordinates 0 and a null city. Nothing is delivered once the client is stopped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private BDLocation pending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = pending;
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        post();
    }

    public void requestLocation() {
        if (started) {
            post();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private void post() {
        pending = readLocation();
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    private static BDLocation readLocation() {
        String setting = System.getProperty("stub.location");
        if (setting == null || setting.trim().length() == 0) {
            return new BDLocation(BDLocation.TypeServerError, 0, 0, null);
        }
        String[] parts = setting.split(",", 3);
        String city = parts.length > 2 ? parts[2].trim() : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), city);
    }
}
