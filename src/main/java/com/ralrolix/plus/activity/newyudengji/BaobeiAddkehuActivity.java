/*
 * Shows a paged, searchable list of the user's customers from the server and lets one be picked
 * and appended to the list of chosen customers that the caller passes in the "contactInforNewList"
 * extra. Each resume, search edit, search tap or pull-to-refresh requests page 1 through
 * GetKehulist, and scrolling to the footer requests the next page. The listeners and the request
 * callbacks share the flags isRefresh, isLoadingMore and isCanLoadMore, which stop pull-to-refresh
 * and scroll paging from overlapping. A tap returns the grown list with result code 203. The
 * top-right icon opens the customer-add screen.
 */
package com.ralrolix.plus.activity.newyudengji;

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
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaobeiAddkehuActivity extends BaseActivity {


    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;
    private EditText et_sou;
    private TextView tv_sou;
    private XListView lv_list;
    /**
     * Total number of matching customers reported by the last successful response; once kehuList
     * holds that many, paging stops.
     */
    private int f_totalCount;
    /**
     * Set only by pull-to-refresh and cleared by either callback; while true, neither another
     * refresh nor scroll paging starts.
     */
    private boolean isRefresh;
    /**
     * One-based page number of the next or pending request; each reset to 1 makes the next
     * successful response replace kehuList instead of appending to it.
     */
    private int page = 1;
    private boolean isLoadingMore = false;
    /**
     * Cleared while a next-page request is pending, once kehuList reaches f_totalCount, and when a
     * search finds nothing, so the scroll listener stops asking for more.
     */
    private boolean isCanLoadMore = true;
    /**
     * Footer row holding tv_loadMore and pb_loadMore; the text shows the paging state, and the
     * progress bar replaces it while a next page loads.
     */
    private View moreView;
    private LayoutInflater inflater;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    private AddkehuDaikanAdapter kehuAdapter;
    private String url;
    /**
     * Customers already chosen; onCreate replaces this with the caller's list, and the same list
     * goes back with one more entry.
     */
    private List<KeHuToServer> chooseList = new ArrayList<>();
    /**
     * Current search text, sent as customerName, so an empty box sends an empty string.
     */
    private String sou = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_addkehu);
        // Unchecked cast: the extra must hold a serialized List of KeHuToServer, and these earlier
        // picks are what the duplicate check in the item listener compares against.
        chooseList = (List<KeHuToServer>) getIntent().getSerializableExtra("contactInforNewList");
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume also covers the first start and the return from
        // the customer-add screen, so a customer added there appears in the list.
        page = 1;
        GetKehulist();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择客户");

        iv_right = findViewById(R.id.iv_right);
        iv_right.setImageDrawable(getResources().getDrawable(R.drawable.addkehu));
        iv_right.setVisibility(View.VISIBLE);

        et_sou = findViewById(R.id.et_sou);
        tv_sou = findViewById(R.id.tv_sou);

        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        //获得footer中存放的控件
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);

        // The footer becomes the last row, after all kehuList rows.
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        kehuAdapter = new AddkehuDaikanAdapter(this, kehuList);
        lv_list.setAdapter(kehuAdapter);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(BaobeiAddkehuActivity.this, KehuAddActivity.class);
                it.putExtra("from", "kehu");
                it.putExtra("id", -1);
                BaobeiAddkehuActivity.this.startActivity(it);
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
                // Every edit, clearing the box included, starts a new page-1 request at once, so
                // typing three characters sends three requests.
                sou = s.toString();
                page = 1;
                GetKehulist();
            }
        });
        tv_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher already keeps sou current, so this only repeats the search from
                // page 1.
                page = 1;
                GetKehulist();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets the page only while no refresh or load-more is pending.
                // onSuccess or onFailure clears the flags.
                if(!isRefresh && !isLoadingMore){
                    page = 1;
                    isRefresh = true;
                    GetKehulist();
                }
            }
            // Left empty; next pages are requested by the scroll listener instead.
            @Override
            public void onLoadMore() {
            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Row positions run one ahead of kehuList indexes, as in the click handler. With
                // 10 customers loaded the footer is at position 11, and 11 - 1 >= 10 fires once
                // the footer is visible, scrolling has stopped and no request is pending.
                if ((view.getLastVisiblePosition() - 1) >= kehuList.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    //按最后一条显示在屏幕上了
                    page = page + 1;
                    // Both flags block further page requests until a response resets them.
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    GetKehulist();
                } else {
                    // Every other scroll-state change shows the footer text and hides the progress
                    // bar.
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
                // Shifts from row position to kehuList index; tapping the footer gives index
                // kehuList.size(), which the check below ignores.
                position = position-1;
                if(position >= kehuList.size()){
                    return;
                }
                if(chooseList.size()>0){
                    for(int i = 0;i<chooseList.size();i++){
                        // Customers are matched by id only; a match shows a toast and leaves the
                        // screen open with chooseList unchanged.
                        if(chooseList.get(i).getId() == kehuList.get(position).getCustomerId()){
                            ToastTool.showToast("请勿重复选择");
                            return;
                        }
                    }
                }
                KeHuToServer data = new KeHuToServer();
                data.setId(kehuList.get(position).getCustomerId());
                data.setName(kehuList.get(position).getCustomerName());
                data.setPhone(kehuList.get(position).getPhone());
                data.setGender(kehuList.get(position).getSex());
                chooseList.add(data);
                Intent it = new Intent();
                // The whole list, earlier picks included, goes back under the same key that
                // onCreate read it from.
                it.putExtra("contactInforNewList",(Serializable) chooseList);
                setResult(203,it);
                finish();
            }
        });
    }

    private void GetKehulist() {
        // The request body nests the search filter under "data", alongside userId, page and a
        // fixed page size of "10" sent as a string.
        Map<String, Object> map = new HashMap<>();
        url = Api.EswebPath + "/mobile/customer/getCustomerList";
        map.put("customerName",sou);
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> lm = new LinkedHashMap<String, Object>();
        lm.put("userId", MyApplication.getInstance().getSpUtil().getId());
        lm.put("data",map);
        lm.put("page",page);
        // Captured so each callback can tell whether page has moved on since this request was
        // sent.
        final int requestPage = page;
        lm.put("size","10");
        requestData.setParameterMap(lm);
        HttpNetWork.post(this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> getKehulistData) {
                // A response for a page that is no longer current is dropped. If a search resets
                // page to 1 while page 3 is loading, the page-3 result is ignored and its flags
                // are left for the page-1 response to clear.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // The flags are cleared before the status check, so a non-zero status still
                // re-enables refresh and scroll paging.
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (getKehulistData.getStatus() == 0) {
                    // Page 1 replaces the list and later pages append to it; with a non-zero
                    // status the list stays as it was.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<KehuBeen.ResultBean> temp = getKehulistData.getResult();
                    if (temp.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        kehuList.addAll(temp);
                    }
                    // Example: 23 matches loaded 10, 10 and 3 at a time give 23 >= 23 after page
                    // 3, so paging stops and the "done" text is shown.
                    f_totalCount = getKehulistData.getTotalElements();
                    kehuAdapter.notifyDataSetChanged();
                    if (kehuList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // An empty result hides the list and the footer text and blocks paging until
                    // the next successful response sets isCanLoadMore again.
                    if(kehuList.size() <= 0){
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
                // Only a failed next-page request rolls page back, so scrolling to the footer
                // again retries the same page: a failed page 3 returns page to 2, and the next
                // scroll asks for 3 again.
                if (isLoadingMore) {
                    page = page - 1;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, requestData.getParameterMap());
    }
}
