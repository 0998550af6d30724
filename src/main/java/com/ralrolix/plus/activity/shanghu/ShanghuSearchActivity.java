/*
 * Searches merchants by name and shows the matches in a paged list, 10 per request. Typing,
 * pull-to-refresh and returning to the screen reload page 1, while an idle scroll that reaches the
 * footer asks for the next page; every trigger goes through GetShoplist. The flags isRefresh,
 * isLoadingMore and isCanLoadMore keep these triggers from overlapping, and requestSeq lets only
 * the newest request's reply touch the list. Tapping a row opens ShanghuDeatilActivity for that
 * merchant.
 */
package com.ralrolix.plus.activity.shanghu;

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
import com.ralrolix.plus.adapter.ShanghuAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ShanghuBeen;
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

public class ShanghuSearchActivity extends BaseActivity {
    private ImageView iv_back;
    private EditText et_sou;
    private LinearLayout ll_house_null;
    private List<ShanghuBeen.ResultBean> shopList =new ArrayList<>();
    private ShanghuAdapter adapter;
    private XListView lv_list;
    private boolean isRefresh;
    private int page=1;//页码
    private boolean isLoadingMore=false;//加载更多
    private boolean isCanLoadMore=true;//可加载更多
    /**
     * Total matches reported by the server; once shopList reaches it, scrolling stops asking for
     * pages.
     */
    private int f_totalCount;//总条目数量

    //listview加载更多
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;

    private LayoutInflater inflater;
    private View moreView;
    /**
     * Stays 0 until a current reply arrives, and only then does onResume reload, so nothing loads
     * on create until the user types or pulls to refresh.
     */
    private int first=0;
    /**
     * Current search text, sent as merchantsName; empty until the first text change.
     */
    private String sou="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghu_search);
        initView();
        listener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (first>0){
            page = 1;
            GetShoplist();
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_sou=findViewById(R.id.et_sou);
        ll_house_null=findViewById(R.id.ll_house_null);
        lv_list=findViewById(R.id.lv_list);

        inflater = LayoutInflater.from(this);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer shows either the load-more text or a progress bar, and the scroll listener
        // and the replies switch between them. Pull loading is off, so paging comes only from the
        // scroll listener.
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        adapter=new ShanghuAdapter(this,shopList);
        lv_list.setAdapter(adapter);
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
                // Each keystroke starts a fresh page-1 search; replies to earlier requests still
                // in flight are dropped by the requestSeq check.
                sou=s.toString();
                page = 1;
                GetShoplist();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page resets even while a refresh is running. isRefresh blocks a second request
                // until a reply clears it.
                page = 1;
                if (!isRefresh) {
                    isRefresh = true;
                    GetShoplist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastViewItem = view.getLastVisiblePosition();
                // List positions run one ahead of shopList indexes, as in the item click handler,
                // so this fires once the footer is visible: with 10 items loaded, a last visible
                // position of 11 gives 10 >= 10.
                if (lastViewItem - 1 >= shopList.size() && scrollState == SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    page++;
                    isLoadingMore = true;
                    // Cleared before the request so another idle scroll cannot ask for the same
                    // page twice. The reply sets it again.
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    GetShoplist();
                } else {
                    // Any other scroll-state change resets the footer to text, which also hides
                    // the spinner of a load already in flight.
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
                // Taps on positions past the data, such as the footer, are ignored.
                if (position - 1 >= shopList.size()) {
                    return;
                }
                Intent intent =new Intent(ShanghuSearchActivity.this, ShanghuDeatilActivity.class);
                // The extras are the merchant id and a fixed label text for the detail screen.
                intent.putExtra("id",shopList.get(position - 1).getId());
                intent.putExtra("text","跟进记录");
                startActivity(intent);
            }
        });
    }
    private String url;
    private int requestSeq;

    private void GetShoplist(){
        Map<String, Object> map = new HashMap<>();
        map.put("merchantsName", sou);
        url = Api.EswebPath+"/mobile/merchantInfo/getMerchantsList";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("userId",MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data", map);
        linkedHashMap.put("page", page);
        linkedHashMap.put("size", "10");
        data.setParameterMap(linkedHashMap);
        // Each call takes a new sequence number and remembers the page it asked for, so a reply is
        // matched to its own request even if page has changed since.
        final int seq = ++requestSeq;
        final int reqPage = page;
        HttpNetWork.post(this,url, false, "获取商户列表", false, false, new ResultCallback<ResponseDatabeen<List<ShanghuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghuBeen.ResultBean>> databeen) {
                // A newer request has been sent, so this reply is stale and must not change the
                // list or the flags; the newest reply resets them.
                if (seq != requestSeq) {
                    return;
                }
                first=1;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // reqPage, not page, decides whether the list is replaced, since page may already
                // point elsewhere; this clear runs even when the status is not 0.
                if (reqPage==1){
                    shopList.clear();
                }
                if(databeen.getStatus() == 0) {
                    List<ShanghuBeen.ResultBean> dataList =databeen.getResult();
                    if (dataList.size()>0){
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        shopList.addAll(dataList);
                    }
                    f_totalCount=databeen.getTotalElements();
                    adapter.notifyDataSetChanged();
                    //总条目数
                    if (shopList.size()>=f_totalCount){
                        isCanLoadMore=false;
                        tv_loadMore.setText("数据加载完毕");
                    }else{
                        isCanLoadMore=true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // When shopList is still empty after this reply, the list is swapped for the
                    // empty-state view and paging is turned off.
                    if (shopList.size()<=0){
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore=false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                if (seq != requestSeq) {
                    return;
                }
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more gives back its page number, so the next idle scroll asks for
                // the same page again; a failed refresh stays on page 1.
                if (isLoadingMore && page > 1) {
                    page--;
                }
                if (isLoadingMore) {
                    // Load-more cleared isCanLoadMore before sending, so it is restored here;
                    // after a failed refresh it keeps whatever the last reply set.
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                pb_loadMore.setVisibility(View.GONE);
                tv_loadMore.setVisibility(View.VISIBLE);
            }
        }, data.getParameterMap());
    }
}
