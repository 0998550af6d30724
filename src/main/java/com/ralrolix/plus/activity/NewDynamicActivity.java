/*
 * Shows a paged list of news items for one property, whose id comes from the "propertyId" intent
 * extra, in an XListView with a custom footer. onCreate builds the views, which also sends the
 * first page request, and then attaches the listeners. Pull-to-refresh resets to page 1, and
 * stopping a scroll with the footer in view asks for the next page. Both paths call
 * getAllPremisesNews. Its callback merges the reply into the list shared with the adapter, updates
 * the footer text and the empty page, and resets the isRefresh, isLoadingMore and isCanLoadMore
 * flags that gate new requests.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.DynamicAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.DynamicBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 楼盘动态
 */
public class NewDynamicActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private View moreView;
    private XListView xlv_dynamic; // 楼盘动态列表
    private LinearLayout ll_house_null; // 空页面
    private DynamicAdapter adapter;
    /**
     * The adapter shows this list. A successful page 1 reply clears it, and later pages append to
     * it.
     */
    private List<DynamicBean.DatasBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    private String url; // 接口地址
    private int page = 1; // 页码
    /**
     * The total reported by the server. Each reply compares it with list.size() to decide whether
     * more pages remain.
     */
    private int f_totalCount; // 总数据数
    private boolean isRefresh; // 是否刷新中
    private boolean isLoadingMore = false; // 是否加载更多
    /**
     * Cleared when a page request starts, when every row has arrived, or when the list is empty.
     * Each reply or failure first sets it back to true.
     */
    private boolean isCanLoadMore = true; // 是否可加载更多
    private String propertyId; // 楼盘id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dynamic);
        // Sent to the server as the "propreId" parameter. It is null if the intent carries no such
        // extra.
        propertyId = getIntent().getStringExtra("propertyId");
        initView();
        listener();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        // 将布局渲染为对象
        inflater = LayoutInflater.from(this);
        // 返回
        iv_back = findViewById(R.id.iv_back);
        // 标题
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("最新动态");
        // 空页面
        ll_house_null = findViewById(R.id.ll_house_null);
        // 楼盘动态列表
        xlv_dynamic = findViewById(R.id.xlv_dynamic);
        // 创建加载更多视图
        moreView = inflater.inflate(R.layout.list_load_more, null);
        // 提示文字
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        // 进度条
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer text stays hidden until the first successful reply sets its wording.
        tv_loadMore.setVisibility(View.GONE);
        // 添加页脚视图
        xlv_dynamic.addFooterView(moreView);
        // The built-in load-more is switched off, so onLoadMore stays empty. Paging is done by the
        // scroll listener and the custom footer instead.
        xlv_dynamic.setPullLoadEnable(false); // 隐藏加载更多
        adapter = new DynamicAdapter(this,list);
        xlv_dynamic.setAdapter(adapter);
        // This first request goes out with page 1 before listener() runs, and it sets none of the
        // flags.
        getAllPremisesNews(); // 获取楼盘动态
    }

    /**
     * 监听
     */
    private void listener(){
        // 返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新监听
        xlv_dynamic.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 only when no request is running; isRefresh lets only one
                // request start.
                if (!isRefresh && !isLoadingMore){
                    page = 1;
                    isRefresh = true;
                    getAllPremisesNews(); // 获取楼盘动态
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        // 滑动监听加载更多
        xlv_dynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when the last visible position minus one reaches list.size(). For
                // example, with 10 rows, a last visible position of 11 gives 10 >= 10, so the
                // check passes.
                if (view.getLastVisiblePosition()-1 >= list.size()){
                    if (scrollState == SCROLL_STATE_IDLE){
                        if (!isLoadingMore && !isRefresh){
                            if (isCanLoadMore){
                                // The page number is advanced before the request. onFailure takes
                                // it back if the load fails.
                                page += 1;
                                isLoadingMore = true;
                                // Cleared at once so further idle events can't request again
                                // before this page returns; the reply sets it back.
                                isCanLoadMore = false;
                                tv_loadMore.setVisibility(View.GONE);
                                pb_loadMore.setVisibility(View.VISIBLE);
                                getAllPremisesNews(); // 获取楼盘动态
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 获取楼盘最新动态
     */
    private void getAllPremisesNews() {
        url = Api.NewwebPath + "/premises/getPremiseDynamicToRalroLix";
        CRequestData requestData = new CRequestData();
        //添加请求参数
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("propreId", propertyId);
        linkedHashMap.put("page", page + "");
        // Pages are a fixed 10 rows each.
        linkedHashMap.put("pageSize", "10");
        requestData.setParameterMap(linkedHashMap);
        HttpNetWork.post(this, url, false, "获取楼盘最新动态", false, false, new ResultCallback<ResponseDatabeen<DynamicBean>>() {
            /**
             * 请求成功
             */
            @Override
            public void onSuccess(ResponseDatabeen<DynamicBean> responseDatabeen) {
                // All flags are reset before the status check. So a reply with a non-zero status
                // still unlocks new requests but leaves the list and footer unchanged.
                xlv_dynamic.stopRefresh();
                xlv_dynamic.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                if (0==responseDatabeen.getStatus()){
                    if (page == 1){
                        list.clear();
                    }
                    // When the status is 0, getResult() and its datas list are used without a null
                    // check.
                    f_totalCount = responseDatabeen.getResult().f_totalCount;
                    List<DynamicBean.DatasBean> datas = responseDatabeen.getResult().datas;
                    if (datas.size()>0){
                        xlv_dynamic.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        list.addAll(datas);
                    }
                    adapter.setList(list);
                    // For example, with f_totalCount 23, after page 2 the list holds 20 < 23, so
                    // the footer invites another swipe. After page 3 it holds 23, so paging stops
                    // and the footer shows the finished text.
                    if (list.size() >= f_totalCount){
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    pb_loadMore.setVisibility(View.GONE);
                    tv_loadMore.setVisibility(View.VISIBLE);
                    // If the list is still empty, for example when page 1 returned no rows, the
                    // empty page replaces the list view and paging and the footer are turned off.
                    if (list.size()<=0){
                        xlv_dynamic.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }
            /**
             * 请求失败
             */
            @Override
            public void onFailure(Exception ex) {
                xlv_dynamic.stopRefresh();
                xlv_dynamic.stopLoadMore();
                // Only a failed load-more undoes the page step and restores the footer text. A
                // failed refresh keeps page at 1.
                if (isLoadingMore){
                    page -= 1;
                    pb_loadMore.setVisibility(View.GONE);
                    tv_loadMore.setVisibility(View.VISIBLE);
                }
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
            }
        },requestData.getParameterMap());
    }
}
