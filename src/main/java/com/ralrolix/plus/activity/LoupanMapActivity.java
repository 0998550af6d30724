/*
 * Shows one property's location on a map and lets the user open that spot in an external
 * navigation app. onCreate starts a location client and reads the "name" and "gps" extras.
 * initView then builds the map, and AddMarker places one labelled marker and centres the map on
 * it. Tapping the marker stores it in selectMarker and opens showMapDlg, whose buttons read that
 * marker's position and title to launch an installed map app. The MapView receives the activity's
 * resume, pause and destroy calls, and a download-complete receiver is registered in onCreate when
 * an intent is present and unregistered in onDestroy.
 */
package com.ralrolix.plus.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.download.CompleteReceiver;
import com.ralrolix.plus.interfaces.OnLocResultListener;
import com.ralrolix.plus.location.BaiduLocation;
import com.ralrolix.plus.util.LogTool;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 楼盘位置地图
 */

public class LoupanMapActivity extends BaseActivity {
    /**
     * Static, so the client and listener built in onCreate stay reachable after the BaiduLocation
     * wrapper goes out of scope; each new instance of this screen overwrites them.
     */
    public static LocationClient mLocationClient = null;
    public static BDLocationListener myListener;
    private CompleteReceiver completeReceiver;
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loupan_map);
        // Any failure while building or starting location is caught and printed, so the map screen
        // still opens without location. The result callback does nothing.
        try {
            //加载定位服务
            BaiduLocation baiduLocation = new BaiduLocation(this, new OnLocResultListener() {
                @Override
                public void onResult() {

                }
            });
            myListener = baiduLocation.myListener;
            mLocationClient = baiduLocation.mLocationClient;
            baiduLocation.Start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The extras are stored before initView because AddMarker reads both name and gps.
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            gps = getIntent().getStringExtra("gps");
            initView();
            listener();
            completeReceiver = new CompleteReceiver();
            // Registered only inside this branch; onDestroy unregisters the same instance.
            registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has its own lifecycle, so resume, pause and destroy are forwarded to it
        // from the matching activity callbacks.
        mMapView.onResume();
        // Clears any dim-behind flag on this window each time the screen comes back to the front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 初始化View
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(name);
        mMapView = findViewById(R.id.bmapView);
        // mBaiduMap must be set before AddMarker, which adds the overlay and the click listener
        // through it.
        mBaiduMap = mMapView.getMap();
        AddMarker();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call from onCreate before the map view is released.
        unregisterReceiver(completeReceiver);
        mMapView.onDestroy();
    }

    /**
     * Set by the marker click listener and read by every navigation button in showMapDlg for the
     * coordinates and the place title.
     */
    Marker selectMarker = null;//当前选中点击的Marker
    BaiduMap mBaiduMap = null;
    MapView mMapView = null;//地图控件
    private String name = "";
    private String gps = "";

    /**
     * 添加标签
     */
    private void AddMarker() {
        if (StringUtils.isEmpty(gps)) return;
        // gps is read as "longitude,latitude": "116.40,39.91" splits into two parts and becomes
        // LatLng(39.91, 116.40). An empty value, or one without exactly one comma, adds no marker
        // and leaves the map at its default view; a non-numeric part makes Double.valueOf throw
        // NumberFormatException.
        String[] gpsBae = gps.split(",");
        if (gpsBae.length != 2) return;
        //添加标签信息
        //定义Maker坐标点
        final LatLng point = new LatLng(Double.valueOf(gpsBae[1]), Double.valueOf(gpsBae[0]));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker icon is this inflated layout showing the building name, turned into a bitmap
        // by getBitmapFromView.
        View pop_View = inflater.inflate(R.layout.pop_map_marker, null, false);
        TextView buildNamae = pop_View.findViewById(R.id.buildingName);
        buildNamae.setText(name);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(pop_View));
        // The title carries name so the navigation buttons can pass it on as the place label.
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).title(name).draggable(true);
        if (option != null) {
            mBaiduMap.addOverlay(option);
        }
        // The camera is centred on the marker's own coordinates at zoom level 15.
        double latitude = point.latitude;
        double longitude = point.longitude;
        // 定义地图状态
        LatLng cenpt = new LatLng(latitude, longitude);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(15)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectMarker = marker;
                //调出底部弹窗
                showMapDlg(mMapView);
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs after the popup opens.
                return false;
            }
        });
    }

    /**
     * 检查安装的应用
     *
     * @param packageName 应用包名
     * @return 是否已安装
     */
    private boolean isInstallByread(String packageName) {
        // Returns true only if the package manager knows a package with this name.
        try {
            // Flags 0 asks for basic package info only; the call serves purely as an existence
            // check.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**Android 获得一个根据View创建的Bitmap对象*/
    public static Bitmap getBitmapFromView(View scaleView) {
        //切记不能传入null，因为我们要根据传入的对象进行将要生成的位图的大小进行设置
        scaleView.destroyDrawingCache();
        //第一步，测量View的大小，下面是两个辅助方法
        int w1 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Both axes are measured UNSPECIFIED so the view takes its natural content size. The view
        // is never attached to a window, so it must be measured and laid out by hand before it can
        // draw into a cache.
        int h1 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //第二步，测量View的大小
        scaleView.measure(w1, h1);
        //第三步，按测量得到的宽高布局View
        scaleView.layout(0, 0,
                scaleView.getMeasuredWidth(),
                scaleView.getMeasuredHeight());
        //第四步，开启绘图缓存
        scaleView.setDrawingCacheEnabled(true);
        //最后一步，从视图中拿缓存中的位图数据
        // The result is the view's drawing cache. Dropping the old cache at the start makes the
        // bitmap show the view's current content.
        return scaleView.getDrawingCache(true);
    }

    /**
     * 选择导航地图弹窗
     *
     * @param v 打开弹窗的View
     */
    public void showMapDlg(View v) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup fills the screen (MATCH_PARENT both ways) and is focusable, so it takes
        // touches and the back key until dismissed.
        View mView = inflater.inflate(R.layout.pop_select_map, null, false);
        //设置位置
        final PopupWindow pw = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        Button btn_google = mView.findViewById(R.id.btn_google);//谷歌地图
        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button first checks by package name that its target app is installed; if
                // not, it shows a toast and logs instead of starting an activity. All four buttons
                // dismiss the popup at the end.
                if (isInstallByread("com.google.android.apps.maps")) {
                    // A web map URL with a "latitude,longitude" query, pinned with setClassName to
                    // one activity in the checked package, so the system opens that app directly
                    // without a chooser.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
                                    + selectMarker.getPosition().latitude + "," + selectMarker.getPosition().longitude));
                    mIntent.addFlags(0);
                    mIntent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    startActivity(mIntent);
                    LogTool.v("GasStation", "Google地图客户端已经安装");
                } else {
                    ToastTool.showToast("Google地图未安装");
                    LogTool.e("GasStation", "没有安装Google地图客户端");
                }
                pw.dismiss();
            }
        });
        Button btn_baidu = mView.findViewById(R.id.btn_baidu);//百度地图
        btn_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInstallByread("com.baidu.BaiduMap")) {
                    // This intent: URI carries the coordinates, the Uri-encoded marker title and
                    // the target package; Intent.getIntent parses it into an intent. A
                    // URISyntaxException is only printed, and the popup still closes.
                    String uri = "intent://map/marker?location=" + selectMarker.getPosition().latitude + "," + selectMarker.getPosition().longitude + "&title=" + Uri.encode(selectMarker.getTitle()) + "&content= &src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    Intent i1 = null;
                    try {
                        i1 = Intent.getIntent(uri);
                        startActivity(i1);
                        LogTool.v("GasStation", "百度地图客户端已经安装");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastTool.showToast("没有安装百度地图");
                    LogTool.e("GasStation", "百度地图未安装");
                }
                pw.dismiss();
            }
        });
        Button btn_amap = mView.findViewById(R.id.btn_amap);//高德地图
        btn_amap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInstallByread("com.autonavi.minimap")) {
                    // A custom-scheme URI with poiname, lat and lon. The title is Uri-encoded so
                    // names with spaces or Chinese characters stay intact in the query. Any
                    // exception while parsing or starting is caught and printed.
                    String uri = "androidamap://viewMap?&sourceApplication=com.nxfjh.dsb&poiname="
                            + Uri.encode(selectMarker.getTitle()) + "&lat="
                            + selectMarker.getPosition().latitude + "&lon="
                            + selectMarker.getPosition().longitude + "&dev=0";
                    try {
                        Intent mIntent = Intent.getIntent(uri);
                        startActivity(mIntent);
                        LogTool.v("GasStation", "高德地图客户端已经安装");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastTool.showToast("高德地图未安装");
                    LogTool.e("GasStation", "没有安装高德地图客户端");
                }
                pw.dismiss();
            }
        });
        Button BtnCancel = mView.findViewById(R.id.BtnCancel);
        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup.
                pw.dismiss();

            }
        });
        // Anchored to the window of the passed view at top centre; because the popup is
        // MATCH_PARENT it covers the whole screen.
        pw.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
