/*
 * Shows a paged, searchable list of second-hand houses and returns the tapped house to the calling
 * screen. Each change to the search text, each pull-to-refresh and each scroll to the end calls
 * Download, which posts the search text, city and page number. The reply replaces or extends the
 * list, and requestId makes sure that only the newest request's reply is handled. A tap is refused
 * if the house is already in checkHouseList; otherwise it is added there. With result code 100,
 * the screen returns either that one house or the whole updated selection, depending on the "from"
 * extra.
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
import com.ralrolix.plus.adapter.ChoosehouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog2;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//代看选择二手房源
public class AdddiakanHouseActivity extends BaseActivity {
    private ImageView iv_back;//返回
    private TextView tv_title;//标题
    private EditText et_sou;//搜索条件
    private ImageView iv_clear;//清空搜索条件

    private XListView lv_list;//房源列表
    private List<HouselistBeen.ResultBean> list = new ArrayList<>();
    private ChoosehouseAdapter choosehouseAdapter;

    private LayoutInflater inflater;
    private View moreView;//加载更多布局
    private TextView tv_loadMore;//加载更多
    private ProgressBar pb_loadMore;
    /**
     * Houses the caller has already chosen; a tap adds to this list, and it can be sent back
     * whole.
     */
    private List<HouselistBeen.ResultBean> checkHouseList = new ArrayList<>();//已经选择的二手房源列表
    private String url;
    private int page = 1;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    /**
     * Starts true because the first Download is sent at once, which blocks refresh and load-more
     * until its reply arrives.
     */
    private boolean isRefresh =true;
    private int f_totalCount = 0;//总共的房源数量
    private String from = "";//来自商户时为 shanghu
    /**
     * Counts the requests sent; each reply is compared with it to find the newest one.
     */
    private int requestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddiakan_house);
        from = getIntent().getStringExtra("from");

        checkHouseList = (List<HouselistBeen.ResultBean>) getIntent().getSerializableExtra("addHouse");
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择房源");
        et_sou = findViewById(R.id.et_sou);
        iv_clear = findViewById(R.id.iv_clear);
        lv_list = findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(this);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        choosehouseAdapter = new ChoosehouseAdapter(this, list);
        lv_list.setAdapter(choosehouseAdapter);
        Download(true);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_sou.setText("");
                iv_clear.setVisibility(View.GONE);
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
                // The clear button shows only when there is text to clear.
                sou = editable.toString();
                if (StringUtils.isEmpty(sou)) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
                // Every edit, including the clear button emptying the field, starts a new search
                // from page 1 with the loading dialog.
                page = 1;
                Download(true);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh runs only when nothing is pending and skips the dialog, because the list
                // shows its own refresh state.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    Download(false);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are offset by one leading row, so with 10 houses a last visible
                // position of 11 or more means the footer is on screen; the next page loads only
                // once scrolling stops, nothing is pending and more rows remain.
                if ((view.getLastVisiblePosition() - 1) >= list.size()
                        && scrollState == SCROLL_STATE_IDLE
                        && !isLoadingMore && !isRefresh && isCanLoadMore) {
                    // The flags are set before the request so repeated idle events cannot fetch
                    // the same page twice. The reply sets them back.
                    page = page + 1;
                    isLoadingMore = true;
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    Download(false);
                } else {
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
                // Removes the one leading row to get the list index; taps past the data are
                // ignored.
                int p = i - 1;
                if (p >= list.size()) return;
                HouselistBeen.ResultBean bean = list.get(p);
                // A house counts as already chosen when its id matches the id of any house in
                // checkHouseList.
                for (HouselistBeen.ResultBean resultBean:checkHouseList) {
                    if (bean.getId() == resultBean.getId()) {
                        ToastTool.showToast("该房源已经被选中");
                        return;
                    }
                }
                // The house is added to the selection before the result is built, so the
                // whole-list result below includes it.
                checkHouseList.add(bean);
                // When "from" is "shanghu", only the tapped house goes back under "entity";
                // otherwise the full selection goes back under "checkHouseList", and both use
                // result code 100.
                if (from.equals("shanghu")) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", bean);
                    setResult(100, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("checkHouseList", (Serializable) checkHouseList);
                    setResult(100, intent);
                }
                finish();
            }
        });
    }

    //获取房源搜索条件
    private String sou = "";

    //网络访问
    private void Download(boolean show) {
        // The dialog is shown only for calls that ask for it and only if none is already showing.
        if (show&&!LoadDialog2.dialogIsShowIng()) {
            LoadDialog2.showDialog(AdddiakanHouseActivity.this, "", false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("searchName", sou);
        map.put("districtId", -1);
        map.put("searchArea", "");
        map.put("searchPrice", "");
        map.put("searchFeature", "");
        map.put("cityId",MyApplication.getInstance().getSpUtil().getErshouCityid());
        url = Api.EswebPath + "/mobile/usedProperty/getHouseList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("userId", MyApplication.getInstance().getSpUtil().getId());
        p.put("data", map);
        p.put("page", page);//当前页数
        p.put("size", 10);//每页行数
        requestData.setParameterMap(p);
        // Numbers this request; typing "ab" sends requests 1 and 2, and if the reply to 1 arrives
        // after 2 was sent it is dropped.
        final int requestNo = ++requestId;
        HttpNetWork.post(this, url, false, "加载房源...", false, false, new ResultCallback<ResponseDatabeen<List<HouselistBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HouselistBeen.ResultBean>> responseDatabeen) {
                // Only the newest request's reply may change the list or the paging flags.
                if (requestNo != requestId) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // The dialog is dismissed only inside this branch, so for a reply whose status is
                // not 0 it stays open.
                if (responseDatabeen.getStatus() == 0) {
                    // Page 1 replaces the rows and later pages append, as when a search or refresh
                    // starts over.
                    if (page == 1) {
                        list.clear();
                    }
                    List<HouselistBeen.ResultBean> been = responseDatabeen.getResult();
                    if (been.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        list.addAll(been);
                    }
                    f_totalCount = responseDatabeen.getTotalElements();//获取列表个数
                    // Passes the updated list to the adapter so it redraws.
                    choosehouseAdapter.setList(list);
                    // Paging stops once the list holds as many rows as totalElements reports; an
                    // empty result also hides the list and footer.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    if (list.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                    if (LoadDialog2.dialogIsShowIng()) {
                        LoadDialog2.dismissDialog();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestNo != requestId) return;
                // A failed load-more steps page back so the same page is asked for again, but page
                // never drops below 1.
                if (isLoadingMore && page > 1) page = page - 1;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (LoadDialog2.dialogIsShowIng()) {
                    LoadDialog2.dismissDialog();
                }
            }
        }, requestData.getParameterMap());
    }
}
