/*
 * Shows a paged list of the current user's opportunities, filtered by the selected tab, with
 * pull-to-refresh and load-more. getData is the one loader. It reads the shared page, size and
 * operateState fields, and the isReFresh and isLoading flags tell it whether to replace or append
 * the rows. Each row has three buttons: call, mark invalid and convert. Each one first sends a
 * check request and only acts if that request succeeds, by showing a popup or opening an add
 * screen. Marking a row invalid and a "refreshBusinessMessage" event both reload the list from
 * page 1.
 */
package com.ralrolix.plus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.adapter.BusinessListAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BusinessMessageBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商机
 * */
public class BusinessMessageActivity extends BaseActivity {
    RecyclerView recycler;
    TextView tv_title;
    TabLayout tab_layout;
    SmartRefreshLayout refresh_layout;
    /**
     * page is 1-based and each request asks for size rows. Load-more increments page before the
     * request, and a failed load-more decrements it again.
     */
    Integer page = 1;
    Integer size = 10;
    /**
     * Sent as-is as a comma-separated state filter; the start value "0,1" matches the 待处理 tab.
     */
    String operateState = "0,1";
    /**
     * Row actions look up rows here by adapter position. getData replaces it with the server
     * result on refresh or plain loads, appends to it on load-more, and passes the rows to the
     * adapter through setList each time.
     */
    List<BusinessMessageBean> list = new ArrayList<>();
    BusinessListAdapter listAdapter;
    /**
     * Tab changes, the event bus, the first load and the reload after marking invalid leave both
     * flags false, so those results replace the list.
     */
    Boolean isLoading = false, isReFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tab_layout = findViewById(R.id.tab_layout);
        recycler = findViewById(R.id.recycler);
        refresh_layout = findViewById(R.id.refresh_layout);
        tv_title.setText("商机");
        listAdapter = new BusinessListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(listAdapter);
        // Only clicks on these three child views reach the onItemChildClick listener set in
        // initData.
        listAdapter.addChildClickViewIds(R.id.iv_call, R.id.wuxiao, R.id.js);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The observer is bound to this activity's lifecycle; a post on "refreshBusinessMessage"
        // reloads from page 1.
        LiveEventBus.get("refreshBusinessMessage").observe(this, o -> {
            page = 1;
            getData();
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their literal text; a tab with any other text keeps the
                // previous operateState but still reloads page 1.
                if ("待处理".equals(tab.getText())) {
                    operateState = "0,1";
                }
                if ("已处理".equals(tab.getText())) {
                    operateState = "2,3";
                }
                if ("已回收".equals(tab.getText())) {
                    operateState = "4";
                }
                // Neither flag is set here, so the reply replaces the rows of the previous tab.
                page = 1;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselect does nothing, so tapping the current tab again does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page at 2 this requests page 3 and appends its rows if it
                // succeeds.
                isLoading = true;
                page = page + 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isReFresh = true;
                page = 1;
                getData();
            }
        });
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position is used as an index into list, which getData keeps in step with the
                // rows given to the adapter.
                switch (view.getId()) {
                    case R.id.iv_call:
                        call(list.get(position).id, view);
                        break;
                    case R.id.wuxiao:
                        wuxiao(list.get(position).id, view);
                        break;
                    case R.id.js:
                        // js gets the position rather than just the id because it also needs the
                        // row's transferType, nickName and recommendPhone.
                        js(list.get(position).id, position);
                        break;
                }
            }
        });
        getData();
    }

    /**
     * 拨打电话
     */
    private void call(String id, View view) {
        // The call advice request must return status 0 before anything is shown. The result string
        // is shown in tv_name and is the number passed to PhoneUtil.call on confirm. A nonzero
        // status or a failure shows nothing.
        String url = Api.EswebPath + "/mobile/opportunity/callPhoneAdvice";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
        hashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        hashMap.put("opportunityId", id);
        cRequestData.setParameterMap(hashMap);
        HttpNetWork.post(this, url, true, "商机列表...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                if (response.getStatus() == 0) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View popView = inflater.inflate(R.layout.pop_call_one_phone, null, false);
                    PopupWindow pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    pw.setFocusable(true);
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    TextView tv_name = popView.findViewById(R.id.tv_name);
                    TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
                    TextView tv_ok = popView.findViewById(R.id.tv_ok);
                    tv_name.setText(response.getResult());
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtil.call(MyApplication.getInstance(), response.getResult());
                            pw.dismiss();
                        }
                    });
                    // The clicked view only serves as the anchor; the popup fills the window and
                    // is centered.
                    pw.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 无效
     */
    private void wuxiao(String id, View view) {
        // The GET check's reply string is not inspected; the reason popup opens whenever the
        // request reaches onSuccess.
        String url = Api.EswebPath + "/mobile/opportunity/checkSignNoneffectiveCommonOpportunity";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
        hashMap.put("opportunityId", id);
        hashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        cRequestData.setParameterMap(hashMap);
        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popView = inflater.inflate(R.layout.pop_wuxiao, null, false);
                PopupWindow pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.setFocusable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                TextView wuxiao_str = popView.findViewById(R.id.wuxiao_str);
                TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
                TextView tv_ok = popView.findViewById(R.id.tv_ok);
                TextView tv_remarkNum = popView.findViewById(R.id.tv_remarkNum);
                EditText et_reson = popView.findViewById(R.id.et_reson);
                wuxiao_str.setText("无效理由");
                et_reson.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The counter shows the current length against 100; for example, 12
                        // characters display as "12/100".
                        tv_remarkNum.setText(s.length() + "/100");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reasons under 5 characters are rejected with a toast and the popup stays
                        // open; 4 characters are blocked and 5 are sent.
                        if (et_reson.getText().length() < 5) {
                            ToastUtils.showShort("请填写无效理由");
                            return;
                        }
                        String url = Api.EswebPath + "/mobile/opportunity/signNoneffectiveOpportunity";
                        CRequestData cRequestData = new CRequestData();
                        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
                        hashMap.put("disableReason", et_reson.getText().toString());
                        hashMap.put("opportunityId", id);
                        hashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
                        // Only status 0 closes the popup and reloads; any other status or a
                        // failure leaves it open with the typed reason.
                        hashMap.put("type", 2);
                        cRequestData.setParameterMap(hashMap);
                        HttpNetWork.post(BusinessMessageActivity.this, url, true, "无效...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
                            @Override
                            public void onSuccess(ResponseDatabeen<String> databeen) {
                                if (databeen.getStatus() == 0) {
                                    pw.dismiss();
                                    // The reload starts again from page 1 with the current tab state and flags.
                                    page = 1;
                                    getData();//刷新列表
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                            }
                        }, cRequestData.getParameterMap());
                    }
                });
                pw.showAtLocation(view, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 转为客户或业主
     */
    private void js(String id, int position) {
        // After the check succeeds, transferType 1 opens KehuAddActivity and 2 opens
        // YezhuAddActivity; any other value opens nothing.
        String url = Api.EswebPath + "/mobile/opportunity/checkCommonOpportunity";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
        hashMap.put("opportunityId", id);
        hashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        cRequestData.setParameterMap(hashMap);
        BusinessMessageBean item = list.get(position);
        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The row is taken from list when the request is sent, so a later reload does not
                // change which item is used.
                if (item.transferType == 1) {
                    Intent intent = new Intent(BusinessMessageActivity.this, KehuAddActivity.class);
                    intent.putExtra("from", "shangji");
                    // Here the opportunity id goes under "id" as a String, while the owner branch
                    // below sends it under "commonOpportunityId".
                    intent.putExtra("id", id);
                    intent.putExtra("name", item.nickName);
                    intent.putExtra("phone", item.recommendPhone);
                    startActivity(intent);
                }
                if (item.transferType == 2) {
                    Intent intent = new Intent(BusinessMessageActivity.this, YezhuAddActivity.class);
                    intent.putExtra("from", "shangji");
                    // The owner screen gets the int -5 as "id", and the opportunity id travels
                    // separately in commonOpportunityId.
                    intent.putExtra("id", -5);
                    intent.putExtra("commonOpportunityId", item.id);
                    intent.putExtra("name", item.nickName);
                    intent.putExtra("phone", item.recommendPhone);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 获取数据
     */
    private void getData() {
        // page, size, operateState and the flags are read when the request is built and when the
        // reply arrives, so both depend on whichever event last changed them.
        String url = Api.EswebPath + "/mobile/opportunity/queryOpportunity";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
        hashMap.put("page", page);
        hashMap.put("size", size);
        hashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        hashMap.put("operateState", operateState);
        cRequestData.setParameterMap(hashMap);
        HttpNetWork.post(this, url, true, "商机列表...", false, false, new ResultCallback<ResponseDatabeen<List<BusinessMessageBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BusinessMessageBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    // Pull-to-refresh replaces list with the reply, closes the refresh header and
                    // clears isReFresh.
                    if (isReFresh) {//下拉刷新的
                        list = databeen.getResult();
                        refresh_layout.finishRefresh();
                        listAdapter.setList(databeen.getResult());
                        listAdapter.notifyDataSetChanged();
                        isReFresh = false;
                    } else if (isLoading) {//加载更多
                        // Load-more appends to the current list; page 1 with 10 rows plus a page 2
                        // reply of 4 rows gives 14 rows.
                        list.addAll(databeen.getResult());
                        refresh_layout.finishLoadMore();//加载更多完毕
                        listAdapter.setList(list);
                        listAdapter.notifyDataSetChanged();
                        isLoading = false;
                    } else {
                        // Tab, event-bus and first loads replace the rows without touching the
                        // refresh layout.
                        list = databeen.getResult();
                        listAdapter.setList(databeen.getResult());
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed refresh closes the header in its failed state. A failed load-more moves
                // page back, so page 3 failing leaves page at 2 and the next pull asks for 3
                // again. A failed plain load changes nothing.
                if (isReFresh) {
                    refresh_layout.finishRefresh(false);
                    isReFresh = false;
                }
                if (isLoading) {
                    refresh_layout.finishLoadMore(false);
                    isLoading = false;
                    page = page - 1;
                }
            }
        }, cRequestData.getParameterMap());
    }
}
