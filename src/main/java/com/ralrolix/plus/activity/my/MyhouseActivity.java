/*
 * Shows the user's own house listings ten per page. Pull-to-refresh reloads page 1, and scrolling
 * the footer into view while idle loads the next page. isRefresh, isLoadingMore and isCanLoadMore
 * keep one request in flight and stop paging once the server total is reached. Gethouse's
 * callbacks replace or append rows, reset the flags and switch between the list and the empty
 * view. Tapping a row opens HousePageActivity with its id.
 */
package com.ralrolix.plus.activity.my;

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
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.adapter.ErshoufangAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyhouseActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ImageView iv_back;
    private TextView tv_title, tv_loadMore;
    private LinearLayout ll_house_null;
    private XListView xlv_list;
    private ErshoufangAdapter ershoufangAdapter;
    private LayoutInflater inflater;
    private View moreView;
    private ProgressBar pb_loadMore;
    private List<HouselistBeen.ResultBean> list = new ArrayList<>();
    private String url;
    /**
     * page is the next page requested, starting at 1; f_totalCount is the server's total listing
     * count from the last successful response.
     */
    private int page = 1, f_totalCount;
    private boolean isRefresh;
    private boolean isLoadingMore = false;
    /**
     * Cleared when a page request starts, when the total is reached or when the list is empty.
     */
    private boolean isCanLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhouse);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的房源");
        ll_house_null = findViewById(R.id.ll_house_null);
        xlv_list = findViewById(R.id.xlv_list);
        inflater = LayoutInflater.from(MyhouseActivity.this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer shows either the load-more text or a progress bar, switched by the scroll and
        // response handlers.
        xlv_list.addFooterView(moreView);
        // The list's own pull-up loading is off, so paging runs through onScrollStateChanged
        // instead.
        xlv_list.setPullLoadEnable(false);
        ershoufangAdapter = new ErshoufangAdapter(this,list);
        xlv_list.setAdapter(ershoufangAdapter);
        xlv_list.setOnScrollListener(this);
        Gethouse();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the list header, so rows are shifted by one. With 10 rows, the
                // footer at position 11 gives j 10 and is ignored.
                int j = i - 1;
                if (j >= list.size()) {
                    return;
                }
                HousePageActivity.startTo(MyhouseActivity.this,list.get(j).getId());
            }
        });
        xlv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page resets only when no request is running. isRefresh keeps it to one request
                // at a time.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    Gethouse();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }
    private void Gethouse() {
        //获取房源列表
        url = Api.EswebPath + "/mobile/usedProperty/getMyHouseList";
        CRequestData data=new CRequestData();
        LinkedHashMap<String, Object> paramer = new LinkedHashMap<>();
        paramer.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramer.put("page", page);
        // The page size is sent as the string "10".
        paramer.put("size", "10");
        data.setParameterMap(paramer);
        HttpNetWork.post(this, url, true, "加载房源...", false , false, new ResultCallback<ResponseDatabeen<List<HouselistBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HouselistBeen.ResultBean>> databeen) {
                // The loading flags reset here, when a response arrives, whatever its status.
                // onFailure resets them as well.
                xlv_list.stopRefresh();
                xlv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (databeen.getStatus() == 0) {
                    // Page 1 replaces the rows and later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    List<HouselistBeen.ResultBean> houselistBeenList = databeen.getResult();
                    // The list is made visible only when this page brought rows.
                    if (houselistBeenList.size() > 0) {
                        xlv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        list.addAll(houselistBeenList);
                    }
                f_totalCount = databeen.getTotalElements();
                ershoufangAdapter.notifyDataSetChanged();
                // For example, with a total of 23, the third page brings the list to 23 and paging
                // stops.
                if (list.size() >= f_totalCount) {
                    isCanLoadMore = false;
                    tv_loadMore.setText("数据加载完毕");
                } else {
                    tv_loadMore.setText("上滑加载更多");
                }
                // With no rows at all, the empty view replaces the list and the footer is hidden.
                if (list.size() <= 0) {
                    xlv_list.setVisibility(View.GONE);
                    ll_house_null.setVisibility(View.VISIBLE);
                    isCanLoadMore=false;
                    tv_loadMore.setText("无匹配数据");
                    tv_loadMore.setVisibility(View.GONE);
                }
                }
            }

            @Override
            public void onFailure(Exception e) {
                xlv_list.stopRefresh();
                xlv_list.stopLoadMore();
                // A failed page load rolls page back, so the next scroll asks for the same page
                // again. For example, failing on page 3 leaves page 2, and the next load requests
                // 3.
                if (isLoadingMore && page > 1) {
                    page--;
                }
                if (isLoadingMore) {
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                pb_loadMore.setVisibility(View.GONE);
                tv_loadMore.setVisibility(View.VISIBLE);
            }
        }, data.getParameterMap());
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Past the header, a last visible position at or beyond list.size means the footer is on
        // screen. For example, with 10 rows, a last visible position of 11 gives 10.
        if (absListView.getLastVisiblePosition() - 1 >= list.size() && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoadingMore && !isRefresh && isCanLoadMore) {
                // page is advanced before the request and both flags are set so further scrolls
                // cannot start a second load.
                page++;
                isLoadingMore = true;
                isCanLoadMore = false;
                tv_loadMore.setVisibility(View.GONE);
                pb_loadMore.setVisibility(View.VISIBLE);
                Gethouse();
            } else {
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        } else {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
