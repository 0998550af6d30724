/*
 * Shows a paged list of notifications of type "40" for the logged-in user, with pull-to-refresh
 * and a footer that loads another page when the list comes to rest at its end. Getgetui is the
 * single request path: onResume and onRefresh call it with page 1, and onScrollStateChanged calls
 * it after raising page. The fields page, isRefresh, isLoadingMore and isCanLoadMore are shared
 * between these callers and the two callbacks. The callbacks reset those flags and either replace
 * or extend list, which the adapter reads.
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

//估价通知
public class PingguTongzhiActivity extends BaseActivity implements AbsListView.OnScrollListener  {

    /**
     * Total rows the server reports, taken from getTotalElements on the last successful reply.
     * list.size() is compared with it to decide whether another page exists, and it stays 0 until
     * the first success.
     */
    private int f_totalCount;
    /**
     * True while a pull-to-refresh request is outstanding. onSuccess or onFailure clears it, so a second
     * pull before then sends nothing.
     */
    private boolean isRefresh;

    private LinearLayout iv_no;
    private ImageView iv_back;
    private TextView tv_title;
    private XListView lv_list;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private LayoutInflater inflater;

    /**
     * Backing list handed to the adapter in initView. Rows are cleared and inserted in place and
     * then shown through notifyDataSetChanged, so this list object is never swapped for another.
     */
    private List<GeTuiBeen.ResultBean> list = new ArrayList<>();
    private TongzhiAdapter adapter;
    //联网
    private String url;
    private boolean isLoadingMore = false;//是否正在加载更多
    private boolean isCanLoadMore = true;//是否还可加载更多
    /**
     * Page number sent with the next request; 1 means a full reload.
     */
    private int page=1;
    /**
     * onRefresh sets this to 2, so a pulled refresh does not jump to the last row.
     */
    private int first=0;//第几次来到页面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinggu_tongzhi);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this becomes 1. After a load, the list jumps to its last row only
        // while first <= 1. Each resume reloads from the first page.
        first++;
        page = 1;
        Getgetui();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("估价通知");
        iv_no = findViewById(R.id.iv_no);
        lv_list = findViewById(R.id.lv_list);
        // Footer holding the load-more text and progress bar that onScrollStateChanged and the
        // callbacks toggle.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);//关闭XListView自带的上拉加载，改用底部footer
        lv_list.setOnScrollListener(this);
        adapter = new TongzhiAdapter(this,list);
        lv_list.setAdapter(adapter);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {
                // A refresh reloads from page 1, and setting first to 2 stops onSuccess from
                // jumping to the last row afterwards.
                page = 1;
                first=2;
                if(!isRefresh){
                    isRefresh = true;
                    Getgetui();
                }
            }

            @Override
            public void onLoadMore() {}

        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count one row ahead of the data, so position - 1 is the index into
                // list; an index at or past list.size() is a row past the data, such as the
                // footer, and is ignored.
                if (position - 1 >= list.size()) {
                    return;
                }

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starts a load only when the list has settled with a row past the data in view and no
        // load is running. Example: with 20 rows, position - 1 must reach 20, so a last visible
        // position of 21 or more raises page; any other state just shows the footer text again.
        if (view.getLastVisiblePosition() - 1 >= list.size() &&
                scrollState == SCROLL_STATE_IDLE && !isLoadingMore  && isCanLoadMore ) {
            page++;
            isLoadingMore = true;
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getgetui();
        }else{
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    //估价通知
    private void Getgetui() {
        // Builds the request for the current page from the stored login name, type "40" and page.
        // The callbacks read page again when the reply arrives.
        url = Api.EswebPath + "/app/msg/qry";
        CRequestData p=new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        map.put("type","40");
        map.put("page", page);
        p.setParameterMap(map);
        HttpNetWork.post(this,url, true, "获取估价通知列表...", false,false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> databeen) {
                // Every reply, whatever its status, ends the refresh and load-more states and
                // reopens loading; a non-zero status leaves list untouched.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if(databeen.getStatus() == 0){
                    // Page 1 replaces the whole list; a later page holds older rows, which go above
                    // those shown. Rows are kept in reverse of server order.
                    if(page == 1){
                        list.clear();
                    }
                    List<GeTuiBeen.ResultBean> result = databeen.getResult();
                    if(result.size()>0){
                        lv_list.setVisibility(View.VISIBLE);
                        iv_no.setVisibility(View.GONE);
                        // Example: page 1 returns [A, B, C] and list becomes [C, B, A]; page 2
                        // returns [D, E, F] and list becomes [F, E, D, C, B, A].
                        Collections.reverse(result);
                        list.addAll(0, result);
                    }
                    f_totalCount = databeen.getTotalElements();
                    adapter.notifyDataSetChanged();
                    // Only on the first visit does this move the list to its end, where the first
                    // row of page 1 sits after the reversal.
                    if(first<=1){
                        lv_list.setSelection(adapter.getCount());
                    }
                    // Example: with 25 in total, pages of 10 give 10 and then 20 rows, both below
                    // 25, so loading stays open; a third page of 5 reaches 25 and closes it.
                    if(list.size() >= f_totalCount){
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else{
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty page 1 leaves list empty, so the placeholder replaces the list and
                    // the footer is hidden.
                    if(list.size() <=0){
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
                // Only a scroll-triggered request raised page, so only that case steps it back,
                // and the next idle scroll asks for the same page again.
                if(isLoadingMore){
                    page--;
                }
                isLoadingMore = false;
                isRefresh = false;
                // Reopens loading only while rows remain by the last known total. Before any
                // success f_totalCount is 0, so this stays false.
                isCanLoadMore = list.size() < f_totalCount;
                pb_loadMore.setVisibility(View.GONE);
                tv_loadMore.setVisibility(View.VISIBLE);
            }
        }, p.getParameterMap());
    }

}
