/*
 * Runs the property listing screen, whose three tabs share one list view: new developments (type
 * 2), second-hand (type 1) and rentals (type 0). Filter values live in fields such as district,
 * blocks, area, a price option or custom min/max, tags and property kind. Popups built on demand
 * fill these in, and each change resets page to 1 and calls GetnewHouse or GeterHouse according to
 * type. Their callbacks replace or extend newlist or erlist, update the footer text and set the
 * paging flags that the scroll listener checks before asking for the next page. Other requests
 * fill the popup option lists and the banner at the top.
 */
package com.ralrolix.plus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ErshouloupanMapActivity;
import com.ralrolix.plus.activity.HouseSearchActivity;
import com.ralrolix.plus.activity.LocationCityActivity;
import com.ralrolix.plus.activity.NewhouseDetailsActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.activity.zhaopu.WebDeatilActivity;
import com.ralrolix.plus.adapter.BqchooseAdapter;
import com.ralrolix.plus.adapter.BqchooseAdapter2;
import com.ralrolix.plus.adapter.BuildingListViewAdapter;
import com.ralrolix.plus.adapter.Ershoufang2Adapter;
import com.ralrolix.plus.adapter.HouseTabAdapter;
import com.ralrolix.plus.adapter.HouseWuyeAdapter;
import com.ralrolix.plus.adapter.HouseWuyeAdapter2;
import com.ralrolix.plus.adapter.ShaixuanAdapter4;
import com.ralrolix.plus.adapter.ShuaixuanAdapter2;
import com.ralrolix.plus.adapter.ShuaixuanAdapter3;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.AreaBeen;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.BuildingFeaturebeen;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.ErHouseBeen;
import com.ralrolix.plus.been.LunboBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.LoadDialog2;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.CenterLinearLayoutManager;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源
 */
public class HouseFragment extends Fragment implements View.OnClickListener {
    /**
     * Screen size in pixels. onCreateView reads it before initView so that the banner can be sized
     * from the width.
     */
    private int width, height;
    private RoundedImageView iv_bo;
    private ConvenientBanner cb;
    private TextView tv_city;
    private LayoutInflater inflater;
    private LinearLayout ll_quyu, ll_mj, ll_jia, ll_bq, ll_sou, ll_tab, ll_map;
    private TextView tv_quyu, tv_mj, tv_jia, tv_bq, tv_loadMore;
    private RelativeLayout rl_bo;
    /**
     * Holds whichever filter popup was built last. Each popup method replaces it, so every dismiss
     * call acts on the popup currently shown.
     */
    private PopupWindowCompat popupWindow;
    private View mDialogView;

    private XListView lv_list;
    private LinearLayout ll_house_null;

    private ShuaixuanAdapter2 quyuAdapter;
    private ShaixuanAdapter4 banAdapter;

    private BqchooseAdapter bqchooseAdapter;
    private BqchooseAdapter2 bqchooseAdapter2;

    private BuildingListViewAdapter newhouseAdapter;

    private boolean popHidden = true;
    /**
     * Scratch list that the area and price header clicks rebuild and pass to MjpopWindow. Both
     * popups share it, so it only holds the options of the latest click.
     */
    private List<TypesBeen> options = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private List<String> zuList = new ArrayList<>();
    /**
     * Sale and rent price option names, each starting with "不限". The price header picks zuList
     * when type is 0 and shouList otherwise.
     */
    private List<String> shouList = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    /**
     * Feature tags of the new-house tab, kept with their ids so the tag popup's reset can rebuild
     * chooseBq without another request. tagList holds the plain names used on the other tabs.
     */
    private List<BuildingFeaturebeen.ResultBean> newtagList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    /**
     * Blocks whose ban flag is set, collected when the district popup is confirmed and then joined
     * into ban and banid.
     */
    private List<BankuaiBeen.ResultBean> choosebanList = new ArrayList<>();
    /**
     * chooseBq holds every tag of the current tab, with the ban flag marking selection. chooseBq2
     * holds the selected ones in the order they were picked, capped at five by the grid click
     * handler.
     */
    private List<TypesBeen> chooseBq = new ArrayList<>();
    private List<TypesBeen> chooseBq2 = new ArrayList<>();

    private List<Buildingbeen.DatasBean> newlist = new ArrayList<>();

    /**
     * One-based page number sent with list requests. Callbacks compare it with the page they asked
     * for, so responses for any other page are dropped.
     */
    private int page = 1;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    /**
     * Total item count reported by the last list response. The loaded list size is compared
     * against it to decide whether more pages exist.
     */
    private int f_totalCount;
    private View moreView;
    private ProgressBar pb_loadMore;

    /**
     * City name and coordinates, re-read from preferences in onResume. cooord goes into the
     * new-house request.
     */
    private String nowCity, cooord;
    /**
     * Filter values. An empty string means no filter, and wuye "不限" means any property kind. quyu
     * is the district label, ban and banid are comma-joined block labels and ids, mj and jiage are
     * option names or the custom range text, and biaoqian holds tag ids or names depending on the
     * tab.
     */
    private String quyu = "", ban = "", banid = "", mj = "", jiage = "", biaoqian = "", wuye="不限";
    /**
     * type is set by the tab handler: 2 for new houses, 1 for second-hand, 0 for rentals. It
     * starts at 2 to match the adapter that initView binds first.
     */
    private int mjKey = 0, jiaKey = 0, quyuId = 0, type = 2;
    /**
     * Custom price range typed in the price popup, with 0 meaning unset. For new houses both
     * values are sent as totalS and totalE.
     */
    private int min = 0, max = 0;
    /**
     * Every request method writes this just before posting, so it only holds the address of the
     * latest request.
     */
    private String url;
    /**
     * True while a pull-to-refresh request runs. The refresh and scroll handlers check it so that
     * page loads and refreshes don't overlap.
     */
    private boolean isRefresh;

