/*
 * Lists the shops of one property, filtered by building, floor and sale status, together with a
 * count of shops on sale. Start-up fetches the building and floor criteria with a GET, and its
 * success fills both selector lists and then requests the count and the first page. Building and
 * floor clicks refresh both the count and the list, while the sale-status radio buttons refresh
 * only the list. getHotHouseList fetches 10 rows per page, driven by pull-to-refresh and by an
 * idle scroll that brings the footer into view. The page number and busy flags are shared between
 * the listeners and its callbacks.
 */
package com.ralrolix.plus.activity.hotShop;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.HotHouseListAdapter;
import com.ralrolix.plus.adapter.SearchChildAdapter;
import com.ralrolix.plus.adapter.SearchCriteriaAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HotHouseListBean;
import com.ralrolix.plus.been.SearchCriteriaBean;
import com.ralrolix.plus.been.SelectCountBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 热门商铺列表
 */
public class HotShopActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView parent_recycler, child_recycler;
    private RadioGroup radio_group;
    private RadioButton radio1, radio2, radio3, radio4;
    private SearchCriteriaAdapter searchCriteriaAdapter;
    private SearchChildAdapter searchChildAdapter;
    private TextView count;//商铺数量
    private String url;
    /**
     * Page for the next list request. The scroll listener raises it, a failure lowers it again,
     * and every filter change or refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Sale-status filter sent as saleStatus: empty for radio1, then "20", "10" and "30" for radio2
     * to radio4.
     */
    private String status = "";
    /**
     * buildFloorList and floorList are reassigned from responses and clicks. The click handlers index them,
     * so they must always be the same lists the two adapters are showing.
     */
    private List<SearchCriteriaBean.Data.BuildFloor> buildFloorList = new ArrayList<>();//搜索条件集合
    private List<SearchCriteriaBean.Data.BuildFloor.Floor> floorList = new ArrayList<>();//搜索条件集合
    private List<HotHouseListBean.Result.Data> list = new ArrayList<>();//热门商铺列表集合

    private XListView lv_list;
    private LayoutInflater inflater;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private boolean isRefresh;
    /**
     * Also serves as the refresh guard: onRefresh sets it, so the scroll listener, which does not
     * read isRefresh, stays idle until the refresh answer arrives.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private HotHouseListAdapter hotHouseListAdapter;
    /**
     * Filters sent with the count and list requests. Both stay empty until a building or floor is
     * clicked, and a building click clears floorNo.
     */
    private String buildId = "";
    private String floorNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_shop_list);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("loupanname"));
        count = findViewById(R.id.count);
        radio_group = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);
        radio4 = findViewById(R.id.radio4);
        parent_recycler = findViewById(R.id.parent_recycler);
        child_recycler = findViewById(R.id.child_recycler);

        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        // The list adapter gets the buildId intent extra, which is separate from the buildId
        // filter field.
        hotHouseListAdapter = new HotHouseListAdapter(this, list, getIntent().getStringExtra("buildId"));
        searchCriteriaAdapter = new SearchCriteriaAdapter(this, buildFloorList);
        searchChildAdapter = new SearchChildAdapter(this, floorList);
        parent_recycler.setAdapter(searchCriteriaAdapter);
        child_recycler.setAdapter(searchChildAdapter);
        lv_list.setAdapter(hotHouseListAdapter);
    }

    @Override
    public void onClick(View v) {
        //返回按钮
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    private void initData() {
        getSearchCriteria();//获取搜索条件集合

        searchCriteriaAdapter.setItemOnClickListener(new SearchCriteriaAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // Selects the building, clears the floor filter and shows that building's floors
                // with none selected, then reloads the count and page 1. floorList is pointed at
                // the building's floors so that floor clicks index the list now on screen.
                buildId = buildFloorList.get(position).id;
                floorNo = "";
                page = 1;
                floorList = buildFloorList.get(position).floor;
                searchCriteriaAdapter.setSelectedPosition(position);
                searchChildAdapter.setList(buildFloorList.get(position).floor);
                searchChildAdapter.setSelectedPosition(-1);
                getSellingCount();
                getHotHouseList();
            }
        });
        searchChildAdapter.setItemOnClickListener(new SearchChildAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // Keeps the building filter and only changes floorNo.
                floorNo = floorList.get(position).id;
                page = 1;
                searchChildAdapter.setSelectedPosition(position);
                getSellingCount();
                getHotHouseList();
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Context.getColor(int) needs API 23, which the annotation marks.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change restarts at page 1. The count is not requested again, because its
                // request does not send the sale status.
                page = 1;
                if (checkedId == radio1.getId()) {
                    status = "";
                    radio1.setTextColor(getColor(R.color.white));
                    radio2.setTextColor(getColor(R.color.text_color_333));
                    radio3.setTextColor(getColor(R.color.text_color_333));
                    radio4.setTextColor(getColor(R.color.text_color_333));
                    getHotHouseList();
                }
                if (checkedId == radio2.getId()) {
                    status = "20";
                    radio1.setTextColor(getColor(R.color.text_color_333));
                    radio2.setTextColor(getColor(R.color.white));
                    radio3.setTextColor(getColor(R.color.text_color_333));
                    radio4.setTextColor(getColor(R.color.text_color_333));
                    getHotHouseList();
                }
                if (checkedId == radio3.getId()) {
                    status = "10";
                    radio1.setTextColor(getColor(R.color.text_color_333));
                    radio2.setTextColor(getColor(R.color.text_color_333));
                    radio3.setTextColor(getColor(R.color.white));
                    radio4.setTextColor(getColor(R.color.text_color_333));
                    getHotHouseList();
                }
                if (checkedId == radio4.getId()) {
                    status = "30";
                    radio1.setTextColor(getColor(R.color.text_color_333));
                    radio2.setTextColor(getColor(R.color.text_color_333));
                    radio3.setTextColor(getColor(R.color.text_color_333));
                    radio4.setTextColor(getColor(R.color.white));
                    getHotHouseList();
                }
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Besides isRefresh, it sets isLoadingMore and clears isCanLoadMore, so no scroll
                // load starts until the answer resets both.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    getHotHouseList();

                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when the scroll settles with the row after the last data item in view:
                // with 10 items, the last visible position must be at least 11. It does not read
                // isRefresh; the flags set in onRefresh block it instead.
                if (((view.getLastVisiblePosition() - 1 >= list.size())) &&
                        scrollState == SCROLL_STATE_IDLE && !isLoadingMore && isCanLoadMore) {
                    page++;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    getHotHouseList();
                } else {
                    // Any other state change, including one during a pending load, shows the
                    // footer text and hides the spinner.
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 获取搜索条件集合
     */
    private void getSearchCriteria() {
        url = Api.EswebPath + "/api/premises/getSearchCriteria";
        CRequestData body = new CRequestData();
        LinkedHashMap<String, Object> objectMap = new LinkedHashMap<>();
        objectMap.put("premisePropertyId", getIntent().getStringExtra("premisePropertyId"));
        body.setParameterMap(objectMap);
        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                SearchCriteriaBean bean = new Gson().fromJson(s, SearchCriteriaBean.class);
                // The field and the building adapter get the same list from the answer, and the
                // first building's floors are shown; get(0) throws if there are no buildings. The
                // count and list requests that follow still carry an empty buildId and floorNo,
                // and no building is marked selected.
                buildFloorList = bean.result.buildFloor;
                floorList = bean.result.buildFloor.get(0).floor;
                searchCriteriaAdapter.setList(bean.result.buildFloor);
                searchChildAdapter.setList(bean.result.buildFloor.get(0).floor);
                getSellingCount();
                getHotHouseList();
            }

            // After a failed criteria request both selectors stay empty, and neither the count nor
            // the list is requested.
            @Override
            public void onFailure(Exception e) {

            }
        }, body.getParameterMap());
    }

    /**
     * 获取在售商铺数量
     */
    private void getSellingCount() {
        String url = Api.EswebPath + "/api/premises/getSellingCount";
        CRequestData body = new CRequestData();
        LinkedHashMap<String, Object> objectMap = new LinkedHashMap<>();
        objectMap.put("buildId", buildId);
        objectMap.put("floorNo", floorNo);
        objectMap.put("premisePropertyId", getIntent().getStringExtra("premisePropertyId"));
        body.setParameterMap(objectMap);
        HttpNetWork2.post(this, url, false, "", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                SelectCountBean bean = new Gson().fromJson(s, SelectCountBean.class);
                // Answers are not matched to their requests, so when clicks overlap, the last
                // answer to arrive sets the text.
                count.setText(bean.result);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, body.getParameterMap());
    }

    /**
     * 获取热门商铺列表
     */
    private void getHotHouseList() {
        String url = Api.EswebPath + "/api/premises/hotHouseList";
        CRequestData body = new CRequestData();
        LinkedHashMap<String, Object> objectMap = new LinkedHashMap<>();
        objectMap.put("buildId", buildId);
        objectMap.put("floorNo", floorNo);
        objectMap.put("limit", 10);
        objectMap.put("page", page);
        // Kept so the callbacks drop answers for a page that has since changed. Only the page is
        // compared: if the filter changes at page 1 while a page-1 request is pending, both
        // answers pass, each clears the list, and the last to arrive fills it.
        final int requestPage = page;
        objectMap.put("saleStatus", status);
        objectMap.put("premisePropertyId", getIntent().getStringExtra("premisePropertyId"));
        body.setParameterMap(objectMap);
        HttpNetWork2.post(this, url, true, "", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (requestPage != page) return;
                LoadDialog.dismissDialog();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                // Set back to true on every success, even when data comes back empty, so each
                // later idle scroll at the footer requests the next page.
                isCanLoadMore = true;
                isRefresh = false;
                HotHouseListBean bean = new Gson().fromJson(s, HotHouseListBean.class);
                list.addAll(bean.result.data);
                hotHouseListAdapter.notifyDataSetChanged();
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                LoadDialog.dismissDialog();
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                // Steps back from a failed load-more so the next scroll retries that page: a
                // failed page 3 leaves page at 2.
                if (page > 1) page--;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, body.getParameterMap());
    }
}
