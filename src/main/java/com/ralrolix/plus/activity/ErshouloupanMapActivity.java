/*
 * Shows a Baidu map of the stored second-hand city with one marker per district giving its estate
 * count, plus the user's own location. initView configures the map, sets up the location client
 * and listeners, and asks the server for the districts. The reply is kept in list, and the drawing
 * step only runs once both the map-loaded callback and the district data have arrived, so
 * whichever comes second draws the markers. Each finished camera move fetches the districts again,
 * guarded by isCityAreaLoading. Location updates store the coordinates used by center2myLoc and by
 * the "my location" info window. The location client runs between onStart and onStop, and the
 * MapView is given the resume, pause and destroy events.
 */
package com.ralrolix.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ErshouLoupanMapBeen;
import com.ralrolix.plus.been.MapBuildingBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ppw_utils.PpwDesDialogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ErshouloupanMapActivity extends BaseActivity {

    private ImageView iv_back,iv_map_jian_tou,iv_now;
    private TextView tv_title;
    private MapView id_b_mapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mIconMaker;
    /**
     * Passed into every MyLocationConfiguration built in onReceiveLocation.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    private LinearLayout ll_info_content;
    /**
     * Both start at 0. center2myLoc treats 0,0 as "no fix yet" and does nothing.
     */
    private double mCurrentLantitude, mCurrentLongitude;
    /**
     * Read once in onCreate, and sent with every district request.
     */
    private int nowCityId;
    private LatLng latLngMarker;
    private boolean isFormBackSousuo;
    private String url;

    //定位
    private volatile boolean isFristLocation = true;
    //区域下楼盘个数
    private boolean isFirstIn = true;
    /**
     * Set by the map-loaded callback. addCityAreaOverlay draws nothing until this and
     * isCityAreaLoaded are both true.
     */
    private boolean isMapLoaded = false;
    private boolean isCityAreaLoaded = false;
    private boolean isCityToBuilding = false;
    private boolean isBuildingLoading = false;
    /**
     * True while a refresh started by a camera move is in flight. It is cleared after the draw or
     * on failure.
     */
    private boolean isCityAreaLoading = false;
    /**
     * Districts from the latest non-empty reply. An empty or failed reply keeps the previous
     * districts.
     */
    private List<ErshouLoupanMapBeen.ResultBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershouloupan_map);
        nowCityId = MyApplication.getInstance().getSpUtil().getErshouCityid();
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_now = findViewById(R.id.iv_now);

        tv_title.setText("地图找房");

        isFristLocation = true;
        id_b_mapView = findViewById(R.id.id_b_mapView);
        mBaiduMap = id_b_mapView.getMap();
        //设置百度地图热力图是否显示开关
        mBaiduMap.setBaiduHeatMapEnabled(false);
        //设置地图最大和最小
        mBaiduMap.setMaxAndMinZoomLevel(21, 10);
        //普通图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //启动定位
        initMyLocation();
        //marker点击事件
        initMarkerClickEvent();
        //地图点击事件
        initMapClickEvent();
        // First fetch. The map may not have loaded yet, in which case drawing waits for
        // onMapLoaded.
        findAreaPremisesCount();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center2myLoc();
            }
        });
    }

    /**
     * 添加区域覆盖物
     */
    public void addCityAreaOverlay() {
        if (isMapLoaded && isCityAreaLoaded) {
            // Removes all overlays, so the district markers are replaced on every redraw instead
            // of piling up.
            mBaiduMap.clear();
            LatLng latLng = null;
            // A single view is inflated and reused for all markers. fromView takes a bitmap of it
            // after its texts are set, so each marker keeps its own label.
            View NewOldView = View.inflate(this, R.layout.item_map_marker, null);
            TextView tv_city_area = NewOldView.findViewById(R.id.tv_city_area);
            TextView tv_city_area_num = NewOldView.findViewById(R.id.tv_city_area_num);
            for (ErshouLoupanMapBeen.ResultBean mapCityBeen : list) {
                if (StringUtils.isEmpty(mapCityBeen.getCoordinate())) {
                    continue;
                }
                String[] coordinate = mapCityBeen.getCoordinate().split(",");
                // The coordinate is stored as "longitude,latitude". For example, "116.40,39.91"
                // becomes LatLng(39.91, 116.40).
                latLng = new LatLng(Double.valueOf(coordinate[1]), Double.valueOf(coordinate[0]));
                tv_city_area.setText(mapCityBeen.getDistrictName());
                tv_city_area_num.setText(mapCityBeen.getEstateCount() + "个");
                mIconMaker = BitmapDescriptorFactory.fromView(NewOldView);
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latLng)
                        .icon(mIconMaker)
                        .zIndex(13);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOption);
                Bundle extraInfo = new Bundle();
                // The district bean travels with its marker under the key "mapCity".
                extraInfo.putSerializable("mapCity", mapCityBeen);
                marker.setExtraInfo(extraInfo);
            }
            // Only the first draw with a district coordinate moves the camera. It centres at zoom
            // 12 on the last district that had a coordinate.
            if (isFirstIn && latLng != null) {
                isFirstIn = false;
                MapStatusUpdate msuz = MapStatusUpdateFactory.newLatLngZoom(latLng, 12f);
                if (mBaiduMap != null) {
                    mBaiduMap.setMapStatus(msuz);
                }
            }
        }
    }

    private void initMapClickEvent() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open info window.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                // The draw happens here if the district data arrived before the map finished
                // loading.
                addCityAreaOverlay();
            }
        });

        //定位点击 事件
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                mBaiduMap.hideInfoWindow();
                // Built on each tap and anchored at the latest stored location fix.
                TextView location = new TextView(getApplicationContext());
                location.setPadding(36, 27, 36, 27);
                location.setText("我的位置");
                location.setTextColor(getResources().getColor(R.color.theme));
                location.setBackgroundResource(R.drawable.shape_corner_border_white);
                location.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mBaiduMap.hideInfoWindow();
                    }
                });
                LatLng llInfo = new LatLng(mCurrentLantitude, mCurrentLongitude);
                InfoWindow mInfoWindow = new InfoWindow(location, llInfo, -77);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });

        //地图状态改变监听事件
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float zoom = mapStatus.zoom;
                mBaiduMap.hideInfoWindow();
                // Skips a refetch if one started by an earlier camera move is still pending. The
                // first fetch from initView does not set this flag.
                if (!isCityAreaLoading) {
                    isCityAreaLoading = true;
                    findAreaPremisesCount();
                }

            }
        });
    }

    /**
     * 地图定位初始化
     */
    private void initMyLocation() {
        try {
            // The client is only built and configured here. It is started in onStart, or after a
            // permission grant.
            mLocationClient = new LocationClient(this);
            mMyLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(mMyLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Requests bd09ll coordinates, the coordinate system the Baidu map draws in, so fixes
            // can be shown without conversion.
            option.setCoorType("bd09ll");
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击marker的弹窗事件
     */
    private void initMarkerClickEvent() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                MapBuildingBean.MapBuildingBeanInfo mapBuildingBeanInfo =
                        (MapBuildingBean.MapBuildingBeanInfo) marker.getExtraInfo().get("info");
                mBaiduMap.hideInfoWindow();
                // Returning true marks the click as handled and closes any info window.
                return true;
            }
        });
    }

    /**
     * 根据行政区查找该区域的楼盘数
     */
    private void findAreaPremisesCount() {
        url = Api.EswebPath + "/mobile/usedProperty/getDistricts";
        CRequestData mCRequestData = new CRequestData();
        LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();
        mMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mMap.put("cityId", nowCityId);
        mCRequestData.setParameterMap(mMap);
        HttpNetWork.post(this, url, false, "查找城市下各区域楼盘数", false, false,
                new ResultCallback<ResponseDatabeen<List<ErshouLoupanMapBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<ErshouLoupanMapBeen.ResultBean>> databeen) {
                        // A non-zero status or an empty result keeps the old districts, but the
                        // redraw below still runs.
                        if (databeen.getStatus() == 0) { //成功
                            List<ErshouLoupanMapBeen.ResultBean> result = databeen.getResult();
                            if (result.size() > 0) {
                                list.clear();
                                list.addAll(result);
                            }
                        }
                        // Runs for any successful reply, so isCityAreaLoading is always cleared
                        // afterwards.
                        doAfterAreaData();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        isCityAreaLoading = false;
                    }
                }, mCRequestData.getParameterMap());

    }

    /**
     * 区域数据疏理后处理方法
     */
    private void doAfterAreaData() {
        // Posting defers the draw to the view's message queue on the UI thread. The loading flag
        // is cleared only after the draw.
        id_b_mapView.post(new Runnable() {
            @Override
            public void run() {
                isCityAreaLoaded = true;
                addCityAreaOverlay();
                isCityAreaLoading = false;
            }
        });
    }

    /**
     * 将当前定位点居中
     */
    private void center2myLoc() {
        // Permission and provider checks run only on Android 6.0 and later. Older versions go
        // straight to the fix check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //提醒开启
                PpwDesDialogUtils.showDialogPPw2(ErshouloupanMapActivity.this, null, "请打开了定位权限以确保该功能的正常使用！", "知道了", false, false,
                        new PpwDesDialogUtils.OnPpwDesDialogUtilsListener() {
                            @Override
                            public void doOnButtonClick() {
                                // Request code 123 is matched in onRequestPermissionsResult, which
                                // restarts location once permission is granted.
                                ActivityCompat.requestPermissions(ErshouloupanMapActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                            }
                        });
                return;
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // With both GPS and network providers off, no fix can come, so the user is offered
                // the location settings screen.
                if (!gps && !net) {
                    //提醒开启
                    PpwDesDialogUtils.showDialogPPw2(ErshouloupanMapActivity.this, null, "开启位置服务以获取精准位置！", "开启", true, false,
                            new PpwDesDialogUtils.OnPpwDesDialogUtilsListener() {
                                @Override
                                public void doOnButtonClick() {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 109);
                                }
                            });
                    return;
                }
            }
        }
        if (mCurrentLantitude == 0 && mCurrentLongitude == 0) {
            return;
        }
        // Animates to the last fix at zoom 17, closer than the district view at zoom 12.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), 17f);
        mBaiduMap.animateMapStatus(msu);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // Only the first result is checked, which is the coarse-location permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //点击了确定
                isFristLocation = true;
                // The old client is stopped and dropped and a new one is built and started, so
                // location begins right after the grant without waiting for onStart.
                mLocationClient.unRegisterLocationListener(mMyLocationListener);
                mLocationClient.stop();
                initMyLocation();
                mLocationClient.start();
            }
        }
    }

    /**
     * 定位监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || id_b_mapView == null) {
                return;
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Moves the map's location layer to the new fix.
            mBaiduMap.setMyLocationData(locData);

            // 显示系统定位图标
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.my_location);
            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode,
                    true, mCurrentMarker, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.transparent));
            mBaiduMap.setMyLocationConfigeration(config);

            if (isFristLocation) {
                isFristLocation = false;
            }
        }
    }

    /**
     * Pairs with onStop. Location runs only while the screen is visible, and isStarted stops the
     * client from being started twice after a permission grant.
     */
    @Override
    protected void onStart() {
        //启动定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //开启定位
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //停止定位
        mLocationClient.stop();
        // Stops the client every time the screen is hidden. onStart restarts it.
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        id_b_mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //生命周期管理
        id_b_mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //生命周期管理
        id_b_mapView.onPause();
    }
}
