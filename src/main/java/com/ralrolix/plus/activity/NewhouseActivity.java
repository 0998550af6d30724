/*
 * Shows a paged, filterable list of new-home building projects and opens a project's detail screen
 * when a row is tapped. The search text, a horizontal property-type strip and four drop-down
 * popups write their choices into fields: district and block, area, price with an optional custom
 * range, and feature tags. Each choice that triggers a reload sets page back to 1 and calls
 * loadBuildingListData, which sends all those fields together in one request. The popups' option
 * lists are fetched by separate requests started from initView, whose replies fill shared lists
 * and adapters. Paging runs through the list's scroll listener and the isLoadingMore, isRefresh
 * and isCanLoadMore flags, and a reply is applied only while page still equals the page it was
 * sent for.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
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
import com.ralrolix.plus.adapter.BqchooseAdapter;
import com.ralrolix.plus.adapter.BqchooseAdapter2;
import com.ralrolix.plus.adapter.BuildingListViewAdapter;
import com.ralrolix.plus.adapter.HouseWuyeAdapter;
import com.ralrolix.plus.adapter.ShaixuanAdapter4;
import com.ralrolix.plus.adapter.ShuaixuanAdapter2;
import com.ralrolix.plus.adapter.ShuaixuanAdapter3;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.AreaBeen;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.BuildingFeaturebeen;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.CenterLinearLayoutManager;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewhouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows of this list view are offset by one, so list index = position - 1, and the footer sits
     * right after the last row. Both the click handler and the scroll test rely on this.
     */
    private XListView lv_list;
    private BuildingListViewAdapter buildingListViewAdapter;
    private LinearLayout ll_house_null;
    private LinearLayout ll_tab;
    private LinearLayout ll_quyu, ll_mj, ll_jia, ll_bq;
    private TextView tv_cancle,tv_quyu, tv_mj, tv_jia, tv_bq;
    private boolean popHidden = true;
    private ShuaixuanAdapter2 quyuAdapter;
    private ShaixuanAdapter4 banAdapter;
    private BqchooseAdapter bqchooseAdapter;
    private BqchooseAdapter2 bqchooseAdapter2;
    private LayoutInflater inflater;
    private View mDialogView;
    private PopupWindowCompat popupWindow;
    private EditText et_sou;
    private ImageView iv_clean;
    /**
     * Holds the rows of the area popup or the price popup, whichever was opened last. It is
     * cleared and refilled on each open, so both popups use this one list object.
     */
    private List<TypesBeen> options = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private List<String> shouList = new ArrayList<>();
    private List<BuildingFeaturebeen.ResultBean> tagList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    /**
     * A scratch list used only inside the district popup's confirm handler to collect the checked
     * blocks before they are joined into ban and banid.
     */
    private List<BankuaiBeen.ResultBean> choosebanList = new ArrayList<>();
    /**
     * Holds every feature tag with a chosen flag (setBan). chooseBq2 holds the chosen subset in
     * tap order and is capped at five entries by the tag grid's click handler.
     */
    private List<TypesBeen> chooseBq = new ArrayList<>();
    private List<TypesBeen> chooseBq2 = new ArrayList<>();
    private List<String> wuyelist = new ArrayList<>();
    private RecyclerView rlc_wuye;
    private CenterLinearLayoutManager linearLayoutManager;
    private HouseWuyeAdapter housewuyeAdapter;
    /**
     * Backs buildingListViewAdapter. A page-1 reply replaces the contents and any later page is
     * appended, so list.size() is the count of rows loaded so far.
     */
    private List<Buildingbeen.DatasBean> list = new ArrayList<>();
    /**
     * Page number that is sent with the next request, starting at 1. The load-more path moves it
     * forward before the request, and onFailure moves it back if a load-more fails.
     */
    private int page = 1;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private boolean isLoadingMore = false;
    /**
     * True when the scroll listener may start another page. It is cleared while a load-more runs
     * and after a reply shows no more data is left.
     */
    private boolean isCanLoadMore = true;
    private boolean isRefresh;
    /**
     * Total row count reported by the server. Once list.size() reaches it, load-more stops.
     */
    private int f_totalCount;
    /**
     * 区域名字
     */
    private String quyu = "";
    /**
     * 板块名字
     */
    private String ban = "";
    /**
     * 板块id
     */
    private String banid = "";
    /**
     * 面积
     */
    private String mj = "";
    /**
     * 价格
     */
    private String jiage = "";
    /**
     * 标签
     */
    private String biaoqian = "";
    /**
     * 物业
     */
    private String wuye = "";
    /**
     * Location tag read once from preferences in initView and sent unchanged as the cooord
     * parameter on every list request.
     */
    private String cooord;
    private int mjKey = 0;
    private int jiaKey = 0;
    private int quyuId = 0;
    private String sou = "";
    private String url = "";

    /**
     * Custom range bounds typed in the area/price popup, where 0 means no bound. Both popups share
     * these fields, and they are always sent as totalS and totalE, whichever popup set them.
     */
    private int min = 0;
    private int max = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before listener, because listener attaches handlers to
        // housewuyeAdapter and lv_list, which only exist once initView has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse);
        if (getIntent() != null) {
            // Extras from the opening screen: an initial search text and a property type, which
            // initView preselects in the strip when it matches an entry.
            sou = getIntent().getStringExtra("sou");
            wuye = getIntent().getStringExtra("wuye");
        }
        initView();
        listener();
    }

    private void initView() {
        // Reads the location tag before the first list request is built at the end of this method,
        // so that request already carries it.
        cooord = new SharePreferenceUtil(this).getBaiduGpsTag();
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
        rlc_wuye = findViewById(R.id.rlc_wuye);
        linearLayoutManager = new CenterLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlc_wuye.setLayoutManager(linearLayoutManager);
        // Copies the property-type names into wuyelist, which backs the horizontal strip. Index 0
        // of this list is treated as "no property filter" by the strip's click handler.
        for (int i = 0; i < FilterDataSource.createPropertyItems().length; i++) {
            wuyelist.add(FilterDataSource.createPropertyItems()[i]);
        }
        housewuyeAdapter = new HouseWuyeAdapter(NewhouseActivity.this, wuyelist);
        rlc_wuye.setAdapter(housewuyeAdapter);
        // Marks the strip entry whose text equals the wuye extra as selected. If no entry matches,
        // nothing is marked.
        for (int i = 0; i < wuyelist.size(); i++) {
            if (wuye.equals(wuyelist.get(i))) {
                housewuyeAdapter.setSelectedPosition(i);
            }
        }
        ll_house_null = findViewById(R.id.ll_house_null);
        lv_list = findViewById(R.id.lv_list);
        // The footer shows either a text state (more, done, no data) or a progress bar. The scroll
        // listener and the reply handlers switch between the two.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Pull-up loading in XListView is turned off, so onLoadMore below never fires; more pages
        // come only from the scroll listener.
        lv_list.setPullLoadEnable(false);

        // These adapters are fields and live longer than any popup. The district, block and tag
        // popups are rebuilt on each open but reuse them, so their selections stay in place
        // between openings.
        quyuAdapter = new ShuaixuanAdapter2(this, quyuList);
        banAdapter = new ShaixuanAdapter4(this, banList);
        bqchooseAdapter = new BqchooseAdapter(this, chooseBq);
        bqchooseAdapter2 = new BqchooseAdapter2(this, chooseBq2);
        buildingListViewAdapter = new BuildingListViewAdapter(this, this, list);
        lv_list.setAdapter(buildingListViewAdapter);
        // This runs before listener() adds the TextWatcher, so setting the text here does not go
        // through afterTextChanged. sou already holds the extra's value.
        et_sou.setText(sou);
        // Starts the first list request and the four option-list requests together. Their replies
        // can arrive in any order, and each one fills only its own list.
        loadBuildingListData();
        GetDistrict();
        GetArea();
        Getshouprice();
        GetBq();
    }

    private void listener() {
        iv_clean.setOnClickListener(this);
        ll_quyu.setOnClickListener(this);
        ll_mj.setOnClickListener(this);
        ll_jia.setOnClickListener(this);
        ll_bq.setOnClickListener(this);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search key or an Enter key press reloads from page 1. sou already holds the
                // current text, because the TextWatcher updates it on every edit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    loadBuildingListData();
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
                // Keeps sou in step with the box and shows the clear icon only when there is text.
                // The reload happens only when search is pressed or the icon is tapped.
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
            public void onClick(int position) {
                // Marks and scrolls to the tapped type. Position 0 always sends the literal "不限"
                // rather than the list's own entry, and any other position sends that entry's
                // text. loadBuildingListData converts either one through EnumData.
                housewuyeAdapter.setSelectedPosition(position);
                linearLayoutManager.smoothScrollToPosition(rlc_wuye, new RecyclerView.State(), position);
                if (position == 0) {
                    wuye = "不限";
                } else {
                    wuye = wuyelist.get(position);
                }
                page = 1;
                loadBuildingListData();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset only when no request is running. The isRefresh flag stops a second
                // request while one is running, and the reply clears the flag.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    loadBuildingListData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getLastVisiblePosition() - 1 >= list.size() is true only once the footer is on
                // screen. For example, with 10 rows (positions 1 to 10) and the footer at 11, last
                // visible 11 gives 10 >= 10. It fires only after scrolling stops.
                if (absListView.getLastVisiblePosition() - 1 >= list.size() && i == SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    // page is advanced before the request, and the flags block a second trigger
                    // until the reply clears isLoadingMore and sets isCanLoadMore back to true.
                    page++;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);

                    loadBuildingListData();
                } else {
                    // Any scroll stop that does not start a load puts the footer back to its text
                    // state.
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the tapped position back to a list index, because of the one-position
                // offset. A tap on the footer gives an index equal to list.size() and is ignored.
                int po = i - 1;
                if (po >= list.size()) {
                    return;
                }
                Buildingbeen.DatasBean datas = list.get(po);
                Intent intent = new Intent(NewhouseActivity.this, NewhouseDetailsActivity.class);
                // Hands the tapped project's ids and main type to the detail screen, then closes
                // this screen.
                intent.putExtra("from","NewhouseActivity");
                intent.putExtra("loupanid", datas.premisesId);
                intent.putExtra("propertyId", datas.propertyId);
                intent.putExtra("propertyType", datas.mainType);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_quyu:
                // popHidden is shared by all four tabs, and true means the next tap shows a popup.
                // Every dismiss path inside the popups sets it back to true. The popup is built
                // only to be shown, so the dismiss acts on the open one.
                if (popHidden) {
                    QuyupopWindow();
                    popHidden = false;
                    // Shows the popup under the tab bar, moved 10 px right and 1 px up. Each tab
                    // builds a fresh popup and stores it in popupWindow, so popupWindow always
                    // points at the one shown last.
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_mj:
                // The shared options list is rebuilt from the area bands on each open, and status
                // holds each entry's index.
                options.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = areaList.get(i);
                    been.status = i;
                    options.add(been);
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
            case R.id.ll_jia:
                // Same as the area tab, but the options come from the price bands and the popup is
                // opened in price mode.
                options.clear();
                for (int i = 0; i < shouList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = shouList.get(i);
                    been.status = i;
                    options.add(been);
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
            case R.id.ll_bq:
                if (popHidden) {
                    // The tag popup reuses chooseBq and chooseBq2, so tags chosen but not yet
                    // confirmed are still shown when it is opened again.
                    BqpopWindow();
                    popHidden = false;
                    popupWindow.showAsDropDown(ll_tab, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_cancle:
                // tv_cancle also has its own listener set in listener(), which replaces this
                // handler, so this case is reached only if another view ever passes that id here.
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text fires the TextWatcher first, which empties sou and hides the
                // icon. The reload after it then asks for unfiltered names.
                et_sou.setText("");
                page = 1;
                loadBuildingListData();
                break;
        }
    }

    private void QuyupopWindow() {
        // Builds the two-column district/block popup. The left list shows quyuList and the right
        // list shows banList, through the shared field adapters.
        mDialogView = inflater.inflate(R.layout.pop_quyuhouse, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touches outside the popup dismiss it, and a tap on the background view dismisses it too
        // and sets popHidden back to true.
        popupWindow.setOutsideTouchable(true);
        // Not focusable, unlike the area/price popup, because this popup has no text fields.
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list1);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        lv_list.setAdapter(quyuAdapter);
        lv_list2.setAdapter(banAdapter);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a district always empties the block column first. "不限" (index 0, added
                // by GetDistrict) clears quyu and leaves the column empty, and any other district
                // asks GetBlock for that district's blocks.
                quyuAdapter.setPosition(i);
                quyu = quyuList.get(i).getDictLabel();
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
                // Toggles a block's checked flag, where a null flag counts as unchecked. Several
                // blocks can be checked at once, and nothing is sent until confirm is pressed.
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
            public void onClick(View view) {
                // Reset only clears the popup's state and does not reload. ban keeps its old value
                // until confirm, which then finds no checked blocks and empties it.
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
            public void onClick(View view) {
                page = 1;
                // Joins the checked blocks in list order. For example, blocks labelled A and B
                // with values 3 and 7 give ban "A,B" and banid "3,7". Only ban (labels) is sent,
                // as the plate parameter.
                choosebanList.clear();
                for (int i = 0; i < banList.size(); i++) {
                    if (banList.get(i).getBan() != null && banList.get(i).getBan()) {
                        choosebanList.add(banList.get(i));
                    }
                }
                if (choosebanList.size() > 0) {
                    for (int i = 0; i < choosebanList.size(); i++) {
                        if (i < 1) {
                            ban = choosebanList.get(i).getDictLabel();
                            banid = "" + choosebanList.get(i).getDictValue();
                        } else {
                            ban = ban + "," + choosebanList.get(i).getDictLabel();
                            banid = banid + "," + choosebanList.get(i).getDictValue();
                        }
                    }
                } else {
                    ban = "";
                    banid = "";
                }
                // The tab shows the chosen district's name, or its default caption when the
                // district filter is cleared.
                if (StringUtils.isEmpty(quyu)) {
                    tv_quyu.setText("区域");
                } else {
                    tv_quyu.setText(quyu);
                }
                loadBuildingListData();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    private void MjpopWindow(TextView textView, List<TypesBeen> typesList, String str) {
        // Builds the single-list popup used for both area and price; str picks the mode. Its
        // adapter is created again on each open, so the current pick is found again below by
        // matching names.
        mDialogView = inflater.inflate(R.layout.pop_housemj, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        // The only focusable popup, so its min and max fields can take keyboard input.
        popupWindow.setFocusable(true);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        LinearLayout ll_ok = mDialogView.findViewById(R.id.ll_ok);
        EditText et_min = mDialogView.findViewById(R.id.et_min);
        EditText et_max = mDialogView.findViewById(R.id.et_max);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        ShuaixuanAdapter3 areaAdapter = new ShuaixuanAdapter3(this, typesList);
        lv_list.setAdapter(areaAdapter);
        // The custom bounds are refilled only when both are positive. One positive bound is not
        // shown again, even though it is still held in min or max.
        if (min > 0 && max > 0) {
            et_min.setText(String.valueOf(min));
            et_max.setText(String.valueOf(max));
        }
        // Marks the row whose name equals the current area or price choice. With an empty choice
        // no row is marked, and the adapter keeps its own default.
        switch (str) {
            case "面积":
                if (!StringUtils.isEmpty(mj)) {
                    for (int i = 0; i < typesList.size(); i++) {
                        if (mj.equals(typesList.get(i).name)) {
                            areaAdapter.setPosition(i);
                        }
                    }
                }
                break;
            case "价格":
                if (!StringUtils.isEmpty(jiage)) {
                    for (int i = 0; i < typesList.size(); i++) {
                        if (jiage.equals(typesList.get(i).name)) {
                            areaAdapter.setPosition(i);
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
                // a cleared field counts as no lower bound
                try {
                    min = StringUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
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
                // a cleared field counts as no upper bound
                try {
                    max = StringUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    max = 0; // too long for an int
                }
            }
        });
        // The custom-range block (min, max, confirm) is shown only in price mode. The area popup
        // still writes its picks, and the area request still carries the shared min and max.
        if (str.equals("价格")) {
            ll_ok.setVisibility(View.VISIBLE);
        } else {
            ll_ok.setVisibility(View.GONE);
        }
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a price pick replaces the price band; choosing an area keeps a chosen price
                // band.
                if (str.equals("价格")) {
                    jiage = "";
                }
                switch (str) {
                    case "面积":
                        // A pick becomes the filter value and the tab text. "不限" clears the value
                        // and puts the tab's default caption back, and every pick reloads from
                        // page 1 and closes the popup.
                        mj = (typesList.get(i).name);
                        if (mj.equals("不限")) {
                            mj = "";
                            textView.setText("面积");
                        } else {
                            textView.setText(mj);
                        }
                        break;
                    case "价格":
                        jiage = (typesList.get(i).name);
                        if (jiage.equals("不限")) {
                            jiage = "";
                            textView.setText("价格");
                        } else {
                            textView.setText(jiage);
                        }
                        break;
                }
                areaAdapter.setPosition(i);
                page = 1;
                loadBuildingListData();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm accepts either both bounds positive with min < max, which labels the tab
                // "自定义", or both bounds 0, which reloads with no custom range. For example, 100
                // and 50 fail the order check, and 0 and 300 fail the second check.
                if (min > 0 && max > 0) {
                    if (min >= max) {
                        ToastTool.showToast("最高价不能低于最低价");
                        return;
                    } else {
                        textView.setText("自定义");
                    }
                } else {
                    if (min != max) {
                        ToastTool.showToast("请输入大于0的最低阶和最高价");
                        return;
                    }
                }
                page = 1;
                loadBuildingListData();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    private void BqpopWindow() {
        // Builds the tag popup. The upper grid shows every tag with its chosen flag, the lower
        // grid shows the chosen tags, and tv_chooose_num shows the chosen count out of five.
        mDialogView = inflater.inflate(R.layout.pop_housebq, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        LinearLayout ll_choose = mDialogView.findViewById(R.id.ll_choose);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        TextView tv_chooose_num = mDialogView.findViewById(R.id.tv_chooose_num);
        MyGridView gv_choose = mDialogView.findViewById(R.id.gv_list_choose);

        GridView gv_list = mDialogView.findViewById(R.id.gv_list);
        gv_list.setAdapter(bqchooseAdapter);
        gv_choose.setAdapter(bqchooseAdapter2);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an unchosen tag adds it, unless five are already chosen. Tapping a tag
                // that is already chosen changes nothing and only refreshes the count.
                if (!chooseBq.get(i).getBan()) {
                    if (chooseBq2.size() >= 5) {
                        ToastTool.showToast("最多选择5个标签");
                        return;
                    } else {
                        chooseBq.get(i).setBan(true);
                        bqchooseAdapter.setList(chooseBq);
                        chooseBq2.add(chooseBq.get(i));
                        bqchooseAdapter2.setList(chooseBq2);
                    }
                }
                tv_chooose_num.setText("已选择（" + chooseBq2.size() + "/5）");
            }
        });
        gv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removing a chosen tag clears the flag on every tag in the full list with the
                // same name, then drops the tag from the chosen list at the tapped index.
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
            public void onClick(View view) {
                // Reset rebuilds the full tag list from tagList with nothing chosen and empties
                // biaoqian, but does not reload until confirm is pressed.
                biaoqian = "";
                chooseBq.clear();
                chooseBq2.clear();
                for (int i = 0; i < tagList.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.setBan(false);
                    typesBeen.name = tagList.get(i).getName();
                    typesBeen.id = tagList.get(i).getId();
                    chooseBq.add(typesBeen);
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
                // The chosen tag ids are joined with commas, for example ids 4 and 9 give "4,9".
                // With nothing chosen, biaoqian is emptied.
                if (chooseBq2.size() > 0) {
                    for (int i = 0; i < chooseBq2.size(); i++) {
                        if (i < 1) {
                            biaoqian = chooseBq2.get(i).id;
                        } else {
                            biaoqian = biaoqian + "," + chooseBq2.get(i).id;
                        }
                    }
                } else {
                    biaoqian = "";
                }
                loadBuildingListData();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    private void loadBuildingListData() {
        // Builds the list request from the current filter fields. LinkedHashMap keeps the
        // parameters in the order they are put, and empty strings are sent for filters that are
        // not set.
        url = Api.NewwebPath + "/premises/V2/getPremisesListToSomHe";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        map.put("areaOfCity", quyu);
        map.put("plate", ban);
        map.put("cityId", "" + MyApplication.getInstance().getSpUtil().getErshouCityid());
        map.put("pid", "");
        map.put("property", "" + EnumData.ConvertPropertyType(wuye));
        map.put("totalPrice", jiage);
        map.put("totalS", "" + min);
        map.put("totalE", "" + max);
        map.put("feature", biaoqian);
        map.put("area", mj);
        map.put("cooord", cooord);
        map.put("page", page);
        // Captures the page this request is for. Each reply is compared with page and dropped if
        // page has moved since. For example, a page-3 reply that arrives after a filter has set
        // page to 1 is ignored.
        final int requestPage = page;
        map.put("pageSize", "10");
        map.put("type", "1");
        map.put("name", sou);
        cRequestData.setParameterMap(map);
        HttpNetWork.post(NewhouseActivity.this, url, false, "楼盘列表加载中...", false, false, new ResultCallback<ResponseDatabeen<Buildingbeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<Buildingbeen> data) {
                if (requestPage != page) return;
                // Clears the pull and loading states before looking at the data, so the list stops
                // waiting even when the status is not 0.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (data != null && data.getStatus() == 0) {
                    // A page-1 reply replaces the rows and any later page appends. An empty page
                    // appends nothing and leaves the empty-state layout as it was.
                    if (page == 1) {
                        list.clear();
                    }
                    List<Buildingbeen.DatasBean> datas = data.getResult().getDatas();
                    if (datas != null && datas.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        list.addAll(datas);
                    }
                    f_totalCount = data.getResult().getF_totalCount();
                    buildingListViewAdapter.notifyDataSetChanged();
                    // Paging stops once the loaded rows reach the server's total. For example,
                    // with a total of 23 and 10 rows per page, page 3 brings the list to 23 and
                    // the footer switches to its done text.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // With no rows at all, the list is swapped for the empty-state layout and the
                    // footer is hidden.
                    if (list.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more moves page back, so the next scroll asks for the same page
                // again. For example, page 2 moved to 3, failed, and went back to 2. A failed
                // refresh keeps page at 1.
                if (isLoadingMore && page > 1) {
                    page--;
                }
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取区域
     */
    private void GetDistrict() {
        // Fetches the districts for the current city. The reply rebuilds quyuList with a "不限"
        // entry of value -1 at index 0, so index 0 in the district column always means no district
        // filter.
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        cRequestData.setParameterMap(map);
        HttpNetWork.post(NewhouseActivity.this, url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> data) {
                quyuList.clear();
                if (data.getStatus() == 0) {
                    BankuaiBeen.ResultBean bankuaiBeen = new BankuaiBeen.ResultBean();
                    bankuaiBeen.setDictLabel("不限");
                    bankuaiBeen.setDictValue(-1);
                    quyuList.add(bankuaiBeen);
                    List<BankuaiBeen.ResultBean> resultBeanList = data.getResult();
                    if (resultBeanList.size() > 0) {
                        quyuList.addAll(resultBeanList);
                    }
                    quyuAdapter.setList(quyuList);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取板块
     */
    private void GetBlock(int districtId) {
        // Fetches the blocks of one district. banList is replaced only when the reply is not
        // empty. The click that calls this has already emptied banList, so an empty reply leaves
        // the column empty.
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("districtId", districtId);
        cRequestData.setParameterMap(map);
        HttpNetWork.post(NewhouseActivity.this, url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> data) {
                if (data.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> resultBeanList = data.getResult();
                    if (resultBeanList.size() > 0) {
                        banList.clear();
                        banList.addAll(resultBeanList);
                    }
                    banAdapter.setList(banList);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取面积列表
     */
    private void GetArea() {
        // This endpoint's reply is taken as a raw string and parsed with Gson into AreaBeen. "不限"
        // is appended before the status check, so the area list starts with it even when the
        // status is not 0.
        url = Api.EswebPath + "/mobile/secondHouse/getHouseArea";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        cRequestData.setParameterMap(map);
        HttpNetWork2.post(NewhouseActivity.this, url, false, "获取区域列表...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AreaBeen areaBeen = new Gson().fromJson(data, AreaBeen.class);
                // areaList and shouList are only appended to, once for each successful reply. They
                // feed the area and price tabs, which copy them into options on each open.
                areaList.add("不限");
                if (areaBeen.getStatus() == 0) {
                    List<String> list = areaBeen.getResult();
                    areaList.addAll(list);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取售价格
     */
    private void Getshouprice() {
        // Fetches the price bands the same way GetArea fetches the area bands, filling shouList
        // for the price tab.
        url = Api.EswebPath + "/mobile/secondHouse/getSellPrice";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        cRequestData.setParameterMap(map);
        HttpNetWork2.post(NewhouseActivity.this, url, false, "获取售价格...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AreaBeen areaBeen = new Gson().fromJson(data, AreaBeen.class);
                shouList.add("不限");
                if (areaBeen.getStatus() == 0) {
                    List<String> list = areaBeen.getResult();
                    shouList.addAll(list);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取所有特征标签
     */
    private void GetBq() {
        // Fetches all feature tags. tagList keeps the raw entries so reset can rebuild chooseBq
        // from them, and chooseBq gets one unchosen TypesBeen per tag, holding its name and id.
        url = Api.NewwebPath + "/customer/queryAllFeaturetag";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        cRequestData.setParameterMap(map);
        HttpNetWork.post(NewhouseActivity.this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<List<BuildingFeaturebeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BuildingFeaturebeen.ResultBean>> data) {
                if (data.getStatus() == 0) {
                    List<BuildingFeaturebeen.ResultBean> list = data.getResult();
                    if (list.size() > 0) {
                        tagList.addAll(list);
                        for (int i = 0; i < tagList.size(); i++) {
                            TypesBeen typesBeen = new TypesBeen();
                            typesBeen.setBan(false);
                            typesBeen.name = tagList.get(i).getName();
                            typesBeen.id = tagList.get(i).getId();
                            chooseBq.add(typesBeen);
                        }
                        bqchooseAdapter.setList(chooseBq);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }
}
