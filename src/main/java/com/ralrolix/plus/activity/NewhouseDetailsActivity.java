/*
 * Shows the detail page of one new-house project: a top pager holding an optional video plus
 * grouped photos, price and status fields, reward activities, layouts, selling notes, cooperation
 * rules, a static map marker, a contact sheet and sharing to social platforms. Loading runs as a
 * chain of requests. Depending on the "from" extra, the page may first resolve houseId (and
 * sometimes propertyType) from propertyId. GetPhoto then fills tabList, and loadBuildingDesInfo
 * stores mDetailEntity and runs initData, which fills the views and starts GetDongtai. The
 * callbacks write houseId, propertyType and mDetailEntity, which later requests and click handlers
 * read, so most handlers first check mDetailEntity for null.
 */
package com.ralrolix.plus.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mob.tools.utils.UIHandler;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.hotShop.HotShopActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.DetailMultiMediaAdapter;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.activity.v22.been.MultiMediaBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.activity.v22.been.RespHouseDetailBeen;
import com.ralrolix.plus.adapter.HuxingAdapter;
import com.ralrolix.plus.adapter.JianglijinAdapter;
import com.ralrolix.plus.adapter.RemaiAdapter;
import com.ralrolix.plus.adapter.ZhishiAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BuildingDetailBean;
import com.ralrolix.plus.been.BuildingPremisesEntity;
import com.ralrolix.plus.been.ConnectBeen;
import com.ralrolix.plus.been.DynamicBean;
import com.ralrolix.plus.been.HuxingBeen;
import com.ralrolix.plus.been.NewEstateModel;
import com.ralrolix.plus.been.PhontoBeen;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.OnLocResultListener;
import com.ralrolix.plus.location.BaiduLocation;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.VerificationUtil;
import com.ralrolix.plus.util.ppw_utils.PpwYuDengJiDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Serves as the click listener for the header, section and bottom buttons, as the ShareSDK result
 * listener, and as the Handler.Callback that the share results are posted back to.
 */
