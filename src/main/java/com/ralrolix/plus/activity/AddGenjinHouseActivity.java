/*
 * Lets the user pick one house from a paged, searchable server list and hands it back to the
 * caller with result code 100 under the extra "entity". The caller passes the houses it already
 * holds in the extra "list", and picking one with a matching id is refused. Download posts the
 * search key, page and a size of 10. Its callback merges the reply into list, which the adapter
 * shares, and updates isLoadingMore, isCanLoadMore and isRefresh, which gate pull-refresh and
 * scroll-triggered paging. Each edit of the search box resets to page 1 and reloads.
 */
package com.ralrolix.plus.activity;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.ChoosehouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.TuijianHouse;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择房源
 */

public class AddGenjinHouseActivity extends BaseActivity {

    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_sou;
    private ImageView iv_clear;
    private XListView lv_list;//列表
    private LayoutInflater inflater;
    private View moreView;//加载布局
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private ChoosehouseAdapter choosehouseAdapter;
    /**
     * Houses the caller already holds, replaced in onCreate by the "list" extra and used only for
     * the duplicate check.
     */
    private List<TuijianHouse> oldlist = new ArrayList<>();
    /**
     * Rows on screen; the adapter is given this same list, so clearing or appending here changes
     * what it shows.
     */
    private List<HouselistBeen.ResultBean> list = new ArrayList<>();
    /**
     * One-based page number; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;//页数
    /**
     * Server total, compared with list.size() to decide whether more pages exist.
     */
    private int f_totalCount;//总条目数
    private boolean isLoadingMore = false;// 是否正在加载更多
    private boolean isCanLoadMore = true;//是否可以加载更多
    /**
     * Starting as true makes the first download count as a refresh, blocking pull-refresh and
     * scroll paging until its reply arrives.
     */
    private boolean isRefresh = true;//是否刷新
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_genjin_house);
        // Unchecked cast of the serializable extra to the expected list type.
        oldlist = (List<TuijianHouse>) getIntent().getSerializableExtra("list");
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择房源");
        et_sou = findViewById(R.id.et_sou);
        iv_clear = findViewById(R.id.iv_clear);
        lv_list = findViewById(R.id.lv_list);
        //列表尾加载
        inflater = LayoutInflater.from(this);
        // The footer shows either the load-more text or a progress bar, switched by the scroll
        // listener and the request callbacks.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // The list view's own pull-up loading is off, so onLoadMore stays empty and paging runs
        // through the scroll listener instead.
        lv_list.setPullLoadEnable(false);
        choosehouseAdapter = new ChoosehouseAdapter(this, list);
        lv_list.setAdapter(choosehouseAdapter);
        //数据
        Download("", true);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged at once, which reloads page 1 with an empty key
                // and shows iv_clear; the next line then hides it again, so the order matters.
                et_sou.setText("");
                iv_clear.setVisibility(View.GONE);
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
                iv_clear.setVisibility(View.VISIBLE);
                // Page is reset before the request so the reply clears the list. A load-more still
                // in flight then carries an older page number and its reply is dropped, while
                // isLoadingMore stays set until the page-1 reply clears it.
                page = 1;
                Download(et_sou.getText().toString().trim(), true);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh starts from page 1 only when no request is running; the flags are
                // cleared when the request ends. A refresh reloads with an empty search key.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    Download("", false);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        /**
         * 滑动加载更多
         */
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The -1 matches the leading row also subtracted in onItemClick. Example: ten rows
                // at positions 1 to 10 and the footer at 11 give 11 - 1 >= 10, so reaching the
                // footer while idle loads the next page.
                if (view.getLastVisiblePosition() - 1 >= list.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    // Both flags block further loads until the request ends. The next page is
                    // fetched with the current search key.
                    page = page + 1;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    Download(et_sou.getText().toString().trim(), false);
                } else {
                    // Any other scroll-state change restores the footer text in place of the
                    // progress bar.
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions are shifted by one leading row; a click on the footer gives
                // list.size() and is ignored.
                int _position = position - 1;
                if (_position >= list.size()) {
                    return;
                }
                if (oldlist.size() > 0) {
                    for (int i = 0; i < oldlist.size(); i++) {
                        // Ids are compared as strings; a numeric id of 42 becomes "42" before
                        // matching the caller's entry.
                        if (oldlist.get(i).getId().equals(String.valueOf(list.get(_position).getId()))) {
                            ToastTool.showToast("请勿选择重复房源");
                            return;
                        }
                    }
                }
                android.content.Intent _intent = new android.content.Intent();
                _intent.putExtra("entity", list.get(_position));
                // The caller must expect result code 100 and the "entity" extra.
                setResult(100, _intent);
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void Download(String key, boolean _ifDialog) {
        // Only the search key goes inside "data"; paging and the user id sit beside it in the
        // outer map.
        Map<String, Object> map = new HashMap<>();
        map.put("searchName", key);
        url = Api.EswebPath + "/mobile/usedProperty/getHouseList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
        linkedHashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data", map);
        linkedHashMap.put("page", page);
        // Captured so that a reply can tell whether page has changed since its request was sent.
        final int requestPage = page;
        linkedHashMap.put("size", "10");
        requestData.setParameterMap(linkedHashMap);
        // _ifDialog controls whether a loading dialog with the given text is shown during the
        // request.
        HttpNetWork.post(AddGenjinHouseActivity.this, url, _ifDialog, "加载房源...", false, false, new ResultCallback<ResponseDatabeen<List<HouselistBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HouselistBeen.ResultBean>> _Databeen) {
                // A stale reply changes nothing, leaving the flags for the newer request's reply
                // to reset.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // A nonzero status still resets the flags and footer but leaves the list as it
                // was.
                if (_Databeen.getStatus() != 0) {
                    return;
                }
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                List<HouselistBeen.ResultBean> correationlist = _Databeen.getResult();
                if (correationlist.size() > 0) {
                    lv_list.setVisibility(View.VISIBLE);
                    list.addAll(correationlist);
                }
                f_totalCount = _Databeen.getTotalElements();
                choosehouseAdapter.setList(list);
                // Example: a total of 25 with pages of 10 stops paging once the third page brings
                // the list to 25.
                if (list.size() >= f_totalCount) {//数据已经加载完
                    isCanLoadMore = false;
                    tv_loadMore.setText("数据加载完毕");
                } else {
                    tv_loadMore.setText("上滑加载更多");
                }
                // An empty result hides both the list and the footer and blocks paging.
                if (list.size() <= 0) {//没有数据
                    lv_list.setVisibility(View.GONE);
                    isCanLoadMore = false;
                    tv_loadMore.setText("无匹配数据");
                    tv_loadMore.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
                // Only a failed load-more rolls the page back: a failed page 3 returns page to 2,
                // so the next scroll retries page 3.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    isCanLoadMore = true;
                    page = page - 1;
                }
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, requestData.getParameterMap());
    }
}
