/*
 * Screen that lists second-hand homes for sale or rent and narrows them with a search box, a
 * property-type strip and drop-down popups for district and block, floor area, price and tags.
 * Applying a filter stores the choice in a field, resets page to 1 and calls GetLoupan, which
 * sends every current filter in one paged request and fills the list through Ershoufang2Adapter.
 * The district, area, price and tag option lists are fetched at start, while blocks are fetched
 * when a district is picked, and each popup reads those lists when it opens. Paging is driven by a
 * scroll listener and a custom footer, with page, isRefresh, isLoadingMore and isCanLoadMore
 * keeping loads from overlapping, while popHidden and the single popupWindow field track the open
 * popup.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.adapter.BqchooseAdapter;
import com.ralrolix.plus.adapter.BqchooseAdapter2;
import com.ralrolix.plus.adapter.Ershoufang2Adapter;
import com.ralrolix.plus.adapter.HouseWuyeAdapter;
import com.ralrolix.plus.adapter.ShaixuanAdapter4;
import com.ralrolix.plus.adapter.ShuaixuanAdapter2;
import com.ralrolix.plus.adapter.ShuaixuanAdapter3;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.AreaBeen;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.ErHouseBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.LoadDialog2;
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
 * Acts as its own click listener for the clear icon, cancel button and the four filter tabs; all
 * filter, paging and selection state lives in fields shared by the network callbacks and the popup
 * listeners.
 */