public class NewhouseDetailsActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    private ImageView iv_back, iv_close, iv_right;
    private LinearLayout ll_map, ll_jlj, ll_bq, ll_huxing, ll_md, ll_maidian,
            ll_mbkh, ll_shzc;
    private ConstraintLayout mediaRoot;
    private ViewPager2 imageListViewPager;
    private ImageView mImgPicEmptyDefault;
    private DetailMultiMediaAdapter imageBrowseAdapter;
    private Button mBtnVideoSelect, mBtnImageSelect;
    private TextView tvImageCounts, tvImageCountsLabel;
    private RelativeLayout videoImageBothContainer;
    private RecyclerView rec_jlj;
    private ZhishiAdapter zhishiAdapter;
    private RecyclerView rv_zhishi;
    private JianglijinAdapter jianglijinAdapter;
    private RecyclerView rec_huxing;
    private HuxingAdapter huxingAdapter;
    /**
     * Hold the raw pieces split from ackfInfo, aczgInfo and gps. They are kept only between the
     * split and the code that reads them in initData and ErAddMarker.
     */
    private String ackfs[], aczgs[], splitGPS[];
    private TextView tv_baobei;
    private TextView tv_anchang;
    private RelativeLayout rl_phone;
    private TextView tv_type, tv_name, tv_address, tv_zongjia, tv_junjia, tv_mj, tv_status, tv_opentime,
            tv_jiefang, tv_kaifa, tv_more, tv_hezuo, tv_new_des, tv_news_unread, tv_new_dk;
    private RelativeLayout rl_huxing_more, rl_dt;
    /**
     * The detail response for the project. It stays null until loadBuildingDesInfo succeeds, which
     * is why the share, map, more, layout-more and report handlers test it before use.
     */
    private BuildingDetailBean mDetailEntity;
    private TabLayout tab_layout;
    private String shareUrl;
    private String shareTitle;
    private String shareTextNew = "这是我为您精选的楼盘，";
    private LayoutInflater inflater;
    private PopupWindow pw;
    private MapView mapview;
    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    private TextView tv_des_sell_point;
    private TextView tv_des_target_customer;
    private TextView tv_des_sale_skills;
    private View archerView;
    /**
     * Summary of the project (id, type, area, city, title, price, picture), filled in
     * loadBuildingDesInfo and handed to the contact action sheet. Until the detail arrives it is
     * an empty model.
     */
    NewEstateModel imModel = new NewEstateModel();

    /**
     * Static, so the location client and listener created in onCreate are visible through the
     * class rather than the instance. Each new page overwrites them.
     */
    public static LocationClient mLocationClient;
    public static BDLocationListener myListener;

    /**
     * Reward activities shown in rec_jlj. Filled only by appending nqjList in initData; the
     * adapter is given this same list.
     */
    private List<BuildingDetailBean.ActivityBean> jljList = new ArrayList<>();
    /**
     * Working list of activities whose channel passes the filter in initData, copied into jljList
     * afterwards.
     */
    private List<BuildingDetailBean.ActivityBean> nqjList = new ArrayList<>();
    /**
     * One string entry per reward activity ("0", "1", ...), used by ZhishiAdapter to draw one
     * indicator item per page of rec_jlj.
     */
    private List<String> zsList = new ArrayList<>();
    private List<HuxingBeen.ResultBean> hulist = new ArrayList<>();
    private boolean isShowPhone = true;
    private String from;

    /**
     * houseId is the id sent to the photo and detail endpoints. propertyId is the id used by the
     * dynamic, share and more pages. propertyType is the type sent with photo and detail requests
     * and must parse as an int when the detail arrives.
     */
    private String houseId, propertyId, propertyType;
    /**
     * Endpoint of the request being built. Every request method overwrites it before posting, so
     * it is only meaningful inside the method that just set it.
     */
    private String url;
    /**
     * Contacts for the action sheet, rebuilt in initData from ackfInfo entries followed by
     * aczgInfo entries.
     */
    private List<ConnectBeen> connectBeenList = new ArrayList<>();
    /**
     * Raw photo records from getPhotoList. GetPhoto appends to it and then walks the whole list,
     * so the per-type lists assume one photo response per page.
     */
    private List<PhontoBeen.ResultBean.DatasBean> listPic = new ArrayList<>();
    /**
     * Photo groups in a fixed group order, each with a name and a list of full URLs. GetPhoto
     * fills it and setMultiMediaData reads it.
     */
    private List<RespHouseDetailBeen.PhotoCollectBean> tabList = new ArrayList<>();
    /**
     * Per-code URL buckets for photo types "1" to "70". Each bucket that ends up non-empty becomes
     * one group in tabList.
     */
    private List<String> picList1 = new ArrayList<>();
    private List<String> picList10 = new ArrayList<>();
    private List<String> picList20 = new ArrayList<>();
    private List<String> picList30 = new ArrayList<>();
    private List<String> picList40 = new ArrayList<>();
    private List<String> picList50 = new ArrayList<>();
    private List<String> picList60 = new ArrayList<>();
    private List<String> picList70 = new ArrayList<>();
    private String phone = "";
    private LinearLayout llBottomContact;
    private RelativeLayout houseNewContainer;

    /**
     * Sets up a transparent, light status bar and registers the page with ActivityTool. Location
     * start-up is wrapped in a catch of Throwable so a location failure cannot stop the page from
     * opening.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.transparencyBar(this);
        BarTool.StatusBarLightMode(this);
        setContentView(R.layout.activity_newhouse_details);
        ActivityTool.addActivity(this);

        //初始化百度定位
        try {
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
        // The intent extras decide the load path. "loupanid" seeds houseId, while propertyId and
        // propertyType are sent on to the other endpoints.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            houseId = getIntent().getStringExtra("loupanid");
            propertyType = getIntent().getStringExtra("propertyType");
            propertyId = getIntent().getStringExtra("propertyId");
        }
        // initView issues the first request and listener then creates imageBrowseAdapter through
        // initTopMultiMedia. setMultiMediaData needs that adapter, so the chain relies on the
        // response callbacks running after onCreate has returned.
        initView();
        listener();
    }

    /**
     * Forwards resume to the Baidu MapView, which must be told about lifecycle changes, and
     * resumes any GSY video player. It also clears the window dim flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        GSYVideoManager.onResume();
    }

    /**
     * Looks up the views, attaches three horizontal RecyclerViews with their adapters, locks the
     * map into a static view, and picks the start of the load chain from the "from" extra.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.VISIBLE);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageDrawable(this.getResources().getDrawable(R.drawable.share_newhouse));
        // 顶部轮播图容器
        mediaRoot = findViewById(R.id.media_root);
        imageListViewPager = findViewById(R.id.image_top_holder);
        mImgPicEmptyDefault = findViewById(R.id.img_pic_empty_default);
        videoImageBothContainer = findViewById(R.id.root_v_p_select);
        mBtnVideoSelect = findViewById(R.id.btn_video_select);
        mBtnImageSelect = findViewById(R.id.btn_image_select);
        tvImageCounts = findViewById(R.id.tv_image_counts);
        tvImageCountsLabel = findViewById(R.id.tv_image_counts_label);

        ll_jlj = findViewById(R.id.ll_jlj);
        rec_jlj = findViewById(R.id.rec_jlj);
        // Each of the three RecyclerViews needs its own LinearLayoutManager, because a layout
        // manager can be attached to only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_jlj.setLayoutManager(manager);
        jianglijinAdapter = new JianglijinAdapter(this, jljList);
        rec_jlj.setAdapter(jianglijinAdapter);

        rv_zhishi = findViewById(R.id.rv_zhishi);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_zhishi.setLayoutManager(manager1);
        zhishiAdapter = new ZhishiAdapter(this, 2, zsList);
        rv_zhishi.setAdapter(zhishiAdapter);

        rec_huxing = findViewById(R.id.rec_huxing);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_huxing.setLayoutManager(manager2);
        huxingAdapter = new HuxingAdapter(this, hulist);
        rec_huxing.setAdapter(huxingAdapter);
        tv_baobei = findViewById(R.id.tv_baobei);
        // The report button is hidden when the stored flag getGaojing() returns 1. Its click
        // handler is still registered in listener, but the hidden view cannot be tapped.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
            tv_baobei.setVisibility(View.GONE);
        }
        tv_anchang = findViewById(R.id.tv_anchang);
        rl_phone = findViewById(R.id.rl_phone);
        tab_layout = findViewById(R.id.tab_layout);

        tv_type = findViewById(R.id.tv_type);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        ll_bq = findViewById(R.id.ll_bq);
        tv_zongjia = findViewById(R.id.tv_zongjia);
        tv_junjia = findViewById(R.id.tv_junjia);
        tv_mj = findViewById(R.id.tv_mj);
        tv_status = findViewById(R.id.tv_status);
        tv_opentime = findViewById(R.id.tv_opentime);
        tv_jiefang = findViewById(R.id.tv_jiefang);
        tv_kaifa = findViewById(R.id.tv_kaifa);
        tv_more = findViewById(R.id.tv_more);

        rl_huxing_more = findViewById(R.id.rl_huxing_more);
        tv_hezuo = findViewById(R.id.tv_hezuo);
        rl_dt = findViewById(R.id.rl_dt);
        tv_news_unread = findViewById(R.id.tv_news_unread);
        tv_new_dk = findViewById(R.id.tv_new_dk);
        tv_new_des = findViewById(R.id.tv_new_des);
        ll_huxing = findViewById(R.id.ll_huxing);
        ll_md = findViewById(R.id.ll_md);
        ll_maidian = findViewById(R.id.ll_maidian);
        ll_mbkh = findViewById(R.id.ll_mbkh);
        ll_shzc = findViewById(R.id.ll_shzc);
        tv_des_sell_point = findViewById(R.id.tv_des_sell_point);
        tv_des_target_customer = findViewById(R.id.tv_des_target_customer);
        tv_des_sale_skills = findViewById(R.id.tv_des_sale_skills);
        llBottomContact = findViewById(R.id.ll_bottom_contact);
        archerView = findViewById(R.id.archer_view);
        ll_map = findViewById(R.id.ll_map);
        mapview = findViewById(R.id.mapview);
        // Map gestures and zoom controls are switched off, so the map acts as a static preview.
        // Tapping ll_map opens LoupanMapActivity instead.
        mBaiduMap = mapview.getMap();
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
        mapview.showZoomControls(false);
        mPoiSearch = PoiSearch.newInstance();
        // "Buildingmap" first looks up houseId and propertyType from propertyId, and "im" looks up
        // only houseId. Any other value trusts the intent's houseId and propertyType and goes
        // straight to the photo request. All three paths continue into GetPhoto.
        if (from.equals("Buildingmap")) {
            loadDistributorListData(propertyId);
        } else if (from.equals("im")) {
            GetLoupanid();
        } else {
            GetPhoto();
        }

        houseNewContainer = findViewById(R.id.house_new_container);
    }

    /**
     * Fills every section from mDetailEntity. It runs once per successful detail response and ends
     * by starting the dynamic-news request through GetDongtai.
     */
    private void initData() {
        setMultiMediaData(mDetailEntity);
        //户型
        if (mDetailEntity.houseList.size() > 0) {
            ll_huxing.setVisibility(View.VISIBLE);
            ArrayList<BuildingDetailBean.HouseList> list = new ArrayList<>();
            list.addAll(mDetailEntity.houseList);
            rec_huxing.setAdapter(new RemaiAdapter(this, list, propertyId));
        } else {
            ll_huxing.setVisibility(View.GONE);
        }
        // Keeps an activity when its channel string has two or more comma-separated parts, or when
        // it equals "1". For example "1,3" and "1" are kept and "3" is dropped. "1," is also
        // dropped, because split removes the trailing empty part and leaves length 1, and "1," is
        // not equal to "1".
        if (mDetailEntity.activity != null && mDetailEntity.activity.size() > 0) {
            for (int i = 0; i < mDetailEntity.activity.size(); i++) {
                if (mDetailEntity.activity.get(i).channel.split(",").length >= 2) {
                    nqjList.add(mDetailEntity.activity.get(i));
                } else if (mDetailEntity.activity.get(i).channel.equals("1")) {
                    nqjList.add(mDetailEntity.activity.get(i));
                }
            }
            jljList.addAll(nqjList);
            if (jljList.size() > 0) {
                ll_jlj.setVisibility(View.VISIBLE);
                jianglijinAdapter.setList(jljList);
                // The indicator row appears only with two or more activities. With three, zsList
                // becomes "0","1","2" and the scroll listener in listener moves the selection as
                // pages settle.
                if (jljList.size() > 1) {
                    rv_zhishi.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jljList.size(); i++) {
                        zsList.add("" + i);
                    }
                    zhishiAdapter.setList(zsList);
                } else {
                    rv_zhishi.setVisibility(View.GONE);
                }
            } else {
                ll_jlj.setVisibility(View.GONE);
            }
        } else {
            ll_jlj.setVisibility(View.GONE);
        }

        tv_type.setText(mDetailEntity.property);
        tv_name.setText(mDetailEntity.buildName);
        tv_address.setText(mDetailEntity.address);
        // A missing reference total price shows a dash placeholder. Otherwise the text is set and
        // then restyled by Utils.formatTextFont, using the value after Utils.formatEmpty.
        if (StringUtils.isEmpty(mDetailEntity.ckzj)) {
            tv_zongjia.setText("——");
        } else {
            tv_zongjia.setText(mDetailEntity.ckzj);
            Utils.formatTextFont(this, tv_zongjia, Utils.formatEmpty(mDetailEntity.ckzj));
        }
        if (StringUtils.isEmpty(mDetailEntity.ckjj)) {
            tv_junjia.setText("——");
        } else {
            tv_junjia.setText(mDetailEntity.ckjj);
            Utils.formatTextFont(this, tv_junjia, Utils.formatEmpty(mDetailEntity.ckjj));
        }
        if (StringUtils.isEmpty(mDetailEntity.roomAre)) {
            tv_mj.setText("——");
        } else {
            tv_mj.setText(mDetailEntity.roomAre);
        }
        tv_status.setText(mDetailEntity.saleStatus);
        tv_opentime.setText(mDetailEntity.openTime);
        tv_jiefang.setText(mDetailEntity.develop);
        tv_kaifa.setText(mDetailEntity.develop);

        // Builds the cooperation-rule text as the validity line plus the end line, and writes it
        // back into mDetailEntity.heZuoGuiZe so the value shown is the one built here.
        String yxq = "有效期：" + mDetailEntity.policyDateS + "至" + mDetailEntity.policyDateE + "\n";
        String jszq = mDetailEntity.endType + "：" + mDetailEntity.endDate;
        String yjzc = "";
        if (!StringUtils.isEmpty(mDetailEntity.comPoli)) {
            yjzc = "\n佣金政策：" + mDetailEntity.comPoli;
        }
        // Without a report protection value, only validity and end lines are shown. With one, a
        // report protection line and a visit protection line in days are appended.
        if (mDetailEntity.bbbhmr == null) {
            mDetailEntity.heZuoGuiZe = yxq + jszq;
        } else {
            String val2 = "";
            // "0" means the fixed no-protection text. For any other value the wording is chosen by
            // matching bhjzsk against three exact strings, and any other bhjzsk leaves val2 empty.
            // Example: bbbhmr "3" with bhjzsk "隔n天后审核时刻" gives "报备审核通过3天".
            if (mDetailEntity.bbbhmr.equals("0")) {
                val2 = "无报备保护期，以带看为准";
            } else {
                if (mDetailEntity.bhjzsk.equals("隔n天后23:59:59")) {
                    val2 = "报备提交" + mDetailEntity.bbbhmr + "天后23:59:59";
                } else if (mDetailEntity.bhjzsk.equals("隔n天后审核时刻")) {
                    val2 = "报备审核通过" + mDetailEntity.bbbhmr + "天";
                } else if (mDetailEntity.bhjzsk.equals("审核当日23:59:59")) {
                    val2 = "报备审核通过当日23:59:59";
                }
            }
            String val3 = "";
            val3 = "\n" + "报备保护期：" + val2
                    + "\n" + "带看保护期：" + mDetailEntity.dkbhmr + "天";
            mDetailEntity.heZuoGuiZe = yxq + jszq + val3;
        }

        tv_hezuo.setText(mDetailEntity.heZuoGuiZe);
        // The visit note is passed through toDBC so full-width letters, digits and spaces in it
        // display as their half-width forms.
        if (StringUtils.isEmpty(mDetailEntity.dkdt)) {
            tv_new_dk.setVisibility(View.GONE);
        } else {
            tv_new_dk.setVisibility(View.VISIBLE);
            tv_new_dk.setText(toDBC(mDetailEntity.dkdt));
        }
        GetDongtai();
        // The outer selling section is hidden only when all three HTML fields convert to empty
        // text. Each inner block then shows or hides on its own field.
        if (StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.sellPoint))
                && StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.target))
                && StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.extend))) {
            ll_md.setVisibility(View.GONE);
        } else {
            ll_md.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.sellPoint))) {
            ll_maidian.setVisibility(View.GONE);
        } else {
            ll_maidian.setVisibility(View.VISIBLE);
            tv_des_sell_point.setText(changeHtmlToStr(mDetailEntity.sellPoint));
        }
        if (StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.target))) {
            ll_mbkh.setVisibility(View.GONE);
        } else {
            ll_mbkh.setVisibility(View.VISIBLE);
            tv_des_target_customer.setText(changeHtmlToStr(mDetailEntity.target));
        }
        if (StringUtils.isEmpty(changeHtmlToStr(mDetailEntity.extend))) {
            ll_shzc.setVisibility(View.GONE);
        } else {
            ll_shzc.setVisibility(View.VISIBLE);
            tv_des_sale_skills.setText(changeHtmlToStr(mDetailEntity.extend));
        }
        // gps is expected as "longitude,latitude". ErAddMarker reads index 1 as latitude and index
        // 0 as longitude.
        if (!StringUtils.isEmpty(mDetailEntity.gps)) {
            splitGPS = mDetailEntity.gps.split(",");
            ErAddMarker();
        }

        // Only the first three features become tag views; later entries are skipped by the i < 3
        // check. Margin and padding values are pixels, while setTextSize(10) is in scaled pixels.
        if (mDetailEntity.feature != null && mDetailEntity.feature.size() > 0) {
            ll_bq.removeAllViews();
            for (int i = 0; i < mDetailEntity.feature.size(); i++) {
                if (i < 3) {
                    TextView tvb = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 4, 0);
                    tvb.setBackground(getResources().getDrawable(R.drawable.bg_baioqian2));
                    tvb.setTextSize(10);
                    tvb.setPadding(5, 0, 5, 0);
                    tvb.setGravity(4);
                    tvb.setTextColor(getResources().getColor(R.color.black_typeface));
                    tvb.setText(mDetailEntity.feature.get(i));
                    tvb.setLayoutParams(layoutParams);
                    ll_bq.addView(tvb);
                }
            }
        } else {
            ll_bq.setVisibility(View.GONE);
        }

        // Cleared first so a repeated initData does not stack contacts. Entries from ackfInfo go
        // in first, then those from aczgInfo.
        connectBeenList.clear();
        if (!StringUtils.isEmpty(mDetailEntity.ackfInfo)) {
            ackfs = mDetailEntity.ackfInfo.split(",");
            for (int i = 0; i < ackfs.length; i++) {
                // Each comma-separated entry is "name&phone&account". Missing trailing parts leave
                // those fields unset. For example "name&phone" yields a contact with no account,
                // and "name" yields one with only a name.
                String[] split = ackfs[i].split("&");
                ConnectBeen connectBeen = new ConnectBeen();
                if (split.length > 0) {
                    connectBeen.setName(split[0]);
                    if (split.length > 1) {
                        connectBeen.setPhone(RalrolixUtil.emptyExclude(split[1]));
                        if (split.length > 2) {
                            connectBeen.setImAccount(RalrolixUtil.emptyExclude(split[2]));
                        }
                    }
                }
                connectBeenList.add(connectBeen);
            }
        }

        if (!StringUtils.isEmpty(mDetailEntity.aczgInfo)) {
            aczgs = mDetailEntity.aczgInfo.split(",");
            for (String s : aczgs) {
                // Unlike the ackfInfo loop, each aczgInfo entry is passed through emptyExclude as
                // a whole before it is split on "&".
                s = RalrolixUtil.emptyExclude(s);
                String[] split = s.split("&");
                ConnectBeen connectBeen = new ConnectBeen();
                if (split.length > 0) {
                    connectBeen.setName(split[0]);
                    if (split.length > 1) {
                        connectBeen.setPhone(RalrolixUtil.emptyExclude(split[1]));
                        if (split.length > 2) {
                            connectBeen.setImAccount(RalrolixUtil.emptyExclude(split[2]));
                        }
                    }
                }
                connectBeenList.add(connectBeen);
            }

        }
    }

    /**
     * Builds the top pager content: at most one video item of type 1 inserted at index 0, followed
     * by one type-2 item per photo URL in tabList order. It then sets up the counters and the
     * photo click.
     */
    private void setMultiMediaData(BuildingDetailBean mDetailEntity) {
        if (!TextUtils.isEmpty(mDetailEntity.videoUrl)) {
            MultiMediaBeen videoMultiMedia = new MultiMediaBeen();
            videoMultiMedia.setItemType(1);
            // Video and thumbnail paths from the detail are relative and are prefixed with
            // Api.NewwebPath.
            videoMultiMedia.setVideoUrl(Api.NewwebPath + mDetailEntity.videoUrl);
            videoMultiMedia.setVideoTitle(mDetailEntity.buildName);
            videoMultiMedia.setVideoThumb(Api.NewwebPath + mDetailEntity.videoImage);
            imageBrowseAdapter.addData(0, videoMultiMedia);
        }
        //  房源多媒体(图片数据)
        List<PhotoSubBeen> photoList = new ArrayList<>();
        // Images come from tabList as it stands when the detail response arrives. loadBuildingDesInfo
        // is sent only after the GetPhoto request has finished, so tabList is complete by this
        // point. Each URL is tagged with its group name, with an
        // empty name falling back to "图片". The flat list keeps group order: all of the first
        // group, then the next.
        Stream.of(tabList)
                .forEach(collect ->
                        Stream.of(collect.getUrls())
                                .forEach(url -> photoList.add(new PhotoSubBeen(TextUtils.isEmpty(collect.getName()) ? "图片" : collect.getName(), url))
                                ));

        // Photo items are appended after the optional video, so adapter index 0 is the video
        // whenever one exists.
        imageBrowseAdapter.addData(Stream.of(photoList)
                .map(photoBean -> new MultiMediaBeen(2, photoBean))
                .collect(Collectors.toList()));
        // Image-only mode is chosen purely by the absence of a video URL.
        setTopImageOnly(TextUtils.isEmpty(mDetailEntity.videoUrl));
        imageBrowseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only photo items open the gallery. The scale-up animation starts from the centre
                // of the tapped page at 20 by 20 pixels.
                if (((MultiMediaBeen) adapter.getData().get(position)).getItemType() == 2) {
                    ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 20, 20);
                    Intent i = new Intent(NewhouseDetailsActivity.this, LoupanPhotoActivity.class);
                    i.putExtra("houseId", houseId);
                    // Turns the adapter position into a photo index by skipping the video slot.
                    // With a video and three photos, tapping adapter position 2 sends position 1.
                    // Without a video, position 2 stays 2.
                    i.putExtra("position", ((MultiMediaBeen) adapter.getData().get(0)).getItemType() == 1 ? position - 1 : position);
                    i.putExtra("propertyType", propertyType);
                    startActivity(i, options.toBundle());
                }
            }
        });
    }

    /**
     * Switches the top area between video-plus-images mode, with the toggle buttons and no
     * counter, and image-only mode, with the counter and label and no toggle.
     */
    private void setTopImageOnly(boolean imageOnly) {
        videoImageBothContainer.setVisibility(imageOnly ? View.GONE : View.VISIBLE);
        tvImageCounts.setVisibility(imageOnly ? View.VISIBLE : View.GONE);
        tvImageCountsLabel.setVisibility(imageOnly ? View.VISIBLE : View.GONE);
        // With zero images and no video the pager is hidden and the placeholder shown.
        if (imageOnly && imageBrowseAdapter.getItemImageCounts() == 0) {
            tvImageCounts.setVisibility(View.GONE);
            tvImageCountsLabel.setVisibility(View.GONE);
            imageListViewPager.setVisibility(View.GONE);
            mImgPicEmptyDefault.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = mediaRoot.getLayoutParams();
        // Fixes the media area to a 16:9 box the width of the screen. A 1080-pixel-wide screen
        // gives 1080 * 9 / 16 = 607 pixels after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        mediaRoot.setLayoutParams(layoutParams);
        // In image-only mode the first page is photo 1, so the counter starts at "1 / N".
        // onPageSelected keeps it current after that.
        if (imageOnly) {
            if (imageBrowseAdapter.getItemImageCounts() != 0) {
                tvImageCounts.setText("1 / " + imageBrowseAdapter.getItemImageCounts());
            }
        }
    }


    /**
     * Registers click handlers, the indicator sync, the video and image toggles, the one-off pager
     * relayout and the surroundings tabs. It finishes by creating the pager adapter that the load
     * chain will fill.
     */
    private void listener() {
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_map.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_huxing_more.setOnClickListener(this);
        rl_dt.setOnClickListener(this);
        tv_baobei.setOnClickListener(this);
        tv_anchang.setOnClickListener(this);
        rec_jlj.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once scrolling settles, the adapter position of the first attached child is
                // pushed to the indicator. Any failure while reading the position is swallowed, so
                // the indicator may simply stay as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView != null) {
                        if (recyclerView.getChildCount() > 0) {
                            try {
                                // 获取可视的第一个view
                                View topView = recyclerView.getChildAt(0);
                                // 得到该View的数组位置
                                int lastPosition = ((RecyclerView.LayoutParams) topView.getLayoutParams()).getViewAdapterPosition();
                                // 同步指示器的选中位置
                                zhishiAdapter.setSelectedPosition(lastPosition);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        });
        mBtnVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChange(true);
            }
        });
        mBtnImageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChange(false);
            }
        });
        // 多媒体root控件布局完成后重新布局轮播图
        mediaRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself only after a layout pass where the pager is visible.
                // While the pager stays hidden, it runs again on every layout of mediaRoot.
                if (imageListViewPager.getVisibility() == View.VISIBLE) {
                    imageListViewPager.requestLayout();
                    mediaRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Picking a surroundings tab opens MapPeripheryActivity with the address, coordinates and
        // tab title. Reselecting the current tab does nothing, because only onTabSelected is
        // handled.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent = new Intent(NewhouseDetailsActivity.this, MapPeripheryActivity.class);
                intent.putExtra("addr", mDetailEntity.address);
                intent.putExtra("coor", mDetailEntity.gps);
                intent.putExtra("select", tab.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initTopMultiMedia();
    }

    /**
     * Creates the pager adapter, overriding its player state hook, and keeps the counter, the
     * toggle and the video playback in step with the page shown.
     */
    private void initTopMultiMedia() {
        imageBrowseAdapter = new DetailMultiMediaAdapter(this, new ArrayList<>()) {
            @Override
            public void stateChange(int state) {
                // 视频播放时淡出视频/图片切换按钮，暂停、完成或出错时再显示
                if (state == 2 && videoImageBothContainer.getVisibility() == View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setInterpolator(new AccelerateInterpolator());
                    alphaAnimation.setDuration(2200);
                    videoImageBothContainer.startAnimation(alphaAnimation);
                    videoImageBothContainer.setVisibility(View.INVISIBLE);
                }
                if ((state == 5 || state == 7 || state == 6)
                        && videoImageBothContainer.getVisibility() == View.INVISIBLE) {
                    videoImageBothContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        imageListViewPager.setAdapter(imageBrowseAdapter);
        imageListViewPager.setPageTransformer(new MarginPageTransformer((int) getResources().getDimension(R.dimen.dp_10)));
        imageListViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With a video at index 0, page p counts as photo p: page 2 of a video plus five
                // photos shows "2 / 5". Leaving page 0 pauses a playing video and selects the
                // image button, and returning to page 0 resumes the player and hides the counter.
                if (imageBrowseAdapter.getItem(0) != null
                        && imageBrowseAdapter.getItem(0).getItemType() == 1) {
                    if (position != 0) {
                        if (GSYVideoManager.instance().getPlayer() != null
                                && GSYVideoManager.instance().getPlayer().isPlaying()) {
                            GSYVideoManager.onPause();
                        }
                        tvImageCounts.setText(position + " / " + imageBrowseAdapter.getItemImageCounts());
                        tvImageCounts.setVisibility(View.VISIBLE);
                        selectUIChange(false);
                        if (videoImageBothContainer.getVisibility() == View.INVISIBLE) {
                            videoImageBothContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (GSYVideoManager.instance().getPlayer() != null) {
                            GSYVideoManager.onResume();
                        }
                        selectUIChange(true);
                        tvImageCounts.setVisibility(View.GONE);
                    }
                } else {
                    // Without a video the pages are the photos themselves, so the counter shows
                    // the 1-based page number, for example page 0 as "1 / N".
                    tvImageCounts.setText((position + 1) + " / " + imageBrowseAdapter.getItemImageCounts());
                }
            }
        });
    }

    /**
     * Handles the video and image buttons. The video side always jumps to page 0. The image side
     * jumps to page 1, the first photo after the video, or shows the placeholder when there are no
     * photos.
     */
    protected void selectChange(boolean isVideo) {
        selectUIChange(isVideo);
        if (isVideo) {
            // The pager comes back if the image side hid it.
            imageListViewPager.setVisibility(View.VISIBLE);
            mImgPicEmptyDefault.setVisibility(View.GONE);
            imageListViewPager.setCurrentItem(0);
        } else {
            if (imageBrowseAdapter.getItemImageCounts() == 0) {
                tvImageCounts.setVisibility(View.GONE);
                tvImageCountsLabel.setVisibility(View.GONE);
                imageListViewPager.setVisibility(View.GONE);
                mImgPicEmptyDefault.setVisibility(View.VISIBLE);
            } else {
                imageListViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Gives the checked button its rounded background and white text. The other button gets a
     * transparent background and dark text.
     */
    private void selectUIChange(boolean isVideo) {
        if (isVideo) {
            mBtnVideoSelect.setBackgroundResource(R.mipmap.ic_video_image_left_checked);
            mBtnImageSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mBtnImageSelect.setBackgroundResource(R.mipmap.ic_video_image_right_checked);
            mBtnVideoSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mBtnVideoSelect.setTextColor(getResources().getColor(isVideo ? R.color.white : R.color.text_color_333));
        mBtnImageSelect.setTextColor(getResources().getColor(isVideo ? R.color.text_color_333 : R.color.white));
    }

    /**
     * Resolves houseId from propertyId through the mainid endpoint. The client returns the raw
     * body, which is parsed here with Gson. Status 0 continues to GetPhoto with the intent's
     * propertyType. Any other status or a failure ends the chain, so no detail is loaded.
     */
    private void GetLoupanid() {
        url = Api.ZhaopuPath + "/somhec/estate/mainid";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter", propertyId);
        objectCRequestData.setParameterMap(parameterMap);
        HttpNetWork2.post(this, url,
                false, "获取楼盘id...", false, false, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String stringResultBean) {
                        Gson gson = new Gson();
                        ToppicBeen toppicBeen = gson.fromJson(stringResultBean, ToppicBeen.class);
                        if (toppicBeen.getStatus() == 0) {
                            houseId = toppicBeen.getResult();
                            GetPhoto();//楼盘相册
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, objectCRequestData.getParameterMap()
        );
    }


    /**
     * Resolves both houseId (premisesId) and propertyType (mainType) from propertyId, then
     * continues to GetPhoto. A non-zero status or failure stops the chain here.
     */
    private void loadDistributorListData(String propertyId) {
        url = Api.NewwebPath + "/premises/getPremisesListLiteInfo";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        parameterMap.put("propertyId", propertyId);
        parameterMap.put("android", true);
        objectCRequestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url,
                true, "加载中..", false, false, new ResultCallback<ResponseDatabeen<BuildingPremisesEntity>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<BuildingPremisesEntity> responseDatabeen) {

                        if (responseDatabeen.getStatus() == 0) {
                            houseId = responseDatabeen.getResult().premisesId;
                            propertyType = responseDatabeen.getResult().mainType;
                            GetPhoto();//楼盘相册
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, objectCRequestData.getParameterMap()
        );
    }

    /**
     * Fetches the project detail by houseId and propertyType. On status 0 it fills imModel from
     * the result and then runs initData. A failure leaves the page without detail data.
     */
    private void loadBuildingDesInfo() {
        url = Api.NewwebPath + "/premises/v2/getPremisesInfoToSomHe";
        CRequestData<Object> request = new CRequestData<>();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        map.put("iphone", "");
        map.put("houseId", houseId);
        map.put("propertyType", propertyType);
        request.setParameterMap(map);
        HttpNetWork.post(this, url, true, "楼盘详情加载中...", false, false, new ResultCallback<ResponseDatabeen<BuildingDetailBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<BuildingDetailBean> resultBean) {
                if (resultBean.getStatus() == 0) {
                    mDetailEntity = resultBean.getResult();
                    if (mDetailEntity != null) {
                        imModel.setId(mDetailEntity.propertyId);
                        imModel.setPropertyType(mDetailEntity.property);
                        // propertyType must be a numeric string at this point, since
                        // Integer.parseInt throws on anything else.
                        imModel.setPropertyTypeId(Integer.parseInt(propertyType));
                        imModel.setArea(mDetailEntity.buildArea + "");
                        imModel.setLocation(mDetailEntity.city);
                        imModel.setTitle(mDetailEntity.buildName);
                        // The model price uses price when present. Otherwise it falls back to
                        // averagePrice followed by the per-square-metre unit text.
                        if (!TextUtils.isEmpty(mDetailEntity.price)) {
                            imModel.setTotalPrice(mDetailEntity.price);
                        } else {
                            imModel.setTotalPrice(mDetailEntity.averagePrice + "元/平方米");
                        }
                        imModel.setUrl(mDetailEntity.picture);
                    }
                    initData();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, request.getParameterMap());
    }

    /**
     * Requests the first page of ten news items for propertyId. It shows the server's total count
     * and the first item's content after full-width to half-width conversion.
     */
    private void GetDongtai() {
        url = Api.NewwebPath + "/premises/getPremiseDynamicToRalroLix";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("propreId", propertyId);
        parameterMap.put("page", "1");
        parameterMap.put("pageSize", "10");
        objectCRequestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url,
                false, "获取楼盘最新动态", false, false, new ResultCallback<ResponseDatabeen<DynamicBean>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<DynamicBean> dynamicBeanResponseDatabeen) {
                        if (dynamicBeanResponseDatabeen.getStatus() == 0) {
                            List<DynamicBean.DatasBean> datas = dynamicBeanResponseDatabeen.getResult().datas;
                            // An empty page clears the count text and hides the description line.
                            if (datas.size() > 0) {
                                tv_news_unread.setText(dynamicBeanResponseDatabeen.getResult().f_totalCount + "条");
                                tv_new_des.setVisibility(View.VISIBLE);
                                tv_new_des.setText(toDBC(datas.get(0).content));
                            } else {
                                tv_news_unread.setText("");
                                tv_new_des.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, objectCRequestData.getParameterMap()
        );
    }

    private void GetHuxing() {
        url = Api.NewwebPath + "/premises/getPremiseLayoutToRalroLix";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("propreId", propertyId);
        objectCRequestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url,
                true, "获取户型...", false, false, new ResultCallback<ResponseDatabeen<List<HuxingBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<HuxingBeen.ResultBean>> response) {

                        if (response.getStatus() == 0) {
                            List<HuxingBeen.ResultBean> listBeen = response.getResult();
                            if (listBeen.size() > 0) {
                                ll_huxing.setVisibility(View.VISIBLE);
                                hulist.addAll(listBeen);
                                rec_huxing.setAdapter(huxingAdapter);
                            } else {
                                ll_huxing.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, objectCRequestData.getParameterMap()
        );
    }

    //楼盘相册
    private void GetPhoto() {
        url = Api.NewwebPath + "/premises/getPhotoList";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        parameterMap.put("premiseId", houseId);
        parameterMap.put("propertyType", propertyType);
        objectCRequestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url,
                false, "获取楼盘相册", false, false, new ResultCallback<ResponseDatabeen<PhontoBeen.ResultBean>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<PhontoBeen.ResultBean> response) {

                        if (response.getStatus() == 0) {
                            List<PhontoBeen.ResultBean.DatasBean> datasBeans = response.getResult().getDatas();
                            if (datasBeans.size() > 0) {
                                listPic.addAll(datasBeans);
                            }

                            if (listPic.size() > 0) {
                                for (int i = 0; i < listPic.size(); i++) {
                                    if (!StringUtils.isEmpty(listPic.get(i).getUrl())) {
                                        switch (listPic.get(i).getPropertyType()) {
                                            case "1":
                                                picList1.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "10":
                                                picList10.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "20":
                                                picList20.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "30":
                                                picList30.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "40":
                                                picList40.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "50":
                                                picList50.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "60":
                                                picList60.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                            case "70":
                                                picList70.add(Api.NewwebPath + listPic.get(i).getUrl());
                                                break;
                                        }
                                    }
                                }
                                if (picList1.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("楼栋分布图");
                                    photoCollectBean.setUrls(picList1);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList10.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("效果图");
                                    photoCollectBean.setUrls(picList10);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList20.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("规划图");
                                    photoCollectBean.setUrls(picList20);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList30.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("施工进度图");
                                    photoCollectBean.setUrls(picList30);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList40.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("交通配套");
                                    photoCollectBean.setUrls(picList40);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList50.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("户型图");
                                    photoCollectBean.setUrls(picList50);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList60.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("实景图");
                                    photoCollectBean.setUrls(picList60);
                                    tabList.add(photoCollectBean);
                                }
                                if (picList70.size() > 0) {
                                    RespHouseDetailBeen.PhotoCollectBean photoCollectBean = new RespHouseDetailBeen.PhotoCollectBean();
                                    photoCollectBean.setName("样板间");
                                    photoCollectBean.setUrls(picList70);
                                    tabList.add(photoCollectBean);
                                }
                            }


                        }
                        // The detail request follows whether or not the photo status was 0, and
                        // onFailure does the same. A photo problem therefore only removes images;
                        // it does not block the page.
                        loadBuildingDesInfo();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadBuildingDesInfo();
                    }
                }, objectCRequestData.getParameterMap()
        );
    }


    /**
     * The map, more and layout-more handlers return quietly until the detail is loaded. Share
     * shows a toast instead, and the news link needs only propertyId.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Close goes straight to MainActivity through ActivityTool rather than just
                // finishing this page.
                ActivityTool.skipActivity(this, MainActivity.class);
                break;
            case R.id.iv_right:
                if (mDetailEntity == null) {
                    ToastTool.showToast("分享数据不全");
                    return;
                }
                showShareWin();
                break;
            case R.id.ll_map:
                if (mDetailEntity == null) return;
                intent = new Intent(this, LoupanMapActivity.class);
                intent.putExtra("name", mDetailEntity.buildName);
                intent.putExtra("gps", mDetailEntity.gps);
                startActivity(intent);
                break;
            case R.id.tv_more:
                if (mDetailEntity == null) return;
                intent = new Intent(this, NewlouMoreActivity.class);
                intent.putExtra("propertyId", propertyId);
                intent.putExtra("loupanid", houseId);
                intent.putExtra("loupanname", mDetailEntity.buildName);
                startActivity(intent);
                break;
            case R.id.rl_huxing_more:
                if (mDetailEntity == null) return;
                intent = new Intent(this, HotShopActivity.class);
                intent.putExtra("premisePropertyId", propertyId);
                intent.putExtra("buildId", propertyId);
                intent.putExtra("loupanname", mDetailEntity.buildName);
                startActivity(intent);
                break;
            case R.id.rl_dt:
                intent = new Intent(this, NewDynamicActivity.class);
                intent.putExtra("propertyId", propertyId);
                startActivity(intent);
                break;
            case R.id.tv_baobei:
                // With no detail loaded, or canRecord false, the report click shows the paused
                // dialog. Otherwise a network check is made, and the report page opens with this
                // project's name, id and type.
                if (mDetailEntity == null || mDetailEntity.canRecord == false) {
                    PpwYuDengJiDialogUtils.showZanTingYuDengJiPPw(this, null);
                    return;
                }
                if (!NetUtil.isNetConnected(this)) {
                    ToastTool.showToast("无可用的网络");
                    return;
                }
                if (v == null) {
                    return;
                }
                intent = new Intent(this, PiliangyudengjiActivity.class);
                intent.putExtra("from", "loupan");
                intent.putExtra("premisesName", mDetailEntity.buildName);
                intent.putExtra("premisesId", houseId);
                intent.putExtra("premisesType", mDetailEntity.property);
                intent.putExtra("premisesTypeId", propertyId);
                startActivity(intent);
                break;
            case R.id.tv_anchang:
                // Opens the contact sheet with whatever connectBeenList and imModel hold now.
                // Before the detail arrives, both are empty.
                RalrolixUtil.showActionSheetDialog(this, connectBeenList, getWindow().getDecorView(), houseNewContainer, imModel);
                break;
        }
    }

    /**
     * Shows the full-screen share popup once. A second tap while it is showing is ignored, and
     * tapping rl_share_content dismisses it.
     */
    private void showShareWin() {
        if (pw != null && pw.isShowing()) return;
        View v = inflater.inflate(R.layout.pop_share, null, false);
        v.findViewById(R.id.rl_share_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) pw.dismiss();
            }
        });
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);

    }

    /**
     * 分享到所选平台
     *
     * @param v
     */
    public void sharePlat(View v) {
        // Share text, title and URL are rebuilt from the current detail on every tap. The id of
        // the tapped icon then picks the ShareSDK platform, and ids outside the five listed do
        // nothing.
        initShareData();
        switch (v.getId()) {
            case R.id.iv_plat_wx:
                share(Wechat.NAME);//微信好友
                break;
            case R.id.iv_plat_wxf:
                share(WechatMoments.NAME);//朋友圈
                break;
            case R.id.iv_plat_qq:
                share(QQ.NAME);//qq
                break;
            case R.id.iv_plat_qqzone:
                share(QZone.NAME);//空间
                break;
            case R.id.iv_plat_xlwb:
                share(SinaWeibo.NAME);//新浪微博
                break;
        }
    }

    /**
     * Without a detail it returns early, leaving the earlier values or the field defaults in
     * place. The link combines propertyId, the stored city and job ids, the gps string and the
     * property type.
     */
    private void initShareData() {
        if (mDetailEntity == null) return;
        shareUrl = Api.NewsharePath + "/#/shjNewEstate?estateId=" + propertyId + "&cityId=" + MyApplication.getInstance().getSpUtil().getErshouCityid() + "&coordinate=" + mDetailEntity.gps + "&myjobId=" + MyApplication.getInstance().getSpUtil().getGongid() + "&propertyType=" + mDetailEntity.property;//楼盘链接
        if (!StringUtils.isEmpty(mDetailEntity.price)) {
            shareTitle = mDetailEntity.buildName + "均价" + mDetailEntity.price;
        } else {
            shareTitle = mDetailEntity.buildName + "均价" + mDetailEntity.averagePrice;
        }
        shareTextNew = "这是我为您精选的楼盘，位置在" + mDetailEntity.address + "，快去看看吧";
    }

    /**
     * Builds one ShareSDK request. Only the Weibo text has the link appended, and only the two
     * WeChat targets are marked as a web page share. Results come back through this activity's
     * PlatformActionListener methods.
     */
    private void share(String platName) {
        String text = shareTextNew;
        if (SinaWeibo.NAME.equals(platName)) {
            text += shareUrl;
        }
        Platform platform = ShareSDK.getPlatform(platName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setComment("商合家");
        sp.setSite("商合家");
        sp.setSiteUrl(shareUrl);
        sp.setText(text);
        // A picture path that does not start with "http" is treated as relative and prefixed with
        // Api.NewwebPath. With no picture at all, the app logo bitmap is sent as image data.
        if (!StringUtils.isEmpty(mDetailEntity.picture)) {
            if (!mDetailEntity.picture.substring(0, 4).equals("http")) {
                sp.setImageUrl(Api.NewwebPath + mDetailEntity.picture);
            } else {
                sp.setImageUrl(mDetailEntity.picture);
            }
        } else {
            sp.setImageData(ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo)));
        }
        sp.setUrl(shareUrl);
        if (Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * Each callback only packs arg1 (1 done, 2 error, 3 cancelled) and the action code into a
     * Message and posts it through UIHandler to handleMessage. Completion also clears auth cookies
     * and removes the platform account first.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        ShareSDK.removeCookieOnAuthorize(true);
        platform.removeAccount(true);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Unlike the other two callbacks, the error message carries no platform in msg.obj.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Turns the posted arg1 code into a result text. Only a success also reports the share to the
     * server. Any other code leaves the text empty, and returning false marks the message as not
     * consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String res = "";
        switch (msg.arg1) {
            case 1:
                //成功
                doSharePremises();
                res = "分享成功";

                break;
            case 2:
                //失败
                res = "分享失败";

                break;
            case 3:
                //取消
                res = "分享已取消";

                break;
        }
        VerificationUtil.verificationIsEmptyStr(res);
        return false;
    }

    /**
     * Reports a completed share of propertyId to the server. The response is not acted on.
     */
    private void doSharePremises() {
        url = Api.NewwebPath + "/premises/sharePremises";
        CRequestData<Object> objectCRequestData = new CRequestData<>();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        parameterMap.put("propertyId", propertyId);
        parameterMap.put("android", true);
        objectCRequestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url,
                false, "", false, false, new ResultCallback<ResponseDatabeen<String>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<String> dbeenResponseDatabeen) {

                        if (dbeenResponseDatabeen.getStatus() == 0) {

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, objectCRequestData.getParameterMap()
        );
    }

    /**
     * Pause and destroy are forwarded to the MapView, as with resume. Destroy also frees the POI
     * search and releases every GSY player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        mPoiSearch.destroy();
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * Renders a name-label layout into a bitmap and adds it as a fixed marker at the parsed
     * coordinates. It then centres the map there at zoom 15. Coordinates that are not numbers
     * throw from Double.valueOf.
     */
    private void ErAddMarker() {

        LatLng latLng = new LatLng(Double.valueOf(splitGPS[1]),
                Double.valueOf(splitGPS[0]));

        View markerView = inflater.inflate(R.layout.pop_mapershou, null, false);
        TextView tv_Name = markerView.findViewById(R.id.tv_Name);
        tv_Name.setText(mDetailEntity.buildName);
        Bitmap bitmap = getBitmapFromView(markerView);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);

        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bd)
                .draggable(false);
        if (option != null) {
            mBaiduMap.addOverlay(option);
        }
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        latLng = new LatLng(latitude, longitude);
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it out
     * at that size and returns its drawing cache. The old cache is destroyed first so a reused
     * view is redrawn and its old image is not returned.
     */
    public static Bitmap getBitmapFromView(View v) {
        v.destroyDrawingCache();
        //按内容大小测量
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 最终将布局文件转成bitmap
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 开启cache
        v.setDrawingCacheEnabled(true);
        // 创建一个bitmap
        return v.getDrawingCache(true);
    }

    //将全角转半角
    public String toDBC(String input) {
        // Maps U+3000 (12288) to a plain space. The full-width block U+FF01 to U+FF5E (65281 to
        // 65374) is shifted down by 65248 onto ASCII 33 to 126. For example the full-width digit
        // one, 65297, becomes 49, which is "1".
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Turns HTML into plain text, collapses each non-overlapping pair of newlines into one, then
     * strips trailing newlines. For example "a\n\n\nb\n\n" becomes "a\n\nb\n" after the replace
     * and "a\n\nb" after trimming.
     */
    private String changeHtmlToStr(String str) {
        Spanned sp = Html.fromHtml(str);
        SpannableString content = new SpannableString(sp);
        String s = content.toString().replace("\n\n", "\n");
        while (s.endsWith("\n")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Swaps full-width brackets, marks and commas for ASCII forms, some with a space added. It
     * pads the enumeration comma and full stop, then deletes the corner quotes 『 and 』 and trims.
     * For example "（注）" becomes " (注) " and then "(注)".
     */
    public String StringFilter(String str) throws PatternSyntaxException {
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("（", " (").replaceAll("）", ") ");// 替换中文标号
        str = str.replaceAll("；", "; ").replaceAll("，", ", ")
                .replaceAll("、", "、 ").replaceAll("。", "。 ");// 替换中文标号
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


}
