/*
 * Shows a paged list loaded from a server endpoint, with two tabs that set a handleState filter to
 * 1 or 100, pull-to-refresh, and loading of the next page when the list is scrolled to its end.
 * Each row's popup sends a typed reason and the row id to a second endpoint, and on success the
 * first page is reloaded. The scroll handler, the refresh listener and the request callbacks all
 * share page, status and the three flags isRefresh, isLoadingMore and isCanLoadMore. Getlist reads
 * page and status when it is called, so callers set them first.
 */
package com.ralrolix.plus.activity.weituo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.WeituoAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeituoActivity extends BaseActivity implements AbsListView.OnScrollListener {


    private XListView lv_list;
    private WeituoAdapter weituoAdapter;
    /**
     * Backing list that the adapter also holds. It is changed in place and then
     * notifyDataSetChanged is called, so it is never replaced.
     */
    private List<WeituoBeen.ResultBean> list = new ArrayList<>();
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * True from a scroll-triggered request until its callback runs. Refresh and further paging
     * wait while it is set.
     */
    private boolean isLoadingMore = false;
    /**
     * Cleared while a page request is in flight and after the last page, so idle scroll events at
     * the bottom cannot start duplicate requests.
     */
    private boolean isCanLoadMore = true;
    private boolean isRefresh;
    /**
     * Total the server reports. onSuccess compares it with list.size() to decide whether another
     * page exists.
     */
    private int f_totalCount;
    private TextView tv_title;
    private LayoutInflater inflater;
    /**
     * One-based page number sent with each list request. It is reset to 1 before any reload from
     * the top.
     */
    private int page = 1;
    private String url = "";
    private ImageView iv_back;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_xian_1;
    private TextView tv_xian_2;
    /**
     * handleState filter sent to the server. tv_1 sets it to 1 and tv_2 sets it to 100.
     */
    private int status = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituo);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here, and every return to
        // this screen reloads the first page of the current tab.
        page = 1;
        Getlist();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("委托");
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_xian_1 = findViewById(R.id.tv_xian_1);
        tv_xian_2 = findViewById(R.id.tv_xian_2);
        lv_list = findViewById(R.id.lv_list);
        moreView = inflater.inflate(R.layout.list_load_more,null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer's text and progress bar are switched by onScrollStateChanged and the list
        // callbacks to show paging state.
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        // Paging is driven by this activity's onScrollStateChanged rather than by the XListView
        // load-more callback, which is left empty below.
        lv_list.setOnScrollListener(this);
        weituoAdapter = new WeituoAdapter(this,list);
        lv_list.setAdapter(weituoAdapter);

    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets both tabs to the unselected colour and hides both underlines, then
                // the tapped tab is highlighted.
                Clear();
                tv_1.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.VISIBLE);
                // The page is reset so the new filter starts from page 1. onSuccess clears the old
                // rows only when page is 1.
                page = 1;
                status = 1;
                Getlist();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                tv_2.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_2.setVisibility(View.VISIBLE);
                page = 1;
                status = 100;
                Getlist();
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Prevents a refresh request while a refresh or load-more is in flight. isRefresh
                // also blocks scroll-triggered paging.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    Getlist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        weituoAdapter.setWuxiaoItemOnClickListener(new WeituoAdapter.WuxiaoItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // The popup is anchored to the list. The adapter supplies the row position, which
                // indexes into list.
                showOut(lv_list,position);
            }
        });
    }

    private void showOut(View view,final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) WeituoActivity.this
                .getSystemService(WeituoActivity.this.LAYOUT_INFLATER_SERVICE);

        View popView = layoutInflater.inflate(R.layout.pop_wuxiao, null,
                false);
        // 实例化弹出的PopWindow

        // 参数 ：pop布局，宽度，高度，是否获取焦点
        final PopupWindow pw = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        final TextView et_reson = popView.findViewById(R.id.et_reson);
        final TextView tv_remarkNum = popView.findViewById(R.id.tv_remarkNum);
        final TextView okView = popView.findViewById(R.id.tv_ok);
        final TextView cancelView = popView.findViewById(R.id.tv_cancle);
        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 100. The limit itself is not
                // enforced in this code.
                tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so a toast is shown and the popup stays
                // open.
                if (StringUtils.isEmpty(et_reson.getText().toString().trim())) {
                    ToastTool.showToast("请输入无效原因");
                    return;
                }
                // position was captured when the popup opened, so the list must still hold the
                // same rows when OK is pressed. The emptiness check and the sent reason both use
                // the trimmed text.
                Getinvalid(et_reson.getText().toString().trim(), list.get(position).getId());
                pw.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // The popup fills the screen, so showing it at the top with zero offsets covers the whole
        // window.
        pw.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Resets both tabs to the unselected look. The click handlers then highlight the chosen one.
     */
    private void Clear() {
        tv_1.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_2.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_xian_1.setVisibility(View.GONE);
        tv_xian_2.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {


    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {

        //当滑动到底部加载下一页
        //如果滚动到最后一行
        if ((arg0.getLastVisiblePosition() - 1 >= list.size()) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isRefresh && !isLoadingMore && isCanLoadMore) {
            // This runs only when the scroll is idle, the last visible position minus one reaches
            // list.size(), no request is running and another page exists. For example, with 10
            // rows and last visible position 11, 10 >= 10, so page 2 is requested. page is raised
            // before the call, and onFailure lowers it again.
            page++;
            isLoadingMore = true;
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getlist();
        } else {
            // Any other scroll state change brings the footer back to its text with the spinner
            // hidden.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    private void Getlist() {
        Map<String,Object> params = new HashMap<>();
        // The server receives the filter under parameter, with page and size beside it, and size
        // is sent as the string "10".
        params.put("agentJobId",MyApplication.getInstance().getSpUtil().getGongid());
        params.put("handleState",status);
        url = Api.ZhaopuPath+"/somhec/agent/zhaofang";

        CRequestData resquestData = new CRequestData();
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("parameter", params);
        maps.put("page", page);
        // The page is captured so each callback can tell whether its response still matches the
        // current page.
        final int requestPage = page;
        maps.put("size", "10");
        resquestData.setParameterMap(maps);
        HttpNetWork.post(this, url, true, "获取委托列表...", false, false, new ResultCallback<ResponseDatabeen<List<WeituoBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<WeituoBeen.ResultBean>> data) {
                // A response is dropped if page has changed since the request, for example a page
                // 2 reply that arrives after a tab switch has reset page to 1.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // The flags and footer are reset before the status check, so a non-zero status
                // still ends the loading state but leaves the rows unchanged.
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (data.getStatus() == 0) {
                    // Page 1 replaces all rows, and later pages append to the existing ones.
                    if (page == 1) {
                        list.clear();
                    }
                    List<WeituoBeen.ResultBean> dates = data.getResult();
                    // An empty page stops further paging and hides the list when no rows are
                    // loaded. f_totalCount keeps its previous value in that case.
                    if (dates.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        list.addAll(dates);
                        f_totalCount = data.getTotalElements();
                    } else {
                        // The list view is hidden only when nothing has been loaded at all. An
                        // empty later page keeps the rows already shown.
                        if (list.isEmpty()) {
                            lv_list.setVisibility(View.GONE);
                        }
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                    weituoAdapter.notifyDataSetChanged();
                    // With a total of 23 and 10 rows per page, the list holds 23 rows after page
                    // 3, so paging stops and the footer shows the finished text.
                    if (list.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed page request is rolled back, for example from page 3 to 2, so that the
                // next scroll to the bottom requests page 3 again.
                if (isLoadingMore) {
                    page--;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, resquestData.getParameterMap());
    }
    /**
     * Sends the reason and the row id under parameter. The second boolean passed to post differs
     * from the one Getlist passes.
     */
    private void Getinvalid(String reason, int id) {
        Map<String,Object> params = new HashMap<>();
        params.put("disableReason",reason);
        params.put("weituoId",id);
        url = Api.ZhaopuPath+"/somhec/agent/disableZhaofang";

        CRequestData resquestData = new CRequestData();
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("parameter", params);
        resquestData.setParameterMap(maps);
        HttpNetWork.post(this, url, false, "无效...", false, false, new ResultCallback<ResponseDatabeen<List<WeituoBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<WeituoBeen.ResultBean>> data) {
                if (data.getStatus() == 0) {
                    // After a status 0 reply, page 1 of the current tab is reloaded. Other
                    // statuses and failures leave the list as it is and show nothing.
                    page = 1;
                    Getlist();
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, resquestData.getParameterMap());
    }
}
