/*
 * Shows the report list for the signed-in broker, filtered by search text and by one of four
 * status tabs, with a count badge per tab. Each time the screen resumes with a network, it
 * requests both the list and the counts. Search edits, tab taps, pull-to-refresh, a matching
 * activity result and a successful delete all reset start to 0 and call loadForecastDataList. That
 * call's success handler replaces the shared list when start is 0 and then notifies the adapter.
 * The isRefresh, isLoadingMore and isCanLoadMore flags stop the scroll handler from starting a
 * request while another is in flight.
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
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.adapter.ForecastAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BaobeiNumBeen;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.OnImContactListener;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.ppw_utils.PpwDesDialogUtils;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 报备管理
 */

public class NewhouseBaobeiActivity extends BaseActivity implements AbsListView.OnScrollListener,View.OnClickListener {
    private TextView  tv_title;
    private ImageView iv_back,iv_delete;
    private EditText et_sou;

    private LayoutInflater inflater;
    /**
     * Footer row added below the list; its text and spinner are swapped by setFootViewTip and
     * onScrollStateChanged.
     */
    private View moreView; //底部
    private ProgressBar pb_loadMore; //底部圆形的
    private TextView tv_loadMore; //底部文字
    private XListView listview;
    private TextView tv_1,tv_2,tv_3,tv_4,tv_num_1,tv_num_2,tv_num_3,tv_num_4,tv_baobei;

