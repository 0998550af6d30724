/*
 * Lists one kind of notification and loads it from the message query endpoint a page at a time.
 * Page 1 is fetched on every onResume and on each pull-to-refresh, and a later page is fetched
 * when scrolling settles with the footer in view. All replies arrive in one callback in Getgetui,
 * which updates the list that the adapter shares and resets the paging flags set by whichever
 * trigger sent the request. The counter first decides whether a reply scrolls to the end of the
 * list.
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
 * Notification list titled 带看审核, paged. Page 1 replaces the list and a later page goes above the
 * rows shown, reversed.
 */
public class DaikanTongzhiActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private XListView lv_list;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<GeTuiBeen.ResultBean> list = new ArrayList<>();
    private TongzhiAdapter adapter;
    /**
     * Set by the scroll trigger and cleared by either reply; onFailure uses it to undo the page
     * increment.
     */
    private boolean isLoadingMore = false;
    /**
     * Cleared while a page loads, when all rows are in, or when nothing matched.
     */
    private boolean isCanLoadMore = true;
    private LayoutInflater inflater;
    private View moreView;
    private String url;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * Page requested next; 1 means the list is replaced instead of extended.
     */
    private int page = 1;
    /**
     * Raised on each resume and set to 2 by a pull, so only the first load after onCreate has it
     * at 1 or less.
     */
    private int first = 0;
    /**
     * Server total from the latest reply, used to stop paging once the list holds that many rows.
     */
    private int f_totalCount;
    private LinearLayout iv_no;
    private boolean isRefresh;//标记是否正在下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan_tongzhi);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        first++;
        // The initial load runs here, so coming back to the screen always refetches the first page.
        page = 1;
        Getgetui();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("带看审核");
        iv_no = findViewById(R.id.iv_no);
        lv_list = findViewById(R.id.lv_list);
        // Footer view whose text and progress bar swap while a page is loading.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // The scroll listener handles paging, so XListView's own load callback is left empty.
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
                // A value above 1 means the reply keeps the scroll position instead of jumping to
                // the end.
                first = 2;
                // Guards against overlapping refresh requests until onSuccess or onFailure resets isRefresh.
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
                // Taps beyond the data rows, such as on the footer, stop here.
                if (position - 1 >= list.size()) {
                    return;
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs all four: the last visible position minus one at or past the row count (with 15
        // rows, position 16 or more), a stopped scroll, no page in flight, and pages left.
        if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == SCROLL_STATE_IDLE
                && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            // Blocks repeat triggers from later idle events until the reply sets it again.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getgetui();
        } else {
            // Otherwise the footer shows its text again.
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
        // This screen asks for two type codes in one comma-separated value.
        map.put("type", "10,20");
        map.put("page", page);
        cRequestData.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取带看审核通知列表...", false, false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> t) {
                // Flags reset and spinners stop whatever the status, so a reply with a non-zero
                // status still unblocks the triggers.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore=true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (t.getStatus() == 0) {
                    // A first-page reply drops every row before the new ones are added.
                    if (page == 1) {
                        list.clear();
                    }
                    List<GeTuiBeen.ResultBean> result = t.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        iv_no.setVisibility(View.GONE);
                        // The page is reversed and prepended: rows X,Y arrive and the list starts
                        // Y,X, with earlier rows after them.
                        Collections.reverse(result);
                        list.addAll(0, result);
                    }
                    f_totalCount = t.getTotalElements();
                    adapter.notifyDataSetChanged();
                    // Only the first load after onCreate scrolls to the last row.
                    if (first <=1) {
                        lv_list.setSelection(adapter.getCount());
                    }
                    // Example: total 12, pages of 10. After page 1, 10 < 12 and paging stays on;
                    // after page 2 the list holds 12 and paging stops.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty result swaps the list for the empty view and hides the footer text.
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
                // Undoes the increment made by the scroll trigger, so the same page is asked for
                // next time; a failed page-1 load leaves page at 1.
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
