/*
 * Shows a searchable, paged list of estates fetched from the server, and returns the tapped
 * estate's name and id to the calling activity with result code 100. Typing in the search box, the
 * search button, pull-to-refresh and scrolling to the footer all lead to GetLoupan, which posts
 * the current page, a size of 10 and the search text. Each response is checked against the current
 * page and search text, so replies to older queries are dropped. Page 1 replaces the list and
 * later pages append to it, while the shared flags isRefresh, isLoadingMore and isCanLoadMore hold
 * back new requests until a response clears them.
 */
package com.ralrolix.plus.activity.erdaikan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.DaikanloupanAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.LoupanBeen;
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

public class DaikanloupanActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private XListView lv_list;
    private DaikanloupanAdapter daikanloupanAdapter;
    /**
     * Passed to the adapter at construction; the response callback clears or appends to it and
     * then notifies the adapter.
     */
    private List<LoupanBeen.ResultBean> list = new ArrayList<>();

    /**
     * page is 1-based and sent as is; f_totalCount is the server's total element count, compared
     * with the list size to decide whether another page exists.
     */
    private int page = 1, f_totalCount;
    private String url;
    private boolean isRefresh;//是否刷新
    private boolean isLoadingMore = false;//是否加载中
    private boolean isCanLoadMore = true;//是否可以加载更多
    private LayoutInflater inflater;
    //查看更多布局
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private ImageView iv_back,iv_clear;


    private EditText et_sousuo;
    private Button bt_search;
    /**
     * The trimmed search text last typed; every callback compares its request's name with this,
     * and an empty value requests the unfiltered list.
     */
    private String sou = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikanloupan);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_sousuo = findViewById(R.id.et_sousuo);
        iv_clear = findViewById(R.id.iv_clear);
        bt_search = findViewById(R.id.bt_search);
        lv_list = findViewById(R.id.lv_list);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as the list footer; its text and progress bar are
        // swapped while a page loads.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);

        lv_list.addFooterView(moreView);
        // The list's own pull-up loading is turned off and onLoadMore is empty; further pages are
        // requested from onScrollStateChanged instead.
        lv_list.setPullLoadEnable(false);
        daikanloupanAdapter = new DaikanloupanAdapter(this, list);
        lv_list.setAdapter(daikanloupanAdapter);
        lv_list.setOnScrollListener(this);

        // The first load uses an empty name, which matches the initial sou, so its reply passes
        // the staleness check.
        GetLoupan("");

    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request from page 1, including the one caused by iv_clear
                // emptying the field.
                sou = et_sousuo.getText().toString().trim();
                page = 1;
                GetLoupan(sou);
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_sousuo.setText("");
            }
        });
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sends the text already held in sou, starting again from the first page.
                page = 1;
                GetLoupan(sou);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener(){
            @Override
            public void onRefresh() {
                // The flags keep a pull from starting a refresh while a refresh or load-more is
                // running, until the response clears them.
                if (!isRefresh && !isLoadingMore){
                    page = 1;
                    isRefresh = true;
                    GetLoupan(sou);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view, so data index is position - 1; header and footer are ignored
                if (position - 1 < 0 || position - 1 >= list.size()) return;
                Intent intent = new Intent();
                intent.putExtra("name",list.get(position-1).getName());
                intent.putExtra("id",list.get(position-1).getId());
                // The caller has to read the "name" and "id" extras under result code 100.
                setResult(100,intent);
                finish();
            }
        });

    }

    private void GetLoupan(String name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("name",  name);
        dataMap.put("cityid", MyApplication.getInstance().getSpUtil().getErshouCityid());
        url = Api.EswebPath + "/mobile/usedProperty/getEstateList";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", dataMap);
        map.put("page", page);
        map.put("size", 10);
        requestData.setParameterMap(map);
        // The page and name are captured for this request. For example, typing "a" then "ab" sends
        // two requests; the reply for "a" has reqName "a", which differs from sou "ab", so it is
        // ignored.
        final int reqPage = page;
        final String reqName = name;
        HttpNetWork.post(this, url, false, "获取楼盘列表", false, false, new ResultCallback<ResponseDatabeen<List<LoupanBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<LoupanBeen.ResultBean>> databeen) {
                // A stale reply returns before touching any flag or view, so only the reply to the
                // latest request can re-enable loading.
                if (reqPage != page || !reqName.equals(sou)) return;
                // Indicators and flags are reset on every current successful response, before the
                // status is checked.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false; //不加载中
                isCanLoadMore = true; //可以加载
                isRefresh = false; //不刷新
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (databeen.getStatus() == 0){
                    // A first-page reply replaces the contents, which is how a new search or
                    // refresh discards earlier rows.
                    if (page == 1) list.clear();
                    List<LoupanBeen.ResultBean> resultBeen = databeen.getResult();
                    if (resultBeen.size() > 0){
                        lv_list.setVisibility(View.VISIBLE);
                        list.addAll(resultBeen);
                    }
                    f_totalCount = databeen.getTotalElements();
                    daikanloupanAdapter.notifyDataSetChanged();
                    // Example: with 25 in total, after pages 1 and 2 the list holds 20, so the
                    // footer invites more; after page 3 it holds 25, 25 >= 25, and loading stops.
                    if (list.size() >= f_totalCount){
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty result hides the list and footer, and clears isCanLoadMore so
                    // scrolling cannot request another page.
                    if (list.size()<= 0){
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (reqPage != page || !reqName.equals(sou)) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                // A failed page is rolled back so the next scroll asks for it again. For example,
                // if page 3 fails, page becomes 2, and isCanLoadMore being true lets the next idle
                // scroll at the footer request page 3 once more.
                if (page > 1) page--;
                pb_loadMore.setVisibility(View.GONE);
                tv_loadMore.setVisibility(View.VISIBLE);
                tv_loadMore.setText("加载失败，上滑重试");
            }
        }, requestData.getParameterMap());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Positions are offset by one, as in the item click handler, so this holds only once the
        // row after the last data row, the footer, is visible. Both flags block further requests
        // until the response resets them.
        if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh && isCanLoadMore) {
            // page is advanced before the request, so the callback's staleness check compares
            // against the new value.
            page++;
            isLoadingMore = true; // 标记正在加载中
            isCanLoadMore = false; //加载中暂不可再加载
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            GetLoupan(sou);
        } else {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
