/*
 * Lists notifications of type "50" for the logged-in user. It reloads from page 1 on each resume
 * or pull-to-refresh and fetches the next page when the list settles at its footer. All three
 * entry points go through Getgetui, whose callbacks update list in place for the adapter and reset
 * the paging flags. page, isLoadingMore, isCanLoadMore and isRefresh are the shared state that
 * allows one scroll load at a time and lets a failed scroll load be retried.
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

//委托通知
public class WeituoTongzhiActivity extends BaseActivity implements AbsListView.OnScrollListener  {

    /**
     * Server-reported total from the latest successful reply; once list.size() reaches it, no
     * further page is requested.
     */
    private int f_totalCount;
    /**
     * Guards pull-to-refresh against overlapping requests. It is reset in onSuccess and onFailure.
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
     * Owned by this activity and shared with the adapter. The callbacks clear it and prepend to it
     * in place rather than replacing it.
     */
    private List<GeTuiBeen.ResultBean> list = new ArrayList<>();
    private TongzhiAdapter adapter;
    //联网
    private String url;
    private boolean isLoadingMore = false;//是否正在加载更多
    private boolean isCanLoadMore = true;//是否还可加载更多
    /**
     * Next page to request. onResume and onRefresh reset it to 1, which makes onSuccess clear list
     * before adding rows.
     */
    private int page=1;
    private int first=0;//第几次来到页面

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
        // The first resume makes this 1, which lets onSuccess scroll to the last row. Every resume
        // reloads the list from the first page.
        first++;
        page = 1;
        Getgetui();
    }


    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("委托通知");
        iv_no = findViewById(R.id.iv_no);
        lv_list = findViewById(R.id.lv_list);
        // Footer under the rows; its text reports the load state, and its progress bar shows
        // during a scroll load.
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
                // A pulled refresh reloads page 1 without the jump to the last row, because first
                // becomes 2.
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

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Position minus one is compared with list.size(): with 12 rows, a last visible position
        // of 13 or more while idle starts the next page. Otherwise the footer shows its text
        // instead of the progress bar.
        if (view.getLastVisiblePosition() - 1 >= list.size() &&
                scrollState == SCROLL_STATE_IDLE && !isLoadingMore  && isCanLoadMore ) {
            page++;
            isLoadingMore = true;
            // Cleared before the request so repeated idle events cannot start another one.
            // The reply sets it again.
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

    //委托通知
    private void Getgetui() {

        // Request parameters are the stored login name, type "50" and the current page; onSuccess
        // reads page again when the reply comes.
        url = Api.EswebPath + "/app/msg/qry";
        CRequestData p=new CRequestData();
        LinkedHashMap<String, Object> map=new LinkedHashMap<>();
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        map.put("type","50");
        map.put("page", page);
        p.setParameterMap(map);
        HttpNetWork.post(this,url, true, "获取委托通知列表...", false,false, new ResultCallback<ResponseDatabeen<List<GeTuiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GeTuiBeen.ResultBean>> databeen) {
                // Any reply clears the loading flags and reopens loading before the status check.
                // A non-zero status therefore still allows another scroll load, with list
                // unchanged.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if(databeen.getStatus() == 0){
                    // Page 1 replaces the list; a later page holds older rows, which go above those
                    // shown. Rows are kept in reverse of server order.
                    if(page == 1){
                        list.clear();
                    }
                    List<GeTuiBeen.ResultBean> result = databeen.getResult();
                    if(result.size()>0){
                        lv_list.setVisibility(View.VISIBLE);
                        iv_no.setVisibility(View.GONE);
                        // Reversing and then inserting at index 0 puts each later page above the
                        // earlier ones: [A, B] followed by [C, D] gives [D, C, B, A].
                        Collections.reverse(result);
                        list.addAll(0, result);
                    }
                    f_totalCount = databeen.getTotalElements();
                    adapter.notifyDataSetChanged();
                    // Only the first resume (first == 1) scrolls to the end; later resumes and
                    // refreshes do not scroll.
                    if(first<=1){
                        lv_list.setSelection(adapter.getCount());
                    }
                    // Example: a total of 15 with 10 rows loaded keeps loading open; after the
                    // next page adds 5, 15 >= 15 ends it.
                    if(list.size() >= f_totalCount){
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else{
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // No rows at all, as after an empty page 1, swaps the list for the placeholder
                    // and blocks further loads.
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
                // After a failed scroll load, page is stepped back and loading reopened, so the
                // next idle scroll asks for the same page; a failed page 1 load leaves
                // isCanLoadMore as it was.
                if(isLoadingMore){
                    page--;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, p.getParameterMap());
    }

}
