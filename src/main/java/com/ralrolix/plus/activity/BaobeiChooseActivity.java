/*
 * Shows the report records for the signed-in broker's phone and lets the user reload them by
 * pulling down. onCreate reads the "from" and "id" extras, and loadForecastDataList sends that id
 * as custId together with a fixed status of "4". The load runs on every onResume and on each
 * pull-to-refresh. On success it updates the shared list that the adapter reads, then switches
 * between the list view and the empty-state layout. isRefresh keeps a second pull-to-refresh from
 * starting a load while one is still waiting for its callback.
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
import com.ralrolix.plus.adapter.BaobeiChooseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择报备记录列表页
 */
public class BaobeiChooseActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private View moreView;
    /**
     * Handed to the adapter in initView; the load callback changes it in place with clear and
     * addAll and then calls notifyDataSetChanged.
     */
    private List<KeHuBaoBeiBean.ResultBean> list = new ArrayList<>();
    private BaobeiChooseAdapter adapter;
    private String status = "0";
    private int totalAccount;
    private String url;
    /**
     * Every assignment shown sets start to 0, so each successful load clears list before adding
     * the new rows.
     */
    private int start = 0;
    private LinearLayout ll_wu;
    /**
     * Set by onRefresh before it loads and cleared in both callbacks; while it is true, further
     * pulls only reset start.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private XListView lv_list;
    private String from = "";
    private String id = "";
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_choose);
        from = getIntent().getStringExtra("from");
        // Only a "from" of "kehu" makes the "id" extra the custId filter; any other caller sends
        // an empty custId.
        if (from.equals("kehu")) {
            id = getIntent().getStringExtra("id");
        } else {
            id = "";
        }

        initView();
        listener();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on first display and again whenever the activity returns to the
        // foreground, so the records are fetched again after coming back from another screen.
        loadForecastDataList();

    }

    private void initView() {

        iv_back = findViewById(R.id.iv_back);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择报备记录");
        ll_wu = findViewById(R.id.ll_wu);
        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        // The footer holds the text and progress bar that setFootViewTip switches, and it is
        // attached to the list before the adapter is set.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // XListView's pull-up loading is turned off here, and the onLoadMore callback below has an
        // empty body.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        adapter = new BaobeiChooseAdapter(BaobeiChooseActivity.this, list);
        lv_list.setAdapter(adapter);

    }

    private void listener() {


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });


        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // start is reset before the isRefresh check, so even a pull that is skipped leaves
                // the next load starting from the first page.
                start = 0;

                if (!isRefresh) {
                    isRefresh = true;
                    loadForecastDataList();
                }

            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void loadForecastDataList() {

        // The server query is the broker phone, an empty queryParameter, the custId from onCreate
        // and the literal status "4".
        url = Api.NewwebPath + "/customer/queryCustomerRecord";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
        hashMap.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        hashMap.put("queryParameter", "");
        hashMap.put("custId", id);
        hashMap.put("status", "4");
        cRequestData.setParameterMap(hashMap);
        HttpNetWork.post(this, url, false, "加载报备列表...", false, false, new ResultCallback<ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>> databeen) {

                // The pull header is closed before the status check, so it also closes when the
                // server returns a nonzero status.
                lv_list.stopRefresh();

                isRefresh = false;

                // Only status 0 changes list; any other status still notifies the adapter and
                // re-checks visibility against the old rows.
                if (databeen.getStatus() == 0) {

                    if (start == 0) {
                        list.clear();
                    }

                    List<KeHuBaoBeiBean.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        list.addAll(result);
                    }


                }
                adapter.notifyDataSetChanged();

                // Zero rows hides the list and shows ll_wu; a reply with 3 rows shows the list and
                // hides ll_wu.
                if (list.size() > 0) {

                    lv_list.setVisibility(View.VISIBLE);
                    ll_wu.setVisibility(View.GONE);

                } else {

                    lv_list.setVisibility(View.GONE);
                    ll_wu.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Exception e) {

                // A failure leaves list and visibility unchanged, but clears isRefresh so the next
                // pull can load again.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
            }
        }, cRequestData.getParameterMap());
    }

    /**
     * Chooses the footer text from totalAccount and list size. With totalAccount 10 and 4 rows it
     * shows "上滑加载更多" and allows loading. With totalAccount 3 and 3 rows it sets the finished text
     * but makes it INVISIBLE, because there are 4 or fewer rows. A totalAccount of 0 shows
     * "无匹配数据".
     */
    private void setFootViewTip() {

        tv_loadMore.setVisibility(View.VISIBLE);
        pb_loadMore.setVisibility(View.GONE);
        if (totalAccount == 0) {
            isCanLoadMore = false;
            tv_loadMore.setText("无匹配数据");
        } else if (list.size() >= totalAccount) {
            tv_loadMore.setText("数据加载完毕");
            if (list.size() <= 4) {
                tv_loadMore.setVisibility(View.INVISIBLE);
            } else {
                tv_loadMore.setVisibility(View.VISIBLE);
            }
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
            tv_loadMore.setText("上滑加载更多");
        }

    }

    /**
     * The activity is registered as the list's scroll listener in initView, but both scroll
     * callbacks have empty bodies.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