    private ForecastAdapter detailAdapter; //listview的adapter
    /**
     * The adapter is built on this same list instance, so every change to it must be followed by
     * detailAdapter.notifyDataSetChanged().
     */
    private List<KeHuBaoBeiBean.ResultBean> list = new ArrayList<>(); //数据源
    private String url;
    /**
     * Sent as the status parameter; the tabs map tv_1 to "0", tv_2 to "3", tv_3 to "1" and tv_4 to
     * "2".
     */
    private String status="0";
    /**
     * When start is 0, the next successful list response clears the list before adding rows
     * instead of appending to it.
     */
    private int start=0,totalAccount;
    private boolean isRefresh = false;//刷新
    private boolean isLoadingMore = false;//加载更多
    /**
     * Re-armed only by pull-to-refresh and onActivityResult; the scroll handler clears it before
     * starting a request so repeated idle scrolls do not send duplicates.
     */
    private boolean isCanLoadMore = true;//是否可以加载更多
    /**
     * sou holds the search text sent as queryParameter; kehuid is the customer id from the intent,
     * as a string.
     */
    private String  kehuid = "",sou="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_baobei);
        if(getIntent()!=null) {
            // getIntExtra falls back to -1, so a missing extra gives kehuid the string "-1"; the
            // empty-string concatenation turns the int into a String.
            kehuid= "" + getIntent().getIntExtra("kehuid", -1);
        }
        initView();
        lisetener();
    }
    /**
     * 控件
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("报备");

        et_sou = findViewById(R.id.et_sou);
        iv_delete = findViewById(R.id.iv_delete);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_num_1= findViewById(R.id.tv_num_1);
        tv_num_2= findViewById(R.id.tv_num_2);
        tv_num_3= findViewById(R.id.tv_num_3);
        tv_num_4= findViewById(R.id.tv_num_4);
        tv_baobei= findViewById(R.id.tv_baobei);
        listview = findViewById(R.id.listview);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent so it can be attached with addFooterView below.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        listview.addFooterView(moreView);
        // XListView's own pull-up loading is turned off, and more rows are requested from
        // onScrollStateChanged instead.
        listview.setPullLoadEnable(false);
        listview.setOnScrollListener(this);
        //初始化listView
        detailAdapter = new ForecastAdapter(NewhouseBaobeiActivity.this, list,new OnImContactListener() {
            @Override
            public void onResult(String phone, String wUidStr) {
                RalrolixUtil.showActionSheetDialog(NewhouseBaobeiActivity.this, RalrolixUtil.joinList(phone, wUidStr), getWindow().getDecorView(), listview);
            }
        });
        listview.setAdapter(detailAdapter);
        listview.setOnItemLongClickListener(itemLongClick);// 长按
        et_sou.setEnabled(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, such as coming back from the detail or batch
        // screens, so the list and the tab counts are reloaded each time.
        if (NetUtil.isNetConnected(this)) {
            loadForecastDataList();// 请求数据
            getBaobeiNum();
        } else {
            ToastTool.showToast("没有可用的网络");
        }
    }

    private void lisetener() {
        iv_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_baobei.setOnClickListener(this);
        // afterTextChanged fires on each edit, so every keystroke sends a new list request;
        // clearing the box with iv_delete also fires it.
        et_sou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sou = s.toString();
                NewhouseBaobeiActivity.this.start=0;
                loadForecastDataList();// 请求数据
            }
        });

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // isRefresh makes the scroll handler skip loading while this request runs;
                // onSuccess and onFailure clear it again.
                isRefresh = true;
                start = 0;
                isCanLoadMore = true;
                loadForecastDataList();// 请求数据
            }

            // Left empty because pull-up loading is disabled in initView.
            @Override
            public void onLoadMore() {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Positions count one row ahead of the data, so tapping the first record gives pos
                // 1 and index 0; indexes at or past list.size(), such as the footer, are ignored.
                int mPosition = pos-1;
                if (mPosition >= list.size()){
                    return;
                }
                Intent intent = new Intent(NewhouseBaobeiActivity.this,ForecastDetailActivity.class);
                intent.putExtra("from","baobei");
                intent.putExtra("dbid",list.get(mPosition).getDbid());
                // The whole row object is passed as an extra along with its dbid, so the detail
                // screen gets it without another request.
                intent.putExtra("entity",list.get(mPosition));
                NewhouseBaobeiActivity.this.startActivity(intent);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 1005 ends with result 1001 and carries data; load-more is
        // re-armed and the list is replaced from the start.
        if (requestCode ==1005 && resultCode ==1001 && data!=null) {
            start=0;
            isCanLoadMore=true;
            loadForecastDataList();
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_delete:
                sou="";
                // Emptying the field also triggers the text watcher, which reloads the list with
                // the empty query.
                et_sou.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_baobei:
                Intent intent = new Intent(NewhouseBaobeiActivity.this,PiliangyudengjiActivity.class);
                intent.putExtra("from","baobei");
                startActivity(intent);
                break;
            // Each tab follows the same order: Clear resets all four tabs to the unselected style,
            // the tapped tab is highlighted, start is reset and status set, then the list is
            // requested again.
            case R.id.tv_1:
                Clear();
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start=0;
                status="0";
                loadForecastDataList();// 请求数据
                break;
            case R.id.tv_2:
                Clear();
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start=0;
                status="3";
                loadForecastDataList();// 请求数据
                break;
            case R.id.tv_3:
                Clear();
                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start=0;
                status="1";
                loadForecastDataList();// 请求数据
                break;
            case R.id.tv_4:
                Clear();
                tv_4.setTextColor(getResources().getColor(R.color.white));
                tv_4.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                start=0;
                status="2";
                loadForecastDataList();// 请求数据
                break;
        }
    }

    /**
     * Restores the unselected text colour and background on all four tabs before one is
     * highlighted.
     */
    private void Clear(){
        tv_1.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_1.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_2.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_2.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_3.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_3.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_4.setTextColor(getResources().getColor(R.color.black_content_1));
        tv_4.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
    }
    /**
     * Idle footer state: the text is visible and the spinner is hidden.
     */
    private void setFootViewTip() {
        tv_loadMore.setVisibility(View.VISIBLE);
        pb_loadMore.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int count = detailAdapter.getCount();
        // Loading is considered only when scrolling stops with the last visible position exactly 3
        // past the adapter's last index; with 10 adapter items that position must be 12. Any other
        // stop just shows the footer text.
        if (((absListView.getLastVisiblePosition()-3)  == count - 1) && scrollState == SCROLL_STATE_IDLE) {
            // A refresh or load already in flight only resets the footer, so two list requests are
            // not started from here.
            if(isRefresh || isLoadingMore){
                setFootViewTip();
            }else{
                if(!isCanLoadMore){//加令牌。使之不会重复加载
                    setFootViewTip();
                }else{
                    // Both flags are set before the request: isLoadingMore is cleared in onSuccess
                    // and onFailure, and isCanLoadMore stays false until a refresh or activity
                    // result re-arms it.
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    loadForecastDataList();
                }
            }
        }else {
            setFootViewTip();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * 加载报备列表
     */
    private void loadForecastDataList() {
        // url is one field shared by all three request methods, and each call overwrites it.
        url = Api.NewwebPath + "/customer/queryCustomerRecord";
        CRequestData requestData = new CRequestData();
        // A LinkedHashMap keeps the parameters in insertion order; custId is always sent empty,
        // and the phone comes from the stored user data.
        LinkedHashMap<String ,Object> hashMap = new LinkedHashMap<>();
        hashMap.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        hashMap.put("queryParameter", sou);
        hashMap.put("custId", "");
        hashMap.put("status", status);
        requestData.setParameterMap(hashMap);

        HttpNetWork.post(NewhouseBaobeiActivity.this,url,false,"加载报备列表",false, false,
                new ResultCallback<ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>> databeen) {
                        // Indicators and busy flags are reset before the status check, so a
                        // response with a non-zero status also unlocks further loading.
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        isRefresh = false;
                        isLoadingMore = false;
                        // Only status 0 changes the data; on any other status the list keeps its
                        // rows and is only redrawn.
                        if(databeen.getStatus()==0){
                            if(start==0){
                                list.clear();
                            }
                            List<KeHuBaoBeiBean.ResultBean> resultBean = databeen.getResult();
                            // An empty result adds nothing; with start at 0 the list was already
                            // cleared, so the screen ends up empty.
                            if(resultBean.size() > 0){//有数据
                                list.addAll(resultBean);
                            }
                        }
                        detailAdapter.notifyDataSetChanged();
                        // With rows, the list is made visible and the footer shows its text; with
                        // none, totalAccount is set to 0.
                        if (list.size() > 0){
                            listview.setVisibility(View.VISIBLE);
                            setFootViewTip();
                        }else {
                            totalAccount = 0;
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the list keeps its previous rows and isCanLoadMore is not
                        // re-armed.
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        isRefresh = false;
                        isLoadingMore = false;
                    }
                },requestData.getParameterMap());
    }
     // 长按
    AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
            // The footer sits one past the last record, counting the leading row: with 5 records
            // it is position 6. That press is consumed without showing a dialog.
            if (pos == list.size()+1){
                return true;
            }
            // 删除
            PpwDesDialogUtils.showDialogPPw(NewhouseBaobeiActivity.this, null, "删除预登记？","确定", new PpwDesDialogUtils.OnPpwDesDialogUtilsListener(){
                @Override
                public void doOnButtonClick() {
                    // pos is final so the confirm callback can use it; the same one-row offset as
                    // the click handler maps it to the record's index.
                    deleteDistriRecord(list.get(pos-1).getDbid());
                }

            });
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };
    //删除预登记
    private void deleteDistriRecord(String dbid) {
        // Deletes one record by its dbid, using the stored account id.
        url = Api.NewwebPath + "/distriRecord/deleteDistriRecord";
        final CRequestData requestData = new CRequestData();
        LinkedHashMap<String ,Object> hashMap = new LinkedHashMap<>();
        hashMap.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        hashMap.put("distribId", dbid);
        requestData.setParameterMap(hashMap);

        HttpNetWork.post(NewhouseBaobeiActivity.this,url,true,"删除数据",false, false,
                new ResultCallback<ResponseDatabeen<String>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<String> databeen) {
                        // After a delete with status 0, the list is reloaded from the start. A
                        // non-zero status and a failure both show nothing.
                        if(databeen.getStatus()==0){
                            ToastTool.showToast("删除成功");
                            start = 0;
                            loadForecastDataList();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                },requestData.getParameterMap());
    }

    /**
     * 获取报备管理各类目录数目
     */
    private void getBaobeiNum() {
        url = Api.NewwebPath + "/customer/queryRecordNum";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String ,Object> hashMap = new LinkedHashMap<>();
        hashMap.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        requestData.setParameterMap(hashMap);
        HttpNetWork.post(NewhouseBaobeiActivity.this,url,false,"获取报备数据的数目...",false, false,
                new ResultCallback<ResponseDatabeen<BaobeiNumBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<BaobeiNumBeen> databeen) {
                        // Each count arrives as a string; empty ones are skipped, and the rest are
                        // parsed with Integer.valueOf, which throws NumberFormatException on
                        // non-numeric text.
                        if(databeen.getStatus()==0 &&null!= databeen.getResult()){
                            BaobeiNumBeen baobeiNumBeen = databeen.getResult();
                            if (!StringUtils.isEmpty(baobeiNumBeen.getQbdk())) {
                                if (Integer.valueOf(baobeiNumBeen.getQbdk()) > 0) {
                                    tv_num_1.setVisibility(View.GONE);
                                    tv_num_1.setText(baobeiNumBeen.getQbdk());
                                } else {
                                    tv_num_1.setVisibility(View.GONE);
                                }
                            }
                            if (!StringUtils.isEmpty(baobeiNumBeen.getDsh())) {
                                // Counts from 1 to 99 are shown as the number and larger ones as
                                // "99+", so "150" shows "99+". Zero or a negative count leaves the
                                // badge's visibility as it was.
                                if (Integer.valueOf(baobeiNumBeen.getDsh()) > 0 && Integer.valueOf(baobeiNumBeen.getDsh())<=99) {
                                    tv_num_2.setVisibility(View.VISIBLE);
                                    tv_num_2.setText(baobeiNumBeen.getDsh());
                                } else if(Integer.valueOf(baobeiNumBeen.getDsh())>99){
                                    tv_num_2.setVisibility(View.VISIBLE);
                                    tv_num_2.setText("99+");
                                }
                            }
                            if (!StringUtils.isEmpty(baobeiNumBeen.getYx())) {
                                if (Integer.valueOf(baobeiNumBeen.getYx()) > 0 && Integer.valueOf(baobeiNumBeen.getYx())<=99) {
                                    tv_num_3.setVisibility(View.VISIBLE);
                                    tv_num_3.setText(baobeiNumBeen.getYx());
                                } else if(Integer.valueOf(baobeiNumBeen.getYx())>99){
                                    tv_num_3.setVisibility(View.VISIBLE);
                                    tv_num_3.setText("99+");
                                }
                            }
                            if (!StringUtils.isEmpty(baobeiNumBeen.getWx())) {
                                if (Integer.valueOf(baobeiNumBeen.getWx()) > 0 && Integer.valueOf(baobeiNumBeen.getWx())<=99) {
                                    tv_num_4.setVisibility(View.VISIBLE);
                                    tv_num_4.setText(baobeiNumBeen.getWx());
                                } else if(Integer.valueOf(baobeiNumBeen.getWx())>99){
                                    tv_num_4.setVisibility(View.VISIBLE);
                                    tv_num_4.setText("99+");
                                }
                            }

                        }

                    }

                    // A failed count request leaves all four badges unchanged.
                    @Override
                    public void onFailure(Exception e) {
                    }
                },requestData.getParameterMap());
    }
}
