/*
 * Displays one category of notification fetched page by page from the message query endpoint. Each
 * onResume and each pull-to-refresh requests page 1, and an idle scroll that reaches the footer
 * requests the next page. The response callback in Getgetui is the single place that edits the
 * shared list and clears the flags set by the trigger, so page, first, isLoadingMore,
 * isCanLoadMore and isRefresh must stay in step between trigger and callback.
 */
package com.ralrolix.plus.activity.tongzhi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.TongzhiAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.GeTuiBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Notification list titled 客户推荐, paged. Page 1 replaces the list and a later page goes above the
 * rows shown, in reversed order.
 */
public class KeHuTuiJianActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private XListView lv_list;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * The same list object is given to TongzhiAdapter, so it is edited in place and the adapter is
     * told afterwards.
     */
    private List<GeTuiBeen.ResultBean> list = new ArrayList<>();
    private TongzhiAdapter adapter;
    /**
     * True between a scroll-triggered request and its reply; onFailure checks it to roll page
     * back.
     */
    private boolean isLoadingMore = false;
    /**
     * False while a page loads, after the last row arrives, or when the result is empty.
     */
    private boolean isCanLoadMore = true;
    private LayoutInflater inflater;
    private View moreView;
    private String url;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * Next page to request; 1 clears the list when the reply comes.
     */
    private int page = 1;
    /**
     * Incremented per resume and set to 2 by pulls; the reply scrolls to the end only while it is
     * 1 or less.
     */
    private int first = 0;
    /**
     * Row total reported by the latest successful reply.
     */
    private int f_totalCount;
    private LinearLayout iv_no;
    private boolean isRefresh;//标记是否正在下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituo_tongzhi);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        first++;
        // Loading from onResume refreshes the list from the first page every time the screen is
        // shown again.
        page = 1;
        Getgetui();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("客户推荐");
        iv_no = findViewById(R.id.iv_no);
        lv_list = findViewById(R.id.lv_list);
        // Footer with a text and a progress bar that trade places while a page is loading.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Paging comes from onScrollStateChanged, so onLoadMore below stays empty.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        adapter = new TongzhiAdapter(this, list);
        lv_list.setAdapter(adapter);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Keeps the refreshed list from jumping to its last row.
                first = 2;
                // Only one refresh request at a time; the flag is cleared in onSuccess or onFailure.
                if (!isRefresh) {
                    isRefresh = true;
                    Getgetui();
                }
            }
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position minus one must reach the row count, e.g. 30 rows and position
        // 31 or more, with the scroll stopped and no page in flight.
        if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == SCROLL_STATE_IDLE
                && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            // Stays false until a reply decides whether more pages exist.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getgetui();
        } else {
            // Every other scroll event brings the footer text back.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    private void Getgetui() {
        url = Api.EswebPath + "/app/msg/qry";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // Fixed type code sent for this screen's notifications.
        map.put("type", "60");
        map.put("page", page);
        cRequestData.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取委托通知列表...", false, false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> t) {
                // Everything resets before the status is checked, so a non-zero status leaves the
                // rows unchanged without blocking later requests.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore=true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (t.getStatus() == 0) {
                    if (page == 1) {
                        list.clear();
                    }
                    List<GeTuiBeen.ResultBean> result = t.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        iv_no.setVisibility(View.GONE);
                        // Reverse then insert at 0: a page P,Q,R turns into R,Q,P ahead of the
                        // rows already loaded.
                        Collections.reverse(result);
                        list.addAll(0, result);
                    }
                    f_totalCount = t.getTotalElements();
                    adapter.notifyDataSetChanged();
                    // Only the first load after onCreate scrolls to the last row.
                    if (first <=1) {
                        lv_list.setSelection(adapter.getCount());
                    }
                    // Example: total 8 after a page of 8 rows, so 8 >= 8 stops paging and the
                    // footer says all is loaded.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // No rows: the empty view replaces the list and the footer text is hidden.
                    if (list.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        iv_no.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed next page steps page back so the next scroll retries it; a failed first
                // load leaves page at 1.
                if (isLoadingMore) {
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
}
