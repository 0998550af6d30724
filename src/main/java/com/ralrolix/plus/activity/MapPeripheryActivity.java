/*
 * Shows one position on a Baidu map and lists nearby places in one of five categories. initView
 * reads the address, coordinate and preselected category from the intent. It then either centres
 * the map on the parsed coordinate or geocodes the address, and both paths end by checking a
 * category button after a delay. Checking a button starts a nearby POI search around latLng; the
 * search callback redraws the map overlay and passes the closest results to nearbyResult for the
 * list panel. latLng is the shared centre for searches, distances and the location marker, so it
 * has to be set before any search runs.
 */
package com.ralrolix.plus.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.multi_image_selector.utils.ScreenUtils;
import com.ralrolix.plus.util.ListUtil;
import com.ralrolix.plus.util.LogTool;
import com.ralrolix.plus.util.LogUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.map.PoiOverlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapPeripheryActivity extends BaseActivity {

    /**
     * Created by initPoiFunction during initView and destroyed in onDestroy;
     * changePoiLocationCenter calls it directly, so it must exist before any category is checked.
     */
    protected PoiSearch mPoiSearch;
    private RadioGroup mRgMapPeripheryOptions;

    private RelativeLayout searchResult;
    private RecyclerView rvSearchResult;
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    protected GeoCoder mCoder;
    /**
     * Keyword string of the last search, kept so the result callback can pass it to PoiOverlay.
     */
    private String mKeyWord;
    /**
     * Radius in metres of the last nearby search; every category currently sets 5000.
     */
    private int mRadios;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Text address from the "addr" extra; initGeoFunction may prefix it with locateCity before
     * geocoding.
     */
    private String address = "";
    /**
     * Category label from the "select" extra, matched against strArrays to choose the button to
     * check.
     */
    private String index;
    /**
     * Raw "coor" extra, split by ListUtil.dividerString into longitude at index 0 and latitude at
     * index 1.
     */
    private String coordinate = "";

    /**
     * City name read from saved preferences; when it is empty, initGeoFunction sends no geocode
     * request.
     */
    private String locateCity;
    private ProgressBar progressBar;

    /**
     * Centre used for the nearby search, for each result's distance and for the location marker;
     * set either from the coordinate extra or from the geocode result.
     */
    private LatLng latLng;
    private ImageView imageAlpha;

    /**
     * Toast text shown when nearbyResult receives null.
     */
    private String emptyNoticeMessage = "该位置暂无合适数据推荐";
    private List<PoiInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_periphery);
        initView();
    }


    /**
     * Adds a non-draggable flat marker at the given point and records the point in locLatLng. The
     * drawable is painted at its intrinsic width and height onto the bitmap taken from the same
     * BitmapDescriptor that becomes the marker icon. mBaiduMap.clear() removes this marker, which
     * is why the POI callback adds it again after clearing.
     */
    protected void initLocMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        this.locLatLng = latLng;
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_map_location_samll);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888));
        Canvas canvas = new Canvas(bitmap.getBitmap());
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .draggable(false)
                .flat(true)
                .alpha(1f);

        mBaiduMap.addOverlay(option);
    }

    private LatLng locLatLng;

    /**
     * The order of steps matters here: the buttons, the checked-change listener and
     * initPoiFunction are all set up before either centring path can check a button, because
     * checking one immediately calls changePoiLocationCenter.
     */
    private void initView(){
        address = getIntent().getStringExtra("addr");
        coordinate = getIntent().getStringExtra("coor");
        index = getIntent().getStringExtra("select");
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("位置及周边");
        mRgMapPeripheryOptions = findViewById(R.id.rg_map_periphery_options);
        searchResult = findViewById(R.id.rl_search_result);
        rvSearchResult = findViewById(R.id.recycler_periphery);
        progressBar = findViewById(R.id.progress_map);

        mMapView = findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mMapView.getMap().showMapPoi(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        locateCity = MyApplication.getInstance().mSpUtil.getBaiduLocTag();
        // Builds one button per entry of strArrays, with ids 0 to 4 equal to their index, which
        // both switch statements rely on. The first button gets no left margin and the last a
        // wider right margin.
        for (int i = 0; i < 5; i++){
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.wh_116px));
            if (i == 0){
                params.setMargins(0, 0, (int)getResources().getDimension(R.dimen.wh_12px), 0);
            }else if (i == 4){
                params.setMargins((int)getResources().getDimension(R.dimen.wh_12px), 0, (int)getResources().getDimension(R.dimen.wh_24px), 0);
            }else {
                params.setMargins((int)getResources().getDimension(R.dimen.wh_12px), 0, (int)getResources().getDimension(R.dimen.wh_12px), 0);
            }

            params.weight = 1;
            rb.setButtonDrawable(R.color.transparent);
            rb.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_press_blue_normal_white_r4));
            float m = getResources().getDimension(R.dimen.wh_45px);
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_select_blue_normal_white));
            rb.setText(strArrays[i]);
            rb.setGravity(Gravity.CENTER);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16px));
            // The id also serves as the index into strArrays and as the child index used by
            // locationCoordinateResult.
            rb.setId(i);
            // Any tap flips the result panel between shown and hidden with a 200 ms fade, whether
            // or not the tap changes the checked category; tapping the already checked button
            // therefore only toggles the panel.
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchResult.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(200);
                        searchResult.startAnimation(alphaAnimation);
                        searchResult.setVisibility(View.GONE);
                    }else {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(200);
                        searchResult.startAnimation(alphaAnimation);
                        searchResult.setVisibility(View.VISIBLE);
                    }
                }
            });
            mRgMapPeripheryOptions.addView(rb, i, params);
        }
        // Fires when a different button becomes checked, whether by a tap or by
        // locationCoordinateResult. It maps the id to several search words joined by $ and a 5000
        // m radius, shows the progress bar and starts the search; id 4 and any other value fall to
        // the default hotel words.
        mRgMapPeripheryOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String keyWord = "";
                int radius = 0;
                switch (i){
                    case 0:
                        radius = 5000;
                        keyWord = "地铁$轻轨$附近";
                        break;
                    case 1:
                        radius = 5000;
                        keyWord = "公交站$附近";
                        break;
                    case 2:
                        radius = 5000;
                        keyWord = "美食$饭店$饭馆$餐厅$附近";
                        break;
                    case 3:
                        radius = 5000;
                        keyWord = "学校$大学$学院$中学$小学$附近";
                        break;
                    default:
                        radius = 5000;
                        keyWord = "酒店$宾馆$旅店$附近";
                        break;
                }
                progressBar.setVisibility(View.VISIBLE);
                changePoiLocationCenter(keyWord, radius);
            }
        });

        initPoiFunction();


        // A coordinate takes precedence over the address. The address is geocoded only when the
        // coordinate does not split into exactly two parts or has a zero-led integer part; when
        // both extras are empty, nothing is centred or searched.
        if (!TextUtils.isEmpty(coordinate)){
            List<String> mListLatLng = ListUtil.dividerString(coordinate);
            if (mListLatLng != null && mListLatLng.size() == 2) {
                String[] lat = mListLatLng.get(1).split("\\.");
                String[] log = mListLatLng.get(0).split("\\.");
                // A part whose text before the first dot starts with "0", such as "0.0" or
                // "0116.4", counts as unusable and the address is geocoded instead. A value with
                // no dot splits into one element and skips this check.
                if (lat.length > 1 && lat[0].startsWith("0")){
                    initGeoFunction();
                    return;
                }
                if (log.length > 1 && log[0].startsWith("0")){
                    initGeoFunction();
                    return;
                }
                // Both parts go through Float.parseFloat, so they keep only float precision, and a
                // part that is not a number throws NumberFormatException.
                latLng = new LatLng(Float.parseFloat(mListLatLng.get(1)), Float.parseFloat(mListLatLng.get(0)));
                LogUtils.i( "GRO:" + latLng.latitude, latLng.longitude + "");
                MapStatus.Builder builder = new MapStatus.Builder();

                builder.target(latLng).zoom(17.0f);
                //定义地图状态
                builder.rotate(0.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                initLocMarker(latLng.latitude, latLng.longitude);
                // Checks the button whose label equals index, or the first button when index is
                // empty. A non-empty index that matches no label checks nothing, so no search
                // starts.
                if (index != null && !TextUtils.isEmpty(index)) {
                    for (int i = 0; i < strArrays.length; i++) {
                        if (index.equals(strArrays[i])) {
                            locationCoordinateResult(i);
                            return;
                        }
                    }
                } else {
                    locationCoordinateResult(0);
                }
            }else {
                initGeoFunction();
            }
        } else if (!TextUtils.isEmpty(address)) {
            initGeoFunction();
        }

    }

    /**
     * Button labels in button order, so entry i is button id i and the matching case in both
     * switches. Although this field is declared after initView, it is initialised when the
     * activity is constructed, before onCreate uses it.
     */
    private String[] strArrays = new String[]{"地铁", "公交", "美食", "学校", "酒店"};


    /**
     * 设置搜索结果
     */
    public void nearbyResult(List<PoiInfo> poiInfo) {

        // Null hides the list and progress bar and shows the empty notice. An empty but non-null
        // list still builds an adapter with no rows and shows the panel.
        if (poiInfo == null){
            ToastTool.showToast(emptyNoticeMessage);
            rvSearchResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Each row is filled according to the button checked when the row is bound, not the
        // category the list was searched for.
        BaseQuickAdapter<PoiInfo, BaseViewHolder> adapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(
                R.layout.layout_item_map_periphery,
                poiInfo) {
            @Override
            protected void convert(BaseViewHolder helper, PoiInfo item) {
                switch (mRgMapPeripheryOptions.getCheckedRadioButtonId()){
                    case 0:
                        helper.setText(R.id.tv_content, item.name);
                        helper.setText(R.id.tv_content_details, item.address);
                        helper.setText(R.id.tv_content_details_with_location, item.distance +"米");

                        break;
                    case 1:
                        helper.setText(R.id.tv_content, item.name);
                        helper.setVisible(R.id.tv_content_details, false);
                        // Bus-stop addresses are split on ";" into separate line names shown in a
                        // horizontal inner list; an address "A;B" gives the two entries "A" and
                        // "B".
                        String[] lines = item.getAddress().split(";");
                        helper.setVisible(R.id.recycler_map_bus_list, true);
                        RecyclerView recyclerView = helper.getView(R.id.recycler_map_bus_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MapPeripheryActivity.this, RecyclerView.HORIZONTAL, false));
                        BaseQuickAdapter<String, BaseViewHolder> myAdapter = new BaseQuickAdapter <String, BaseViewHolder>(
                                R.layout.layout_item_bus,
                                Arrays.asList(lines)) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                helper.setText(R.id.tv_bus, item);
                            }
                        };
                        recyclerView.setAdapter(myAdapter);
                        helper.setText(R.id.tv_content_details_with_location, item.distance +"米");
                        break;
                    case 2:
                        helper.setText(R.id.tv_content, item.name);
                        helper.setText(R.id.tv_content_details, item.address);
                        helper.setText(R.id.tv_content_details_with_location, item.distance +"米");
                        break;
                    case 3:
                        // The tag checks run in order and a later match overwrites an earlier one,
                        // so the university word beats the primary-school word, which beats the
                        // middle-school word, which beats the training word. A missing detail or
                        // tag leaves the label blank.
                        String keywords = "";
                        if (item.getPoiDetailInfo() != null) {
                            String tag = item.getPoiDetailInfo().getTag();
                            if (!TextUtils.isEmpty(tag)){
                                if (tag.contains("培训机构")){
                                    keywords = "培训机构";
                                }
                                if (tag.contains("中学")){
                                    keywords = "中学";
                                }
                                if (tag.contains("小学")){
                                    keywords = "小学";
                                }
                                if (tag.contains("大学")){
                                    keywords = "大学";
                                }
                            }
                        }
                        helper.setText(R.id.tv_content_school, keywords);
                        helper.getView(R.id.tv_content_school).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_content, item.name);
                        helper.setText(R.id.tv_content_details, item.address);
                        helper.setText(R.id.tv_content_details_with_location, item.getDistance() +"米");
                        break;
                    default:
                        helper.setText(R.id.tv_content, item.name);
                        helper.setText(R.id.tv_content_details, item.address);
                        helper.setText(R.id.tv_content_details_with_location, item.distance +"米");
                        break;
                }
            }
        };
        // Tapping a row fades out the panel and moves the map to that place at zoom 20. The
        // position indexes the same poiInfo list the adapter shows.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200);
                searchResult.startAnimation(alphaAnimation);
                searchResult.setVisibility(View.GONE);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(poiInfo.get(position).getLocation().latitude, poiInfo.get(position).getLocation().longitude)).zoom(20.0f);
                //定义地图状态
                builder.rotate(0.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(adapter);
        ViewGroup.LayoutParams rvParams = rvSearchResult.getLayoutParams();
        // The list height is set to half of the value ScreenUtils.getScreenSize returns.
        rvParams.height = ScreenUtils.getScreenSize(this)/2;
        rvSearchResult.setLayoutParams(rvParams);
        rvSearchResult.setVisibility(View.VISIBLE);
        searchResult.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(200);
        searchResult.startAnimation(alphaAnimation);
        int id = mRgMapPeripheryOptions.getCheckedRadioButtonId();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 延时选中对应的周边分类
     */
    public void locationCoordinateResult(int selected) {
        // After 200 ms on the group's queue, checks the child at index selected. Because child
        // indexes equal button ids, this fires the checked-change listener and starts the search
        // for that category. selected must be 0 to 4, or getChildAt returns null.
        mRgMapPeripheryOptions.postDelayed(new Runnable() {
            @Override
            public void run() {
                RadioButton theChildRadioButton1 = (RadioButton) mRgMapPeripheryOptions.getChildAt(selected);
                theChildRadioButton1.setChecked(true);
            }
        }, 200);
    }

    /**
     * Only onGetPoiResult does any work; the indoor and detail callbacks are left empty.
     */
    OnGetPoiSearchResultListener mPoiListener  = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {

        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            LogTool.i(result.error + ":" + result.status);
            // On success, the map is cleared, the location marker is redrawn, every returned POI
            // is drawn through PoiOverlay and the camera is fitted to them; only the first five
            // POIs go to the list.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                mBaiduMap.clear();
                initLocMarker(latLng.latitude, latLng.longitude);
                PoiOverlay overlay = new PoiOverlay(MapPeripheryActivity.this, mBaiduMap, mKeyWord);
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
                List<PoiInfo> list = new ArrayList<>();
                // Takes at most five results: with 8 returned the list gets 5, and with 3 it gets
                // 3. Each distance is the straight-line metres from latLng, truncated to int and
                // written back onto the PoiInfo so the row can show it.
                for (int i = 0; i < Math.min(result.getAllPoi().size(), 5); i++){
                    PoiInfo found = result.getAllPoi().get(i);
                    found.setDistance((int) DistanceUtil.getDistance(found.getLocation(), latLng));
                    list.add(found);
                }
                nearbyResult(list);

            }else {
                // An error whose name contains "PERMISSION" only shows a toast and returns,
                // leaving the map and list as they were.
                if (!TextUtils.isEmpty(result.error.name()) && result.error.name().contains("PERMISSION")){
                    ToastUtils.showShort("地图SDK权限未获取");
                    return;
                }
                // Any other error resets the map to the marker at zoom 17 and passes null, so
                // nearbyResult shows the empty notice and hides the progress bar.
                mBaiduMap.clear();
                initLocMarker(latLng.latitude, latLng.longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(17.0f);
                //定义地图状态
                builder.rotate(0.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                nearbyResult(null);
            }
        }
    };

    /**
     * Receives the answer to initGeoFunction. On success it does what the coordinate path of
     * initView does, but it centres at zoom 20 instead of 17.
     */
    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A missing result is ignored; a result without a location shows the toast.
            if (result == null) {
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
                double doubleLatitude = result.getLocation().latitude;
                double doubleLongitude = result.getLocation().longitude;
                // latLng must be set before locationCoordinateResult runs, since the search
                // started by the checked button centres on it.
                latLng = new LatLng(doubleLatitude, doubleLongitude);
                LogTool.i( "GRO:" + latLng.latitude, latLng.longitude + "");
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(20.0f);
                //定义地图状态
                builder.rotate(0.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                initLocMarker(doubleLatitude, doubleLongitude);
                // Same selection rule as initView: a matching label, otherwise the first button
                // when index is empty, and nothing when index matches no label.
                if (index != null && !TextUtils.isEmpty(index)){
                    for (int i = 0; i < strArrays.length; i++){
                        if (index.equals(strArrays[i])){
                            locationCoordinateResult(i);
                            return;
                        }
                    }
                }else {
                    locationCoordinateResult(0);
                }
            } else {
                ToastTool.showToast("未检索到该地理位置信息");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

        }
    };


    @Override
    protected void onResume() {
        // MapView needs the activity's resume and pause calls forwarded to it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Releases the map SDK objects. mCoder exists only if initGeoFunction ran, while mPoiSearch is
     * always created by initView.
     */
    @Override
    protected void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        if (mCoder != null) {
            mCoder.destroy();
        }
        mMapView.onDestroy();
        mMapView = null;
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Creates a geocoder and sends one request scoped to locateCity. The city is prefixed unless
     * the address already contains it: city "X" with address "Y Road" sends "XY Road", and a null
     * address becomes just "X". If locateCity is empty, the geocoder is created but nothing is
     * sent, and the map stays uncentred.
     */
    private void initGeoFunction() {
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        if(!TextUtils.isEmpty(locateCity)){
           if (address == null || !address.contains(locateCity)){
               address = locateCity + (address == null ? "" : address);
           }
            mCoder.geocode(new GeoCodeOption().city(locateCity).address(address));
        }
    }

    /**
     * Must run before any button is checked, since changePoiLocationCenter calls mPoiSearch
     * directly.
     */
    private void initPoiFunction() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(mPoiListener);
    }

    /**
     * 以当前坐标为中心按关键字做周边检索，结果按距离排序
     */
    public void changePoiLocationCenter(String keyWord, int radios) {
        // latLng is read as it stands, so the coordinate or geocode path must already have set it.
        mKeyWord = keyWord;
        mRadios = radios;
        // Requests one page of up to 20 results within the radius, filtered to the LIFE industry
        // type and sorted by distance. The result arrives in mPoiListener.onGetPoiResult, which
        // uses mKeyWord for the overlay.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(latLng)
                .radiusLimit(true)
                .radius(mRadios)
                .scope(2)
                .keyword(mKeyWord)
                .poiFilter(
                        new PoiFilter.Builder()
                                .industryType(PoiFilter.IndustryType.LIFE)
                                .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                                .sortRule(1)
                                .build()
                )
                .pageCapacity(20).pageNum(0));
    }

}
