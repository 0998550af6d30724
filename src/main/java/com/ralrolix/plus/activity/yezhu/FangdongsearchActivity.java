/*
 * Searches landlords by name and shows the matches in a paged list with pull-down refresh. Each
 * edit of the search box and each pull-down refresh restarts at page 1 and calls GetFangdonglist.
 * That call posts the name, the page number and a page size of 10. An idle scroll that reveals the
 * footer asks for the next page. A page-1 reply replaces fangdongList, which the adapter shares,
 * and later pages append to it; the total from the server decides whether paging may go on. A
 * request counter drops replies from any request that is no longer the newest, so only the latest
 * search text updates the screen.
 */
package com.ralrolix.plus.activity.yezhu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.FangdongAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.FangdongBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主搜索
 */
public class FangdongsearchActivity extends BaseActivity {
    private ImageView iv_back;
    private EditText et_sou;
    // 列表
    private LinearLayout ll_house_null;
    private XListView lv_list;
    private FangdongAdapter fangdongAdapter;
    /**
     * The same list object is handed to the adapter, and each reply changes it in place before
     * calling setList.
     */
    private List<FangdongBeen.ResultBean> fangdongList = new ArrayList<>();
    private String url;
    private String sou;
    //添加尾布局
    private LayoutInflater inflater;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    //总个数
    private int f_totalCount;
    /**
     * Holds the 1-based page for the next request. It is reset to 1 by a text edit or a refresh,
     * raised by an idle scroll, and rolled back when a later page fails.
     */
    private int page = 1;
    //记录是否是刷新
    private boolean isRefresh;
    //记录是否可刷新
    private boolean isLoadingMore = false;
    /**
     * Cleared while a page is in flight, once every match is loaded, and when nothing matches. It
     * is set again only by a current successful reply or by a failed later page.
     */
    private boolean isCanLoadMore = true;
    //记录最近一次请求的序号
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangdongsearch);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_sou = findViewById(R.id.et_sou);
        // 列表
        ll_house_null = findViewById(R.id.ll_house_null);
        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer holds the load-more text and spinner that the scroll listener and the replies
        // toggle. XListView's own pull-up loading is switched off, so only the scroll listener
        // drives paging.
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        fangdongAdapter = new FangdongAdapter(this, fangdongList);
        lv_list.setAdapter(fangdongAdapter);
    }

    private void listener() {
        // 关闭
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Every edit, including clearing the box, starts a new search from page 1, and the
                // request counter makes earlier replies that are still in flight be ignored.
                sou = s.toString();
                page = 1;
                GetFangdonglist();
            }
        });
        //下拉监听器
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // isRefresh blocks overlapping pull-to-refresh requests until the reply resets it.
                page = 1;
                if (!isRefresh) {
                    isRefresh = true;
                    GetFangdonglist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        //滑动监听器
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are offset by one row before the data, as the click handler also
                // assumes. With 10 loaded items the footer sits at position 11, which gives
                // lastIndex 10. That equals the list size, so the footer is visible.
                int lastIndex = view.getLastVisiblePosition() - 1;
                if (lastIndex >= fangdongList.size() && scrollState == SCROLL_STATE_IDLE
                        && isLoadingMore == false && !isRefresh && isCanLoadMore) {
                    // Both flags are set before the request so a second idle scroll cannot request
                    // the same page again. The reply clears them.
                    page++;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    GetFangdonglist();
                } else {
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //点击监听器
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the leading row offset. A tap on the footer gives p equal to the list
                // size and is ignored.
                int p = position - 1;
                if (p >= fangdongList.size()) {
                    return;
                }
                Intent intent = new Intent(FangdongsearchActivity.this, YezhuDeatilActivity.class);
                // Opens the detail screen for the tapped entry, passing its id.
                intent.putExtra("id", fangdongList.get(p).getId());
                startActivityForResult(intent, 101);
            }
        });
    }

    // 查询列表
    private void GetFangdonglist() {
        Map<String, Object> data = new HashMap<>();
        // sou stays null until the search box is first edited, so a refresh before any typing
        // sends a null name.
        data.put("landlordName", sou);
        url = Api.EswebPath + "/mobile/customer/getLandlordList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", data);
        map.put("page", page);
        map.put("size", "10");
        requestData.setParameterMap(map);
        // Captures this request's sequence number and page, so the callbacks can tell whether they
        // are still current and which page they answer, even after page has moved on.
        final int seq = ++requestSeq;
        final int reqPage = page;
        HttpNetWork.post(this, url, false, "获取房东列表", false, false, new ResultCallback<ResponseDatabeen<List<FangdongBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<FangdongBeen.ResultBean>> databeen) {
                // Stale reply: nothing is touched, and the loading flags stay as the newer request
                // set them.
                if (seq != requestSeq) {
                    return;
                }
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // When the status is not 0, the list is left as it was, but the flags above have
                // already been reset.
                if (databeen.getStatus() == 0) {
                    // Only a page-1 reply clears the list, so a new search or a refresh replaces
                    // the results while later pages append.
                    if (reqPage == 1) {
                        fangdongList.clear();
                    }
                    List<FangdongBeen.ResultBean> been = databeen.getResult();
                    if (been.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        fangdongList.addAll(been);
                    }
                    f_totalCount = databeen.getTotalElements();
                    fangdongAdapter.setList(fangdongList);
                    // Example: with a total of 25, pages 1 to 3 fill the list to 25 items, so
                    // paging stops and the footer shows the finished text.
                    if (fangdongList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // No match at all: the list is hidden, the empty view is shown, and paging is
                    // disabled.
                    if (fangdongList.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Exception exception) {
                if (seq != requestSeq) {
                    return;
                }
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
                isLoadingMore = false;
                // A failed later page rolls page back by one, so the next idle scroll asks for the
                // same page again. A failed page 1 keeps the old list and leaves isCanLoadMore
                // unchanged.
                if (reqPage > 1) {
                    page = reqPage - 1;
                    isCanLoadMore = true;
                }
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, requestData.getParameterMap());
    }
}
