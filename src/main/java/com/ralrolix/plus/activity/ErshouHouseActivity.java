/*
 * Shows a paged list of second-hand houses for the estate and type passed in the intent, fetched
 * from the server ten at a time. initView builds the list with a footer and asks for page 1 with a
 * loading dialog. Download posts the request, and its callback merges the reply into the shared
 * list, updates the footer text and resets the paging flags. Scrolling to the footer while idle
 * asks for the next page, and pull-to-refresh starts again from page 1. The page counter and the
 * three boolean flags are shared between these handlers and the callbacks, so neither trigger
 * starts while a reply is awaited.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.adapter.Ershoufang3Adapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ErHouseBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.LoadDialog2;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ErshouHouseActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private ImageView iv_back, iv_close;
    private TextView tv_title, tv_loadMore;
    private XListView lv_list;
    private LinearLayout ll_house_null;
    private ProgressBar pb_loadMore;
    private LayoutInflater inflater;
    private View moreView;
    private String title, url;
    /**
     * The one list handed to the adapter. It is cleared only when a page 1 reply with status 0
     * arrives, and later pages are appended to it.
     */
    private List<ErHouseBeen.ResultBean> list = new ArrayList<>();
    //二手房源列表
    private Ershoufang3Adapter ershoufangAdapter;

    /**
     * 1-based. It is raised before a page request and lowered again if that request fails.
     */
    private int page = 1;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    /**
     * Starts true so that the first load blocks both refresh and paging until its reply comes
     * back.
     */
    private boolean isRefresh = true;//是否刷新
    /**
     * Total number of matches reported by the server. When the list reaches it, paging stops.
     */
    private int f_totalCount;
    private int type = 0;
    private int loupanid = 0;//楼盘id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershou_house);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("name");
            // Both extras default to -1 when absent, and are sent unchanged as estateId and
            // houseType.
            loupanid = getIntent().getIntExtra("loupanid", -1);
            type = getIntent().getIntExtra("type", -1);
            // Views are bound and listeners attached only when an intent is present, since every
            // later step uses these fields.
            initView();
            listener();
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        ll_house_null = findViewById(R.id.ll_house_null);
        lv_list = findViewById(R.id.lv_list);

        inflater = LayoutInflater.from(this);
        // Footer row showing either a hint text or a spinner. The scroll and click handlers treat
        // list positions as shifted by one from data indexes.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // XListView's own pull-up loading is turned off, and paging is driven by
        // onScrollStateChanged instead.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        tv_title.setText(title);
        ershoufangAdapter = new Ershoufang3Adapter(this, list);
        lv_list.setAdapter(ershoufangAdapter);

        // The first load shows the blocking dialog. Refresh and paging load without it.
        Download(true);
    }

    /**
     * 数据下载
     *
     * @param isShow 是否显示加载框
     */
    private void Download(boolean isShow) {
        if (isShow) {
            if (!LoadDialog2.dialogIsShowIng()) {
                LoadDialog2.showDialog(this, "", false);
            }
        }
        // Filters are nested under "data", while page and size sit at the top level. Size is sent
        // as the string "10".
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("estateId", loupanid);
        dataMap.put("houseType", type);
        dataMap.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        url = Api.EswebPath + "/mobile/secondHouse/list";
        CRequestData mCRequestData = new CRequestData();
        LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();
        mMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mMap.put("data", dataMap);
        mMap.put("page", page);
        mMap.put("size", "10");
        mCRequestData.setParameterMap(mMap);

        HttpNetWork.post(this, url, false, "加载房源...", false, false, new ResultCallback<ResponseDatabeen<List<ErHouseBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ErHouseBeen.ResultBean>> databeen) {
                // Both indicators are stopped whichever trigger started this request.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // Only status 0 changes the list and the footer. Any other status leaves the
                // current data in place.
                if (databeen.getStatus() == 0) {
                    // Page 1 replaces the data and later pages append. For example, a refresh
                    // after three pages drops the old 30 rows before adding the new 10.
                    if (page == 1) {
                        list.clear();
                    }
                    List<ErHouseBeen.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        list.addAll(result);
                    }
                    //max elements
                    f_totalCount = databeen.getTotalElements();
                    ershoufangAdapter.setList(list);
                    // Example: with 10 rows and a total of 25, the footer says more can be loaded.
                    // After the third page 25 >= 25, so paging stops.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty list overrides the text above. It hides the list, shows the empty
                    // view and hides the footer.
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
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // Undoes the increment from onScrollStateChanged so the next scroll asks for the
                // same page again. Page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (LoadDialog2.dialogIsShowIng()) {
                    LoadDialog2.dismissDialog();
                }
            }
        }, mCRequestData.getParameterMap());
    }

    private void listener() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTool.skipActivity(ErshouHouseActivity.this, MainActivity.class);
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shifts the list position to a data index. An index at or past the data size,
                // such as the footer, is ignored.
                i = i - 1;
                if (i >= list.size()) {
                    return;
                }
                HousePageActivity.startTo(ErshouHouseActivity.this, list.get(i).getId());
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 only when no refresh or page load is pending.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    Download(false);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows the footer sits at position 11, and 11 - 1 >= 10 starts a load
        // once scrolling stops. The flags make sure no refresh or page load is pending and that
        // more rows exist.
        if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == SCROLL_STATE_IDLE
                && !isLoadingMore && !isRefresh && isCanLoadMore) {
            // Both flags are set before the request so later scroll events cannot fire a second
            // request for the same page. The reply resets them.
            page = page + 1;
            isLoadingMore = true;
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            //加载下一页
            Download(false);
        } else {
            // In any other case the footer shows its hint text again.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
