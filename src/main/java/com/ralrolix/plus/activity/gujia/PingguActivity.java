/*
 * Shows a paged list of assessment entries split into two tabs, which send handleState 1 or 100
 * along with the stored job id as agentJobId. Getlist posts the tab, the page and a page size of
 * 10. Its callbacks drop answers whose page or tab no longer match, clear the list on page 1 and
 * append on later pages. Tab clicks, pull-to-refresh, idle scrolling, onResume and a successful
 * invalidation all go through Getlist and share the page, status and busy flags, which the
 * callbacks reset. Marking an entry invalid opens a popup that asks for a reason, posts it with
 * the entry's id and then reloads page 1.
 */
package com.ralrolix.plus.activity.gujia;

import android.content.Context;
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
import com.ralrolix.plus.adapter.PingguAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.PingguBeen;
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

public class PingguActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private ImageView iv_back;
    private TextView tv_title;
    private XListView lv_list;
    private LayoutInflater inflater;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_xian_1;
    private TextView tv_xian_2;
    private List<PingguBeen.ResultBean> list = new ArrayList<>();
    /**
     * isLoadingMore and isCanLoadMore stop a second page request while one is pending. Both are
     * set back when the response arrives.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    /**
     * Next page to request, starting at 1. Scrolling raises it before a request, a failed
     * load-more lowers it again, and tabs, refresh, onResume and invalidation reset it to 1.
     */
    private int page = 1;
    /**
     * Tab filter sent as handleState: 1 for tv_1, 100 for tv_2.
     */
    private int status = 1;
    private PingguAdapter pingguAdapter;
    /**
     * Total from the last non-empty successful answer, compared with list.size() to decide whether
     * more pages exist. It starts at 0 and is not reset when the tab changes.
     */
    private int f_totalCount;
    /**
     * Endpoint shared by Getlist and Getinvalid; each overwrites it just before posting.
     */
    private String url="";
    /**
     * True from a pull-to-refresh until its answer or failure arrives; it blocks scroll loads and
     * further refreshes.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinggu);
        initView();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 of the current tab. On first start this
        // follows the load in initView, and both requests carry page 1 and status 1, so both
        // answers are applied and each clears the list first.
        page = 1;
        Getlist();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_xian_1 = findViewById(R.id.tv_xian_1);
        tv_xian_2 = findViewById(R.id.tv_xian_2);
        tv_title.setText("评估");
        lv_list = findViewById(R.id.lv_list);
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Built-in pull-up loading is off and onLoadMore is empty, so pages are fetched only by
        // onScrollStateChanged when this footer comes into view.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        pingguAdapter = new PingguAdapter(this, list);
        lv_list.setAdapter(pingguAdapter);
        Getlist();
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
                // The tab click does not check isLoadingMore or isRefresh. A pending answer for
                // the old tab or page is dropped by the stale check in Getlist, and the new
                // request's callback resets the flags.
                Clear();
                tv_1.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.VISIBLE);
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
                // Keeps repeated pull gestures from stacking requests and waits for a running
                // load-more. The flag is released when the response arrives.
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

        pingguAdapter.setWuxiaoItemOnClickListener(new PingguAdapter.WuxiaoItemOnClickListener() {
            @Override
            public void onClick(int pos) {
                // Only the tapped row's index is passed; the popup reads list at that index when
                // OK is pressed.
                showOut(lv_list, pos);
            }
        });
    }

    private void showOut(View view, int position) {
        LayoutInflater inflater2 = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater2.inflate(R.layout.pop_wuxiao, null, false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen and focusable so the reason field can take keyboard input.
        PopupWindow pw = new PopupWindow(popupView, width, height, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView et_reson = popupView.findViewById(R.id.et_reson);
        TextView tv_remarkNum = popupView.findViewById(R.id.tv_remarkNum);

        TextView okView = popupView.findViewById(R.id.tv_ok);
        TextView cancelView = popupView.findViewById(R.id.tv_cancle);
        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length over 100, e.g. 12 characters give "12/100", while OK
                // sends the trimmed text.
                tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason that is empty after trimming keeps the popup open with a toast.
                // Otherwise the request is sent and the popup closes without waiting, with
                // position applied to whatever list holds at the moment of the click.
                if (StringUtils.isEmpty(et_reson.getText().toString().trim())) {
                    ToastTool.showToast("请输入无效原因");
                } else {
                    Getinvalid(et_reson.getText().toString().trim(), list.get(position).getId());
                    pw.dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unhighlights both tabs and hides both underlines; the caller then highlights the chosen one.
     */
    private void Clear() {
        tv_1.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_2.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_xian_1.setVisibility(View.GONE);
        tv_xian_2.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the scroll settles with the row after the last data item in view: with
        // 10 items, the last visible position must be at least 11, because one row comes before
        // the data. It also waits for any refresh or pending load and needs isCanLoadMore, which
        // the callbacks clear once the total is reached.
        if (((view.getLastVisiblePosition() - 1 >= list.size())) &&
                scrollState == SCROLL_STATE_IDLE && !isRefresh && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            // Set back to true when the response arrives.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getlist();
        } else {
            // Any other state change, including one while a page is still loading, shows the
            // footer text and hides the spinner.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    private void Getlist() {
        // Page and tab at send time, kept so the callbacks can ignore an answer overtaken by a
        // later tab switch, refresh or page change.
        final int requestPage = page;
        final int requestStatus = status;
        Map<String, Object> paramentMap = new HashMap<>();
        paramentMap.put("agentJobId", MyApplication.getInstance().getSpUtil().getGongid());
        paramentMap.put("handleState", status);

        url=Api.ZhaopuPath+"/somhec/agent/pinggu";
        CRequestData formBody = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter", paramentMap);
        parameterMap.put("page", page);
        // Filters are nested under "parameter", with page and size beside it.
        parameterMap.put("size", "10");
        formBody.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, true, "获取评估列表...", false, false, new ResultCallback<ResponseDatabeen<List<PingguBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<PingguBeen.ResultBean>> listResponseDatabeen) {
                if (requestPage != page || requestStatus != status) {
                    return;
                }
                // Flags and footer are reset for every non-stale answer, including one whose
                // status is not 0, which leaves the list unchanged.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (listResponseDatabeen.getStatus() == 0) {
                    if (page == 1) {
                        list.clear();
                    }
                    List<PingguBeen.ResultBean> result = listResponseDatabeen.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        list.addAll(result);
                        f_totalCount = listResponseDatabeen.getTotalElements();
                    } else {
                        // An empty first page hides the list, and any empty page turns paging off.
                        if (page == 1) {
                            lv_list.setVisibility(View.GONE);
                        }
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                    pingguAdapter.notifyDataSetChanged();
                    // Runs after the empty-page branch and sets isCanLoadMore last. With a total
                    // of 25, pages give 10, 20 and then 25 rows, and at 25 loading stops with
                    // "数据加载完毕". An empty page while 10 rows are held and an older total of 25
                    // stands sets it back to true and shows "上滑加载更多".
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
                if (requestPage != page || requestStatus != status) {
                    return;
                }
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isRefresh = false;
                // Only a failed load-more unblocks paging here; after a failed refresh or tab
                // load, isCanLoadMore keeps its value.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    isCanLoadMore = true;
                }
                // Undoes the scroll increment so the next scroll asks for the same page: a failed
                // page 3 leaves page at 2, and the next scroll requests 3 again.
                if (requestPage > 1) {
                    page--;
                }
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, formBody.getParameterMap());
    }


    /**
     * Sends the reason and the entry id under "parameter". A status-0 answer reloads page 1 of the
     * current tab, any other status does nothing, and a failed request shows a retry toast.
     */
    private void Getinvalid(String reson, int id) {
        Map<String, Object> paramentMap = new HashMap<>();
        paramentMap.put("disableReason", reson);
        paramentMap.put("weituoId", id);

        url=Api.ZhaopuPath+"/somhec/agent/disablePinggu";
        CRequestData formBody = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter", paramentMap);
        formBody.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "评估无效...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> stringResponseDatabeen) {
                if (stringResponseDatabeen.getStatus()==0){
                    page=1;
                    Getlist();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastTool.showToast("操作失败，请重试");
            }
        }, formBody.getParameterMap());

    }

}
