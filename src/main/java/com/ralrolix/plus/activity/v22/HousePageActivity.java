/*
 * Shows the details of one house listing, chosen by an int id passed in the launching intent.
 * onCreate binds the views, wires the listeners that need no data, builds the media pager adapter
 * and the static map preview, and only then posts the detail request. A successful reply flows
 * through initData, which fills each section and attaches the listeners that read the returned
 * bean. The pager's adapter holds an optional video item at index 0 followed by photo items, and
 * the page callback and the video/image toggle keep the counter and toggle styling in step with
 * that layout. The map centres on the listing's coordinate string or falls back to geocoding the
 * address, while share results and the landlord call come back through the activity's own
 * callbacks.
 */
package com.ralrolix.plus.activity.v22;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipboardManager;
import android.content.Intent;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.annimon.stream.Optional;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.ralrolix.plus.activity.erdaikan.DaikanActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.been.MultiMediaBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.RespHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.SeatBeen;
import com.ralrolix.plus.activity.v22.report.TipOffActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.ListUtil;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.VerificationUtil;
import com.tencent.liteav.demo.beauty.view.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源详情页
 */
public class HousePageActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Assigned in initBottomMap from the same view id that initView stores in mapView; onResume,
     * onPause and onDestroy forward to this field and onDestroy nulls it, which is why they check
     * it for null.
     */
    TextureMapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Extra name shared by startTo, which writes the house id, and onCreate, which reads it back.
     */
    private static String KEY = "x";

    /**
     * Opens this page for one listing; the id ends up in houseId and is sent as the request key by
     * getHouseDetail.
     */
    public static void startTo(Activity context, int id) {
        Intent intent = new Intent(context, HousePageActivity.class);
        intent.putExtra(KEY, id);
        context.startActivity(intent);
    }

    private ImageButton btnShopBack;
    private ImageButton btnShopFinish;
    private ImageView imgShopDetailReport;
    private ImageView imgShopDetailShare;
    private TextView tvStoreDetailTitleName;
    private int houseId;
    private NestedScrollView houseContainer;
    private ConstraintLayout mediaRoot;
    private ViewPager2 imageListViewPager;
    private DetailMultiMediaAdapter imageBrowseAdapter;
    private TextView tvShopNoticeMain;
    private ImageView mImgPicEmptyDefault;
    private RelativeLayout videoImageBothContainer;
    private Button mBtnVideoSelect;
    private Button mBtnImageSelect;
    private Guideline midGuide;
    private TextView tvImageCounts;
    private TextView tvImageCountsLabel;
    private TextView nameIv;
    private TextView sdTC1;
    private TextView sdTC1Sub;
    private TextView sdTC2;
    private TextView tvCopyHouseCode;
    private TextView tvBusinessStatus;
    private RecyclerView recyclerShopStatusInfo;
    private HorizontalScrollView llShopSimpleDetail;
    private LinearLayout childLlShopSimpleDetail1;
    private TextView tvTopPriceTitle;
    private TextView tvTopPrice;
    private LinearLayout childLlShopSimpleDetail2;
    private TextView tvTopUnitPriceTitle;
    private TextView tvTopUnitPrice;
    private LinearLayout childLlShopSimpleDetail3;
    private TextView tvTopAreaTitle;
    private TextView tvTopArea;
    private TextView rlAgentAsk;
    private ImageView imgStart;
    private TextView tvAddressDistrict;
    private TextView tvAddressDetails;
    private RecyclerView recyclerHouseBasicInfoInNeed;
    private TextView tGPName;
    private TextView tvCheckGroupMore;
    private TextView tvSaleCountOnline;
    private TextView tvUnitPricePerMonth;
    private TextView tvHouseIntro;
    private TabLayout tabLayoutIntro;
    private TextView tvTabContent;
    private TextView tLName;
    private ConstraintLayout mapPreviewHolder;
    private TextureMapView mapView;
    private TextView estateNameView;
    private ImageView locationIcon;
    private TabLayout tabLayoutMapOptions;
    private LinearLayout llBottomContact;
    private RecyclerView recyclerAgentInDetails;

    /**
     * -99 means no listing has loaded yet; initData overwrites it with the id from the reply, and
     * the report button refuses to continue while it still holds -99.
     */
    private int businessId = -99;//id
    private LayoutInflater inflater;
    private String shareUrl;
    private String shareTitle;
    /**
     * Set from the reply in initData and stays null until then; the copy button copies whatever it
     * holds at tap time.
     */
    private String houseKey;

    /**
     * Prefix of the share body; initShareData appends the address sentence to it, and share sends
     * the result as the text.
     */
    private String shareTextNew = "这是我为您精选的楼盘，";
    /**
     * Starts as an empty bean so the report and share code have something to read before the
     * reply; initShareData replaces it with the server result.
     */
    private RespHouseDetailBeen detailBeen = new RespHouseDetailBeen();
    private Group gpTabHouse;
    private Group gpRecommend;
    /**
     * Kept so showShareWin can skip opening a second popup and handleMessage can dismiss this one
     * after a share callback.
     */
    private PopupWindow pw;
    private CardView moreDetails;
    private TextView tvGo2List;

    /**
     * Order matters here: initView must fill the view fields before setup wires them, and setup
     * creates the pager adapter and the map handle that initData writes into once getHouseDetail's
     * reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_page);
        Intent intent=getIntent();
        // A missing extra yields 0, and that 0 is still sent to the server as the house id.
        houseId=intent.getIntExtra(KEY,0);
        initView();
        setup();
        getHouseDetail();
    }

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
                ActivityTool.skipActivity(HousePageActivity.this, MainActivity.class);
            }
        });
        imgShopDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showShareWin();
            }
        });
        imgShopDetailReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report flow needs the loaded listing id; -99 means the detail request has
                // not succeeded yet.
                if (businessId == -99) {
                    ToastUtils.showShort("房源【id】为空,无法进入举报流程");
                    return;
                }
                // The server flag decides whether this user may still report; any value other than
                // TYPE_CAN_REPORT takes the already-reported branch.
                if (detailBeen.getCanReport() == RespHouseDetailBeen.TYPE_CAN_REPORT) {
                    TipOffActivity.startTo(HousePageActivity.this, TipOffActivity.TYPE_HOSUE, businessId);
                } else {
                    ToastUtils.showShort("你已举报该房源，请等待处理");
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

        // Once the pager is visible on a layout pass it is asked to lay out again and the listener
        // removes itself, so the relayout happens at most once; while the pager stays hidden the
        // listener stays registered and checks on every pass.
        mediaRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageListViewPager.getVisibility() == View.VISIBLE) {
                    imageListViewPager.requestLayout();
                    mediaRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Registered here and removed in onDestroy; it is what shows the confirmation toast for
        // the copy button below, since the button itself shows none.
        ClipboardUtils.addChangedListener(clipChangedListener);
        tvCopyHouseCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the listing code that initData stored in houseKey.
                ClipboardUtils.copyText(houseKey);
            }
        });


        // Both must run before data arrives: initTopMultiMedia creates the adapter that
        // setMultiMediaData fills, and initBottomMap sets mBaiduMap, which setupMapInit and setMap
        // use.
        initTopMultiMedia();

        initBottomMap();
    }

    /**
     * Builds a request whose data carries houseId and whose userId comes from MyApplication's
     * getSpUtil, then posts it; the page content is filled only from onSuccess.
     */
    public void getHouseDetail() {
        String address2 = Api.EswebPath + "/mobile/secondHouse/getHouseDetail";

        ReqHouseDetailBeen houseDetailBeen = new ReqHouseDetailBeen();
        ReqHouseDetailBeen.DataBean bean = new ReqHouseDetailBeen.DataBean(houseId);
        houseDetailBeen.setData(bean);
        houseDetailBeen.setUserId(MyApplication.getInstance().getSpUtil().getId());
        HttpNetWork.post(this, address2, true, "加载详情页面", false, true, new ResultCallback<ResponseDatabeen<RespHouseDetailBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<RespHouseDetailBeen> t) {
                // Only a zero status with a non-null result reveals the content and the bottom bar
                // and fills them; any other reply leaves both as the layout set them.
                if (t.getStatus() == 0 && t.getResult() != null) {
                    houseContainer.setVisibility(View.VISIBLE);
                    llBottomContact.setVisibility(View.VISIBLE);
                    initData(t);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows the exception message as a toast and stays silent when there is
                // no message.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }, houseDetailBeen);
    }

    private void initData(ResponseDatabeen<RespHouseDetailBeen> t) {
        // From here on the report button passes its -99 check.
        businessId = t.getResult().getId();
        // Runs before the rest so share data exists as soon as the page shows; it also swaps
        // detailBeen to the reply, which the report button's canReport check reads.
        initShareData(t);
        setMultiMediaData(t);
        // An empty coordinate starts geocoding from the address here, because setMap below returns
        // at once on an empty coordinate and does not fall back by itself.
        if (TextUtils.isEmpty(t.getResult().getCoordinate())) {
            initGeoFunction(t.getResult().getAddress());
        }
        final RespHouseDetailBeen data = t.getResult();

        nameIv.setText(data.getPropertyTypeLable());
        Utils.setTvChangeLine(sdTC1, sdTC1Sub, data.getHouseFullName());
        houseKey = data.getHouseKey();
        sdTC2.setText("房源编号： " + data.getHouseKey());

        // Tags are split by ListUtil.dividerString and at most the first 8 go into the horizontal
        // list; for example 11 tags show tags 1 to 8, and a null or empty result hides the row.
        List<String> tags = ListUtil.dividerString(data.getHouseTags());

        if (tags == null || tags.isEmpty()) {
            recyclerShopStatusInfo.setVisibility(View.GONE);
        } else {
            List<String> extra = Stream.of(tags).limit(8).collect(Collectors.toList());
            recyclerShopStatusInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerShopStatusInfo.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_shop_details_solid_r8_gray, extra) {
                @Override

                protected void convert(@NonNull BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            });
        }

        // House type 1 labels the price as a sale price; every other type gets the monthly-rent
        // label.
        if (data.getHouseType() == 1){
            tvTopPriceTitle.setText("售价");
        }else {
            tvTopPriceTitle.setText("月租金");
        }
        // For the parking-space property type only the unit-price title is hidden; the unit-price
        // value below is still filled.
        if (data.getPropertyTypeLable().equals("车位")) {
            tvTopUnitPriceTitle.setVisibility(View.GONE);
        } else {
            tvTopUnitPriceTitle.setText("单价");
        }
        tvTopAreaTitle.setText("建筑面积");
        Utils.formatTextFont(this, tvTopPrice, Utils.formatEmpty(data.getTotalPriceLable()));
        Utils.formatTextFont(this,tvTopUnitPrice,Utils.formatEmpty(data.getUnitPriceLable()));
        Utils.formatTextFont(this,tvTopArea,Utils.formatEmpty(data.getTotalAreaLable()));
        // Flag 1 shows the consult line as the time info and count info joined by one space; any
        // other flag leaves the line at its layout visibility.
        if (data.getDaikanFlag() == 1) {
            rlAgentAsk.setVisibility(View.VISIBLE);
            rlAgentAsk.setText(new StringBuilder(data.getConsultTimeInfo()).append(" ").append(data.getConsultCountInfo()).toString());
        }

        // With no rental title the whole recommend group is hidden instead of showing an empty
        // notice.
        if (!TextUtils.isEmpty(data.getRentalTitle())) {
            tvShopNoticeMain.setText(Utils.formatEmpty(data.getRentalTitle()));
        } else {
            gpRecommend.setVisibility(View.GONE);
        }
        tvAddressDistrict.setText(Utils.formatEmpty(data.getAddress()));

        recyclerHouseBasicInfoInNeed.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns, one cell per entry of the house property info list.
        recyclerHouseBasicInfoInNeed.setAdapter(new HouseBasicInfoAdapter(this, data.getHousePropertyInfo().getInfoList()));

        tGPName.setText(data.getEstateName());
        tvSaleCountOnline.setText(data.getEstateCountLabel());
        tvUnitPricePerMonth.setText(data.getEstateMinPrice());
        // Missing remark info hides the intro tab group; otherwise one tab is added per entry,
        // labelled with the entry's name.
        if (data.getHouseRemarkInfo() == null || data.getHouseRemarkInfo().getInfoList() == null) {
            gpTabHouse.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.getHouseRemarkInfo().getInfoList().size(); i++) {
                final RespHouseDetailBeen.HouseRemarkInfoBean.InfoListBeanX infoListBeanX =
                        data.getHouseRemarkInfo().getInfoList().get(i);
                tabLayoutIntro.addTab(tabLayoutIntro.newTab().setText(infoListBeanX.getName()));
            }
            // The first addTab selects its tab before the listener below is registered, so that
            // selection never reaches the listener and the first entry's text has to be set here.
            if (data.getHouseRemarkInfo().getInfoList() != null && data.getHouseRemarkInfo().getInfoList().size() > 0) {
                final RespHouseDetailBeen.HouseRemarkInfoBean.InfoListBeanX infoListBeanX = data.getHouseRemarkInfo().getInfoList().get(0);
                tvTabContent.setText(infoListBeanX.getValue());
            }
        }


        // Finds the content by comparing each entry's name with the tab text; the loop does not
        // stop at a match, so with duplicate names the last matching entry's value wins. With no
        // remark info no tabs exist, so this never fires.
        tabLayoutIntro.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < data.getHouseRemarkInfo().getInfoList().size(); i++) {
                    final RespHouseDetailBeen.HouseRemarkInfoBean.InfoListBeanX infoListBeanX =
                            data.getHouseRemarkInfo().getInfoList().get(i);

                    if (infoListBeanX.getName().equals(tab.getText().toString())) {
                        tvTabContent.setText(infoListBeanX.getValue());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Relies on mBaiduMap, which initBottomMap set during setup.
        setupMapInit(data);

        recyclerAgentInDetails.setLayoutManager(new LinearLayoutManager(this));
        // One row per role in the agent list. A role without agent detail hides the detail group
        // and shows a placeholder built from the role name with each 人 character removed; a role
        // with detail shows name, store, avatar and a call button.
        recyclerAgentInDetails.setAdapter(new BaseQuickAdapter<RespHouseDetailBeen.AgentListBean.RoleAgentInfosBean, BaseViewHolder>(
                R.layout.layout_agent_list_item,
                t.getResult().getAgentList().getRoleAgentInfos()
        ) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RespHouseDetailBeen.AgentListBean.RoleAgentInfosBean item) {
                if (item.getAgentDetail() == null) {
                    holder.getView(R.id.gp_type1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_with_empty_data).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_with_empty_data, "无" + item.getName().replace("人", ""));
                } else {
                    holder.setText(R.id.tv_agent_name, item.getAgentDetail().getUserName());
                    holder.setText(R.id.tv_agent_simple_info, "门店：" + item.getAgentDetail().getDeptName());
                    // Avatars skip both Glide's disk and memory caches, so each bind loads the
                    // image again; the default header shows while loading and on error.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_default_agent_header)
                            .placeholder(R.drawable.ic_default_agent_header)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//  不做硬盘缓存
                            .skipMemoryCache(true);//跳过内存缓存
                    Glide.with(HousePageActivity.this).load(item.getAgentDetail().getAvatar()).apply(options).into((ImageView) holder.getView(R.id.img_agent_item_head));
                    holder.setText(R.id.eg_1, item.getName());
                    holder.getView(R.id.img_phone_contact).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNumber = item.getAgentDetail().getPhoneNumber();
                            Utils.callPhone(HousePageActivity.this,phoneNumber);
                        }
                    });
                }
            }
        });

        // The bottom bar's children are addressed by index; child 0 opens DaikanActivity with the
        // property type, full name, id and house id from the reply.
        llBottomContact.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HousePageActivity.this, DaikanActivity.class);
                it.putExtra("from", "house");
                it.putExtra("wuye", data.getPropertyTypeLable());
                it.putExtra("house", data.getHouseFullName());
                it.putExtra("id", data.getId());
                it.putExtra("houseId",data.getHouseId());
                startActivity(it);
            }
        });

        // Looks for the first role named 维护人 that has agent detail; if found, a dialog with its
        // name, store and phone offers the call, otherwise the editor's phone goes straight to
        // Utils.callPhone, and with neither a toast is shown.
        llBottomContact.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //维护人有其他基本信息需要带上,那么就需要跳转到另外一个原生对话框
                Optional<RespHouseDetailBeen.AgentListBean.RoleAgentInfosBean> maybeBean = Stream.of(data.getAgentList().getRoleAgentInfos())
                        .filter(bean -> {
                            return bean.getName().equals("维护人") && bean.getAgentDetail() != null;
                        }).findFirst();
                if (maybeBean.isPresent()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", maybeBean.get().getName());
                    map.put("store", maybeBean.get().getAgentDetail().getDeptName());
                    map.put("tel", maybeBean.get().getAgentDetail().getPhoneNumber());
                    OuterCallDialog outerCallDialog = new OuterCallDialog(HousePageActivity.this, map);
                    outerCallDialog.setCallOnClickListener(new OuterCallDialog.OnOuterCallOnClickListener() {
                        @Override
                        public void onCall() {
                            String phoneNumber = maybeBean.get().getAgentDetail().getPhoneNumber();
                            Utils.callPhone(HousePageActivity.this,phoneNumber);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    outerCallDialog.show();
                } else {
                    if (!TextUtils.isEmpty(data.getEditorPhoneNumber())) {
                        {
                            Utils.callPhone(HousePageActivity.this,data.getEditorPhoneNumber());
                        }
                    } else {
                        ToastUtils.showShort("没有维护人信息");
                    }
                }
            }
        });
        // Child 2 calls the landlord through Getphone, which may end up calling a number returned
        // by the binding request instead of the landlord's own.
        llBottomContact.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Getphone(String.valueOf(data.getLandlordPhone()));
            }
        });
        // userType picks the contact buttons: 0 hides the landlord button, 1 shows it, 2 hides the
        // maintainer button and shows the landlord one; any other value keeps the layout's
        // defaults.
        int type = data.getUserType();
        switch (type) {
            case 0:
                llBottomContact.getChildAt(2).setVisibility(View.GONE);
                break;
            case 1:
                llBottomContact.getChildAt(2).setVisibility(View.VISIBLE);
                break;
            case 2:
                llBottomContact.getChildAt(1).setVisibility(View.GONE);
                llBottomContact.getChildAt(2).setVisibility(View.VISIBLE);
                break;
        }
        // The remaining listeners only forward reply fields to other pages: more details takes
        // houseId and the estate name, the group link the estate id, type label and name, the
        // address the name and coordinate string, and the list link the estate name, id and house
        // type.
        moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HousePageDetailActivity.startTo(HousePageActivity.this, houseId,data.getEstateName());
            }
        });
        tvCheckGroupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EstatePageActivity.startTo(HousePageActivity.this, data.getEstateId(), data.getPropertyTypeLable(), data.getEstateName());
            }
        });
        tvAddressDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HousePageActivity.this,LoupanMapActivity.class);
                intent.putExtra("name",data.getEstateName());
                intent.putExtra("gps",data.getCoordinate());
                startActivity(intent);
            }
        });
        tvGo2List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HousePageActivity.this, ErshouHouseActivity.class);
                intent.putExtra("name",data.getEstateName());
                intent.putExtra("loupanid",data.getEstateId());
                intent.putExtra("type",data.getHouseType());
                startActivity(intent);
            }
        });
    }

    //获取坐席信息是否绑定
    private void Getphone(String lordNo) {
        // First step of the landlord call: asks for the seats tied to the user's stored phone.
        // With at least one seat, the first seat's number is saved as the caller id and
        // BindsmallPhone runs; any other outcome calls the landlord directly.
        String address3 = Api.ZhaopuPath + "/somhec/cms/smallPhoneRecords/seat/list";
        CRequestData request_data = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("empNo", MyApplication.getInstance().getSpUtil().getPhone());
        request_data.setParameterMap(parameterMap);

        HttpNetWork.post(this, address3, true, "获取数据...", false, false, new ResultCallback<ResponseDatabeen<List<SeatBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<SeatBeen>> t) {
                if (t.getStatus() == 0&&t.getResult()!=null&&t.getResult().size()>0) {
                    // BindsmallPhone reads the caller id back from storage, so it has to be saved
                    // before that call.
                    MyApplication.getInstance().getSpUtil().setCallerId(t.getResult().get(0).getSeatNo());
                    BindsmallPhone(lordNo);
                }else {
                    // With no seat bound to this user's phone, the landlord is called directly. A
                    // request failure also calls the landlord directly.
                    Utils.callPhone(HousePageActivity.this,lordNo);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Utils.callPhone(HousePageActivity.this,lordNo);
            }
        }, request_data.getParameterMap());


    }

    //绑定小号
    private void BindsmallPhone(String phone) {
        // Second step: asks the server to bind the landlord number to the saved caller id and
        // login name. ts is the first 10 characters of the millisecond clock string; for a
        // 13-digit value that is the count of whole seconds.
        String address2 = Api.ZhaopuPath + "/somhec/cms/smallPhoneRecords/bind";
        String msTime = System.currentTimeMillis() + "";
        CRequestData request_data = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("calledNo", phone);
        parameterMap.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        parameterMap.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        parameterMap.put("ts", msTime.substring(0, 10));
        parameterMap.put("type", "PER_PERSON");
        request_data.setParameterMap(parameterMap);
        HttpNetWork.post(this, address2, false, "绑定数据...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> t) {
                String calledNo = t.getResult();
                // A non-zero status still ends in a call: after a non-cancellable dialog shown for
                // 1500 ms, the returned number is used if non-empty, else the landlord's own.
                // Status 0 calls the returned number at once, and a failed request calls the
                // landlord.
                if (t.getStatus() != 0) {
                    ProgressDialog dialog = new ProgressDialog();
                    dialog.createLoadingDialog(HousePageActivity.this);
                    dialog.setCancelable(false);
                    dialog.setMsg("...");
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Utils.callPhone(HousePageActivity.this,TextUtils.isEmpty(calledNo)?phone:calledNo);
                        }
                    }, 1500);
                } else {
                    Utils.callPhone(HousePageActivity.this,calledNo);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Utils.callPhone(HousePageActivity.this,phone);
            }
        }, request_data.getParameterMap());
    }

    /**
     * Shows the estate name and pin over the preview, centres the map, and makes the name, map
     * taps and periphery tabs open MapPeripheryActivity with the address and coordinate.
     */
    private void setupMapInit(RespHouseDetailBeen data) {
        estateNameView.setText(data.getEstateName());
        estateNameView.setVisibility(View.VISIBLE);
        locationIcon.setVisibility(View.VISIBLE);
        setMap(data.getCoordinate(), data.getAddress());


        estateNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMapPoi(data);
            }
        });
        // Any tap on the static preview opens the periphery page; POI taps do nothing.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                goMapPoi(data);
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {

            }
        });

        // The tab text is passed as the initial category. Reselect repeats the selected handler
        // because tapping the already-selected tab does not fire onTabSelected, and the tab stays
        // selected when the user returns here.
        tabLayoutMapOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent = new Intent(HousePageActivity.this, MapPeripheryActivity.class);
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
                Intent intent = new Intent(HousePageActivity.this, MapPeripheryActivity.class);
                intent.putExtra("addr", data.getAddress());
                intent.putExtra("coor", data.getCoordinate());
                intent.putExtra("select", tab.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the same page as the tabs but without a select extra, so no category is preset.
     */
    private void goMapPoi(RespHouseDetailBeen data) {
        Intent intent = new Intent(this, MapPeripheryActivity.class);
        intent.putExtra("addr", data.getAddress());
        intent.putExtra("coor", data.getCoordinate());
        startActivity(intent);
    }

    /**
     * Fills the pager: a type 1 video item is put at index 0 when a video url exists, then each
     * url of each photo group becomes a type 2 item in group order. The page callback,
     * selectChange and the click handler below all rely on the video, if any, being at 0.
     */
    private void setMultiMediaData(ResponseDatabeen<RespHouseDetailBeen> t) {
        //是否有视频
        if (!TextUtils.isEmpty(t.getResult().getVideoUrl())) {
            MultiMediaBeen been = new MultiMediaBeen();
            been.setItemType(1);
            been.setVideoUrl(t.getResult().getVideoUrl());
            been.setVideoTitle(t.getResult().getHouseFullName());
            been.setVideoThumb(t.getResult().getCover());
            imageBrowseAdapter.addData(0, been);
        }

        //是否有图片
        List<PhotoSubBeen> photoSub = new ArrayList<>();

        // Each url is paired with its group's name, or the default label when the name is empty;
        // for example group A with 2 urls and group B with 1 give A, A, B.
        Stream.of(t.getResult().getPhotoCollect()).forEach(bean -> {
            Stream.of(bean.getUrls()).forEach(photoPath -> photoSub.add(new PhotoSubBeen(TextUtils.isEmpty(bean.getName()) ? "图片" : bean.getName(), photoPath)));
        });

        List<MultiMediaBeen> narrowPhotoSubList = Stream.of(photoSub).map(been -> new MultiMediaBeen(2, been)).collect(Collectors.toList());
        imageBrowseAdapter.addData(narrowPhotoSubList);

        // True means there is no video, so the toggle is hidden and the counter shown.
        setTopImageOnly(TextUtils.isEmpty(t.getResult().getVideoUrl()));

        imageBrowseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only photo items open the browser; tapping the video item does nothing here.
                if (((MultiMediaBeen) adapter.getData().get(position)).getItemType() == 2) {//点击的是图片

                    // The browser scales up from a 20 by 20 rectangle at the tapped page's centre.
                    ActivityOptions mActivityOptions = ActivityOptions.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 20, 20);

                    // The index passed next is reduced by one when item 0 is the video, so it
                    // points into the photo-only list; with a video and 5 photos, position 3
                    // becomes index 2, the third photo.
                    Intent intent = new Intent(HousePageActivity.this, ImagesBrowseListActivity.class);

                    //传入position
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_INDEX, (((MultiMediaBeen) adapter.getData().get(0)).getItemType() == 1 ? (position - 1) : position));

                    // Filtering keeps adapter order, which is what makes the shifted index line up
                    // with this list.
                    intent.putExtra(ImagesBrowseListActivity.IMAGE_LIST, (Serializable) Stream.of((List<MultiMediaBeen>) adapter.getData()).filter(been -> been.getItemType() == 2).map(MultiMediaBeen::getPhotoSubBeen).collect(Collectors.toList()));

                    startActivity(intent, mActivityOptions.toBundle());
                }
            }
        });
    }

    //是否只是显示顶部的图片
    private void setTopImageOnly(boolean isImageOnly) {
        // Without a video the toggle hides and the counter shows. With no images and no video, the
        // pager and counter give way to the placeholder.
        videoImageBothContainer.setVisibility(isImageOnly?View.GONE:View.VISIBLE);
        tvImageCounts.setVisibility(isImageOnly?View.VISIBLE:View.GONE);
        tvImageCountsLabel.setVisibility(isImageOnly?View.VISIBLE:View.GONE);
        // The placeholder case needs both no video and a zero image count from the adapter.
        if (isImageOnly && imageBrowseAdapter.getItemImageCounts() == 0) {
            tvImageCounts.setVisibility(View.GONE);
            tvImageCountsLabel.setVisibility(View.GONE);
            imageListViewPager.setVisibility(View.GONE);
            mImgPicEmptyDefault.setVisibility(View.VISIBLE);
        }

        // Height is set to 9/16 of the screen width with integer arithmetic; a 1080-pixel-wide
        // screen gives 1080 × 9 / 16 = 607.
        ViewGroup.LayoutParams layoutParams = mediaRoot.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        mediaRoot.setLayoutParams(layoutParams);
        // In image-only mode the first page is a photo, so the counter starts at 1 of the
        // adapter's image count.
        if (isImageOnly && imageBrowseAdapter.getItemImageCounts() != 0) {
            tvImageCounts.setText("1 / " + imageBrowseAdapter.getItemImageCounts());
        }
    }

    /**
     * Builds a static preview: scroll, zoom and rotate gestures are off and the zoom and scale
     * controls hidden, so the only interaction left is the tap handled in setupMapInit.
     */
    private void initBottomMap() {
        mMapView = findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //不显示 + -号，不显示 ， 不显示比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // The map view is resumed here at setup as well as in the activity's onResume.
        mMapView.onResume();
    }

    /**
     * The adapter subclass reacts to player state changes: entering CURRENT_STATE_PLAYING fades
     * the video/image toggle out over 2200 ms on an accelerating curve and leaves it INVISIBLE,
     * which keeps its space; states 5, 6 or 7 bring it back only when it was hidden that way.
     */
    private void initTopMultiMedia() {
        imageBrowseAdapter = new DetailMultiMediaAdapter(this, new ArrayList<>()) {
            @Override
            public void stateChange(int state) {
                if (state == CustomGSYVideoPlayer.CURRENT_STATE_PLAYING && videoImageBothContainer.getVisibility() == View.VISIBLE) {

                    //渐变展示动画结束的相关设置
                    AlphaAnimation mAlphaAnim = new AlphaAnimation(1.0F, 0.0F);
                    mAlphaAnim.setInterpolator(new AccelerateInterpolator());
                    mAlphaAnim.setDuration(2200);
                    videoImageBothContainer.startAnimation(mAlphaAnim);
                    videoImageBothContainer.setVisibility(View.INVISIBLE);
                }
                if ((state == 5 || state == 7 || state == 6) && videoImageBothContainer.getVisibility() == View.INVISIBLE) {
                    videoImageBothContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        imageListViewPager.setAdapter(imageBrowseAdapter);
        // Neighbouring pages are separated by a margin of the dp_10 dimension.
        MarginPageTransformer marginPageTransformer = new MarginPageTransformer((int) getResources().getDimension(R.dimen.dp_10));
        imageListViewPager.setPageTransformer(marginPageTransformer);
        //添加切换的时候的回调
        imageListViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // When item 0 is the video, page numbers equal photo numbers: leaving page 0
                // pauses a playing video and shows position over image count, e.g. page 3 of a
                // video plus 5 photos shows 3 / 5; page 0 resumes an existing player, hides the
                // counter and styles the toggle for video. Without a video the counter shows
                // position + 1.
                if (imageBrowseAdapter.getItem(0) != null && imageBrowseAdapter.getItem(0).getItemType()== 1) {
                    if (position != 0) {
                        if (GSYVideoManager.instance().getPlayer() != null && GSYVideoManager.instance().getPlayer().isPlaying()) {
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
                    tvImageCounts.setText((position + 1) + " / " + imageBrowseAdapter.getItemImageCounts());
                }
            }
        });
    }

    //在图片切换的时候去处理UI呀！！
    private void selectUIChange(boolean isVideoChecked) {
        // Marks the chosen side with its checked background and white text and resets the other to
        // transparent with dark text; it changes styling only, never the page.
        if (isVideoChecked) {
            mBtnVideoSelect.setBackgroundResource(R.mipmap.ic_video_image_left_checked);
            mBtnImageSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mBtnImageSelect.setBackgroundResource(R.mipmap.ic_video_image_right_checked);
            mBtnVideoSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mBtnVideoSelect.setTextColor(getResources().getColor(isVideoChecked ? R.color.white : R.color.text_color_333));
        mBtnImageSelect.setTextColor(getResources().getColor(isVideoChecked ? R.color.text_color_333 : R.color.white));
    }

    //选中的是 视频（true） or 图片（false）
    protected void
    selectChange(boolean isMovie) {
        // Called from the toggle buttons. Video scrolls to page 0 and restores the pager; image
        // scrolls to page 1, the first photo since the toggle is only visible when a video holds
        // page 0, or shows the placeholder when there are no images.
        selectUIChange(isMovie);
        if (isMovie) {
            //滚动到第一页
            // The pager comes back if the image side hid it.
            imageListViewPager.setVisibility(View.VISIBLE);
            mImgPicEmptyDefault.setVisibility(View.GONE);
            imageListViewPager.setCurrentItem(0);
        } else {
            //滚动到第二页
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
     * The coordinate is split by ListUtil.dividerString, with the second part used as latitude and
     * the first as longitude, e.g. parts 116.4 and 39.9 give latitude 39.9. Any count but two
     * falls back to geocoding; an empty coordinate returns at once because initData already
     * geocoded for that case.
     */
    private void setMap(String coordinate, String address) {
        if (TextUtils.isEmpty(coordinate)) return;
        List<String> coordinates = ListUtil.dividerString(coordinate);
        if (coordinates == null || coordinates.size() != 2) {
            initGeoFunction(address);
            return;
        }

        LatLng latLng = new LatLng(Float.parseFloat(coordinates.get(1)), Float.parseFloat(coordinates.get(0)));

        // When a part has a decimal point and its integer portion starts with 0, such as 0.0, the
        // address is geocoded instead; the LatLng built above is used only when both checks pass.
        String[] split01 = coordinates.get(1).split("\\.");
        String[] split02 = coordinates.get(0).split("\\.");
        if (split01.length > 1 && split01[0].startsWith("0")) {
            initGeoFunction(address);
            return;
        }
        if (split02.length > 1 && split02[0].startsWith("0")) {
            initGeoFunction(address);
            return;
        }

        // Centres at zoom 14 without animation; the geocode path animates to the same zoom
        // instead.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(14.0f);
        //旋转角度归零
        builder.rotate(0);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Creates a new GeoCoder in mCoder on each call, released in onDestroy. A query goes out only
     * when a city tag is stored; the city is prefixed when the address does not already contain
     * it, so city C with address D Road searches CD Road.
     */
    private void initGeoFunction(String address) {
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(HousePageActivity.this);
        String city = sharePreferenceUtil.getBaiduLocTag();
        if (!TextUtils.isEmpty(city)) {
            String addr = address;
            if (!addr.contains(city)) {
                addr = city + addr;
            }
            mCoder.geocode(new GeoCodeOption().city(city).address(addr));//city 是地区参数，address 是要搜索的目标地点
        }
    }

    /**
     * Fires on each primary clip change while registered, which is how the copy button gets its
     * toast.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ToastUtils.showShort("已复制到剪贴板");
        }
    };
    protected GeoCoder mCoder;
    /**
     * Handles the forward geocode started by initGeoFunction; a null result is ignored without a
     * message.
     */
    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null) {
                return;
            }
            // Only NO_ERROR with a location moves the map; anything else shows the toast.
            if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
                // Animates the preview to the found point at zoom 14, matching the direct
                // placement in setMap.
                double latitude = result.getLocation().latitude;
                double longitude = result.getLocation().longitude;
                LatLng sourceLatLng = new LatLng(latitude, longitude);
                LogUtils.i("GRO:" + sourceLatLng.latitude, "" + sourceLatLng.longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(sourceLatLng).zoom(14.0f);
                //旋转角度归零
                builder.rotate(0);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                ToastUtils.showShort("未检索到该地理位置信息");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        }
    };


    /**
     * A second open while the popup is showing is ignored. The popup is full-screen and focusable,
     * and tapping the rl_share_content view dismisses it; a background drawable is set so that
     * outside touches and back can dismiss it.
     */
    private void showShareWin() {
        if (pw != null && pw.isShowing()) {
            return;
        }
        View contentView = inflater.inflate(R.layout.pop_share, null, false);

        View contentTitle = contentView.findViewById(R.id.rl_share_content);
        contentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });
        pw = new PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);

    }


    public void sharePlat(View view) {
        // Maps the tapped view's id to a ShareSDK platform name; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.iv_plat_wx:
                share(Wechat.NAME);
                break;
            case R.id.iv_plat_wxf:
                share(WechatMoments.NAME);
                break;
            case R.id.iv_plat_qq:
                share(QQ.NAME);
                break;
            case R.id.iv_plat_xlwb:
                share(SinaWeibo.NAME);
                break;
            case R.id.iv_plat_qqzone:
                share(QZone.NAME);
                break;
            default:

        }
    }

    /**
     * Builds the share link from the reply's share user and id with estateFlag=0, sets the title
     * to the full name followed by the unit price label, and appends the address sentence to
     * shareTextNew. A null reply leaves every share field unchanged.
     */
    private void initShareData(ResponseDatabeen<RespHouseDetailBeen> t) {
        if (t == null) {
            return;
        }
        detailBeen = t.getResult();

        shareUrl = Api.ErsharePath + "/#/shStore?shareUser=" + detailBeen.getShareUser() + "&id=" + detailBeen.getId() + "&estateFlag=0";

        shareTitle = detailBeen.getHouseFullName() + detailBeen.getUnitPriceLable();

        shareTextNew += "位置在" + detailBeen.getAddress()  + "，快去看看吧";
    }

    /**
     * The body carries the link only for Sina Weibo, and WeChat and Moments are sent as webpage
     * shares. The cover url is the image when present, otherwise the bundled logo bitmap; results
     * return through this activity's PlatformActionListener methods.
     */
    private void share(String plat) {
        String text = shareTextNew;
        if (SinaWeibo.NAME.equals(plat)) {
            text += shareUrl;
        }
        Platform platform = ShareSDK.getPlatform(plat);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);//分享标题
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setComment("示例房产");
        sp.setSite("示例房产");
        sp.setSiteUrl(shareUrl);
        sp.setText(text);
        if (!StringUtils.isEmpty(detailBeen.getCover())) {
            sp.setImageUrl(detailBeen.getCover());
        } else {
            sp.setImageData(ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo)));
        }
        sp.setUrl(shareUrl);
        if (Wechat.NAME.equals(plat) || WechatMoments.NAME.equals(plat)) {//分享链接
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        platform.setPlatformActionListener(this);//自己的回调
        // 执行图文分享
        platform.share(sp);
    }

    //-------------------------与分享相关的
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // onComplete, onCancel and onError each post a Message to handleMessage through UIHandler,
        // with arg1 as the outcome (1 success, 2 error, 3 cancel) and arg2 as the action code.
        // Success also clears the authorization cookie and the platform account.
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
        // Unlike the other two callbacks, this message carries no platform in obj.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each known outcome dismisses the share popup and picks a result text; an unknown arg1
        // leaves the text empty.
        String text = "";
        switch (msg.arg1) {
            case 1:
                // 成功
                pw.dismiss();
                text = "分享成功";
                break;
            case 2:
                // 失败
                pw.dismiss();
                text = "分享失败";
                break;
            case 3:
                // 取消
                pw.dismiss();
                text = "分享已取消";
                break;
        }
        VerificationUtil.verificationIsEmptyStr(text);

        return false;
    }

    @Override
    public void onResume() {
        // The map view is resumed before super, and the video manager after it; onPause keeps the
        // same order.
        if (mMapView != null) {
            mMapView.onResume();
        }

        super.onResume();
        GSYVideoManager.onResume();
    }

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

    @Override
    public void onDestroy() {
        // Turns off the location layer before destroying the map view, then nulls the field so the
        // lifecycle checks skip it; the geocoder, all videos and the clipboard listener are
        // released afterwards.
        if (mMapView != null) {
            //关闭定位图层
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

    private void initView() {
        // The inflater is kept for showShareWin. Both mapView here and mMapView in initBottomMap
        // come from R.id.map_view.
        inflater = LayoutInflater.from(this);
        btnShopBack = findViewById(R.id.btn_shop_back);
        btnShopFinish = findViewById(R.id.btn_shop_finish);
        imgShopDetailReport = findViewById(R.id.img_shop_detail_report);
        imgShopDetailShare = findViewById(R.id.img_shop_detail_share);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        houseContainer = findViewById(R.id.house_container);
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
        tvCopyHouseCode = findViewById(R.id.tv_copy_house_code);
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
        rlAgentAsk = findViewById(R.id.rl_agent_ask);
        imgStart = findViewById(R.id.img_start);
        tvShopNoticeMain = findViewById(R.id.tv_shop_notice_main);
        tvAddressDistrict = findViewById(R.id.tv_address_district);
        tvAddressDetails = findViewById(R.id.tv_address_details);
        recyclerHouseBasicInfoInNeed = findViewById(R.id.recycler_house_basic_info_in_need);
        tGPName = findViewById(R.id.t_g_p_name);//楼盘名称

        tvCheckGroupMore = findViewById(R.id.tv_check_group_more);
        tvSaleCountOnline = findViewById(R.id.tv_sale_count_online);
        tvUnitPricePerMonth = findViewById(R.id.tv_unit_price_per_month);
        tvHouseIntro = findViewById(R.id.tv_house_intro);//房源介绍
        tabLayoutIntro = findViewById(R.id.tab_layout_intro);
        tvTabContent = findViewById(R.id.tv_tab_content);
        tLName = findViewById(R.id.t_l_name);
        mapPreviewHolder = findViewById(R.id.map_preview_holder);
        mapView = findViewById(R.id.map_view);
        estateNameView = findViewById(R.id.tv1);
        locationIcon = findViewById(R.id.a3);
        tabLayoutMapOptions = findViewById(R.id.tab_layout_map_options);
        llBottomContact = findViewById(R.id.ll_bottom_contact);
        recyclerAgentInDetails = findViewById(R.id.recycler_agent_in_details);
        gpTabHouse = findViewById(R.id.gp_tab_house);
        gpRecommend = findViewById(R.id.gp_recommend);


        moreDetails = findViewById(R.id.more_details);
        tvGo2List = findViewById(R.id.tv_go_2_list);
    }
}
