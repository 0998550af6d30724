/*
 * Lets the user pick one house from a paged, searchable server list and hands it back to the
 * calling screen. Download posts the keyword and a page number to the chooseHouse endpoint, 10
 * rows per page, and its callback fills list, which the adapter shows. Scrolling the footer into
 * view requests the next page, while pull-to-refresh and the search key restart at page 1. The
 * flags isRefresh, isLoadingMore and isCanLoadMore keep these requests from overlapping. Tapping a
 * row refuses houses already in checkHouseList and otherwise returns the row with result code 100
 * when from is "shanghu".
 */
package com.ralrolix.plus.activity.shanghu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.ChoosehouseAdapter2;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ShanghuHouseBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog2;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShanghuAddhouseActivity extends AppCompatActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_sou;
    private ImageView iv_clear;

    private String url;
    /**
     * Rows shown in the list; the adapter is built on this same list object, so Download changes
     * it in place and then calls setList.
     */
    private List<ShanghuHouseBeen.ResultBean> list = new ArrayList<>();
    /**
     * Houses already chosen on the calling screen, replaced in onCreate by the "addHouse" extra; a
     * tapped row whose houseId matches any of them is refused.
     */
    private List<ShanghuHouseBeen.ResultBean> checkHouseList = new ArrayList<>();
    private XListView lv_list;
    private ChoosehouseAdapter2 choosehouseAdapter;

    /**
     * Page sent with the next request. The scroll listener moves it forward, search and refresh
     * set it back to 1, and a failed load-more lowers it again; each response is checked against
     * it.
     */
    private int page = 1;// 当前页码
    private boolean isLoadingMore=false;
    /**
     * Cleared while a load-more is pending and once list holds f_totalCount rows or none, which
     * stops the scroll listener from asking for another page.
     */
    private boolean isCanLoadMore = true;
    private boolean isRefresh    = true;
    /**
     * Total match count from the last successful response, compared with list.size() to decide
     * whether more pages remain.
     */
    private int f_totalCount=0;//总数量

    //Footer
    private LayoutInflater inflater;
    /**
     * Footer row added below the data rows; its text and spinner show the load-more state.
     */
    private View moreView;         //加载更多
    private TextView tv_loadMore;  //加载更多字段
    private ProgressBar pb_loadMore;  //加载更多转圈

    private String from = "";
    /**
     * Current search text, updated on every edit but only sent when Download runs.
     */
    private String sou = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghu_addhouse);

        // The "from" extra decides whether a tapped house is returned as a result.
        from = getIntent().getStringExtra("from");
        checkHouseList = (List<ShanghuHouseBeen.ResultBean>) getIntent().getSerializableExtra("addHouse");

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
        // The footer is inflated without a parent because addFooterView attaches it to the list.
        inflater = LayoutInflater.from(this);moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView); //加载更多
        // XListView's own pull-up loading is off; the scroll listener below loads the next page
        // instead, which is why onLoadMore is empty.
        lv_list.setPullLoadEnable(false);//禁用上拉加载
        choosehouseAdapter = new ChoosehouseAdapter2(this, list);
        lv_list.setAdapter(choosehouseAdapter);

        // The first load shows the blocking dialog; isRefresh is still true from its initializer,
        // so pull-to-refresh waits for this load.
        Download(true);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs afterTextChanged, which clears sou, but no new request is
                // sent until the search key is pressed.
                et_sou.setText("");
                iv_clear.setVisibility(View.GONE);
            }
        });

        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action or Enter restarts from page 1 with the current sou.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    Download(true);
                    return true;
                }
                return false;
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
                sou = s.toString();
                if (StringUtils.isEmpty(sou)){
                    iv_clear.setVisibility(View.GONE);
                }else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // isRefresh starts true and is cleared when a request finishes, so pull-to-refresh is
                // ignored until the first load finishes and while a refresh or load-more is in
                // flight.
                if(!isRefresh && !isLoadingMore) { //刷新
                    page = 1;
                    isRefresh = true;
                    Download(false);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        //加载更多
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Subtracting one skips the header row. With 10 rows loaded the footer sits at
                // position 11, which gives 10; that equals list.size() and counts as scrolled to
                // the end.
                int itemsLastIndex = view.getLastVisiblePosition() - 1; //数据集最后一项的索引
                // A page is requested only when scrolling has stopped at the footer, no refresh or
                // load is pending and more rows remain.
                if (itemsLastIndex >= list.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh &&isCanLoadMore) {
                    page = page + 1;
                    isLoadingMore = true;
                    // Both flags block repeat requests while one is pending, and only a finished
                    // request sets them back.
                    isCanLoadMore = false;
                    tv_loadMore.setVisibility(View.GONE);
                    pb_loadMore.setVisibility(View.VISIBLE);
                    Download(false);
                } else {
                    // Any other scroll state puts the footer text back in place of the spinner.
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
                // ListView也有一个headview，所有点击条目的时候，需要减去一个引索，不然是点击的某一条数据下面一条
                int pos = position - 1;
                // Positions past the last data row, such as the footer, select nothing.
                if (pos >= list.size()) {
                    return;
                }

                ShanghuHouseBeen.ResultBean entity = list.get(pos);

                // Houses are compared by houseId, so the same house cannot be chosen twice.
                for (int i=0;i<checkHouseList.size();i++){
                    if (entity.getHouseId().equals(checkHouseList.get(i).getHouseId())){
                        ToastTool.showToast("该房源已经被选中");
                        return;
                    }
                }

                // From any other caller the screen closes without setting a result.
                if (from.equals("shanghu")) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", entity);
                    setResult(100, intent);
                }

                finish();
            }
        });

    }

    private void Download( final boolean init){
        // Only the initial load and search show the dialog; refresh and load-more rely on the
        // list's own indicators.
        if (init) {
            if(!LoadDialog2.dialogIsShowIng()){
                LoadDialog2.showDialog(this,"",false);
            }
        }

        Map<String,Object> mapss = new HashMap<>();
        // Only the keyword and city vary; every other filter is sent as 0 or empty.
        mapss.put("searchName", sou);  //关键字
        mapss.put("chooseType", 1);  //选房来源
        mapss.put("cityId",MyApplication.getInstance().getSpUtil().getErshouCityid());    //城市id
        mapss.put("districtId", 0); //城市区域id
        mapss.put("blockIds", "");  //城市板块id
        mapss.put("blockId", 0);
        mapss.put("estateId", 0);  //小区id
        mapss.put("houseTags", "");  //房源标签
        mapss.put("propertyType", 0); //物业类型
        mapss.put("searchArea", "");  //搜索区域类型

        url = Api.EswebPath+ "/mobile/secondHouse/chooseHouse";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameters.put("data", mapss);
        parameters.put("page", page);  //页数
        // The page is captured so the callbacks can tell whether the response still matches the
        // current page.
        final int requestPage = page;
        parameters.put("size", 10);  //条数
        cRequestData.setParameterMap(parameters);

        HttpNetWork.post(this, url, false, "加载房源...", false, false, new ResultCallback<ResponseDatabeen<List<ShanghuHouseBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghuHouseBeen.ResultBean>> databeen) {
                // A response for a page that is no longer current is dropped. For example, a
                // search resets page to 1 while page 2 is loading, so the page-2 rows are not
                // appended to the new results.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore=false;
                isCanLoadMore=true;
                // The flags are cleared even when the status is not 0, so a rejected request does
                // not lock the list.
                isRefresh=false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);

                if (databeen.getStatus() == 0) {
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        list.clear();
                    }
                    List<ShanghuHouseBeen.ResultBean> dataList = databeen.getResult();
                    if (dataList.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        list.addAll(dataList);
                    }
                    f_totalCount = databeen.getTotalElements();
                    choosehouseAdapter.setList(list);
                    // With 23 matches, pages 1 to 3 bring 10, 10 and 3 rows. After page 3,
                    // list.size() is 23, so loading stops and the footer shows the done text.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // With no rows at all, the list and footer are hidden and the no-match text is
                    // set; the list is shown again when later data arrives.
                    if (list.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
                if(LoadDialog2.dialogIsShowIng()){
                    LoadDialog2.dismissDialog();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                // A failure closes the dialog and unlocks later loads. The list keeps its
                // state.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more steps page back. A failed page 3 leaves page at 2, so the
                // next scroll asks for page 3 again.
                if (isLoadingMore) {
                    page = page - 1;
                    isLoadingMore = false;
                    isCanLoadMore = true;
                    pb_loadMore.setVisibility(View.GONE);
                    tv_loadMore.setVisibility(View.VISIBLE);
                }
                isRefresh = false;
                if(LoadDialog2.dialogIsShowIng()){
                    LoadDialog2.dismissDialog();
                }
            }
        },cRequestData.getParameterMap());
    }
}
