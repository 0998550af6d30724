/*
 * Shows a broker's paged list of new-development viewing records, filtered by a status tab and a
 * search text, with badge counts per status. onResume zeroes the paging offset and requests both
 * the first page and the counts. Tab clicks, search submission, the clear icon and pull-to-refresh
 * also restart from offset 0, while scrolling the footer into view advances start by 10 and pageNO
 * by 1. The fields start, pageNO, isLoadingMore, isCanLoadMore and isRefresh are shared between
 * the scroll and refresh handlers and the network callbacks, which restore the flags when a reply
 * arrives. Each reply is checked against the start value it was sent with, so a reply to a request
 * that was overtaken is dropped.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.adapter.DisdaikanAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.NewDaikanNumBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.OnImContactListener;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 新盘带看列表
 */
public class NewhouseDikanlistActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    private String url;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private XListView lv_list;
    private DisdaikanAdapter affirmAdapter;
    private ImageView iv_delete;
    private EditText et_sou;
    private TextView tv_num_2; //待审核
    private TextView tv_num_3;
    private TextView tv_num_4;
    private TextView tv_daikan;
    /**
     * Backing list handed to the adapter by reference, so changes made here show after
     * notifyDataSetChanged; it is cleared only when a first-page reply arrives, not when the
     * request is sent.
     */
    private List<DiakanjilluBeen.ResultBean> lookEntityList = new ArrayList<>();
    //上滑加载的布局
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    //是否正在加载更多
    private boolean isLoadingMore = false;
    //是否还能加载更多
    private boolean isCanLoadMore = true;
    //分页面的起始位置
    private int start = 0;
    /**
     * Total reported by the server, compared with the list size to decide whether another page
     * exists.
     */
    private int f_totalCount; //总数量
    private boolean isRefresh; //下拉刷新
    /**
     * Status code sent as "status"; the tabs set it to "0", "3", "4", "1" or "2" for tv_1 to tv_5.
     */
    private String statu = "0";
    /**
     * Sent as queryParameter; it changes only on search submit or on the clear icon, so text typed
     * but not submitted is not sent.
     */
    private String sou = "";
    /**
     * One-based page number sent to the server, kept in step with start so that start equals
     * (pageNO - 1) * 10; after two load-mores start is 20 and pageNO is 3.
     */
    int pageNO = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_dikanlist);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, for example back from BaobeiChooseActivity, reloads page
        // one; start 0 makes loadQrDataList reset pageNO and replace the list.
        start = 0;
        loadQrDataList();
        getDaikanNum();
        hideInputMethod();
    }

    private void initView() {
        //从XML中加载View
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新盘带看");
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_num_2 = findViewById(R.id.tv_num_2);
        tv_num_3 = findViewById(R.id.tv_num_3);
        tv_num_4 = findViewById(R.id.tv_num_4);
        et_sou = findViewById(R.id.et_sou);
        iv_delete = findViewById(R.id.iv_delete);
        tv_daikan = findViewById(R.id.tv_daikan);
        lv_list = findViewById(R.id.lv_list);
        //添加布局
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // The adapter reports a row's two phone numbers here, and they are joined into one action
        // sheet anchored on the list.
        affirmAdapter = new DisdaikanAdapter(this, lookEntityList, new OnImContactListener() {
            @Override
            public void onResult(String sendMobile, String mobile) {
                RalrolixUtil.showActionSheetDialog(NewhouseDikanlistActivity.this, RalrolixUtil.joinList(sendMobile, mobile), getWindow().getDecorView(), lv_list);
            }
        });
        lv_list.setAdapter(affirmAdapter);
        // The built-in pull-up loading is off, which is why onLoadMore is empty; paging is driven
        // by onScrollStateChanged and the custom footer instead.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        et_sou.setEnabled(true);
        // The same getGaojing value is sent as isgj in both requests; the add-viewing button is
        // shown only when it is 0.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            tv_daikan.setVisibility(View.VISIBLE);
        } else {
            tv_daikan.setVisibility(View.GONE);
        }
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_daikan.setOnClickListener(this);
        lv_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() { //下拉刷新数据
                // start is reset only when no request is running; isRefresh keeps a second pull
                // from sending another request. The response clears it.
                if (!isRefresh && !isLoadingMore) {
                    start = 0;
                    isRefresh = true;
                    loadQrDataList();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions are one ahead of lookEntityList, so position 1 is record 0; the
                // footer yields index equal to the list size and is ignored, e.g. with 10 records
                // the footer at position 11 gives index 10.
                int index = i - 1;
                if (index >= lookEntityList.size()) {
                    return;
                }
                Intent intent = new Intent(NewhouseDikanlistActivity.this, ForecastDetailActivity.class);
                intent.putExtra("from", "daikan");
                intent.putExtra("dbid", lookEntityList.get(index).getDbid());
                // The whole record goes along as an extra next to its dbid, so ResultBean must be
                // a type putExtra accepts.
                intent.putExtra("entity", lookEntityList.get(index));
                startActivity(intent);
            }
        });
        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter start a search; event is
                // null for plain IME actions, hence the null check, and returning true consumes
                // the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    start = 0;
                    sou = et_sou.getText().toString();
                    loadQrDataList();
                    hideInputMethod();
                    return true;
                }
                return false;
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the search to nothing and reloads page one under the current status tab.
                start = 0;
                sou = "";
                et_sou.setText("");
                loadQrDataList();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当滑到底部的时候
        if (view.getLastVisiblePosition() - 1 >= lookEntityList.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh && isCanLoadMore) {
            // start is never sent to the server; it marks page one (0) and tags each request,
            // while pageNO is the value the server receives.
            start += 10;  //分页数，skip的参数
            pageNO++;
            isLoadingMore = true;
            // Both flags stay blocked until the response restores them, so a second scroll cannot
            // fire a duplicate request for the same page.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE); //上滑加载更多的提示
            pb_loadMore.setVisibility(View.VISIBLE);
            loadQrDataList();
        } else {
            // Any other scroll state change puts the text footer back in place of the progress
            // bar.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        // The keyboard is hidden through the search box's window token, with no extra flags.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_sou.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Each status tab resets all tab styles via Clear, highlights itself, sets its status code
        // and reloads from page one with the current search text.
        switch (view.getId()) {
            case R.id.tv_daikan:  //新增带看
                Intent intent = new Intent(this, BaobeiChooseActivity.class);
                intent.putExtra("from", "kehu");
                startActivity(intent);
                break;
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.iv_delete:  //清空搜索框
                et_sou.setText("");
                break;
            case R.id.tv_1:  //全部
                Clear();
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start = 0;
                statu = "0";
                loadQrDataList();
                break;
            case R.id.tv_2:  //待有效
                Clear();
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start = 0;
                statu = "3";
                loadQrDataList();
                break;
            case R.id.tv_3:  //无效
                Clear();
                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start = 0;
                statu = "4";
                loadQrDataList();
                break;
            case R.id.tv_4:  //已有效
                Clear();
                tv_4.setTextColor(getResources().getColor(R.color.white));
                tv_4.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start = 0;
                statu = "1";
                loadQrDataList();
                break;
            case R.id.tv_5:  //驳回
                Clear();
                tv_5.setTextColor(getResources().getColor(R.color.white));
                tv_5.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start = 0;
                statu = "2";
                loadQrDataList();
                break;
        }
    }

    /**
     * 获取各种 带看数量
     */
    private void getDaikanNum() {
        // The shared url field is overwritten here and in loadQrDataList; each method reads it
        // right away when posting.
        url = Api.NewwebPath + "/customer/queryLookNum";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        map.put("isgj", MyApplication.getInstance().getSpUtil().getGaojing() + "");
        requestData.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取带看数据的数目...", false, false, new ResultCallback<ResponseDatabeen<NewDaikanNumBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<NewDaikanNumBeen> databeen) {
                if (databeen.getStatus() == 0) {
                    NewDaikanNumBeen result = databeen.getResult();
                    // Each count comes as a string and is parsed: 1 to 99 is shown as it is, above
                    // 99 is shown as "99+" (e.g. "150"), and 0 or below hides the badge. dsh feeds
                    // tv_num_2, ybh feeds tv_num_3 and yx feeds tv_num_4.
                    if (Integer.valueOf(result.getDsh()) > 0 && Integer.valueOf(result.getDsh()) <= 99) {
                        tv_num_2.setVisibility(View.VISIBLE);
                        tv_num_2.setText(result.getDsh());
                    } else if (Integer.valueOf(result.getDsh()) > 99) {
                        tv_num_2.setVisibility(View.VISIBLE);
                        tv_num_2.setText("99+");
                    } else {
                        tv_num_2.setVisibility(View.GONE);
                    }

                    if (Integer.valueOf(result.getYbh()) > 0 && Integer.valueOf(result.getYbh()) <= 99) {
                        tv_num_3.setVisibility(View.VISIBLE);
                        tv_num_3.setText(result.getYbh());
                    } else if (Integer.valueOf(result.getYbh()) > 99) {
                        tv_num_3.setVisibility(View.VISIBLE);
                        tv_num_3.setText("99+");
                    } else {
                        tv_num_3.setVisibility(View.GONE);
                    }

                    if (Integer.valueOf(result.getYx()) > 0 && Integer.valueOf(result.getYx()) <= 99) {
                        tv_num_4.setVisibility(View.VISIBLE);
                        tv_num_4.setText(result.getYx());
                    } else if (Integer.valueOf(result.getYx()) > 99) {
                        tv_num_4.setVisibility(View.VISIBLE);
                        tv_num_4.setText("99+");
                    } else {
                        tv_num_4.setVisibility(View.GONE);
                    }

                }
            }

            // On failure the badges keep whatever they showed before.
            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    /**
     * 查询列表
     */
    private void loadQrDataList() {
        // Any caller that wants a fresh list only needs to zero start; pageNO follows here.
        if (start == 0) {
            pageNO = 1;
        }
        url = Api.NewwebPath + "/customer/queryCustomerLookV3";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        map.put("isgj", MyApplication.getInstance().getSpUtil().getGaojing() + "");
        map.put("queryParameter", sou);
        map.put("custId", "");
        map.put("status", statu);
        map.put("pageNo", pageNO);
        // The offset this request was sent for; the callbacks compare it with the current start,
        // so if start has since moved from 10 back to 0 or from 0 to 10, the older reply is
        // dropped.
        final int requestStart = start;
        requestData.setParameterMap(map);
        HttpNetWork.post(this, url, true, "带看列表加载中...", false, false, new ResultCallback<ResponseDatabeen<DiakanjilluBeen.ResultBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<DiakanjilluBeen.ResultBeen> databeen) {
                // A dropped reply leaves the flags alone, since the newer request will restore
                // them.
                if (requestStart != start) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                if (databeen.getStatus() == 0) {
                    // With null data the list and f_totalCount keep their previous values, though
                    // the flags are already reset.
                    if (databeen.getResult().getDatas() != null) {
                        // A first-page reply replaces the list; later pages append to it.
                        if (start == 0) {
                            lookEntityList.clear();
                        }
                        List<DiakanjilluBeen.ResultBean> loadDatas = databeen.getResult().getDatas();
                        if (loadDatas.size() > 0) {
                            lookEntityList.addAll(loadDatas);
                        }
                        f_totalCount = databeen.getResult().getF_totalCount();
                        // With a total of 23, the third page brings the list to 23, so
                        // isCanLoadMore turns false and scrolling stops requesting until a later
                        // reply sets it true again.
                        if (lookEntityList.size() >= f_totalCount) {  //数据加载完毕，不再去加载数据
                            isCanLoadMore = false;
                            tv_loadMore.setText("数据加载完毕");
                        } else {
                            tv_loadMore.setText("上滑加载更多");
                        }
                    }
                }
                // An empty list hides the whole list, footer included, and the adapter is not
                // notified in that branch.
                if (lookEntityList.size() <= 0) {
                    lv_list.setVisibility(View.GONE);
                } else {
                    lv_list.setVisibility(View.VISIBLE);
                    tv_loadMore.setVisibility(View.VISIBLE);
                    pb_loadMore.setVisibility(View.GONE);
                    affirmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestStart != start) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more rolls start and pageNO back, so the next scroll asks for the
                // same page again; since requestStart matched start, this restores the values from
                // before the scroll.
                if (isLoadingMore) {
                    start -= 10;
                    pageNO--;
                }
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                // The text footer comes back so the user can scroll again to retry.
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, requestData.getParameterMap());
    }

    /**
     * 还原筛选标签的样式
     */
    private void Clear() {
        // Sets all five tabs to the unselected colour and background; each tab click then
        // highlights only its own tab.
        tv_1.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_1.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_2.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_2.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_3.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_3.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_4.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_4.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_5.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_5.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
    }
}
