/*
 * Shows a paged, searchable customer list and returns the customer the user taps to the calling
 * screen. GetKehulist posts the current search text and page number, and its reply either replaces
 * the list (page 1) or appends to it. The scroll listener, the pull-to-refresh listener and the
 * search button drive paging through the shared page, isLoadingMore, isCanLoadMore and isRefresh
 * fields, and each reply sets those fields back. A tap is refused if the customer is already in
 * chooseList, the list passed in by the caller; otherwise it is wrapped in a KeHuToServer and
 * returned with result code 200.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.AddkehuDaikanAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.been.piliangyudengji.KeHuToServer;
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

//代看选择客户
public class AdddaikanKehuActivity extends BaseActivity {
    private ImageView iv_back;//返回
    private TextView tv_title;//标题
    private EditText et_sou;//搜索的客户刷选条件
    private TextView tv_sou;//搜索按钮
    private XListView lv_list;//客户列表
    private AddkehuDaikanAdapter kehuAdapter;

    private LayoutInflater inflater;
    private View moreView;//加载更多布局
    private TextView tv_loadMore;//加载更多
    private ProgressBar pb_loadMore;

    private String url;
    /**
     * Page number of the next or current request; it starts at 1, rises by one per load-more and
     * goes back to 1 on search or refresh.
     */
    private int page = 1;
    /**
     * isLoadingMore is true only while a load-more request is pending; isCanLoadMore is false
     * while a page loads or once every row is shown.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    private boolean isRefresh;
    /**
     * Total row count reported by the last good reply; paging stops once kehuList reaches it.
     */
    private int f_totalCount;
    private List<KeHuToServer> chooseList = new ArrayList<>();//已经选择的客户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddaikan_kehu);

        // Customers the caller has already chosen, which the item click checks for duplicates.
        chooseList = (List<KeHuToServer>) getIntent().getSerializableExtra("entity");

        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择客户");
        et_sou = findViewById(R.id.et_sou);
        tv_sou = findViewById(R.id.tv_sou);
        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        kehuAdapter = new AddkehuDaikanAdapter(this, kehuList);
        lv_list.setAdapter(kehuAdapter);
        GetKehulist();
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the text; the search runs when tv_sou is tapped.
                sou = editable.toString();
            }
        });
        tv_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again from the first page, so the reply clears the old rows.
                page = 1;
                GetKehulist();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The page is reset and a new request sent only when no request is pending; the
                // reply clears isRefresh.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    GetKehulist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are offset by one leading row, so with 10 customers a last visible
                // position of 11 or more means the rows past the data (the load-more footer) are
                // on screen; only then, once scrolling stops, with no request pending and more
                // rows left, is the next page asked for.
                if ((view.getLastVisiblePosition() - 1) >= kehuList.size()
                        && scrollState == SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    // The flags are set before the request so that further idle events cannot ask
                    // for a second page while one is loading. The reply sets them back.
                    page = page + 1;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    GetKehulist();
                } else {
                    // Any other scroll state shows the load-more text and hides the spinner.
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the list position to a kehuList index by removing the one leading row;
                // taps past the data, such as on the footer, are ignored.
                int p = i - 1;
                if (p >= kehuList.size()) return;
                //判断是否为重复添加客户
                if (chooseList.size() > 0) {
                    for (int j=0;j<chooseList.size();j++) {
                        // A customer counts as a duplicate when its id matches the id of any
                        // customer in chooseList.
                        if (kehuList.get(p).getCustomerId() == chooseList.get(j).getId()) {
                            ToastTool.showToast("请勿选择重复客户");
                            return;
                        }
                    }
                }
                KeHuToServer kehu = new KeHuToServer();
                kehu.setId(kehuList.get(p).getCustomerId());
                kehu.setName(kehuList.get(p).getCustomerName());
                kehu.setPhone(kehuList.get(p).getPhone());
                // The chosen customer goes back under the "name" extra with result code 200, and
                // the screen closes.
                Intent intent = new Intent();
                intent.putExtra("name", kehu);
                setResult(200, intent);
                finish();
            }
        });
    }

    //搜索条件
    private String sou = "";

    //获取客户列表
    private void GetKehulist() {
        // The search text goes in a nested "data" map, while the user id, page and page size of
        // ten sit at the top level of the request.
        Map<String, Object> dataMap = new HashMap<>();
        url = Api.EswebPath + "/mobile/customer/getCustomerList";
        dataMap.put("customerName", sou);

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("userId", MyApplication.getInstance().getSpUtil().getId());
        p.put("data", dataMap);
        p.put("page", page);//当前页数
        // Remembers which page this request asked for, so the reply can tell whether page has
        // changed since it was sent.
        final int requestPage = page;
        p.put("size", "10");//每页行数
        requestData.setParameterMap(p);
        HttpNetWork.post(this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> responseDatabeen) {
                // Drops replies that no longer match page; for example, if a page-3 load is
                // pending and a search resets page to 1, the late page-3 reply is ignored and the
                // flags wait for the page-1 reply.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // Only status 0 updates the rows; any other status just clears the loading state
                // above.
                if (responseDatabeen.getStatus() == 0) {
                    // Page 1 replaces the rows, and later pages append to them.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<KehuBeen.ResultBean> been = responseDatabeen.getResult();
                    if (been.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        kehuList.addAll(been);
                    }
                    f_totalCount = responseDatabeen.getTotalElements();//获取列表个数
                    kehuAdapter.notifyDataSetChanged();
                    // With 23 customers in total, pages of 10, 10 and 3 bring the list to 23, so
                    // paging stops and the footer says all data is loaded.
                    if (kehuList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty result hides the list and footer and turns paging off.
                    if (kehuList.size() <= 0) {
                        lv_list.setVisibility(View.GONE);

                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more steps page back, so the next scroll asks for the same page
                // again.
                if (isLoadingMore) {
                    page = page - 1;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                ToastTool.showToast("加载失败");
            }
        }, requestData.getParameterMap());
    }
}
