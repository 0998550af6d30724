/*
 * Shows one type of push notification as a list that is fetched page by page from the message
 * query endpoint. onResume and pull-to-refresh load page 1, and an idle scroll that brings the
 * footer into view asks for the next page. Every reply goes through the callback built in
 * Getgetui, which edits the list that the adapter reads. The fields page, first, isLoadingMore,
 * isCanLoadMore and isRefresh are shared by these paths: each trigger sets them before sending,
 * and the callback resets them when the reply or the error arrives.
 */
package com.ralrolix.plus.activity.tongzhi;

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
 * Notification list titled 报备通知, paged. Page 1 replaces the whole list and a later page goes
 * above the rows shown; rows are in reverse of the server's order.
 */
public class BaobeiTongzhiActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private XListView lv_list;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Backs the adapter: this same instance is passed to TongzhiAdapter in initView, so edits here
     * appear after notifyDataSetChanged.
     */
    private List<GeTuiBeen.ResultBean> list = new ArrayList<>();
    private TongzhiAdapter adapter;
    /**
     * True while a next-page request is in flight; onFailure reads it to tell a failed next page
     * from a failed first page.
     */
    private boolean isLoadingMore = false;
    /**
     * Gate for the scroll trigger. It is false while a page is loading, once every row is loaded,
     * or when the list is empty.
     */
    private boolean isCanLoadMore = true;
    private LayoutInflater inflater;
    private View moreView;
    private String url;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int page = 1;
    /**
     * Counts onResume calls, and onRefresh sets it to 2. The reply jumps to the end of the list
     * only while it is 1 or less, which is only the first load after onCreate.
     */
    private int first = 0;
    /**
     * Total reported by the last successful reply, compared with the list size to decide whether
     * pages remain.
     */
    private int f_totalCount;
    private LinearLayout iv_no;
    private boolean isRefresh;//标记是否正在下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_tongzhi);
        initView();
        listener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, so the first request is sent from
        // here rather than from onCreate.
        first++;
        page = 1;
        Getgetui();
    }
    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("报备通知");
        iv_no = findViewById(R.id.iv_no);
        lv_list = findViewById(R.id.lv_list);
        // Footer below the rows, holding a text and a progress bar that swap while a page loads.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Paging is driven by onScrollStateChanged instead, which is why onLoadMore below is
        // empty.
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
                // Any value above 1 stops the reply from jumping to the last row after a pull.
                first = 2;
                // Pulls are ignored while a refresh request is outstanding; onSuccess or onFailure clears the
                // flag.
                if (!isRefresh) {
                    isRefresh = true;
                    Getgetui();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the rows, such as the footer, are ignored.
                if (position - 1 >= list.size()) {
                    return;
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last visible position, minus one, at or past the row
        // count, e.g. with 20 rows at position 21 or later, so the footer has been reached.
        if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == SCROLL_STATE_IDLE
                && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getgetui();
        } else {
            // Any other scroll event puts the footer back to its text.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    private void Getgetui() {
        // A fresh parameter map is built on every call from the current page, so callers set page
        // first.
        url = Api.EswebPath + "/app/msg/qry";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        map.put("type","30");
        map.put("page", page);
        cRequestData.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取报备通知列表...", false, false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> t) {
                // Spinners stop and every flag resets before the status check, so a non-zero
                // status leaves the rows as they were but lets the user try again.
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
                        // Reversed and put at index 0: a page A,B,C becomes C,B,A placed before
                        // the rows already shown.
                        Collections.reverse(result);
                        list.addAll(0, result);
                    }
                    f_totalCount = t.getTotalElements();
                    adapter.notifyDataSetChanged();
                    // first is 1 only on the first resume, so that load scrolls to the last row;
                    // refreshes and later resumes keep the position.
                    if (first <=1) {
                        lv_list.setSelection(adapter.getCount());
                    }
                    // Example: total 25. Page 1 brings 20 rows, 20 < 25, so loading stays on; page
                    // 2 adds 5, reaching 25 and stopping further triggers.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // With no rows at all, the empty view replaces the list and the footer text is
                    // hidden.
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
                // A failed next page rolls page back so the next trigger asks for it again: page 2
                // fails, page returns to 1, and the next scroll sends 2.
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
