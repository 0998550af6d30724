/*
 * Gets a device location through the Baidu location SDK and saves the city name and coordinates to
 * preferences. Start checks permissions and location providers, then builds, configures and starts
 * mLocationClient with the inner MyLocationListener. When the SDK delivers a result, the
 * listener's callback records it in loc and saves the city. It then notifies the
 * OnLocResultListener and calls stopListener, which stops the client and clears mLocationClient.
 */
package com.ralrolix.plus.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrolix.plus.interfaces.OnLocResultListener;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.ToastTool;

public class BaiduLocation {

    /**
     * Concatenated text of the last fix, or the no-location message; only the listener callback
     * sets it.
     */
    public String loc = null;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    Context m_context;
    OnLocResultListener mOnLocResultListener;

    public BaiduLocation(Context context, OnLocResultListener locResultListener) {
        m_context = context;
        mOnLocResultListener = locResultListener;
    }

    /**
     * Returns silently when the permission or provider check fails; setup exceptions are caught
     * and only printed, so the caller gets no failure signal.
     */
    public void Start() {
        if (!getGpsPremiss()) {
            return;
        }

        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(m_context.getApplicationContext());
            mLocationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setAddrType("all");
            //设置返回的定位结果包含地址信息
            option.setCoorType("bd09ll");
            // Requests updates every 3000 ms, but the callback stops the client after its first
            // result.
            option.setScanSpan(3000);
            option.disableCache(false);
            option.setPriority(3);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止请求位置
     */
    public void stopListener() {
        // The null check makes calling this twice, or before Start, do nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    //检测定位权限及定位功能是否打开
    private boolean getGpsPremiss() {
        //检测权限
        if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastTool.showToast("定位权限未开启");
            return false;
        }

        //检测定位功能
        LocationManager locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled is enough, while both coarse and
        // fine permissions were required above.
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGps && !isNetwork) {
            //定位未开启
            ToastTool.showToast("手机定位未开启");
            return false;
        }
        return true;
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation Location) {
            if (Location != null) {
                StringBuffer sb = new StringBuffer(128);
                sb.append(Location.getCity());
                sb.append(Location.getLatitude());
                sb.append(Location.getLongitude());
                sb.append(Location.getCity());
                sb.append(Location.getDistrict());
                sb.append(Location.getStreet());
                sb.append(Location.getAddrStr());

                loc = sb.toString();

                // Only a city name longer than one character that ends in 市 is saved with that
                // suffix stripped, e.g. 上海市 becomes 上海; otherwise onResult is not called.
                String city = Location.getCity();
                if (city != null && city.length() > 1 && city.endsWith("市")) {
                    String cityName = city.substring(0, city.length() - 1);
                    SharePreferenceUtil sp = new SharePreferenceUtil(m_context);
                    sp.setBaiduLocTag(cityName);
                    // Longitude is passed before latitude.
                    sp.setBaiduGpsTag(Location.getLongitude(), Location.getLatitude());

                    mOnLocResultListener.onResult();
                }
            } else {
                loc = "无法定位";
                ToastTool.showToast(loc);
            }
            // Runs for both null and non-null results, so one callback ends the request.
            stopListener();
        }
    }
}