public class ErshoumaiActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private View mDialogView;
    private PopupWindowCompat popupWindow;
    /**
     * True while no filter popup is open; each tab handler in onClick reads it to choose between
     * building and showing a popup or dismissing the current one.
     */
    private boolean popHidden = true;
    private ImageView iv_clean;
    private EditText et_sou;
    private TextView tv_cancle;
    /**
     * Current search text, starting from the "sou" intent extra; the text watcher keeps it in step
     * with et_sou, so GetLoupan sends whatever is typed even before the search key is pressed.
     */
    private String sou;

    private List<TypesBeen> options = new ArrayList<>();
    /**
     * Area and price labels fetched at start; each gets a leading "不限" entry once its reply
     * parses, and the area and price tabs turn them into options each time they open.
     */
    private List<String> areaList = new ArrayList<>();
    private List<String> zuList = new ArrayList<>();
    private List<String> shouList = new ArrayList<>();
    /**
     * Raw tag names from GetTag; the tag popup's reset rebuilds chooseBq from this list.
     */
    private List<String> tagList = new ArrayList<>();

    private XListView lv_list;
    private RecyclerView rlc_wuye;
    private LinearLayout ll_tab, ll_quyu, ll_mj, ll_jia, ll_bq, ll_house_null;
    private TextView tv_quyu, tv_mj, tv_jia, tv_bq;
    private ShaixuanAdapter4 banAdapter;
    private ShuaixuanAdapter2 quyuAdapter;
    private BqchooseAdapter bqchooseAdapter;
    private BqchooseAdapter2 bqchooseAdapter2;

    /**
     * quyuList holds the districts after a leading "不限" entry whose value is -1; banList holds the
     * blocks of the picked district, each marked through getBan/setBan when ticked; choosebanList
     * is refilled from banList on OK to build banid.
     */
    private List<BankuaiBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> choosebanList = new ArrayList<>();
    /**
     * chooseBq is every tag with its selected flag, shown in the full grid; chooseBq2 holds the
     * selected TypesBeen objects themselves, at most five, in the order they were picked.
     */
    private List<TypesBeen> chooseBq = new ArrayList<>();
    private List<TypesBeen> chooseBq2 = new ArrayList<>();
    private List<String> wuyelist = new ArrayList<>();
    private HouseWuyeAdapter housewuyeAdapter;
    private Ershoufang2Adapter adapter;
    private List<ErHouseBeen.ResultBean> list = new ArrayList<>();

    /**
     * 1-based page of the list request; GetLoupan sends it, and its callbacks compare it with the
     * page each request was sent for.
     */
    private int page = 1;
    /**
     * Total matches reported by the last successful response; once list holds this many rows,
     * paging stops.
     */
    private int f_totalCount;
    /**
     * isRefresh marks a pull-to-refresh in flight and isLoadingMore a next-page load;
     * isCanLoadMore is cleared while a page loads and when all rows are in, and each accepted
     * response sets it again before checking the totals.
     */
    private boolean isRefresh;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    /**
     * Footer row added to lv_list that shows the paging text or a spinner in place of the list's
     * own load-more.
     */
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;

    /**
     * Filter values sent by GetLoupan, where an empty string means no filter: quyu is the district
     * label for the tab, banid a comma-joined block list, mj and jiage the chosen area and price
     * labels, biaoqian comma-joined tags and wuye the property-type label. Every request method
     * overwrites url before it posts.
     */
    private String url, quyu = "", banid = "", mj = "", jiage = "", biaoqian = "", wuye = "";
    /**
     * quyuId is the district value sent as districtId; min and max are the custom price bounds
     * typed in the price popup, 0 meaning blank or unparseable.
     */
    private int quyuId = 0, type = 1, min = 0, max = 0;//type 0 租 1 售
    private CenterLinearLayoutManager linearLayoutManager;

    /**
     * Reads the listing mode, the first search text and the property type from the intent before
     * initView, because initView both preselects the property strip from wuye and picks the rent
     * or sale price list from type. If the type extra is missing, type becomes -1, and initView
     * then fetches the sale price list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershoumai);

        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
            sou = getIntent().getStringExtra("sou");
            wuye = getIntent().getStringExtra("wuye");
        }

        initView();
        listener();

    }

    /**
     * Binds views and builds the property strip, list footer and adapters, then starts the first
     * list request together with the requests that fill the filter option lists. These run
     * independently, so a popup opened before its data arrives shows only what has loaded so far.
     */
    private void initView() {

        inflater = LayoutInflater.from(this);
        iv_clean = findViewById(R.id.iv_clean);
        tv_cancle = findViewById(R.id.tv_cancle);
        et_sou = findViewById(R.id.et_sou);
        lv_list = findViewById(R.id.lv_list);
        ll_tab = findViewById(R.id.ll_tab);
        ll_quyu = findViewById(R.id.ll_quyu);
        ll_mj = findViewById(R.id.ll_mj);
        ll_jia = findViewById(R.id.ll_jia);
        ll_bq = findViewById(R.id.ll_bq);

        tv_quyu = findViewById(R.id.tv_quyu);
        tv_mj = findViewById(R.id.tv_mj);
        tv_jia = findViewById(R.id.tv_jia);
        tv_bq = findViewById(R.id.tv_bq);

        //物业
        rlc_wuye = findViewById(R.id.rlc_wuye);
        // Horizontal strip of property types; CenterLinearLayoutManager is used later to scroll
        // the tapped entry into view.
        linearLayoutManager = new CenterLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlc_wuye.setLayoutManager(linearLayoutManager);
        // Copies the fixed property labels from FilterDataSource; the strip's click handler treats
        // index 0 as no restriction.
        for (int i = 0; i < FilterDataSource.createPropertyItems().length; i++) {
            wuyelist.add(FilterDataSource.createPropertyItems()[i]);
        }
        housewuyeAdapter = new HouseWuyeAdapter(this, wuyelist);
        rlc_wuye.setAdapter(housewuyeAdapter);
        // Highlights the entry whose label equals the wuye passed in; with no match, this loop
        // highlights nothing.
        for (int i = 0; i < wuyelist.size(); i++) {
            if (wuye.equals(wuyelist.get(i))) {
                housewuyeAdapter.setSelectedPosition(i);
            }
        }
        ll_house_null = findViewById(R.id.ll_house_null);
        lv_list = findViewById(R.id.lv_list);
        // Custom paging footer. setPullLoadEnable(false) turns off the list's own load-more, so
        // the scroll listener in listener() does the paging instead.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);

        // The popup adapters are created once over the shared lists, and each popup is rebuilt
        // around these same adapters, so district, block and tag selections survive closing and
        // reopening a popup.
        quyuAdapter = new ShuaixuanAdapter2(this, quyuList);
        banAdapter = new ShaixuanAdapter4(this, banList);

        bqchooseAdapter = new BqchooseAdapter(this, chooseBq);
        bqchooseAdapter2 = new BqchooseAdapter2(this, chooseBq2);

        //二手房
        adapter = new Ershoufang2Adapter(this, this, list);
        lv_list.setAdapter(adapter);

        // Runs before listener() attaches the text watcher, so sou is not rewritten here; it
        // already holds the intent value.
        et_sou.setText(sou);

        // The first load passes true to show the blocking dialog. Only one of the two price lists
        // is fetched, chosen by type, and the price tab later reads that same list.
        GetLoupan(true);
        GetDistrict();
        GetArea();
        if (type == 0) {
            Getzuprice();
        } else {
            Getshouprice();
        }
        GetTag();

    }

    //搜房
    private void GetLoupan(boolean state) {
        // When state is true, the blocking LoadDialog2 is shown unless one is already up;
        // pull-to-refresh and paging pass false because the list shows its own indicators.
        if (state) {
            if (!LoadDialog2.dialogIsShowIng()) {
                LoadDialog2.showDialog(this, "", false);
            }
        }
        // All filters go into a nested data map, and empty strings are sent unchanged as filter
        // values. jiage is sent as both searchPrice and searchRentPrice, and houseType carries
        // type. The property label is converted by EnumData.ConverterPropertyType before sending.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());//城市ID
        map2.put("districtId", quyuId);//	Integer(int32) 区域ID
        map2.put("blockIDs", banid);//	String	板块code ,多个使用英文","分隔
        map2.put("houseType", type);
        map2.put("searchArea", mj);//	面积
        map2.put("searchPrice", jiage);//	售价
        map2.put("searchRentPrice", jiage);//	租价
        map2.put("searchName", sou);//	String	搜索名称（楼盘名称或者编号）
        map2.put("houseTags", biaoqian);//	标签
        map2.put("propertyType", EnumData.ConverterPropertyType(wuye));
        url = Api.EswebPath + "/mobile/secondHouse/list";
        CRequestData requestData = new CRequestData();
        // LinkedHashMap keeps the outer keys in insertion order: userId, the filters under data,
        // the 1-based page and a fixed page size of 10.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", map2);
        map.put("page", page);
        // Captures the page this request is for, so the callbacks can drop a reply that a newer
        // request has overtaken. For example, if page 3 is pending and the user starts a search,
        // page becomes 1 and the page-3 reply returns early.
        final int requestPage = page;
        map.put("size", 10);
        requestData.setParameterMap(map);

        HttpNetWork.post(this, url, false, "获取房源列表...", false, false, new ResultCallback<ResponseDatabeen<List<ErHouseBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<ErHouseBeen.ResultBean>> databeen) {
                if (requestPage != page) return;
                // Every accepted reply ends the refresh and paging states and restores the footer
                // text before the result is examined.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // A non-zero status leaves the rows and the totals as they were.
                if (databeen.getStatus() == 0) {
                    // Page 1 replaces the list and later pages append to it. An empty result adds
                    // nothing but still updates the total and the footer.
                    if (page == 1) {
                        list.clear();
                    }
                    List<ErHouseBeen.ResultBean> infos = databeen.getResult();
                    if (infos.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        list.addAll(infos);
                    }
                    // Paging stops once the loaded rows reach the total. With 23 matches and pages
                    // of 10, page 3 brings list to 23, so 23 >= 23 clears isCanLoadMore and shows
                    // the finished text.
                    f_totalCount = databeen.getTotalElements();
                    adapter.setList(list);
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // With no rows at all, the list and footer are hidden and the empty-state view
                    // is shown.
                    if (list.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }

                    if (LoadDialog2.dialogIsShowIng()) {
                        LoadDialog2.dismissDialog();
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                // A failure for a superseded page is ignored, in the same way as a stale success.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed next-page load steps page back, so the next scroll asks for the same
                // page again. If page 4 fails, page returns to 3 and the next idle scroll at the
                // bottom sends 4 again. A failed first page keeps page 1, and the rows already
                // shown stay.
                if (isLoadingMore && page > 1) {
                    page--;
                }
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (LoadDialog2.dialogIsShowIng()) {
                    LoadDialog2.dismissDialog();
                }
            }
        }, requestData.getParameterMap());
    }

    /**
     * Wires the search box, property strip, list taps, pull-to-refresh and scroll paging. It must
     * run after initView because it uses the adapters, views and layout manager created there.
     */
    private void listener() {
        iv_clean.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        ll_quyu.setOnClickListener(this);
        ll_mj.setOnClickListener(this);
        ll_jia.setOnClickListener(this);
        ll_bq.setOnClickListener(this);

        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's search action or a hardware Enter; event can be null
                // for IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    GetLoupan(true);
                    return true;
                }
                return false;
            }
        });

        et_sou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only keeps sou in step and toggles the clear icon; typing sends no request.
                sou = s.toString();
                if (StringUtils.isEmpty(sou)) {
                    iv_clean.setVisibility(View.GONE);
                } else {
                    iv_clean.setVisibility(View.VISIBLE);
                }
            }
        });

        housewuyeAdapter.setItemOnClickListener(new HouseWuyeAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int pos) {
                // Highlights and centres the tapped type. Position 0 is stored as the fixed "不限"
                // label instead of being read from the list, and then the list reloads from page
                // 1.
                housewuyeAdapter.setSelectedPosition(pos);
                linearLayoutManager.smoothScrollToPosition(rlc_wuye, new RecyclerView.State(), pos);
                if (pos == 0) {
                    wuye = "不限";
                } else {
                    wuye = wuyelist.get(pos);
                }

                page = 1;
                GetLoupan(true);
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first row is a header, so adapter position 1 is list index 0. A tap
                // on the footer gives an index equal to list.size() and is ignored. Opening a home
                // also closes this screen.
                position = position - 1;
                if (position >= list.size()) {
                    return;
                }
                HousePageActivity.startTo(ErshoumaiActivity.this, list.get(position).getId());
                finish();
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset only when no refresh or load-more is in flight; the response
                // clears the flags.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    GetLoupan(false);
                }

            }

            // Left empty because the list's own load-more is turned off in initView and paging
            // runs from the scroll listener.
            @Override
            public void onLoadMore() {
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // After the header row is subtracted, lastItem reaches list.size() only when the
                // footer is visible. With 10 rows the footer is adapter position 11, so lastItem
                // is 10, and 10 >= 10.
                int lastItem = absListView.getLastVisiblePosition() - 1;
                // A page is requested only when scrolling stops at the footer, no other load is in
                // flight and more rows remain. isCanLoadMore is cleared at once so that a second
                // idle event cannot send the same page twice. Any other scroll state change resets
                // the footer to its text.
                if (lastItem >= list.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    page++;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    GetLoupan(false);//网络请求
                } else {
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text fires the watcher, which empties sou before the new request is
            // built.
            case R.id.iv_clean:
                et_sou.setText("");
                page = 1;
                GetLoupan(true);
                break;
            case R.id.tv_cancle://取消
                finish();
                break;
            case R.id.ll_quyu://区域
                // popHidden alternates between showing and dismissing. Every close path inside the
                // popups sets it back to true, so the next tab tap shows a popup again. The popup is
                // built only to be shown, so the dismiss acts on the open one.
                if (popHidden) {
                    QuyupopWindow();
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_mj://面积
                // options is shared by the area and price popups and is rebuilt on each tap.
                // status holds the option's index.
                options.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = areaList.get(i);
                    typesBeen.status = i;
                    options.add(typesBeen);
                }
                if (popHidden) {
                    MjpopWindow(tv_mj, options, "面积");
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_jia://价格
                // The price tab uses the rent labels when type is 0 and the sale labels otherwise,
                // matching the list fetched in initView.
                options.clear();
                if (type == 0) {
                    for (int i = 0; i < zuList.size(); i++) {
                        TypesBeen typesBeen = new TypesBeen();
                        typesBeen.name = zuList.get(i);
                        typesBeen.status = i;
                        options.add(typesBeen);
                    }
                } else {
                    for (int i = 0; i < shouList.size(); i++) {
                        TypesBeen typesBeen = new TypesBeen();
                        typesBeen.name = shouList.get(i);
                        typesBeen.status = i;
                        options.add(typesBeen);
                    }
                }

                if (popHidden) {
                    MjpopWindow(tv_jia, options, "价格");
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_bq://标签
                if (popHidden) {
                    BqpopWindow();
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Builds the district and block popup: the left list picks a district, the right list toggles
     * blocks, and nothing is queried until OK. Unlike the area and price popup, it is left
     * non-focusable.
     */
    private void QuyupopWindow() {
        mDialogView = inflater.inflate(R.layout.pop_quyuhouse, null);
        // Fills the screen; ll_bg is the backdrop, and tapping it closes the popup and resets
        // popHidden.
        popupWindow = new PopupWindowCompat(mDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        final LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        final ListView lv_list1 = mDialogView.findViewById(R.id.lv_list1);
        final ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        final TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        final TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        lv_list1.setAdapter(quyuAdapter);
        lv_list2.setAdapter(banAdapter);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a district stores its label and value and empties the block list at
                // once, so blocks from the previous district never remain. The "不限" entry, value
                // -1, clears quyu and fetches no blocks; any other district calls GetBlock, whose
                // reply refills banList.
                quyuAdapter.setPosition(i);
                quyu = quyuList.get(i).getDictLabel();
                quyuId = quyuList.get(i).getDictValue();
                banList.clear();
                if (quyu.equals("不限")) {
                    quyu = "";
                    banAdapter.setList(banList);
                } else {
                    GetBlock(quyuList.get(i).getDictValue());
                }

            }
        });

        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A block's flag may be null before its first toggle; null counts as not selected,
                // so the first tap selects it.
                if (banList.get(i).getBan() != null && banList.get(i).getBan()) {
                    banList.get(i).setBan(false);
                } else {
                    banList.get(i).setBan(true);
                }
                banAdapter.setList(banList);
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the stored choice and highlights "不限"; the list is not queried
                // again until OK is pressed.
                quyu = "";
                quyuId = -1;
                banid = "";
                quyuAdapter.setPosition(0);
                banList.clear();
                banAdapter.setList(banList);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Collects the ticked blocks and joins their values with commas. Ticked values 12
                // and 15 give banid "12,15", and none gives an empty banid.
                choosebanList.clear();
                for (int i = 0; i < banList.size(); i++) {
                    if (banList.get(i).getBan() != null && banList.get(i).getBan()) {
                        choosebanList.add(banList.get(i));
                    }
                }

                if (choosebanList.size() > 0) {
                    for (int i = 0; i < choosebanList.size(); i++) {
                        if (i < 1) {
                            banid = "" + choosebanList.get(i).getDictValue();
                        } else {
                            banid += "," + choosebanList.get(i).getDictValue();
                        }
                    }
                } else {
                    banid = "";
                }
                GetLoupan(true);

                // The tab shows the district label, or its default title when no district is
                // chosen.
                if (StringUtils.isEmpty(quyu)) {
                    tv_quyu.setText("区域");
                } else {
                    tv_quyu.setText(quyu);
                }
                popHidden = true;
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Builds the area or price popup around options. title chooses which field a pick writes to,
     * and textView is the tab label to update. Picking a row applies it at once, and the price
     * popup also shows a min/max row for a custom range. It is made focusable, which a PopupWindow
     * needs before its text fields can get keyboard input.
     */
    private void MjpopWindow(final TextView textView, final List<TypesBeen> options, final String title) {
        mDialogView = inflater.inflate(R.layout.pop_housemj, null);
        popupWindow = new PopupWindowCompat(mDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        final LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        LinearLayout ll_ok = mDialogView.findViewById(R.id.ll_ok);
        EditText et_min = mDialogView.findViewById(R.id.et_min);
        EditText et_max = mDialogView.findViewById(R.id.et_max);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        // A new adapter is made for each popup; the current choice is restored below by matching
        // the stored label against the option names.
        final ShuaixuanAdapter3 adapter3 = new ShuaixuanAdapter3(this, options);
        lv_list.setAdapter(adapter3);

        // Earlier custom bounds are shown again only when both are positive.
        if (min > 0 && max > 0) {
            et_min.setText(String.valueOf(min));
            et_max.setText(String.valueOf(max));
        }

        switch (title) {
            case "面积":
                if (!StringUtils.isEmpty(mj)) {
                    for (int i = 0; i < options.size(); i++) {
                        if (mj.equals(options.get(i).name)) {
                            adapter3.setPosition(i);
                        }
                    }
                }
                break;
            case "价格":
                if (!StringUtils.isEmpty(jiage)) {
                    for (int i = 0; i < options.size(); i++) {
                        if (jiage.equals(options.get(i).name)) {
                            adapter3.setPosition(i);
                        }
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
                // Each keystroke stores the field's value in min at once, so tv_ok reads the
                // latest numbers; blank text gives 0. The max watcher below does the same for max.
                try {
                    min = s.length() == 0 ? 0 : Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    min = 0; // too long for an int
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
                try {
                    max = s.length() == 0 ? 0 : Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    max = 0; // too long for an int
                }
            }
        });

        // Only the price popup offers a custom range; area choices come only from the list.
        if (title.equals("价格")) {
            ll_ok.setVisibility(View.VISIBLE);
        } else {
            ll_ok.setVisibility(View.GONE);
        }

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // title picks the field that a row sets; the row's label is stored as is and shown
                // on the tab, then the list reloads from page 1 and the popup closes.
                switch (title) {
                    case "面积":
                        mj = options.get(i).name;
                        textView.setText(mj);
                        break;
                    case "价格":
                        jiage = options.get(i).name;
                        textView.setText(jiage);
                        break;
                }
                adapter3.setPosition(i);
                page = 1;
                GetLoupan(true);

                popHidden = true;
                popupWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom range, traced: 100 and 200 give jiage "100-200万". 200 and 100, or 5 and
                // 5, are refused with a toast. 0 and 300 are refused because only one bound is
                // set. Both blank, 0 and 0, fall through and reload with jiage unchanged.
                if (min > 0 && max > 0) {
                    if (min >= max) {
                        ToastTool.showToast("最高价不能低于最低价");
                        return;
                    } else {
                        jiage = min + "-" + max + "万";
                        textView.setText(jiage);
                    }
                } else if (min == max) {
                } else {
                    ToastTool.showToast("请输入大于0的最低阶和最高价");
                    return;
                }

                page = 1;
                GetLoupan(true);


                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the tag popup: the full grid marks tags selected, a second grid lists the picks, and
     * OK joins them into biaoqian and reloads the list. It shares chooseBq and chooseBq2 with the
     * adapters created in initView, so picks persist between openings.
     */
    private void BqpopWindow() {
        mDialogView = inflater.inflate(R.layout.pop_housebq, null);
        popupWindow = new PopupWindowCompat(mDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        LinearLayout mLinear = mDialogView.findViewById(R.id.ll_choose);//已选择的标签栏
        TextView tv_chooose_num = mDialogView.findViewById(R.id.tv_chooose_num);//已选择的标签数量
        MyGridView lv_list2 = mDialogView.findViewById(R.id.gv_list_choose);//已选择的标签取消单选框
        GridView gv_list = mDialogView.findViewById(R.id.gv_list);//全部标签
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        gv_list.setAdapter(bqchooseAdapter);
        lv_list2.setAdapter(bqchooseAdapter2);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an unselected tag marks it and appends that same object to chooseBq2,
                // unless five are already picked. Tapping a selected tag changes only the count
                // text.
                if (!chooseBq.get(i).getBan()) {
                    if (chooseBq2.size() >= 5) {
                        ToastTool.showToast("最多选择5个标签");
                        return;
                    }
                    chooseBq.get(i).setBan(true);
                    bqchooseAdapter.setList(chooseBq);
                    chooseBq2.add(chooseBq.get(i));
                    bqchooseAdapter2.setList(chooseBq2);
                }
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });

        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Unticks the tag in the full grid by matching names before removing it from the
                // picks, so both grids stay in step.
                for (int j = 0; j < chooseBq.size(); j++) {
                    if (chooseBq2.get(i).name.equals(chooseBq.get(j).name)) {
                        chooseBq.get(j).setBan(false);
                    }
                }
                bqchooseAdapter.setList(chooseBq);

                chooseBq2.remove(i);
                bqchooseAdapter2.setList(chooseBq2);

                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");

            }
        });


        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset rebuilds every tag as unselected from tagList and empties the picks, but
                // sends no request; the list keeps the previous tags until OK.
                biaoqian = "";
                chooseBq.clear();
                chooseBq2.clear();
                for (int i = 0; i < tagList.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.setBan(false);
                    typesBeen.name = tagList.get(i);
                    typesBeen.status = i;
                    chooseBq.add(typesBeen);
                }
                bqchooseAdapter.setList(chooseBq);
                bqchooseAdapter2.setList(chooseBq2);
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Joins the picks in the order they were chosen: tags "a" then "b" give "a,b", and
                // no picks give an empty biaoqian.
                if (chooseBq2.size() > 0) {
                    for (int j = 0; j < chooseBq2.size(); j++) {
                        if (j < 1) {
                            biaoqian = chooseBq2.get(j).name;
                        } else {
                            biaoqian += "," + chooseBq2.get(j).name;
                        }
                    }
                } else {
                    biaoqian = "";
                }
                GetLoupan(true);

                popHidden = true;
                popupWindow.dismiss();
            }
        });

    }

    //区域
    private void GetDistrict() {
        // Loads the districts for the current city. On success quyuList becomes the "不限" entry
        // with value -1, followed by the server's districts. A transport failure leaves the list
        // untouched.
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        requestData.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> databeen) {
                quyuList.clear();
                if (databeen.getStatus() == 0) {
                    BankuaiBeen.ResultBean resultBean = new BankuaiBeen.ResultBean();
                    resultBean.setDictLabel("不限");
                    resultBean.setDictValue(-1);
                    quyuList.add(resultBean);
                    List<BankuaiBeen.ResultBean> infos = databeen.getResult();
                    if (infos.size() > 0) {
                        quyuList.addAll(infos);
                    }
                    quyuAdapter.setList(quyuList);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //板块
    private void GetBlock(int id) {
        // Loads the blocks of one district into banList. An empty result keeps banList as it is,
        // which the district tap has already emptied, and the adapter is refreshed either way.
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("districtId", id);
        requestData.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> infos = databeen.getResult();
                    if (infos.size() > 0) {
                        banList.clear();
                        banList.addAll(infos);
                    }
                    banAdapter.setList(banList);
                }

            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //面积
    private void GetArea() {
        // Fetches the area labels as a raw string and parses it with Gson into AreaBeen. The "不限"
        // entry is added before the status check, so it is present even when the server reports an
        // error.
        url = Api.EswebPath + "/mobile/secondHouse/getHouseArea";
        CRequestData requestData = new CRequestData();
        requestData.setParameterMap(new LinkedHashMap<String, Object>());
        HttpNetWork2.post(this, url, false, "获取区域列表...", false, false, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                AreaBeen been = new Gson().fromJson(s, AreaBeen.class);
                areaList.add("不限");
                if (been.getStatus() == 0) {
                    areaList.addAll(been.getResult());
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //售价
    private void Getshouprice() {
        // Same shape as GetArea but for the sale price labels. It appends to shouList without
        // clearing it, so it depends on being called once, from initView.
        url = Api.EswebPath + "/mobile/secondHouse/getSellPrice";
        CRequestData requestData = new CRequestData();
        requestData.setParameterMap(new LinkedHashMap<String, Object>());
        HttpNetWork2.post(this, url, false, "获取售价格...", false, false, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                AreaBeen been = new Gson().fromJson(s, AreaBeen.class);
                shouList.add("不限");
                if (been.getStatus() == 0) {
                    shouList.addAll(been.getResult());
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //租价格
    private void Getzuprice() {
        url = Api.EswebPath + "/mobile/secondHouse/getRentPrice";
        CRequestData requestData = new CRequestData();
        requestData.setParameterMap(new LinkedHashMap<String, Object>());
        HttpNetWork2.post(this, url, false, "获取租价格...", false, false, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // Clearing first means a repeated call still leaves a single "不限" entry at the
                // top.
                zuList.clear();
                AreaBeen been = new Gson().fromJson(s, AreaBeen.class);
                zuList.add("不限");
                if (been.getStatus() == 0) {
                    zuList.addAll(been.getResult());
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //标签库
    private void GetTag() {
        // Fills tagList and builds one unselected TypesBeen per tag for the tag grid, with status
        // holding its index. The tag popup's reset repeats this construction from tagList.
        url = Api.EswebPath + "/mobile/secondHouse/getAllHouseTag";
        CRequestData requestData = new CRequestData();
        requestData.setParameterMap(new LinkedHashMap<String, Object>());
        HttpNetWork2.post(this, url, false, "获取标签库...", false, false, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                AreaBeen been = new Gson().fromJson(s, AreaBeen.class);
                if (been.getStatus() == 0) {
                    tagList.addAll(been.getResult());

                    for (int i = 0; i < tagList.size(); i++) {
                        TypesBeen typesBeen = new TypesBeen();
                        typesBeen.setBan(false);
                        typesBeen.name = tagList.get(i);
                        typesBeen.status = i;
                        chooseBq.add(typesBeen);
                    }
                    bqchooseAdapter.setList(chooseBq);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }
}
