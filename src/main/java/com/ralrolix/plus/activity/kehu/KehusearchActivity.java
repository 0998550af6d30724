/*
 * Searches the current user's customers by name and shows the matches in a paged list. Each edit
 * of the search box resets to page 1 and posts a request to one of two endpoints, chosen by the
 * "type" intent extra. Stopping a scroll with the footer in view raises page and requests the next
 * page. Both request methods share page, kehuList and the flags isRefresh, isLoadingMore and
 * isCanLoadMore with the list listeners. A response is dropped unless the page it asked for is
 * still the current page.
 */
package com.ralrolix.plus.activity.kehu;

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
import com.ralrolix.plus.adapter.KehuAdapter;
import com.ralrolix.plus.adapter.KehuGaojingAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.KehuBeen;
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

public class KehusearchActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_sou;
    private LinearLayout ll_house_null;
    private XListView lv_list;
    /**
     * Rows of every page loaded so far for the current query. Both adapters are built over this
     * same list, so clearing or appending here changes what either one shows.
     */
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    private KehuAdapter kehuAdapter;
    private String url;
    /**
     * 1-based page number sent with each request. It is raised before a load-more and lowered
     * again if that request fails.
     */
    private int page = 1;
    private LayoutInflater inflater;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * isLoadingMore marks a next-page request in flight, isCanLoadMore lets the scroll listener
     * start one, and isRefresh marks a pull-to-refresh in flight. Every non-stale response resets
     * all three.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private boolean isRefresh;

    /**
     * Total row count from the last successful response. It is compared with kehuList.size() to
     * decide whether more pages remain.
     */
    private int f_totalCount;
    /**
     * Current search text, sent as customerName. It stays null until the box is first edited.
     */
    private String sou;
    private KehuGaojingAdapter adapter;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehusearch);
        type = getIntent().getStringExtra("type");
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_sou = findViewById(R.id.et_sou);
        ll_house_null = findViewById(R.id.ll_house_null);
        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        // Footer row that holds the load-more text and a spinner. The scroll listener and the
        // responses swap which of the two is visible.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // The list's own pull-load is turned off, so paging is driven only by the footer check in
        // the scroll listener.
        lv_list.setPullLoadEnable(false);

        // Neither adapter is attached here. The success handlers call setAdapter once data
        // arrives.
        kehuAdapter = new KehuAdapter(this,kehuList,this);
        adapter = new KehuGaojingAdapter(this,kehuList);
    }

    private void listener() {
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
                // Every edit sends a request starting from the first page. Type "0" uses the agent
                // customer endpoint; any other value uses the manager endpoint.
                sou = s.toString();
                page = 1;
                if(type.equals("0")) {
                    GetKehulist();
                }else {
                    GetGaojingKehulist();
                }


            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset only when no refresh or load-more is in flight.
                if(isRefresh || isLoadingMore) {
                    return;
                }
                page = 1;
                isRefresh = true;
                if(type.equals("0")) {
                    GetKehulist();
                }else{
                    GetGaojingKehulist();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops and the last visible position, less the one row
                // ahead of the data (the same shift the item click uses), reaches kehuList.size(),
                // which means the footer is on screen. Example: with 10 rows the footer sits at
                // position 11, and 11 - 1 >= 10.
                if ((view.getLastVisiblePosition() - 1) >= kehuList.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    page++;
                    isLoadingMore = true;
                    // isCanLoadMore is cleared along with isLoadingMore so that further idle
                    // scrolls cannot bump page again before the response arrives. The response sets
                    // both flags back.
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    if(type.equals("0")) {
                        GetKehulist();
                    }else{
                        GetGaojingKehulist();
                    }
                }else{
                    // Any other state change restores the footer text and hides the spinner, even
                    // while a request is still running.
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one for the row ahead of the data. A tap on the footer
                // gives pos equal to kehuList.size() and is ignored.
                final int pos = position - 1;
                if (pos >= kehuList.size()){
                    return;
                }
                Intent kehu = new Intent(KehusearchActivity.this, KehuDeatilActivity.class);
                kehu.putExtra("id", kehuList.get(pos).getCustomerId());
                startActivityForResult(kehu, 100);
            }
        });
    }

    /**
     * Fetches one page of the agent's customers whose name matches sou and merges it into
     * kehuList.
     */
    private void GetKehulist() {
        Map<String,String> datamap = new HashMap<>();
        datamap.put("customerName",sou);
        url = Api.EswebPath+"/mobile/customer/getCustomerList";
        CRequestData cRequestData = new CRequestData();
        // The body holds userId, data (with customerName), page and size in insertion order. size
        // goes as the string "10" while page goes as an int.
        LinkedHashMap<String,Object> parametersMap = new LinkedHashMap<>();
        parametersMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parametersMap.put("data",datamap);
        parametersMap.put("page",page);
        // Captured so the callbacks can tell whether page moved while this request was in flight.
        final int requestPage = page;
        parametersMap.put("size","10");
        cRequestData.setParameterMap(parametersMap);
        HttpNetWork.post(this, url, false, "获取经纪人客户列表", false, false, new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> databeen) {
                // A newer edit, refresh or load-more has moved page on, so this reply is stale and
                // is dropped before it touches any flag or row. Example: a load-more asks for page
                // 2, then an edit resets page to 1, and the page-2 reply is ignored.
                if (requestPage != page) return;

                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);

                // A nonzero status leaves the rows and the empty view as they were. Only the
                // loading flags above are reset.
                if(databeen.getStatus()==0){
                    // Page 1 clears the accumulated rows first; later pages append to them.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<KehuBeen.ResultBean> result = databeen.getResult();
                    if(result.size()>0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        kehuList.addAll(result);
                    }
                    f_totalCount = databeen.getTotalElements();
                    // setAdapter resets the scroll, so the first visible position and its top
                    // offset are read first. For later pages they are restored, so appended rows
                    // do not throw the list back to the top.
                    int firstPos = lv_list.getFirstVisiblePosition();
                    View firstChild = lv_list.getChildAt(0);
                    lv_list.setAdapter(kehuAdapter);
                    if (page > 1) {
                        lv_list.setSelectionFromTop(firstPos, firstChild == null ? 0 : firstChild.getTop());
                    }

                    // Paging ends once the loaded count reaches the server total. Example: with a
                    // total of 25, two pages give 20 rows and more remain; page 3 adds 5, and 25
                    // >= 25 ends paging.
                    if (kehuList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else{
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // This runs after the total check, so for an empty result it overrides that
                    // footer text, hides the list and shows the no-data view.
                    if(kehuList.size()<=0){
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
                // When a load-more fails, the page bump is undone and paging is re-enabled, so the
                // next idle scroll asks for the same page again. A failed edit or refresh keeps
                // page at 1.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                if (isLoadingMore) {
                    page--;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }


        }, cRequestData.getParameterMap());
    }

    /*高级经纪人的客户*/
    private void GetGaojingKehulist() {
        // Same flow as GetKehulist against the manager endpoint, except for how empty pages and
        // the total are handled below.
        Map<String,String> datamap = new HashMap<>();
        datamap.put("customerName",sou);
        url = Api.EswebPath+"/mobile/manager/getCustomerList";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String,Object> parametersMap = new LinkedHashMap<>();
        parametersMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parametersMap.put("data",datamap);
        parametersMap.put("page",page);
        final int requestPage = page;
        parametersMap.put("size","10");

        cRequestData.setParameterMap(parametersMap);
        HttpNetWork.post(this, url, false, "获取客户列表", false, false, new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> databeen) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if(databeen.getStatus()==0){
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<KehuBeen.ResultBean> result = databeen.getResult();
                    if(result.size()>0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        kehuList.addAll(result);
                        // The total and the adapter are updated only when the page has rows, so an
                        // empty page keeps the previous total.
                        f_totalCount = databeen.getTotalElements();
                        lv_list.setAdapter(adapter);
                    }else{
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }

                    // Evaluated after the empty-page branch, so its isCanLoadMore value and footer
                    // text take precedence over that branch's.
                    if (kehuList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else{
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }



                }
            }

            @Override
            public void onFailure(Exception e) {
                // Same stale check and load-more rollback as in GetKehulist.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                if (isLoadingMore) {
                    page--;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, cRequestData.getParameterMap());
    }

}
