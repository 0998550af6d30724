/*
 * Shows a paged, searchable list of ErshouDaikanBeen records with five status tabs and count
 * badges. It loads from one of two endpoint families chosen by getGaojing(): the /mobile/user/
 * paths when it is 0 and the /mobile/manager/ paths otherwise. Every reload path (onResume,
 * pull-to-refresh, search, clear, tab click, scroll to bottom) first sets the shared fields page,
 * sou and statu, then calls a list method and, except for tab clicks, a count method. The list
 * callbacks replace dklit on page 1 or append to it, then notify the adapter that shares that
 * list. The flags isRefresh and isLoadingMore block overlapping triggers, and isCanLoadMore stops
 * paging once dklit reaches the server's total.
 */
package com.ralrolix.plus.activity.erdaikan;

import android.content.Context;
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
import com.ralrolix.plus.adapter.ErdaikanAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ErshouDaikanBeen;
import com.ralrolix.plus.been.ErshouDaikanNumBeen;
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

public class ErshouDaiakanlistActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_sou;
    private ImageView iv_delete;
    private XListView lv_list;
    /**
     * The same list instance is handed to ErdaikanAdapter, so it is changed in place with clear
     * and addAll, and each change is followed by notifyDataSetChanged; assigning a new list to
     * this field would detach it from the adapter.
     */
    private List<ErshouDaikanBeen.ResultBean> dklit = new ArrayList<>();
    private ErdaikanAdapter adapter;

    private boolean isLoadingMore = false;  //记录是否已加载到底部,防止多次加载
    /**
     * Cleared while a page request is running and when every record is loaded. A response sets it
     * again.
     */
    private boolean isCanLoadMore = true;
    /**
     * Set by pull-to-refresh and cleared by an accepted list response or failure; while true, both
     * another refresh and scroll paging are ignored.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent to the server. Every reset path sets it to 1, scroll paging
     * raises it, a failed page load lowers it again, and the list callbacks compare it with the
     * page they asked for.
     */
    private int page = 1;
    /**
     * Taken from getTotalElements of the latest accepted list response; paging stops once
     * dklit.size() reaches it.
     */
    private int f_totalCount;     //查询数据总量

    /**
     * Reassigned by each request method just before posting and only read inside that same method.
     */
    private String url;
    private TextView tv_daikan;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private LayoutInflater inflater;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5;
    private TextView tv_num_1, tv_num_2, tv_num_3, tv_num_4, tv_num_5;
    /**
     * Replaced by each successful count response.
     */
    private ErshouDaikanNumBeen numBeen = new ErshouDaikanNumBeen();
    /**
     * Status filter sent as confirmFlag. It starts at -1, the same value tv_1 sets, and the tabs
     * tv_2 to tv_5 set 0, 2, 1 and 4.
     */
    private Integer statu = -1;
    /**
     * Search text sent as searchValue, only by GetjjdaikanList; set by the search action and
     * emptied by iv_delete.
     */
    private String sou = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershou_daiakanlist);

        // Only views and listeners are set up here; the first data load comes from onResume, which
        // runs right after onCreate.
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 and the counts each time the screen comes to the front, including returns
        // from the detail screen and DaikanActivity, and keeps the current sou and statu filters.
        page = 1;
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            GetjjdaikanList();
            GetjjNum();
        }else {
            GetgjdaikanList();
            GetgjNum();
        }

        hideInputMethod();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);

        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("二手带看");
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_num_1 = findViewById(R.id.tv_num_1);
        tv_num_2 = findViewById(R.id.tv_num_2);
        tv_num_3 = findViewById(R.id.tv_num_3);
        tv_num_4 = findViewById(R.id.tv_num_4);
        tv_num_5 = findViewById(R.id.tv_num_5);

        et_sou = findViewById(R.id.et_sou);
        iv_delete = findViewById(R.id.iv_delete);
        lv_list = findViewById(R.id.lv_list);
        tv_daikan = findViewById(R.id.tv_daikan);

        // Footer row that shows either the load-more text or a spinner; onScrollStateChanged and
        // the list callbacks switch between the two.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);

        lv_list.addFooterView(moreView);
        // Paging is driven by onScrollStateChanged instead, and the onLoadMore callback below is
        // empty.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        adapter = new ErdaikanAdapter(this, dklit);
        lv_list.setAdapter(adapter);
        et_sou.setEnabled(true);

        // tv_daikan is shown only when getGaojing() is 0, the same case that uses the
        // /mobile/user/ endpoints.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            tv_daikan.setVisibility(View.VISIBLE);
        }else {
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
            public void onRefresh() {
                // A pull is ignored while a refresh or a page load is running, so page-1 and
                // page-N results can't mix. isRefresh stays true until a matching list response or
                // failure clears it.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                        GetjjdaikanList();
                        GetjjNum();
                    }else {
                        GetgjdaikanList();
                        GetgjNum();
                    }
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are offset by one from dklit, the same offset onScrollStateChanged
                // uses, so position 1 opens dklit[0]. Any position that lands at or past
                // dklit.size() after the shift, such as the row after the last record, is ignored
                // instead of indexing out of range.
                i = i - 1;
                if (i >= dklit.size()) {
                    return;
                }

                // Opens the detail screen with from set to daikan and the tapped record's id.
                Intent intent = new Intent(ErshouDaiakanlistActivity.this, ErsDaikanDeatilActivity.class);
                intent.putExtra("from", "daikan");
                intent.putExtra("id", dklit.get(i).getId());
                startActivity(intent);
            }
        });

        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event; event can be
                // null for a plain editor action, which the null check allows for. Returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Stored in sou so that later page loads and refreshes keep using the same
                    // query.
                    sou = et_sou.getText().toString();

                    page = 1;

                    if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                        GetjjdaikanList();
                        GetjjNum();
                    }else {
                        GetgjdaikanList();
                        GetgjNum();
                    }

                    hideInputMethod();
                    return true;
                }
                return false;
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored query and the field, then reloads page 1 without text
                // filtering; statu is kept.
                page = 1;
                sou = "";
                et_sou.setText("");
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                    GetjjNum();
                }else {
                    GetgjdaikanList();
                    GetgjNum();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the last visible position minus one reaches dklit.size(), meaning the
        // row after the last record is on screen. With 10 records loaded, a last visible position
        // of 11 gives 10 >= 10 and qualifies.
        if ((view.getLastVisiblePosition() - 1) >= dklit.size()) {
            // The next page is requested only once scrolling has stopped and no refresh, page load
            // or end-of-data state blocks it; in every other case the footer shows its text
            // instead of the spinner.
            if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore && !isRefresh && isCanLoadMore) {
                // Raised before the request so the list method posts the new number; onFailure
                // lowers it again.
                page++;
                // Both flags block further triggers until the response resets them.
                isLoadingMore = true;
                isCanLoadMore = false;

                tv_loadMore.setVisibility(View.GONE);
                pb_loadMore.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                    GetjjNum();
                }else {
                    GetgjdaikanList();
                    GetgjNum();
                }
            } else {
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        } else {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    //隐藏软键盘
    public void hideInputMethod() {
        // Dismisses the soft keyboard attached to the window that holds et_sou.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_sou.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Handles the back button, the five filter tabs and tv_daikan.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                et_sou.setText("");
                break;
            case R.id.tv_1:
                // Each tab resets all five tabs to the unselected style, highlights itself, sets
                // its statu code and reloads page 1 of the list; the count badges are not
                // requested again here.
                Clear();
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                page = 1;
                statu = -1;
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                }else {
                    GetgjdaikanList();
                }
                break;
            case R.id.tv_2:
                Clear();
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                page = 1;
                statu = 0;
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                }else {
                    GetgjdaikanList();
                }
                break;
            case R.id.tv_3:
                Clear();
                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                page = 1;
                statu = 2;
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                }else {
                    GetgjdaikanList();
                }
                break;
            case R.id.tv_4:
                Clear();
                tv_4.setTextColor(getResources().getColor(R.color.white));
                tv_4.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                page = 1;
                statu = 1;
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                }else {
                    GetgjdaikanList();
                }
                break;
            case R.id.tv_5:
                Clear();
                tv_5.setTextColor(getResources().getColor(R.color.white));
                tv_5.setBackground(getResources().getDrawable(R.drawable.bg_choose));
                page = 1;
                statu = 4;
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    GetjjdaikanList();
                }else {
                    GetgjdaikanList();
                }
                break;
            case R.id.tv_daikan:
                // The from extra is set to daikanlist; coming back to this screen reloads it
                // through onResume.
                Intent intent = new Intent(this, DaikanActivity.class);
                intent.putExtra("from", "daikanlist");

                startActivity(intent);
                break;
        }
    }

    /**
     * Restores the unselected colour and background on all five tabs so that only the tab styled
     * right after this call looks selected.
     */
    private void Clear() {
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

    /**
     * Posts the user list request: data holds searchValue and confirmFlag, and page with size 10
     * picks the slice. requestPage records the page at send time so the callbacks can tell whether
     * their reply is still current.
     */
    private void GetjjdaikanList() {
        Map<String, Object> map = new HashMap<>();
        map.put("searchValue", sou);
        map.put("confirmFlag", statu);

        url = Api.EswebPath + "/mobile/user/getConsultList";
        CRequestData parameter = new CRequestData();
        LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
        map1.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map1.put("data", map);
        map1.put("page", page);
        final int requestPage = page;
        map1.put("size", "10");
        parameter.setParameterMap(map1);

        HttpNetWork.post(this, url, true, "获取二手带看", false, false, new ResultCallback<ResponseDatabeen<List<ErshouDaikanBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ErshouDaikanBeen.ResultBean>> databeen) {
                // Drops a reply whose page no longer matches. Example: page 2 is in flight and the
                // user taps a tab, so page becomes 1; the late page-2 reply sees 2 != 1 and is not
                // appended to the new list.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // Flags and footer are reset for any accepted reply, whatever its status, so
                // refresh and paging are unblocked again.
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);


                if (databeen.getStatus() == 0) {

                    // Page 1 replaces the list and later pages append to it, so search, tab,
                    // refresh and resume each start from an empty list.
                    if (page == 1) {
                        dklit.clear();
                    }

                    List<ErshouDaikanBeen.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);

                        dklit.addAll(result);
                    }
                    // Example: the total is 23 and pages hold 10. After pages 1 and 2, dklit holds
                    // 20 < 23, so paging stays on; page 3 adds 3, giving 23 >= 23, and the footer
                    // reports the end.
                    f_totalCount = databeen.getTotalElements();
                    adapter.notifyDataSetChanged();

                    if (dklit.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }

                    // An empty result hides the list and the footer text and turns paging off.
                    if (dklit.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Exception error) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // Undoes the increment made by onScrollStateChanged so the next scroll asks for
                // the same page again; for example, a failed page 3 sets page back to 2. Page 1 is
                // never lowered.
                if (page > 1) page--;
            }
        },parameter.getParameterMap());
    }

    /**
     * Requests the per-status counts from the user endpoint with statu as confirmFlag; no page is
     * sent, and a failure changes nothing.
     */
    private void GetjjNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("confirmFlag", statu);

        url = Api.EswebPath + "/mobile/user/getConsultStat";
        CRequestData parameter = new CRequestData();
        LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
        map1.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map1.put("data", map);
        parameter.setParameterMap(map1);
        HttpNetWork.post(this, url, false, "获取带看数量", false, false, new ResultCallback<ResponseDatabeen<ErshouDaikanNumBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ErshouDaikanNumBeen> databeen) {
                if (databeen.getStatus() == 0) {

                    numBeen = databeen.getResult();
                    // Each of the first four counts is parsed with Integer.valueOf, and a value
                    // above zero is copied into its matching tv_num view.
                    if (Integer.valueOf(numBeen.get全部()) > 0) {
                        tv_num_1.setVisibility(View.GONE);
                        tv_num_1.setText(numBeen.get全部());
                    } else {
                        tv_num_1.setVisibility(View.GONE);
                    }

                    if (Integer.valueOf(numBeen.get审核中()) > 0) {
                        tv_num_2.setVisibility(View.GONE);
                        tv_num_2.setText(numBeen.get审核中());
                    } else {
                        tv_num_2.setVisibility(View.GONE);
                    }

                    if (Integer.valueOf(numBeen.get已驳回()) > 0) {
                        tv_num_3.setVisibility(View.GONE);
                        tv_num_3.setText(numBeen.get已驳回());
                    } else {
                        tv_num_3.setVisibility(View.GONE);
                    }

                    if (Integer.valueOf(numBeen.get有效()) > 0) {
                        tv_num_4.setVisibility(View.GONE);
                        tv_num_4.setText(numBeen.get有效());
                    } else {
                        tv_num_4.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Exception error) {

            }
        },parameter.getParameterMap());
    }



    /**
     * Works like GetjjdaikanList, with the same paging, stale check and end-of-data rule, but it
     * calls the /mobile/manager/ path and its data map holds only confirmFlag.
     */
    private void GetgjdaikanList() {
        Map<String, Object> map = new HashMap<>();
        map.put("confirmFlag", statu);

        url = Api.EswebPath + "/mobile/manager/getConsultList";
        CRequestData parameter = new CRequestData();
        LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
        map1.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map1.put("data", map);
        map1.put("page", page);
        final int requestPage = page;
        map1.put("size", "10");
        parameter.setParameterMap(map1);
        HttpNetWork.post(this, url, true, "获取高经二手带看", false, false, new ResultCallback<ResponseDatabeen<List<ErshouDaikanBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ErshouDaikanBeen.ResultBean>> databeen) {
                // Same stale-page guard as the user list: a reply for any page other than the
                // current one is dropped.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (databeen.getStatus() == 0) {

                    if (page == 1) {
                        dklit.clear();
                    }
                    List<ErshouDaikanBeen.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);

                        dklit.addAll(result);
                    }
                    // Paging stops once dklit.size() reaches this total, as in the user list.
                    f_totalCount = databeen.getTotalElements();
                    adapter.notifyDataSetChanged();

                    if (dklit.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }

                    if (dklit.size() <= 0) {
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Exception error) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                // Lowers the page again after a failed scroll load so the same page is requested
                // next time.
                if (page > 1) page--;
            }
        },parameter.getParameterMap());
    }

    /**
     * Loads the per-status counts from the manager endpoint with statu as confirmFlag; a failure
     * leaves the badges unchanged.
     */
    private void GetgjNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("confirmFlag", statu);

        url = Api.EswebPath + "/mobile/manager/getConsultStat";
        CRequestData parameter = new CRequestData();
        LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
        map1.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map1.put("data", map);
        parameter.setParameterMap(map1);
        HttpNetWork.post(this, url, false, "获取高经带看数量", false, false, new ResultCallback<ResponseDatabeen<ErshouDaikanNumBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ErshouDaikanNumBeen> databeen) {
                if (databeen.getStatus() == 0) {

                    numBeen = databeen.getResult();
                    if (Integer.valueOf(numBeen.get全部()) > 0) {
                        tv_num_1.setVisibility(View.GONE);
                    } else {
                        tv_num_1.setVisibility(View.GONE);
                    }

                    // Counts from 1 to 99 are shown as they are, and anything above 99 is shown as
                    // 99+: 42 shows 42 and 150 shows 99+. A count of 0 or less leaves the previous
                    // text in place.
                    if (Integer.valueOf(numBeen.get审核中()) > 0 && Integer.valueOf(numBeen.get审核中()) <= 99) {
                        tv_num_2.setText(numBeen.get审核中());
                    } else if (Integer.valueOf(numBeen.get审核中()) > 99){
                        tv_num_2.setText("99+");
                    }

                    if (Integer.valueOf(numBeen.get已驳回()) > 0 && Integer.valueOf(numBeen.get已驳回()) <= 99) {
                        tv_num_3.setText(numBeen.get已驳回());
                    } else if (Integer.valueOf(numBeen.get已驳回()) > 99){
                        tv_num_3.setText("99+");
                    }

                    if (Integer.valueOf(numBeen.get有效()) > 0 && Integer.valueOf(numBeen.get有效()) <= 99) {
                        tv_num_4.setText(numBeen.get有效());
                    } else if (Integer.valueOf(numBeen.get有效()) > 99){
                        tv_num_4.setText("99+");
                    }

                }
            }

            @Override
            public void onFailure(Exception error) {

            }
        },parameter.getParameterMap());
    }
}
