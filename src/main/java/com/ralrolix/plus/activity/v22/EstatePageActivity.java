/*
 * Shows one estate's detail page. It reads an estate id, type label and name from the launching
 * intent, posts a detail request, and on success fills a media pager (an optional video first,
 * then every photo), tag chips, sale and rent counts and price ranges, an info list and a map
 * preview with gestures turned off. onCreate fixes the order: initView binds views, getData sends
 * the request, and setup wires clicks and creates the pager adapter and map. initData uses that
 * adapter and map, so it relies on the response callback arriving after onCreate has finished. The
 * map is centred from the response's coordinate string, or by geocoding the address with a stored
 * city tag. Sharing goes through a popup and ShareSDK, whose result callbacks are turned into
 * messages that handleMessage turns into status text.
 */
package com.ralrolix.plus.activity.v22;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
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
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.mob.tools.utils.UIHandler;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ErshouHouseActivity;
import com.ralrolix.plus.activity.LoupanMapActivity;
import com.ralrolix.plus.activity.MapPeripheryActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.been.EstateDetailsBeen;
import com.ralrolix.plus.activity.v22.been.MultiMediaBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.RespHouseDetailBeen;
import com.ralrolix.plus.activity.v22.report.TipOffActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.ListUtil;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.VerificationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.liushui.textstyleplus.ClickListener;
import org.liushui.textstyleplus.StyleBuilder;

/**
 * Receives ShareSDK share results through PlatformActionListener and handles them again in
 * handleMessage through Handler.Callback; arg1 of each message carries the outcome code.
 */