    private RecyclerView rlc_wuye, rv_tab;
    private List<String> wuyelist = new ArrayList<>();
    private HouseWuyeAdapter housewuyeAdapter;
    private HouseTabAdapter houseTabAdapter;
    private List<String> tablist = new ArrayList<>();
    /**
     * linearLayoutManager1 drives the tab row and linearLayoutManager the property-kind row. Each
     * is used to smooth-scroll to the item the user clicked.
     */
    private CenterLinearLayoutManager linearLayoutManager, linearLayoutManager1;

    private List<ErHouseBeen.ResultBean> erlist = new ArrayList<>();
    private Ershoufang2Adapter erhouseAdapter;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    public final int LOC_REQUEST_CODE = 112;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BarTool.setStatusBarColor(getActivity(), R.color.white);   //设置状态栏颜色
        if (BarTool.isMIUI()) {//修改MIUI状态栏字体颜色
            BarTool.StatusBarLightMode(getActivity(), 1);
        } else {
            BarTool.StatusBarLightMode(getActivity());
        }
        View v = inflater.inflate(R.layout.fragment_house, container, false);
        // Screen metrics are read before initView, which sizes the banner from width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // initView must run before listener, because listener attaches handlers to the views and
        // adapters that initView creates.
        initView(v);
        listener();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so coming back from the city picker or another screen shows
        // the current city and reloads the banner for it.
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getActivity());
        nowCity = sharePreferenceUtil.getSelectedCityTag();
        cooord = sharePreferenceUtil.getBaiduGpsTag();
        tv_city.setText(nowCity);
        Lunbo();

        // Reloads the list of whichever tab is current from the first page: 2 is new houses,
        // anything else is second-hand or rental.
        page = 1;
        if (type == 2)
            GetnewHouse(true);
        else
            GeterHouse();
    }

    /**
     * Finds the views, builds both horizontal rows and all adapters, sizes the banner and starts
     * loading filter options. The list itself is not requested here; onResume requests it.
     */
    private void initView(View v) {
        inflater = LayoutInflater.from(getActivity());

        tv_city = v.findViewById(R.id.tv_city);
        rv_tab = v.findViewById(R.id.rv_tab);
        linearLayoutManager1 = new CenterLinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(linearLayoutManager1);
        // The tab labels double as the case keys in the tab click handler, so renaming a label
        // needs the matching case changed too.
        tablist.add("新盘商办");
        tablist.add("二手商办");
        tablist.add("租赁");
        houseTabAdapter = new HouseTabAdapter(getActivity(), tablist);
        rv_tab.setAdapter(houseTabAdapter);
        ll_sou = v.findViewById(R.id.ll_sou);
        ll_map = v.findViewById(R.id.ll_map);
        rl_bo = v.findViewById(R.id.rl_bo);
        iv_bo = v.findViewById(R.id.iv_bo);
        cb = v.findViewById(R.id.cb);
        ll_tab = v.findViewById(R.id.ll_tab);
        ll_quyu = v.findViewById(R.id.ll_quyu);
        ll_mj = v.findViewById(R.id.ll_mj);
        ll_jia = v.findViewById(R.id.ll_jia);
        ll_bq = v.findViewById(R.id.ll_bq);
        tv_quyu = v.findViewById(R.id.tv_quyu);
        tv_mj = v.findViewById(R.id.tv_mj);
        tv_jia = v.findViewById(R.id.tv_jia);
        tv_bq = v.findViewById(R.id.tv_bq);
        rlc_wuye = v.findViewById(R.id.rlc_wuye);
        linearLayoutManager = new CenterLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlc_wuye.setLayoutManager(linearLayoutManager);
        // Property kinds come from FilterDataSource. The click handler treats position 0 as "不限"
        // whatever text it holds.
        for (int i = 0; i < FilterDataSource.createPropertyItems().length; i++) {
            wuyelist.add(FilterDataSource.createPropertyItems()[i]);
        }
        housewuyeAdapter = new HouseWuyeAdapter(getActivity(), wuyelist);
        rlc_wuye.setAdapter(housewuyeAdapter);

        ll_house_null = v.findViewById(R.id.ll_house_null);
        lv_list = v.findViewById(R.id.lv_list);
        // Footer row with the load-more text and a progress bar. The scroll listener and the list
        // callbacks switch between the two.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer is added before setAdapter, since on older Android versions addFooterView
        // could only be called before an adapter was set.
        lv_list.addFooterView(moreView);
        // XListView's own load-more is turned off, and paging runs from the scroll listener
        // instead.
        lv_list.setPullLoadEnable(false);
        quyuAdapter = new ShuaixuanAdapter2(getActivity(), quyuList);
        banAdapter = new ShaixuanAdapter4(getActivity(), banList);
        bqchooseAdapter = new BqchooseAdapter(getActivity(), chooseBq);
        bqchooseAdapter2 = new BqchooseAdapter2(getActivity(), chooseBq2);

        // Both list adapters are created once over newlist and erlist, and the tab handler swaps
        // which one the list shows. Callbacks change those lists in place and then notify or
        // setList the adapter.
        newhouseAdapter = new BuildingListViewAdapter(getActivity(), getActivity(), newlist);
        erhouseAdapter = new Ershoufang2Adapter(getActivity(), getActivity(), erlist);

        // The new-house adapter is bound first because type starts at 2.
        lv_list.setAdapter(newhouseAdapter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bo.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cb.getLayoutParams();
        layoutParams.width = width;
        // The banner and the single image are one third of the screen width tall, so a
        // 1080-pixel-wide screen gives 360.
        layoutParams.height = width / 3;
        layoutParams1.width = width;
        layoutParams1.height = width / 3;
        iv_bo.setLayoutParams(layoutParams);
        cb.setLayoutParams(layoutParams1);

        if (lunbo.size() > 1)//多图时自动轮播
            cb.startTurning(3000);

        // Option lists are fetched once per view here: districts, areas, sale prices and new-house
        // tags. Rental prices and second-hand tags are fetched when their tab is chosen.
        GetDistrict();
        GetArea();
        Getshouprice();

        GetBq();
    }

    private void listener() {
        tv_city.setOnClickListener(this);
        ll_sou.setOnClickListener(this);
        ll_map.setOnClickListener(this);
        ll_quyu.setOnClickListener(this);
        ll_mj.setOnClickListener(this);
        ll_jia.setOnClickListener(this);
        ll_bq.setOnClickListener(this);
        houseTabAdapter.setItemOnClickListener(new HouseWuyeAdapter2.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // Highlights the clicked tab and scrolls the row to it before switching content.
                houseTabAdapter.setSelectedPosition(position);
                linearLayoutManager1.smoothScrollToPosition(rv_tab, new RecyclerView.State(), position);

                switch (tablist.get(position)) {
                    case "新盘商办":
                        // Clean clears the filters chosen on the previous tab, because their
                        // values differ between tabs (tag ids versus names, custom range versus
                        // range text). The handler then swaps the adapter, reloads that tab's tags
                        // and requests page 1.
                        type = 2;
                        page = 1;
                        Clean();
                        lv_list.setAdapter(newhouseAdapter);
                        GetBq();
                        GetnewHouse(true);
                        break;
                    case "二手商办":
                        page = 1;
                        Clean();
                        lv_list.setAdapter(erhouseAdapter);
                        GetTag();
                        // type changes before GeterHouse, which sends it as houseType. GetTag's
                        // callback does not read it.
                        type = 1;
                        GeterHouse();
                        break;
                    case "租赁":
                        page = 1;
                        Clean();
                        lv_list.setAdapter(erhouseAdapter);
                        // Rental price options are loaded only here, and the price header reads
                        // zuList when type is 0. The second-hand tab reuses shouList, which is
                        // loaded once in initView.
                        Getzuprice();
                        GetTag();
                        type = 0;
                        GeterHouse();
                        break;
                }
            }
        });
        housewuyeAdapter.setItemOnClickListener(new HouseWuyeAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                housewuyeAdapter.setSelectedPosition(position);
                linearLayoutManager.smoothScrollToPosition(rlc_wuye, new RecyclerView.State(), position);
                page = 1;
                // Position 0 maps to "不限" whatever label the row shows. Other positions send their
                // label, which the request methods convert through EnumData.
                if (position == 0)
                    wuye = "不限";
                else
                    wuye = wuyelist.get(position);
                if (type == 2)
                    GetnewHouse(true);
                else
                    GeterHouse();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, so the response replaces the list instead of
                // appending; it is ignored while a refresh or a page load is running.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    if (type == 2)
                        GetnewHouse(true);
                    else
                        GeterHouse();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each tab checks its own backing list, since the footer's position depends on how
                // many rows that list holds.
                if (type == 2) {
                    // The footer sits one row after the data. With 10 items it is at position 11,
                    // so a last visible position of 11 gives 11 - 1 = 10 >= 10, and a load starts
                    // only once the footer is on screen and scrolling has stopped.
                    if (view.getLastVisiblePosition() - 1 >= newlist.size() && scrollState == SCROLL_STATE_IDLE) {
                        // isLoadingMore stops a second page request while one is in flight, and
                        // isRefresh stops one while a refresh is.
                        // isCanLoadMore is set false here and only returns to true inside a
                        // success callback. The callback sets it back to false when every item is
                        // already loaded.
                        if (!isLoadingMore && !isRefresh && isCanLoadMore) {
                            // The page is raised before the request so the request carries the
                            // next page. The failure callback lowers it again so the same page can
                            // be retried.
                            page += 1;
                            isLoadingMore = true;
                            isCanLoadMore = false;
                            tv_loadMore.setVisibility(View.GONE);
                            pb_loadMore.setVisibility(View.VISIBLE);
                            GetnewHouse(true);
                        } else {
                            // When a load is blocked, the footer keeps its text, whether that text
                            // is "数据加载完毕" or "无匹配数据".
                            tv_loadMore.setVisibility(View.VISIBLE);
                            pb_loadMore.setVisibility(View.GONE);
                        }
                    } else {
                        tv_loadMore.setVisibility(View.VISIBLE);
                        pb_loadMore.setVisibility(View.GONE);
                    }
                }else {
                    if (view.getLastVisiblePosition() - 1 >= erlist.size() && scrollState == SCROLL_STATE_IDLE) {
                        if (!isLoadingMore && !isRefresh && isCanLoadMore) {
                            page += 1;
                            isLoadingMore = true;
                            isCanLoadMore = false;
                            tv_loadMore.setVisibility(View.GONE);
                            pb_loadMore.setVisibility(View.VISIBLE);
                            GeterHouse();
                        } else {
                            tv_loadMore.setVisibility(View.VISIBLE);
                            pb_loadMore.setVisibility(View.GONE);
                        }
                    } else {
                        tv_loadMore.setVisibility(View.VISIBLE);
                        pb_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The banner header hides once the first visible row is past 2 and reappears only
                // at exactly 1; rows 0 and 2 leave it as it is. Scrolling to row 5 hides it, and
                // scrolling back to row 1 shows it.
                if (firstVisibleItem > 2)
                    rl_bo.setVisibility(View.GONE);
                else if (firstVisibleItem == 1)
                    rl_bo.setVisibility(View.VISIBLE);
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 2) {
                    // One row sits ahead of the data, so position 1 maps to index 0. Positions
                    // past the data, such as the footer at size + 1, return early.
                    if ((position - 1) >= newlist.size())
                        return;
                    Buildingbeen.DatasBean foundResult = newlist.get(position - 1);
                    Intent intent = new Intent(getActivity(), NewhouseDetailsActivity.class);
                    // The details screen receives the building id, the property id and the main
                    // type of the clicked item.
                    intent.putExtra("from", "HouseFragment");
                    intent.putExtra("loupanid", foundResult.premisesId);
                    intent.putExtra("propertyId", foundResult.propertyId);
                    intent.putExtra("propertyType", foundResult.mainType);
                    startActivity(intent);
                } else {
                    if ((position - 1) >= erlist.size())
                        return;
                    ErHouseBeen.ResultBean foundResult = erlist.get(position - 1);
                    // Second-hand and rental items both open HousePageActivity with the item's id.
                    HousePageActivity.startTo(getActivity(), foundResult.getId());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city://选择城市
                // The city picker is opened for a result, and a RESULT_OK result reloads the
                // screen through onResume.
                startActivityForResult(new Intent(getActivity(), LocationCityActivity.class),
                        LOC_REQUEST_CODE);
                break;
            case R.id.ll_sou:
                startActivity(new Intent(getActivity(), HouseSearchActivity.class));
                break;
            case R.id.ll_map:
                startActivity(new Intent(getActivity(), ErshouloupanMapActivity.class));
                break;
            case R.id.ll_quyu:
                // popHidden true means no filter popup is open. Each handler that closes a popup
                // sets it back to true, so this click toggles between showing and dismissing. The
                // popup is built only to be shown, so the dismiss acts on the open one.
                if (popHidden) {
                    QuyupopWindow();
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 0, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_mj:
                // The area options are rebuilt on every click, even one that only dismisses the
                // popup. status gets i * 5, so the third entry (i = 2) gets 10, but MjpopWindow
                // preselects by name rather than status.
                options.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    TypesBeen tp = new TypesBeen();
                    tp.name = areaList.get(i);
                    tp.status = i * 5;
                    options.add(tp);
                }
                if (popHidden) {
                    MjpopWindow(tv_mj, options, "面积");
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 0, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_jia:
                // Opening the price filter hides the banner header if it is showing.
                if (rl_bo.getVisibility() == View.VISIBLE)
                    rl_bo.setVisibility(View.GONE);
                options.clear();
                // The rental tab lists rent options and the other tabs list sale options, each
                // with status set to its index.
                if (type == 0) {
                    for (int i = 0; i < zuList.size(); i++) {
                        TypesBeen tp = new TypesBeen();
                        tp.name = zuList.get(i);
                        tp.status = i;
                        options.add(tp);
                    }
                } else {
                    for (int i = 0; i < shouList.size(); i++) {
                        TypesBeen tp = new TypesBeen();
                        tp.name = shouList.get(i);
                        tp.status = i;
                        options.add(tp);
                    }

                }
                if (popHidden) {
                    MjpopWindow(tv_jia, options, "价格");
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 0, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_bq:
                if (popHidden) {
                    BqpopWindow();
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 0, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOC_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // onResume is called directly so the city just picked is read from preferences
                    // and the banner and list reload from page 1.
                    onResume();
                }
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's auto-turning while the screen is not visible. Lunbo starts it again
        // when it loads more than one image.
        cb.stopTurning();
    }

    /**
     * Resets every filter field, the header texts and the property-kind row to their defaults. The
     * tag lists are left alone here because the GetBq or GetTag callback rebuilds them.
     */
    private void Clean() {
        tv_quyu.setText("区域");
        tv_mj.setText("面积");
        tv_jia.setText("价格");
        tv_bq.setText("标签");
        quyu = "";
        ban = "";
        banid = "";
        mj = "";
        jiage = "";
        biaoqian = "";
        wuye = "不限";
        mjKey = 0;
        jiaKey = 0;
        quyuId = 0;
        min = 0;
        max = 0;
        rlc_wuye.scrollToPosition(0);
        housewuyeAdapter.setSelectedPosition(0);
    }

    //区域弹窗
    private void QuyupopWindow() {
        // The view is inflated again on each opening, but the adapters are fields, so the district
        // highlight and the loaded block list carry over between openings.
        mDialogView = inflater.inflate(R.layout.pop_quyuhouse, null);
        popupWindow = new PopupWindowCompat(mDialogView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        // The popup fills the window, so the tap that dismisses it comes from ll_bg's click
        // listener.
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list1 = mDialogView.findViewById(R.id.lv_list1);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        lv_list1.setAdapter(quyuAdapter);
        lv_list2.setAdapter(banAdapter);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a district clears the block list and the block choices. "不限" drops the
                // district filter and shows an empty block list; any other district stores its id
                // and fetches its blocks, which arrive in banList asynchronously.
                quyuAdapter.setPosition(position);
                banList.clear();
                choosebanList.clear();
                quyu = quyuList.get(position).getDictLabel();
                if (quyu.equals("不限")) {
                    quyu = "";
                    quyuId = 0;
                    banAdapter.setList(banList);
                } else {
                    quyuId = quyuList.get(position).getDictValue();
                    GetBlock(quyuList.get(position).getDictValue());
                }
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null ban flag counts as unselected, so the first tap sets it to true.
                if (banList.get(position).getBan() != null && banList.get(position).getBan())
                    banList.get(position).setBan(false);
                else
                    banList.get(position).setBan(true);
                banAdapter.setList(banList);
            }
        });

        // Reset clears the district and block filters and highlights the first row. The list is
        // not reloaded and the header keeps its text until 确定 is tapped.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quyu = "";
                ban = "";
                quyuId = 0;
                banid = "";
                quyuAdapter.setPosition(0);
                banList.clear();
                banAdapter.setList(banList);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                choosebanList.clear();
                // Selected blocks are joined in list order. Labels A and B with values 11 and 12
                // give ban "A,B" and banid "11,12", and no selection gives empty strings.
                for (int i = 0; i < banList.size(); i++) {
                    if (banList.get(i).getBan() != null && banList.get(i).getBan())
                        choosebanList.add(banList.get(i));
                }
                if (choosebanList.size() > 0) {
                    for (int i = 0; i < choosebanList.size(); i++) {
                        if (i < 1) {
                            ban = choosebanList.get(i).getDictLabel();
                            banid = choosebanList.get(i).getDictValue() + "";
                        } else {
                            ban += "," + choosebanList.get(i).getDictLabel();
                            banid += "," + choosebanList.get(i).getDictValue();
                        }
                    }
                } else {
                    ban = "";
                    banid = "";
                }
                // The header shows only the district label; chosen blocks are not shown there.
                if (StringUtils.isEmpty(quyu)) {
                    tv_quyu.setText("区域");
                } else {
                    tv_quyu.setText(quyu);
                }
                if (type == 2)
                    GetnewHouse(true);
                else
                    GeterHouse();

                popHidden = true;
                popupWindow.dismiss();
            }
        });

    }

    //面积价格弹窗
    private void MjpopWindow(TextView tv_header, List<TypesBeen> list, String type) {
        // Builds the area or price popup. The parameter type is the popup kind, not the tab, so
        // every tab check inside this method must read HouseFragment.this.type. The tv_header parameter
        // is the header TextView that shows the chosen value.
        mDialogView = inflater.inflate(R.layout.pop_housemj, null);
        // Unlike the other two popups this one is focusable, so the min and max boxes can take
        // keyboard input.
        popupWindow = new PopupWindowCompat(mDialogView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        LinearLayout ll_ok = mDialogView.findViewById(R.id.ll_ok);
        EditText et_min = mDialogView.findViewById(R.id.et_min);
        EditText et_max = mDialogView.findViewById(R.id.et_max);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        ShuaixuanAdapter3 shuaixuanAdapter3 = new ShuaixuanAdapter3(getActivity(), list);
        lv_list.setAdapter(shuaixuanAdapter3);

        // A saved custom range is filled back in when both ends are set. This happens before the
        // watchers are attached, so no watcher fires. The area popup runs it too because min and
        // max are shared, though its range row is hidden.
        if (min > 0 && max > 0) {
            et_min.setText(min + "");
            et_max.setText(max + "");
        }
        // Highlights the option whose name matches the saved value. If none matches, the adapter
        // keeps its default position.
        switch (type) {
            case "面积":
                if (!StringUtils.isEmpty(mj)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (mj.equals(list.get(i).name))
                            shuaixuanAdapter3.setPosition(i);
                    }
                }
                break;
            case "价格":
                if (!StringUtils.isEmpty(jiage)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (jiage.equals(list.get(i).name))
                            shuaixuanAdapter3.setPosition(i);
                    }
                }
                break;
        }

        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so min always tracks the box; an empty box, or a number
                // too long for an int, means 0.
                if (StringUtils.isEmpty(s.toString()))
                    min = 0;
                else {
                    try {
                        min = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        min = 0;
                    }
                }
            }
        });
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the min watcher: an empty box or an unparsable number sets max to 0.
                if (StringUtils.isEmpty(s.toString()))
                    max = 0;
                else {
                    try {
                        max = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        max = 0;
                    }
                }
            }
        });

        // Only the price popup shows the custom range row with its confirm button.
        if (type.equals("价格"))
            ll_ok.setVisibility(View.VISIBLE);
        else
            ll_ok.setVisibility(View.GONE);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case "面积":
                        mj = list.get(position).name;
                        if (mj.equals("不限")) {
                            mj = "";
                            tv_header.setText("面积");
                        } else {
                            tv_header.setText(mj);
                        }
                        break;
                    case "价格":
                        // A preset price clears the custom range, so the new-house request sends
                        // totalS and totalE as "0" together with the preset name.
                        min = 0;
                        max = 0;
                        jiage = list.get(position).name;
                        if (jiage.equals("不限")) {
                            jiage = "";
                            tv_header.setText("价格");
                        } else {
                            tv_header.setText(jiage);
                        }
                        break;
                }
                shuaixuanAdapter3.setPosition(position);
                page = 1;
                if (HouseFragment.this.type == 2)
                    GetnewHouse(true);
                else
                    GeterHouse();
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With min 50 and max 100, the second-hand and rental tabs get jiage "50-100万",
                // while new houses clear jiage and send the range through totalS and totalE. With
                // min 100 and max 50 a toast shows and nothing is sent. If only one end is filled,
                // min != max and a toast shows. If both are 0, the list reloads with the existing
                // jiage.
                if (min > 0 && max > 0) {
                    if (min >= max) {
                        ToastTool.showToast("最高价不能低于最低价");
                        return;
                    }
                    if (HouseFragment.this.type == 2) {
                        jiage = "";
                    } else {
                        jiage = min + "-" + max + "万";
                    }
                    tv_header.setText("自定义");
                } else if (min != max) {
                    ToastTool.showToast("请输入大于0的最低阶和最高价");
                    return;
                }
                page = 1;
                if (HouseFragment.this.type == 2)
                    GetnewHouse(true);
                else
                    GeterHouse();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    //标签弹窗
    private void BqpopWindow() {
        // Both grids use the field adapters over chooseBq and chooseBq2, so selections survive
        // between openings until a tab switch or reset rebuilds them.
        mDialogView = inflater.inflate(R.layout.pop_housebq, null);
        popupWindow = new PopupWindowCompat(mDialogView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        LinearLayout ll_choose = mDialogView.findViewById(R.id.ll_choose);
        TextView tv_chooose_num = mDialogView.findViewById(R.id.tv_chooose_num);
        MyGridView gv_list_choose = mDialogView.findViewById(R.id.gv_list_choose);
        GridView gv_list = mDialogView.findViewById(R.id.gv_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        gv_list.setAdapter(bqchooseAdapter);
        gv_list_choose.setAdapter(bqchooseAdapter2);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in the full grid only adds a tag: it must be unselected and fewer than
                // five may be chosen already. Tapping a chosen tag here just refreshes the count;
                // removal happens in the chosen grid.
                if (!chooseBq.get(position).getBan()) {
                    if (chooseBq2.size() >= 5) {
                        ToastTool.showToast("最多选择5个标签");
                        return;
                    }
                    chooseBq.get(position).setBan(true);
                    bqchooseAdapter.setList(chooseBq);
                    chooseBq2.add(chooseBq.get(position));
                    bqchooseAdapter2.setList(chooseBq2);
                }
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });
        gv_list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tags are matched by name to clear the flag in the full list, then the tapped
                // entry is removed from the chosen list.
                for (int i = 0; i < chooseBq.size(); i++) {
                    if (chooseBq2.get(position).name.equals(chooseBq.get(i).name))
                        chooseBq.get(i).setBan(false);
                }
                bqchooseAdapter.setList(chooseBq);
                chooseBq2.remove(position);
                bqchooseAdapter2.setList(chooseBq2);
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });
        // Reset rebuilds the full list from the cached tags of the current tab: ids for new
        // houses, names with their index otherwise. biaoqian is cleared, but the list is not
        // reloaded until 确定 is tapped.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian = "";
                chooseBq.clear();
                chooseBq2.clear();
                if (type == 2) {
                    for (int i = 0; i < newtagList.size(); i++) {
                        TypesBeen tp = new TypesBeen();
                        tp.setBan(false);
                        tp.name = newtagList.get(i).getName();
                        tp.id = newtagList.get(i).getId();
                        chooseBq.add(tp);
                    }
                } else {
                    for (int i = 0; i < tagList.size(); i++) {
                        TypesBeen tp = new TypesBeen();
                        tp.setBan(false);
                        tp.name = tagList.get(i);
                        tp.status = i;
                        chooseBq.add(tp);
                    }
                }

                bqchooseAdapter.setList(chooseBq);
                bqchooseAdapter2.setList(chooseBq2);
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                biaoqian = "";
                // New houses send tag ids and the other tabs send names, each comma-joined in pick
                // order. Ids "3" and "7" give "3,7", and no selection leaves an empty string.
                if (type == 2) {
                    if (chooseBq2.size() > 0) {
                        for (int i = 0; i < chooseBq2.size(); i++) {
                            if (i < 1)
                                biaoqian = chooseBq2.get(i).id;
                            else
                                biaoqian += "," + chooseBq2.get(i).id;
                        }
                    }
                } else {
                    if (chooseBq2.size() > 0) {
                        for (int i = 0; i < chooseBq2.size(); i++) {
                            if (i < 1)
                                biaoqian = chooseBq2.get(i).name;
                            else
                                biaoqian += "," + chooseBq2.get(i).name;
                        }
                    }
                }
                if (HouseFragment.this.type == 2)
                    GetnewHouse(true);
                else
                    GeterHouse();
                popHidden = true;
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Each banner page inflates item_lunbo and loads its image with Glide, falling back to bg_pic
     * when the load fails.
     */
    private class LocalImageHolderView implements Holder<LunboBeen.ResultBean> {
        private RoundedImageView rv_pic;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lunbo, null);
            rv_pic = view.findViewById(R.id.rv_pic);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, LunboBeen.ResultBean homeBannerDatas) {
            Glide.with(getActivity()).load(homeBannerDatas.getAdImgUrl()).error(R.drawable.bg_pic).into(rv_pic);
        }
    }

    /**
     * Banner entries from the latest non-empty successful response. The click handlers look them
     * up by position.
     */
    private List<LunboBeen.ResultBean> lunbo = new ArrayList<>();

    /**
     * 获取首页轮播
     */
    private void Lunbo() {
        url = Api.ZhaopuPath + "/somhec/content/contentApplyList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        map.put("terminalId", 1);
        map.put("type", 2);
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "获取轮播图", false, false, new ResultCallback<ResponseDatabeen<List<LunboBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<LunboBeen.ResultBean>> response) {
                // A non-empty result shows the header. An empty result hides it, and a non-zero
                // status leaves it as it was.
                if (response.getStatus() == 0) {
                    List<LunboBeen.ResultBean> list = response.getResult();
                    if (list.size() > 0) {
                        rl_bo.setVisibility(View.VISIBLE);
                        lunbo.clear();
                        lunbo.addAll(list);
                        // Several images go to the auto-turning banner with indicators, turning
                        // every 3000 ms, while a single image goes to the static view. Either way
                        // a tap opens WebDeatilActivity with the whole entry, and only when its
                        // content URL is not empty.
                        if (lunbo.size() > 1) {//多图
                            cb.setVisibility(View.VISIBLE);
                            iv_bo.setVisibility(View.GONE);
                            // setPages (CBViewHolderCreator<T> holderCreator, List<T> listPic)两个参数最后设置数据源
                            cb.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, lunbo)
                                    .setPointViewVisible(true)//设置指示器是否可见
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})//设置指示器图片
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    // 设置监听
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (!StringUtils.isEmpty(lunbo.get(position).getAdContentUrl())) {
                                                Intent intent = new Intent(getActivity(), WebDeatilActivity.class);
                                                intent.putExtra("from", "banner");
                                                intent.putExtra("entity", lunbo.get(position));
                                                startActivity(intent);
                                            }
                                        }
                                    });
                            cb.startTurning(3000);
                        } else if (list.size() < 2) {//一张图片
                            cb.setVisibility(View.GONE);
                            iv_bo.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(lunbo.get(0).getAdImgUrl()).error(R.drawable.bg_pic).into(iv_bo);
                            iv_bo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!StringUtils.isEmpty(lunbo.get(0).getAdContentUrl())) {
                                        Intent intent = new Intent(getActivity(), WebDeatilActivity.class);
                                        intent.putExtra("from", "banner");
                                        intent.putExtra("entity", lunbo.get(0));
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        rl_bo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * 二手房列表
     */
    private void GeterHouse() {
        // The filter fields are sent unchanged. districtId 0 and empty strings stand for no
        // filter, and houseType carries the tab.
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        params.put("districtId", quyuId);
        params.put("blockIDs", banid);
        params.put("houseType", type);
        params.put("searchArea", mj);
        // The same jiage text goes out as both the sale price and the rent price; houseType tells
        // the two tabs apart.
        params.put("searchPrice", jiage);
        params.put("searchRentPrice", jiage);
        params.put("searchName", "");
        params.put("houseTags", biaoqian);
        // Converts the property-kind label with EnumData.ConverterPropertyType, which is a
        // different converter from the one the new-house request uses.
        params.put("propertyType", EnumData.ConverterPropertyType(wuye));
        url = Api.EswebPath + "/mobile/secondHouse/list";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The filters are nested under "data", next to the user id, the page and a page size of
        // 10.
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", params);
        map.put("page", page);
        // The page captured at send time. Callbacks compare it with the current page to drop
        // responses that belong to another page.
        final int requestPage = page;
        map.put("size", 10);
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, true, "获取房源列表...", false, false, new ResultCallback<ResponseDatabeen<List<ErHouseBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ErHouseBeen.ResultBean>> response) {
                // If a page-3 load is in flight and a filter change resets page to 1, the page-3
                // response returns here without touching the list.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (response.getStatus() == 0) {
                    // Page 1 clears the list so that a refresh or a filter change replaces its
                    // rows instead of appending to them.
                    if (page == 1)
                        erlist.clear();
                    List<ErHouseBeen.ResultBean> list = response.getResult();
                    if (list.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        erlist.addAll(list);
                    }

                    f_totalCount = response.getTotalElements();
                    erhouseAdapter.setList(erlist);
                    // With a total of 23 and pages of 10, the list reaches 23 after page 3, so
                    // loading stops and the footer reads "数据加载完毕".
                    if (erlist.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }

                    // An empty result after a page-1 load swaps the list for the empty view and
                    // hides the footer text.
                    if (erlist.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }

                    if (LoadDialog2.dialogIsShowIng())
                        LoadDialog2.dismissDialog();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed page load undoes the page increment from the scroll listener, so after
                // a page-3 failure page is 2 and the next idle scroll asks for page 3 again.
                if (isLoadingMore && page > 1)
                    page--;
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // A failure shows the empty view while the list view stays as it was.
                ll_house_null.setVisibility(View.VISIBLE);
                if (LoadDialog2.dialogIsShowIng())
                    LoadDialog2.dismissDialog();
            }
        }, requestData.getParameterMap());
    }


    /**
     * 新盘房源列表
     */
    private void GetnewHouse(boolean isShowDialog) {
        // Every caller passes true, so a loading dialog shows unless one is already showing.
        if (isShowDialog && !LoadDialog2.dialogIsShowIng())
            LoadDialog2.showDialog(getActivity(), "", false);
        url = Api.NewwebPath + "/premises/V2/getPremisesListToSomHe";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        //    地区
        map.put("areaOfCity", quyu);
        //    板块
        map.put("plate", ban);
        //    城市id
        map.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid() + "");
        //    特色
        map.put("pid", "");
        //    分类
        map.put("property", EnumData.ConvertPropertyType(wuye) + "");
        //    价格
        map.put("totalPrice", jiage);
        //    总价 开始
        map.put("totalS", min + "");
        //    总价 截止
        map.put("totalE", max + "");
        //    标签
        map.put("feature", biaoqian);
        //    面积
        map.put("area", mj);
        //    坐标 可选参数
        map.put("cooord", cooord);
        map.put("page", page);
        final int requestPage = page;
        map.put("pageSize", "10");
        map.put("type", "1");
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "楼盘列表加载中...", false, false, new ResultCallback<ResponseDatabeen<Buildingbeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<Buildingbeen> response) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // A null response or a non-zero status leaves the list unchanged, but the dialog
                // is still dismissed below.
                if (response != null) {
                    if (response.getStatus() == 0) {
                        if (page == 1)
                            newlist.clear();
                        List<Buildingbeen.DatasBean> list = response.getResult().getDatas();
                        if (list != null && list.size() > 0) {
                            lv_list.setVisibility(View.VISIBLE);
                            ll_house_null.setVisibility(View.GONE);
                            newlist.addAll(list);
                        }

                        // The total comes from the result body rather than the response wrapper,
                        // unlike the second-hand request.
                        f_totalCount = response.getResult().getF_totalCount();
                        newhouseAdapter.notifyDataSetChanged();
                        if (newlist.size() >= f_totalCount) {
                            isCanLoadMore = false;
                            tv_loadMore.setText("数据加载完毕");
                        } else {
                            tv_loadMore.setText("上滑加载更多");
                        }

                        if (newlist.size() <= 0) {
                            lv_list.setVisibility(View.GONE);
                            ll_house_null.setVisibility(View.VISIBLE);
                            isCanLoadMore = false;
                            tv_loadMore.setText("无匹配数据");
                            tv_loadMore.setVisibility(View.GONE);
                        }
                    }
                }

                if (LoadDialog2.dialogIsShowIng())
                    LoadDialog2.dismissDialog();
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                if (isLoadingMore && page > 1)
                    page--;
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (LoadDialog2.dialogIsShowIng())
                    LoadDialog2.dismissDialog();
            }
        }, requestData.getParameterMap());
    }

    //获取区域列表
    private void GetDistrict() {
        // On status 0 the district list is rebuilt with a "不限" entry first. That entry's value of
        // -1 is never sent, because the district click handler recognises it by label.
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> response) {
                quyuList.clear();
                if (response.getStatus() == 0) {
                    BankuaiBeen.ResultBean resultBean = new BankuaiBeen.ResultBean();
                    resultBean.setDictLabel("不限");
                    resultBean.setDictValue(-1);
                    quyuList.add(resultBean);
                    List<BankuaiBeen.ResultBean> list = response.getResult();
                    if (list.size() > 0)
                        quyuList.addAll(list);
                    quyuAdapter.setList(quyuList);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    //获取板块列表
    private void GetBlock(int id) {
        // Fetches the blocks of one district into banList for the district popup's second column.
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("districtId", id);
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> response) {
                if (response.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> list = response.getResult();
                    // banList is replaced only when the result is non-empty. The district click
                    // has already cleared it, so a district with no blocks shows an empty column.
                    if (list.size() > 0) {
                        banList.clear();
                        banList.addAll(list);
                    }
                    banAdapter.setList(banList);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    //获取二手房 面积列表
    private void GetArea() {
        // The raw response is parsed with Gson into AreaBeen. "不限" is added first, then the
        // server's area names, which the area header turns into popup options.
        url = Api.EswebPath + "/mobile/secondHouse/getHouseArea";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpNetWork2.post(getActivity(), url, false, "获取区域列表...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AreaBeen areaBeen = new Gson().fromJson(response, AreaBeen.class);
                areaList.add("不限");
                if (areaBeen.getStatus() == 0) {
                    areaList.addAll(areaBeen.getResult());
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //获取二手房 售价
    private void Getshouprice() {
        // Fills the sale price options, which the price popup uses on the new-house and
        // second-hand tabs.
        url = Api.EswebPath + "/mobile/secondHouse/getSellPrice";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpNetWork2.post(getActivity(), url, false, "获取售价格...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AreaBeen areaBeen = new Gson().fromJson(response, AreaBeen.class);
                shouList.add("不限");
                if (areaBeen.getStatus() == 0)
                    shouList.addAll(areaBeen.getResult());
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //获取二手房 租价
    private void Getzuprice() {
        // The list is cleared first because this runs on every switch to the rental tab.
        url = Api.EswebPath + "/mobile/secondHouse/getRentPrice";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpNetWork2.post(getActivity(), url, false, "获取租价格...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                zuList.clear();
                AreaBeen areaBeen = new Gson().fromJson(response, AreaBeen.class);
                zuList.add("不限");
                if (areaBeen.getStatus() == 0)
                    zuList.addAll(areaBeen.getResult());
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //获取标签库
    private void GetTag() {
        // Both tag lists are cleared before the status check. On status 0, tagList and chooseBq
        // are rebuilt with each name's index as its status.
        url = Api.EswebPath + "/mobile/secondHouse/getAllHouseTag";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpNetWork2.post(getActivity(), url, false, "获取标签库...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                chooseBq.clear();
                chooseBq2.clear();
                AreaBeen areaBeen = new Gson().fromJson(response, AreaBeen.class);
                if (areaBeen.getStatus() == 0) {
                    tagList.clear();
                    tagList.addAll(areaBeen.getResult());
                    for (int i = 0; i < tagList.size(); i++) {
                        TypesBeen tp = new TypesBeen();
                        tp.setBan(false);
                        tp.name = tagList.get(i);
                        tp.status = i;
                        chooseBq.add(tp);
                    }
                    bqchooseAdapter.setList(chooseBq);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //获取新盘标签库
    private void GetBq() {
        // Loads the new-house feature tags together with their ids. Both tag lists are cleared
        // first, and chooseBq is rebuilt only when the result is non-empty.
        url = Api.NewwebPath + "/customer/queryAllFeaturetag";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        requestData.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "", false, false, new ResultCallback<ResponseDatabeen<List<BuildingFeaturebeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BuildingFeaturebeen.ResultBean>> response) {
                chooseBq.clear();
                chooseBq2.clear();
                if (response.getStatus() == 0) {
                    List<BuildingFeaturebeen.ResultBean> list = response.getResult();
                    if (list.size() > 0) {
                        newtagList.clear();
                        newtagList.addAll(list);
                        for (int i = 0; i < newtagList.size(); i++) {
                            TypesBeen tp = new TypesBeen();
                            tp.setBan(false);
                            tp.name = newtagList.get(i).getName();
                            tp.id = newtagList.get(i).getId();
                            chooseBq.add(tp);
                        }
                        bqchooseAdapter.setList(chooseBq);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

}