public class EstatePageActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    private ImageButton btnShopBack;
    private ImageButton btnShopFinish;
    private ImageView imgShopDetailReport;
    private ImageView imgShopDetailShare;
    private TextView tvStoreDetailTitleName;
    private ConstraintLayout mediaRoot;
    private Button mBtnImageSelect;
    private Guideline midGuide;
    private TextView tvImageCounts;
    private TextView tvImageCountsLabel;
    private TextView nameIv;
    private TextView sdTC1;
    private TextView sdTC1Sub;
    private TextView sdTC2;
    private TextView tvBusinessStatus;
    private RecyclerView recyclerShopStatusInfo;
    private LinearLayout llShopSimpleDetail;
    private TextView tvTopPriceTitle;
    private TextView tvTopPrice;
    private LinearLayout childLlShopSimpleDetail2;
    private TextView tvTopUnitPriceTitle;
    private TextView tvTopUnitPrice;
    private LinearLayout childLlShopSimpleDetail3;
    private TextView tvTopAreaTitle;
    private TextView tvTopArea;
    private RecyclerView recyclerContent;
    private TextView tLName;
    private ConstraintLayout mapPreviewHolder;
    private TextureMapView mapView;
    private ImageView mapMarkerIcon;
    private ConstraintLayout rootMap;
    private TabLayout tabLayoutMapOptions;
    /**
     * Looked up by the same view id as mapView in initBottomMap. The lifecycle methods null-check
     * this field, and onDestroy clears it so later calls skip the map.
     */
    TextureMapView mMapView;
    private DetailMultiMediaAdapter imageBrowseAdapter;
    private ViewPager2 imageListViewPager;
    private ImageView mImgPicEmptyDefault;
    private Button mBtnVideoSelect;
    private LayoutInflater inflater;
    private PopupWindow pw;
    private String shareTitle;
    private String shareUrl;
    /**
     * The value -99 means no detail response has been applied yet. The report button refuses to
     * continue until initData replaces it with the estate's id.
     */
    private int businessId = -99;
    /**
     * Only the opening phrase of the share text. initShareData appends the address sentence once
     * the detail arrives.
     */
    private String shareTextNew = "这是我为您精选的楼盘，";
    private RelativeLayout videoImageBothContainer;
    /**
     * Set only when a geocode is requested, so onDestroy destroys it only if it is non-null.
     */
    protected GeoCoder mCoder;
    private TextView tvTopTitle;
    private LinearLayout childLlShopSimpleDetail1;
    BaiduMap mBaiduMap;


    private TextView estateNameText;
    private int estateId;
    String propertyTypeLable;
    String estateName;
    /**
     * Intent extra keys. startTo writes them and onCreate reads them back, so both sides must use
     * the same three keys.
     */
    private static String KEY = "x";
    private static String KEY2 = "x2";
    private static String KEY3 = "x3";
    /**
     * Starts as an empty bean so share and report code never see null. initShareData replaces it
     * with the response result.
     */
    private EstateDetailsBeen detailBeen = new EstateDetailsBeen();

    /**
     * Launches the page with the estate id, the type label shown in nameIv and the display name
     * used in the title and on the map label.
     */
    public static void startTo(Activity activity, int estateId, String propertyTypeLable, String estateName) {
        Intent intent = new Intent(activity, EstatePageActivity.class);
        intent.putExtra(KEY, estateId);
        intent.putExtra(KEY2, propertyTypeLable);
        intent.putExtra(KEY3, estateName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_page);
        // A missing id extra becomes 0, and the request in getData is still sent with that id.
        estateId = getIntent().getIntExtra(KEY, 0);
        propertyTypeLable = getIntent().getStringExtra(KEY2);
        estateName = getIntent().getStringExtra(KEY3);
        initView();
        getData();
        setup();

    }

    /**
     * Shows a short toast on every primary clip change. onDestroy passes this same instance to
     * ClipboardUtils to unregister it.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ToastUtils.showShort("已复制到剪贴板");
        }
    };

    /**
     * Wires the header buttons, the video and image switcher, and a one-time relayout of the
     * pager. It ends by building the pager adapter and the map, which initData needs later.
     */
    private void setup() {
        btnShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnShopFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the main screen through ActivityTool instead of only closing this page
                // like the back button does.
                ActivityTool.skipActivity(EstatePageActivity.this, MainActivity.class);
            }
        });
        imgShopDetailReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the detail loads shows a toast. Tapping after a load that
                // returned no usable result shows the same toast, because businessId is still -99.
                if (businessId == -99) {
                    ToastUtils.showShort("楼盘【id】为空,无法进入举报流程");
                    return;
                }
                // The server's canReport flag decides the outcome. Any value other than the
                // can-report constant means this user already reported, so only a toast is shown.
                if (detailBeen.getCanReport() == RespHouseDetailBeen.TYPE_CAN_REPORT) {
                    TipOffActivity.startTo(EstatePageActivity.this, TipOffActivity.TYPE_ESTATE, businessId);
                } else {
                    ToastUtils.showShort("你已举报该房源，请等待处理");
                }
            }
        });
        imgShopDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWin();
            }
        });
        mBtnVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the video side, which jumps to pager page 0. false selects the
                // image side.
                selectChange(true);
            }
        });
        mBtnImageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChange(false);
            }
        });
        // The listener stays attached until the pager is visible. It requests one relayout at that
        // point and then removes itself. If the pager is never visible (no images and no video), it keeps
        // firing on every layout pass.
        mediaRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageListViewPager.getVisibility() == View.VISIBLE) {
                    imageListViewPager.requestLayout();
                    mediaRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Both must run before the response is handled. initTopMultiMedia creates
        // imageBrowseAdapter for setMultiMediaData, and initBottomMap sets mBaiduMap for
        // setupMapInit and setMap.
        initTopMultiMedia();
        initBottomMap();
    }

    /**
     * Posts the estate id and the logged-in user's id to the estate-detail endpoint. Only a status
     * of 0 with a non-null result reaches initData. Other statuses are dropped without any
     * message.
     */
    private void getData() {
        String url = Api.EswebPath + "/mobile/secondHouse/getEstateDetail";
        ReqHouseDetailBeen been = new ReqHouseDetailBeen();
        ReqHouseDetailBeen.DataBean dataBean = new ReqHouseDetailBeen.DataBean(estateId);
        been.setData(dataBean);
        been.setUserId(MyApplication.getInstance().getSpUtil().getId());
        HttpNetWork.post(this, url, true, "加载详情页面", false, true, new ResultCallback<ResponseDatabeen<EstateDetailsBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<EstateDetailsBeen> databeen) {
                if (databeen.getStatus() == 0 && databeen.getResult() != null) {
                    initData(databeen);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the exception message when there is one, and otherwise a generic
                // data-error toast.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("数据错误");
                }
            }
        }, been);
    }

    /**
     * Fills the whole page from one response. Media goes first, then the geocode fallback, share
     * data, header texts, tags, the sale and rent entries, the map and the info list.
     */
    private void initData(ResponseDatabeen<EstateDetailsBeen> databeen) {
        // Setting the real id here is what lets the report button proceed.
        businessId = databeen.getResult().getId();
        setMultiMediaData(databeen);
        // Geocoding starts with the address here only when there is no coordinate; otherwise
        // setupMapInit below handles it.
        if (TextUtils.isEmpty(databeen.getResult().getCoordinate())) {
            initGeoFunction(databeen.getResult().getAddress());
        }
        // Also replaces detailBeen, so the report button checks the canReport flag from this
        // response.
        initShareData(databeen);
        EstateDetailsBeen data = databeen.getResult();
        nameIv.setText(propertyTypeLable);
        Utils.setTvChangeLine(sdTC1, sdTC1Sub, estateName);
        sdTC2.setText(data.getAddress());
        // Splits the tag string into a list. A null or empty list hides the chip row instead of
        // showing an empty strip.
        List<String> list = ListUtil.dividerString(data.getEstateTags());
        if (list != null && !list.isEmpty()) {
            // Caps the row at 8 chips. For example, 11 tags show the first 8 in server order.
            List<String> collect = Stream.of(list).limit(8).collect(Collectors.toList());
            recyclerShopStatusInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            recyclerShopStatusInfo.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_shop_details_solid_r8_gray, collect) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            });
        } else {
            recyclerShopStatusInfo.setVisibility(View.GONE);
        }
        // Builds two spans: a dark 15sp "for sale" label and a grey 14sp count. Only the label is
        // clickable, and it opens the listing screen with type 1. The rent version below uses type
        // 0.
        new StyleBuilder().addTextStyle("在售: ")
                .textColor(getResources().getColor(R.color.text_color_222))
                .textSize(ConvertUtils.sp2px(15)).click(new ClickListener() {
            @Override
            public void click(String text) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }).commit().addTextStyle("(" + data.getSellCountLabel() + ")")
                .textColor(getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .click(null).commit().show(tvTopPriceTitle);
        new StyleBuilder().addTextStyle("在租: ")
                .textColor(getResources().getColor(R.color.text_color_222))
                .textSize(ConvertUtils.sp2px(15)).click(new ClickListener() {
            @Override
            public void click(String text) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        }).commit().addTextStyle("(" + data.getRentCountLabel() + ")")
                .textColor(getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .click(null).commit().show(tvTopUnitPriceTitle);

        // The price-range texts open the same listings as the labels above them: the sale range
        // uses type 1 and the rent range uses type 0.
        Utils.formatTextFont(this, tvTopPrice, Utils.formatEmpty(data.getPriceRangeLabel()), new ClickListener() {
            @Override
            public void click(String text) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        Utils.formatTextFont(this, tvTopUnitPrice, Utils.formatEmpty(data.getRentPriceRangeLabel()), new ClickListener() {
            @Override
            public void click(String text) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        setupMapInit(data);
        // Reads getEstateInfo without a null check, and the info list below relies on it in the
        // same way.
        tvTopTitle.setText(data.getEstateInfo().getName());

        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        List<EstateDetailsBeen.EstateInfoBean.InfoListBean> infoList = data.getEstateInfo().getInfoList();
        // Drops rows whose value is null or empty, so only filled-in attributes get a row.
        List<EstateDetailsBeen.EstateInfoBean.InfoListBean> collect1 = Stream.of(infoList).filter(item -> {
            return !TextUtils.isEmpty(item.getValue());
        }).collect(Collectors.toList());
        recyclerContent.setAdapter(new BaseQuickAdapter<EstateDetailsBeen.EstateInfoBean.InfoListBean, BaseViewHolder>(R.layout.layout_simple_textview_in_shop_base_info, collect1) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, EstateDetailsBeen.EstateInfoBean.InfoListBean item) {
                TextView view = helper.getView(R.id.tv_simple_text);
                // Each row is a grey "name: " span followed by the value in dark text, both at
                // 14sp.
                new StyleBuilder().addTextStyle(item.getName() + ": ")
                        .textColor(getResources().getColor(R.color.text_color_999))
                        .textSize(ConvertUtils.sp2px(14)).commit().addTextStyle(item.getValue())
                        .textColor(getResources().getColor(R.color.text_color_222))
                        .textSize(ConvertUtils.sp2px(14)).commit().show(view);
            }
        });
    }

    /**
     * Shows the estate label and marker over the preview, centres the map, and binds every
     * map-related tap target. It needs mBaiduMap from initBottomMap.
     */
    private void setupMapInit(EstateDetailsBeen data) {


        estateNameText.setText(estateName);
        estateNameText.setVisibility(View.VISIBLE);
        mapMarkerIcon.setVisibility(View.VISIBLE);

        // setMap returns at once when the coordinate is empty. initData has already started a
        // geocode of the address in that case.
        setMap(data.getCoordinate(), data.getAddress());
        estateNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMapPoi(data);
            }
        });

        // Any tap on the map opens the periphery screen without a category. Taps on points of
        // interest are ignored.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                goMapPoi(data);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // The address line opens the estate map screen with the raw coordinate string, not parsed
        // values.
        sdTC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EstatePageActivity.this, LoupanMapActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("gps", data.getCoordinate());
                startActivity(intent);
            }
        });

        // Selecting a tab and reselecting it both open the periphery screen, with the tab text as
        // the chosen category. Reselect is handled because tapping the tab that is already
        // selected does not fire onTabSelected again.
        tabLayoutMapOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent = new Intent(EstatePageActivity.this, MapPeripheryActivity.class);
                intent.putExtra("addr", data.getAddress());
                intent.putExtra("coor", data.getCoordinate());
                intent.putExtra("select", tab.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intent intent = new Intent(EstatePageActivity.this, MapPeripheryActivity.class);
                intent.putExtra("addr", data.getAddress());
                intent.putExtra("coor", data.getCoordinate());
                intent.putExtra("select", tab.getText().toString());
                startActivity(intent);
            }
        });
        // The sale tile (type 1) and the rent tile (type 0) open the same listings as their labels
        // and price texts.
        childLlShopSimpleDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        childLlShopSimpleDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EstatePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name", data.getName());
                intent.putExtra("loupanid", data.getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Unlike the tab path, this sends no "select" extra, so the periphery screen opens without a
     * preset category.
     */
    private void goMapPoi(EstateDetailsBeen data) {
        Intent intent = new Intent(EstatePageActivity.this, MapPeripheryActivity.class);
        intent.putExtra("addr", data.getAddress());
        intent.putExtra("coor", data.getCoordinate());
        startActivity(intent);
    }


    /**
     * Builds the pager items. If there is a video, one item of type 1 goes at index 0 using only
     * the first video URL. Every photo URL of every group becomes a type 2 item after it.
     */
    private void setMultiMediaData(ResponseDatabeen<EstateDetailsBeen> databeen) {
        EstateDetailsBeen.VideoListBean videoList = databeen.getResult().getVideoList();
        if (videoList != null && videoList.getUrls() != null && videoList.getUrls().size() > 0) {
            MultiMediaBeen videoItemBeen = new MultiMediaBeen();
            videoItemBeen.setItemType(1);
            videoItemBeen.setVideoUrl(videoList.getUrls().get(0));
            videoItemBeen.setVideoTitle(videoList.getName());
            imageBrowseAdapter.addData(0, videoItemBeen);
        }

        List<PhotoSubBeen> multiMediaList = new ArrayList<>();
        // Flattens the photo groups in order, captioning each photo with its group name or a
        // fallback caption. For example, a group A with 2 URLs and an unnamed group with 1 URL
        // give A, A, fallback.
        Stream.of(databeen.getResult().getPhotoList()).forEach(v -> {
            Stream.of(v.getUrls()).forEach(url -> multiMediaList.add(new PhotoSubBeen(TextUtils.isEmpty(v.getName()) ? "图片" : v.getName(), url)));
        });


        List<MultiMediaBeen> collect = Stream.of(multiMediaList).map(v -> {
            return new MultiMediaBeen(2, v);
        }).collect(Collectors.toList());
        imageBrowseAdapter.addData(collect);
        // The page counts as image-only when there is no usable video, with the same checks used
        // above to decide whether to add the video item.
        setTopImageOnly(videoList == null || videoList.getUrls() == null || videoList.getUrls().size() == 0);
        imageBrowseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only photo items open the browser. Taps on the video item do nothing here.
                if (((MultiMediaBeen) (adapter.getData().get(position))).getItemType() == 2) {
                    // The browser scales up from the centre of the tapped page, starting at 20 by
                    // 20 pixels.
                    ActivityOptions options = ActivityOptions.makeScaleUpAnimation(
                            view, view.getWidth() / 2, view.getHeight() / 2, 20, 20);
                    Intent intent = new Intent(EstatePageActivity.this, ImagesBrowseListActivity.class);
                    // Converts the pager position to a photo index by skipping the video. For
                    // example, with a video at 0, pager position 3 is photo 2.
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_INDEX, ((MultiMediaBeen) (adapter.getData().get(0))).getItemType() == 1 ? position - 1 : position);
                    // Passes the full photo list in pager order, so the index above points into
                    // this same list.
                    List<PhotoSubBeen> collect1 = Stream.of(adapter.getData()).filter(t -> ((MultiMediaBeen) t).getItemType() == 2).map(ite -> ((MultiMediaBeen) ite).getPhotoSubBeen()).collect(Collectors.toList());
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_LIST, (Serializable) collect1);
                    startActivity(intent, options.toBundle());
                }
            }
        });
    }

    /**
     * Shows the video and image switcher only when a video exists. For image-only pages it shows
     * the counter instead, or the placeholder when there are no images either.
     */
    private void setTopImageOnly(boolean isImageOnly) {
        videoImageBothContainer.setVisibility(isImageOnly ? View.GONE : View.VISIBLE);
        tvImageCounts.setVisibility(isImageOnly ? View.VISIBLE : View.GONE);
        tvImageCountsLabel.setVisibility(isImageOnly ? View.VISIBLE : View.GONE);
        // With no images and no video, the pager is hidden and the placeholder shown.
        if (isImageOnly && imageBrowseAdapter.getItemImageCounts() == 0) {
            tvImageCounts.setVisibility(View.GONE);
            tvImageCountsLabel.setVisibility(View.GONE);
            imageListViewPager.setVisibility(View.GONE);
            mImgPicEmptyDefault.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = mediaRoot.getLayoutParams();
        // Gives the media area a 16:9 height from the screen width. For example, a width of 1080
        // gives 9720 / 16 = 607 pixels after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        mediaRoot.setLayoutParams(layoutParams);
        if (isImageOnly && imageBrowseAdapter.getItemImageCounts() != 0) {
            // The first page of an image-only pager is photo 1, so the counter starts at "1 / N".
            tvImageCounts.setText("1 / " + imageBrowseAdapter.getItemImageCounts());
        }
    }

    /**
     * Makes the bottom map a static preview. Scroll, zoom and rotate gestures are off and the zoom
     * and scale controls are hidden, but taps still reach the click listener set in setupMapInit.
     */
    private void initBottomMap() {
        mMapView = findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);   //去除比例尺和缩放控件
        mMapView.showScaleControl(false);
        mMapView.onResume();
    }

    private void initTopMultiMedia() {
        // The override reacts to player state. It fades out and hides the switcher while the video
        // plays, and brings it back when playback stops.
        imageBrowseAdapter = new DetailMultiMediaAdapter(this, new ArrayList<MultiMediaBeen>()) {
            @Override
            public void stateChange(int state) {
                // 视频播放状态码：2 播放中，5/6/7 暂停、播放完成、出错
                if (state == CustomGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    if (videoImageBothContainer.getVisibility() == View.VISIBLE) {
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setInterpolator(new AccelerateInterpolator());
                        animation.setDuration(2200);
                        videoImageBothContainer.startAnimation(animation);
                        // INVISIBLE keeps the switcher's space in the layout. The checks in this
                        // method and in onPageSelected only bring back an INVISIBLE switcher, so a
                        // GONE switcher on an image-only page stays hidden.
                        videoImageBothContainer.setVisibility(View.INVISIBLE);
                    }
                }
                if (state == 5
                        || state == 7
                        || state == 6) {
                    if (videoImageBothContainer.getVisibility() == View.INVISIBLE) {
                        videoImageBothContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        imageListViewPager.setAdapter(imageBrowseAdapter);
        imageListViewPager.setPageTransformer(new MarginPageTransformer((int) getResources().getDimension(R.dimen.dp_10)));
        // Keeps the counter, the switcher highlight and playback in step with the page. With a
        // video, page 0 shows no counter and resumes playback, and any other page pauses a playing
        // video.
        imageListViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (imageBrowseAdapter.getItem(0) != null && imageBrowseAdapter.getItem(0).getItemType() == 1) {
                    if (position == 0) {
                        if (GSYVideoManager.instance().getPlayer() != null) {
                            GSYVideoManager.onResume();
                        }
                        selectUIChange(true);
                        tvImageCounts.setVisibility(View.GONE);
                    } else {
                        if (GSYVideoManager.instance().getPlayer() != null) {
                            if (GSYVideoManager.instance().getPlayer().isPlaying()) {
                                GSYVideoManager.onPause();
                            }
                        }
                        // Next to a video, position p is already the 1-based photo number. For
                        // example, with a video and 5 photos, page 3 shows "3 / 5".
                        tvImageCounts.setText(position + " / " + imageBrowseAdapter.getItemImageCounts());
                        tvImageCounts.setVisibility(View.VISIBLE);
                        selectUIChange(false);
                        if (videoImageBothContainer.getVisibility() == View.INVISIBLE) {
                            videoImageBothContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With no video, page 3 of 5 photos shows "4 / 5".
                    tvImageCounts.setText((position + 1) + " / " + imageBrowseAdapter.getItemImageCounts());
                }
            }
        });
    }

    /**
     * true highlights the video button with the left checked background and makes the image button
     * transparent. false does the reverse, and the text colours swap to match.
     */
    private void selectUIChange(boolean select) {
        if (select) {
            mBtnVideoSelect.setBackgroundResource(R.mipmap.ic_video_image_left_checked);
            mBtnImageSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mBtnImageSelect.setBackgroundResource(R.mipmap.ic_video_image_right_checked);
            mBtnVideoSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mBtnVideoSelect.setTextColor(getResources().getColor(select ? R.color.white : R.color.text_color_333));
        mBtnImageSelect.setTextColor(getResources().getColor(select ? R.color.text_color_333 : R.color.white));
    }

    /**
     * The switcher is visible only when a video exists, so page 0 is the video and page 1 is the
     * first photo.
     */
    protected void selectChange(boolean left) {
        selectUIChange(left);
        if (left) {
            // Page 0 is the video; the pager comes back if the image side hid it.
            imageListViewPager.setVisibility(View.VISIBLE);
            mImgPicEmptyDefault.setVisibility(View.GONE);
            imageListViewPager.setCurrentItem(0);
        } else {
            //是否有图片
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
     * Forwards resume to the map view, while it has not been destroyed, and to the shared video
     * manager.
     */
    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Expects a coordinate string that splits into two parts, longitude first and latitude second,
     * because LatLng takes latitude first. Any other number of parts falls back to geocoding the
     * address.
     */
    private void setMap(String coordinate, String address) {
        if (TextUtils.isEmpty(coordinate)) {
            return;
        }

        List<String> strings = ListUtil.dividerString(coordinate);
        if (strings == null || strings.size() != 2) {
            initGeoFunction(address);
        } else {

            //地图初始化
            LatLng cenpt = new LatLng(Float.parseFloat(strings.get(1)),
                    Float.parseFloat(strings.get(0)));
            // A part with a fractional section and an integer section starting with "0" (for
            // example "0.5") counts as unusable, and the address is geocoded instead. The parse
            // above runs before this check.
            String[] split = strings.get(1).split("\\.");
            String[] split1 = strings.get(0).split("\\.");
            if (split.length > 1 && split[0].startsWith("0")) {
                initGeoFunction(address);
                return;
            } else if (split1.length > 1 && split1[0].startsWith("0")) {
                initGeoFunction(address);
                return;
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            // Jumps straight to zoom 14, pointing north, with no animation. The geocode path below
            // animates to the same zoom.
            builder.target(cenpt).zoom(14.0f);
            builder.rotate(0);//正北偏角
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    /**
     * Geocodes only when a city tag is stored in preferences; with no tag nothing is requested.
     * The tag is put before the address unless the address already contains it, so tag "X" and
     * address "Y road" give "XY road".
     */
    private void initGeoFunction(String address) {
        // Creates a new GeoCoder on each call, and mCoder keeps the latest one.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this);
        String baiduLocTag = sharePreferenceUtil.getBaiduLocTag();
        if (!TextUtils.isEmpty(baiduLocTag)) {
            String addressNew;
            if (address.contains(baiduLocTag)) {
                addressNew = address;
            } else {
                addressNew = baiduLocTag + address;
            }
            mCoder.geocode(new GeoCodeOption().city(baiduLocTag).address(addressNew));
        }
    }

    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // 地理编码查询结果回调
            if (result == null) {
                return;
            }

            // A search error or a missing location shows a not-found toast and leaves the map as
            // it is.
            if (result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                //详细地址有误或者不存在
                ToastUtils.showShort("未检索到该地理位置信息");
            } else {
                double vLatitude = result.getLocation().latitude;
                double vLongitude = result.getLocation().longitude;
                LatLng cenpt = new LatLng(vLatitude, vLongitude);
                LogUtils.i("GRO:" + cenpt.latitude, "" + cenpt.longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(cenpt).zoom(14.0f);
                builder.rotate(0);  //正北偏角
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // 反地理编码查询结果回调
        }
    };

    /**
     * Ignores the tap while the popup is showing. Otherwise it inflates a new full-screen,
     * focusable share popup in which tapping the content area dismisses it.
     */
    private void showShareWin() {
        if (pw != null && pw.isShowing()) {
            return;
        }
        View view = inflater.inflate(R.layout.pop_share, null, false);
        view.findViewById(R.id.rl_share_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);
    }

    /**
     * Maps a tapped platform icon's id to a ShareSDK platform name. Unknown ids share nothing.
     */
    public void sharePlat(View view) {
        switch (view.getId()) {
            case R.id.iv_plat_wx:
                //微信好友
                share(Wechat.NAME);
                break;
            case R.id.iv_plat_wxf:
                share(WechatMoments.NAME);
                break;
            case R.id.iv_plat_xlwb:
                share(SinaWeibo.NAME);
                break;
            case R.id.iv_plat_qq:
                share(QQ.NAME);
                break;
            case R.id.iv_plat_qqzone:
                share(QZone.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the link from the share user and the estate id, the title from the name plus the
     * price range, and appends the address sentence. getData runs once per onCreate, so the
     * sentence is appended once.
     */
    private void initShareData(ResponseDatabeen<EstateDetailsBeen> databeen) {
        if (databeen == null) {
            return;
        }
        detailBeen = databeen.getResult();
        shareUrl = Api.ErsharePath + "/#/shEstate?shareUser=" + detailBeen.getShareUser() +
                "&id=" + detailBeen.getId() + "&estateFlag=1";
        shareTitle = detailBeen.getName() + detailBeen.getPriceRangeLabel();
        shareTextNew += "位置在" + detailBeen.getAddress() + "，快去看看吧";
    }

    /**
     * Fills the share parameters with the link as title link, site link and URL. The image is the
     * cover URL when there is one, and otherwise the app logo as a bitmap.
     */
    private void share(String platform) {
        String text = shareTextNew;
        if (SinaWeibo.NAME.equals(platform)) {
            // Only Weibo gets the link appended to the shared text.
            text += shareUrl;
        }
        Platform aPlatform = ShareSDK.getPlatform(platform);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(shareUrl);//标题链接
        shareParams.setComment("安居汇");//评论（可选）
        shareParams.setSite("安居汇");//站点名称
        shareParams.setSiteUrl(shareUrl);//站点链接
        shareParams.setText(text);
        if (!StringUtils.isEmpty(detailBeen.getCover())) {
            shareParams.setImageUrl(detailBeen.getCover());
        } else {
            Bitmap shareBitmap = ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo));
            shareParams.setImageData(shareBitmap);
        }
        shareParams.setUrl(shareUrl);//链接
        // WeChat friends and Moments are sent as a webpage share, and the other platforms keep the
        // default type.
        if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {//分享到微信以及朋友圈
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        aPlatform.setPlatformActionListener(this);
        aPlatform.share(shareParams);
    }

    /**
     * arg1 codes the outcome: 1 for success, 2 for error, 3 for cancel. arg2 carries the action
     * code. After a success the authorization cookie and the platform account are cleared.
     */
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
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
        // The error message carries no platform in obj, and handleMessage does not read obj.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Picks the status text for the outcome code and dismisses the share popup. Returning false
     * reports the message as not fully handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String text = "";
        switch (msg.arg1) {
            case 1: {
                // 成功
                text = "分享成功";
                pw.dismiss();
            }
            break;
            case 2: {
                // 失败
                text = "分享失败";
                pw.dismiss();
            }
            break;
            case 3: {
                // 取消
                text = "分享已取消";
                pw.dismiss();
            }
            break;
        }
        VerificationUtil.verificationIsEmptyStr(text);
        return false;
    }

    /**
     * Mirrors onResume: it pauses the map view, while it has not been destroyed, and the shared
     * video manager.
     */
    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Turns off location and destroys the map, then nulls mMapView so later lifecycle calls skip
     * it. It also destroys the geocoder if one was created and releases all videos.
     */
    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mCoder != null) {
            mCoder.destroy();
        }

        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
        ClipboardUtils.removeChangedListener(clipChangedListener);
    }

    /**
     * Binds every view by id. It must run before setup and before any response, since both use
     * these fields.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);

        btnShopBack = findViewById(R.id.btn_shop_back);
        btnShopFinish = findViewById(R.id.btn_shop_finish);
        imgShopDetailReport = findViewById(R.id.img_shop_detail_report);
        imgShopDetailShare = findViewById(R.id.img_shop_detail_share);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        mediaRoot = findViewById(R.id.media_root);
        imageListViewPager = findViewById(R.id.image_top_holder);
        mImgPicEmptyDefault = findViewById(R.id.img_pic_empty_default);
        videoImageBothContainer = findViewById(R.id.root_v_p_select);
        mBtnVideoSelect = findViewById(R.id.btn_video_select);
        mBtnImageSelect = findViewById(R.id.btn_image_select);
        midGuide = findViewById(R.id.mid_guide);
        tvImageCounts = findViewById(R.id.tv_image_counts);
        tvImageCountsLabel = findViewById(R.id.tv_image_counts_label);
        nameIv = findViewById(R.id.name_iv);
        sdTC1 = findViewById(R.id.sd_t_c_1);
        sdTC1Sub = findViewById(R.id.sd_t_c_1_sub);
        sdTC2 = findViewById(R.id.sd_t_c_2);
        tvBusinessStatus = findViewById(R.id.tv_business_status);
        recyclerShopStatusInfo = findViewById(R.id.recycler_shop_status_info);
        llShopSimpleDetail = findViewById(R.id.ll_shop_simple_detail);
        childLlShopSimpleDetail1 = findViewById(R.id.child_ll_shop_simple_detail1);
        tvTopPriceTitle = findViewById(R.id.tv_top_price_title);
        tvTopPrice = findViewById(R.id.tv_top_price);
        childLlShopSimpleDetail2 = findViewById(R.id.child_ll_shop_simple_detail2);
        tvTopUnitPriceTitle = findViewById(R.id.tv_top_unit_price_title);
        tvTopUnitPrice = findViewById(R.id.tv_top_unit_price);
        childLlShopSimpleDetail3 = findViewById(R.id.child_ll_shop_simple_detail3);
        tvTopAreaTitle = findViewById(R.id.tv_top_area_title);
        tvTopArea = findViewById(R.id.tv_top_area);
        recyclerContent = findViewById(R.id.recycler_content);
        tLName = findViewById(R.id.t_l_name);
        mapPreviewHolder = findViewById(R.id.map_preview_holder);
        // Looks up the same map view id as mMapView in initBottomMap.
        mapView = findViewById(R.id.map_view);
        estateNameText = findViewById(R.id.tv1);
        mapMarkerIcon = findViewById(R.id.a3);
        tabLayoutMapOptions = findViewById(R.id.tab_layout_map_options);
        tvTopTitle = findViewById(R.id.tv_top_title);
        rootMap = findViewById(R.id.root_map);
        // Sets 16dp of padding on all four sides of the map block.
        rootMap.setPadding(ConvertUtils.dp2px(16), ConvertUtils.dp2px(16), ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
    }
}
