/*
 * Shows a paged list of landlord records for the current user and lets the user filter it by
 * agent, by follow-up status and by a date range, each filter opened from its own header tab.
 * Filter choices are kept in the fields ids, followStatus, start and end, and GetKehulist sends
 * all of them on every call, so changing one filter keeps the others. Each filter action sets page
 * to 1 before calling GetKehulist, which makes the response replace the list instead of appending
 * to it. Scrolling to the footer asks for the next page, and the response callbacks reset the
 * flags isRefresh, isLoadingMore and isCanLoadMore that guard against overlapping requests. Only
 * one popup exists at a time: popupWindow is rebuilt each time a tab opens it, and the shared flag
 * decides whether a tab tap opens a popup or closes the current one.
 */
package com.ralrolix.plus.fragment.keyuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.yezhu.YezhuGaojingActivity;
import com.ralrolix.plus.adapter.ShaixuanJingjirenAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter1;
import com.ralrolix.plus.adapter.YezhuGaojingAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.GaojYezhuBean;
import com.ralrolix.plus.been.ShaixuanJingjirenBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主管理-客户 界面
 *
 */
public class YezGaojingFragment extends Fragment implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up every list and header view inside it.
     */
    private View view;
    /**
     * Request address shared by both network calls, overwritten each time one of them runs.
     */
    private String url;
    private XListView lvList;
    private RelativeLayout rl1, rl2, rl3;
    private TextView tvNum, tv_loadMore;
    private ProgressBar pb_loadMore;
    private View moreView;
    /**
     * True from a pull-to-refresh until its response or failure arrives.
     */
    private boolean isRefresh;
    private TextView tv_huifang;
    private TextView tv_start, tv_end, tv_ok, tv_chongzhi;
    private View mDialogView;
    /**
     * Rebuilt by loadDataForSpinner1, loadDataForSpinner and chooseTime, so it always refers to
     * the most recently opened filter popup.
     */
    private PopupWindowCompat popupWindow;
    /**
     * 经纪人弹出框数据适配器
     **/
    private ShaixuanJingjirenAdapter shaixuanJingjirenAdapter;
    /**
     * 是否回访
     **/
    private String[] huifangs = new String[]{"全部", "是", "否"};
    /**
     * Rebuilt from huifangs on every rl_2 tap, with status equal to the array index (0, 1, 2).
     */
    private List<TypesBeen> typelist = new ArrayList<>();
    /**
     * 选中的经纪人id列表
     **/
    private List<Integer> idlist = new ArrayList<>();
    /**
     * Teams returned by GetJingjiren, each holding its agents; the check flags shown in the agent
     * popup live on these objects, so selections survive closing and reopening the popup.
     */
    private List<ShaixuanJingjirenBeen.ResultBean> jjlist = new ArrayList<>();
    /**
     * 客户列表数据源
     **/
    private List<GaojYezhuBean.Result> kehuList = new ArrayList<>();
    /**
     * 高价业主列表适配器
     **/
    private YezhuGaojingAdapter adapter;
    private LayoutInflater inflater;
    private LinearLayout time_bg;
    /**
     * 全部0，已回访1，未回访2
     **/
    private int followStatus = 0;
    /**
     * 查询的经纪人id，逗号拼接
     **/
    private String ids = "";
    private FrameLayout mFrameLayout;
    private TimePickerView pvTime;
    /**
     * Tracks whether the date wheels are hidden; both date fields and every close path set it, so
     * the next tap knows whether to show or dismiss.
     */
    private boolean ptimeHidden = true;
    /**
     * Millisecond values of the picked days; starttime stays 0 until a start day is picked.
     */
    private long starttime, endtime;
    /**
     * Date strings sent as startTime and endTime; they are set together, and only when an accepted
     * end day is picked.
     */
    private String start, end;
    /**
     * 数据请求刷新当前页数
     **/
    private int page = 1;
    /**
     * 是否下滑加载数据
     */
    private boolean isLoadingMore = false;
    /**
     * 是否可继续加载数据的标识
     */
    private boolean isCanLoadMore = true;
    /**
     * Shared toggle for all three tabs: true means no popup is open. Because it is shared, tapping
     * rl_2 while the rl_1 popup is open only closes that popup; a second tap is needed to open
     * rl_2's.
     */
    private boolean flag = true;
    /**
     * Tells the date picker listener which field is being edited: 0 for start, 1 for end.
     */
    private int sta = 0;
    /**
     * Total count from the latest non-empty response, compared with kehuList.size() to decide
     * whether more pages exist.
     */
    private int f_totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initView, which reads every child view from it.
        view = inflater.inflate(R.layout.fragment_yezhugaojing, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        inflater = LayoutInflater.from(getActivity());
        lvList = view.findViewById(R.id.lv_list);
        rl1 = view.findViewById(R.id.rl_1);
        rl2 = view.findViewById(R.id.rl_2);
        rl3 = view.findViewById(R.id.rl_3);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);

        tvNum = view.findViewById(R.id.tv_num);
        tv_huifang = view.findViewById(R.id.tv_huifang);

        // Footer row that shows either a hint text or a progress bar; the scroll listener and the
        // request callbacks switch between the two.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lvList.addFooterView(moreView);
        // Paging is driven by onScrollStateChanged instead of the list's own load-more, which is
        // why onLoadMore is left empty.
        lvList.setPullLoadEnable(false);
        lvList.setOnScrollListener(this);
        adapter = new YezhuGaojingAdapter(getActivity(), kehuList);
        shaixuanJingjirenAdapter = new ShaixuanJingjirenAdapter(getActivity(), jjlist);
        lvList.setAdapter(adapter);
        // Both requests start as soon as the view is built, so the agent list is usually loaded
        // before rl_1 is first tapped.
        GetJingjiren();
        GetKehulist();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions are shifted down by one before indexing kehuList. A tap whose
                // shifted index reaches kehuList.size(), such as the load-more footer, is ignored.
                position = position - 1;
                if (position >= kehuList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), YezhuGaojingActivity.class);
                intent.putExtra("id", kehuList.get(position).id);
                intent.putExtra("text", "回访记录");
                // Opens the follow-up record screen for the tapped landlord, identified by its id.
                startActivityForResult(intent, 100);
            }
        });
        lvList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page goes back to 1 so the response clears kehuList. isRefresh blocks a second
                // pull from sending a parallel request and also holds off scroll paging until
                // the response clears it; a pull during a page load is ignored.
                if (!isRefresh && !isLoadingMore) {
                    page = 1;
                    isRefresh = true;
                    GetKehulist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_1:
                // Rebinds the adapter to jjlist before the popup is built, so any teams loaded
                // since the last opening are shown.
                shaixuanJingjirenAdapter.setList(jjlist);
                if (flag) {
                    flag = false;
                    // A new popup is built on every opening; the old one is not reused.
                    loadDataForSpinner1(view, "经纪人");
                    popupWindow.showAsDropDown(rl1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }

                break;
            case R.id.rl_2:
                typelist.clear();
                for (int i = 0; i < huifangs.length; i++) {
                    TypesBeen beens = new TypesBeen();
                    beens.name = huifangs[i];
                    beens.status = i;
                    typelist.add(beens);
                }
                if (flag) {
                    flag = false;
                    loadDataForSpinner(tv_huifang, typelist, "是否回访");
                    popupWindow.showAsDropDown(rl2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }

                break;
            case R.id.rl_3:
                if (flag) {
                    flag = false;
                    chooseTime();
                    popupWindow.showAsDropDown(rl3, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Checks whether the footer has been reached. Example: with 10 loaded rows, the rows take
        // positions 1 to 10 and the footer takes 11, so 11 - 1 >= 10 holds once the footer is
        // visible.
        if (absListView.getLastVisiblePosition() - 1 >= kehuList.size()) {
            // A next page is fetched only when scrolling has stopped and no refresh or page load
            // is in flight. isCanLoadMore is cleared at once so further idle events cannot request
            // the same page again before the response sets it back.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isRefresh && !isLoadingMore && isCanLoadMore) {
                page++;
                isLoadingMore = true;
                isCanLoadMore = false;
                tv_loadMore.setVisibility(View.GONE);
                pb_loadMore.setVisibility(View.VISIBLE);

                GetKehulist();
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

    /**
     * 获取经纪人列表
     **/
    private void GetJingjiren() {
        // Asks the server for the teams and agents visible to the user whose id is stored in the
        // app preferences.
        url = Api.EswebPath + "/mobile/manager/getTeamAndAgent";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap9 = new LinkedHashMap<>();
        paramMap9.put("userId", MyApplication.getInstance().getSpUtil().getId());

        requestData.setParameterMap(paramMap9);
        HttpNetWork.post(getActivity(), url, false, "获取经纪人", false, false, new ResultCallback<ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>> databeen) {
                // The list is replaced only when the status is 0 and at least one team came back;
                // an empty result keeps the previous teams and their check flags.
                if (databeen.getStatus() == 0) {
                    List<ShaixuanJingjirenBeen.ResultBean> jjrlist1 = databeen.getResult();
                    if (jjrlist1.size() > 0) {
                        jjlist.clear();
                        jjlist.addAll(jjrlist1);
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
            }
        }, requestData.getParameterMap());

    }

    /**
     * 经纪人筛选
     **/
    private void loadDataForSpinner1(View anchorView, String text) {
        // Builds the full-screen agent popup. Taps on its background close it without changing the
        // filter.
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_7, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lvList = mDialogView.findViewById(R.id.ll_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);


        lvList.setAdapter(shaixuanJingjirenAdapter);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        // Team row tapped: checking a team checks each of its agents and appends their ids to
        // idlist; unchecking clears them and removes each matching id.
        shaixuanJingjirenAdapter.setXzOnClickListener(new ShaixuanJingjirenAdapter.XzOnClickListener() {
            @Override
            public void onClick(int p) {
                if (jjlist.get(p).isIscheck()) {
                    jjlist.get(p).setIscheck(false);
                    if (jjlist.get(p).getList().size() > 0) {
                        for (int n = 0; n < jjlist.get(p).getList().size(); n++) {
                            jjlist.get(p).getList().get(n).setIscheck(false);
                            // Removal runs from the end of idlist so removing an entry does not
                            // shift entries that have not been checked yet.
                            for (int m = idlist.size() - 1; m >= 0; m--) {
                                if (idlist.get(m).equals(jjlist.get(p).getList().get(n).getId())) {
                                    idlist.remove(m);
                                }
                            }
                        }
                    }
                } else {
                    jjlist.get(p).setIscheck(true);
                    if (jjlist.get(p).getList().size() > 0) {
                        for (int j = 0; j < jjlist.get(p).getList().size(); j++) {
                            jjlist.get(p).getList().get(j).setIscheck(true);
                            idlist.add(jjlist.get(p).getList().get(j).getId());
                        }
                    }
                }
                shaixuanJingjirenAdapter.setList(jjlist);
            }
        });
        // Agent row tapped, z being the team index and i the agent index inside it.
        shaixuanJingjirenAdapter.setDxOnClickListener(new ShaixuanJingjirenAdapter.DxOnClickListener() {
            @Override
            public void onClick(int z, int i) {
                if (jjlist.get(z).getList().get(i).isIscheck()) {
                    jjlist.get(z).getList().get(i).setIscheck(false);
                    // Unchecking any agent also unchecks its team, since the team is no longer
                    // fully selected.
                    jjlist.get(z).setIscheck(false);
                    for (int j = idlist.size() - 1; j >= 0; j--) {
                        if (idlist.get(j).equals(jjlist.get(z).getList().get(i).getId())) {
                            idlist.remove(j);
                        }
                    }
                } else {
                    jjlist.get(z).getList().get(i).setIscheck(true);
                    idlist.add(jjlist.get(z).getList().get(i).getId());
                    // After checking an agent, the team is marked checked only if every agent is
                    // checked. Example: with agents [on, off, on] the loop stops at the second
                    // agent and leaves the team unchecked.
                    for (int m = 0; m < jjlist.get(z).getList().size(); m++) {
                        if (!jjlist.get(z).getList().get(m).isIscheck()) {
                            jjlist.get(z).setIscheck(false);
                            break;
                        } else {
                            jjlist.get(z).setIscheck(true);

                        }
                    }
                }
                shaixuanJingjirenAdapter.setList(jjlist);
            }
        });
        // Reset clears the selected ids and reloads page 1 of the customer list without the agent
        // filter, and also reloads the agent list. The call to setList below runs before that
        // agent response arrives.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idlist.clear();
                ids = "";
                page = 1;
                GetKehulist();
                GetJingjiren();
                shaixuanJingjirenAdapter.setList(jjlist);
                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the selected ids with commas in the order they were picked. Example:
                // idlist [3, 7, 9] becomes "3,7,9", and an empty list gives "".
                if (idlist.size() > 0) {
                    for (int i = 0; i < idlist.size(); i++) {
                        if (i <= 0) {
                            ids = "" + idlist.get(i);
                        } else {
                            ids = ids + "," + idlist.get(i);
                        }
                    }
                } else {
                    ids = "";
                }
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                GetKehulist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 是否回访筛选
     **/
    private void loadDataForSpinner(final TextView anchorView, final List<TypesBeen> types, final String label) {
        // Builds the follow-up filter popup from the passed types. Its background closes it, and
        // any row picks a value.
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_3, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lvList = mDialogView.findViewById(R.id.lv_list);
        lvList.setAdapter(new ShuaixuanAdapter1(getActivity(), types));

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the follow-up label is handled, mapping the three names to 0, 1 and 2, the
                // same values as their positions in huifangs. Any other label leaves followStatus
                // unchanged, but still reloads.
                switch (label) {
                    case "是否回访":
                        if (types.get(position).name.equals("全部")) {
                            followStatus = 0;
                        } else if (types.get(position).name.equals("是")) {
                            followStatus = 1;
                        } else if (types.get(position).name.equals("否")) {
                            followStatus = 2;
                        }
                        break;
                }
                page = 1;
                GetKehulist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择时间
     */
    private void chooseTime() {
        // Builds the date range popup. mFrameLayout must be found before initTimePicker, which
        // places the picker wheels inside it.
        mDialogView = inflater.inflate(R.layout.pop_time, null);
        popupWindow = new PopupWindowCompat(mDialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        time_bg = mDialogView.findViewById(R.id.time_bg);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        mFrameLayout = mDialogView.findViewById(R.id.fragmen_fragment);
        tv_start = mDialogView.findViewById(R.id.tv_start);
        tv_end = mDialogView.findViewById(R.id.tv_end);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        initTimePicker();
        // A freshly built popup starts with the picker hidden.
        ptimeHidden = true;
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sta = 0;
                tv_start.setBackground(getResources().getDrawable(R.drawable.bg_choosetime));
                tv_end.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
                // ptimeHidden is shared by both fields. A tap on either field while the picker is
                // showing closes it.
                if (ptimeHidden) {
                    ptimeHidden = false;
                    pvTime.show(view, false);
                } else {
                    ptimeHidden = true;
                    pvTime.dismiss();
                }
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sta = 1;
                tv_start.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
                tv_end.setBackground(getResources().getDrawable(R.drawable.bg_choosetime));
                if (ptimeHidden) {
                    ptimeHidden = false;
                    pvTime.show(view, false);
                } else {
                    ptimeHidden = true;
                    pvTime.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start and end strings were already written by the picker listener as the
                // wheels moved, so confirming only reloads page 1 and closes both the picker and
                // the popup.
                ptimeHidden = true;
                page = 1;
                GetKehulist();
                pvTime.dismiss();
                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the date filter by sending empty strings. starttime, endtime and the
                // texts shown in the two fields are left as they were.
                start = "";
                end = "";
                ptimeHidden = true;
                page = 1;
                GetKehulist();
                pvTime.dismiss();
                flag = true;
                popupWindow.dismiss();
            }
        });

        // Tapping outside the panel closes it without reloading; dates already picked stay in
        // start and end and are used by the next request.
        time_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ptimeHidden = true;
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    private void initTimePicker() {
        // The wheels open on today, limited to the range built in startDate and endDate.
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, Calendar.OCTOBER, 18);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, Calendar.DECEMBER, 31);

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // Nothing happens on confirm; values are taken from the change listener as the wheels
            // move.
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        })
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // A start pick only updates starttime and the start field. The start
                        // string is written only when an end pick is accepted below.
                        if (sta == 0) {
                            starttime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                            tv_start.setText(getTime(date));
                        } else {
                            endtime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                            // An end day earlier than the start is refused with a toast and leaves
                            // start, end and the end field unchanged. If no start was picked,
                            // starttime is 0 and any end day passes.
                            if (starttime <= endtime) {
                                start = TimeTool.getTime3(starttime);
                                end = TimeTool.getTime3(endtime);
                                tv_end.setText(getTime(date));
                            } else {
                                ToastTool.showToast("结束时间不能早于开始时间");
                            }
                        }
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.transparent))//设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.black))//设置选中项的颜色
                .setContentTextSize(14)//滚轮文字大小
                .setSubCalSize(12)//确定和取消文字大小
                .setItemVisibleCount(5)//设置可见条目
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(mFrameLayout)
                .setOutSideCancelable(false)
                .build();
    }

    private String getTime(Date date) {
        // A new formatter is made on each call. The pattern matches the one passed to
        // convertFormatTimeToTimeMillis, so the text and the millisecond value describe the same
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取高价业主数据
     */
    private void GetKehulist() {
        // Filter values sent inside "data": agent ids joined by commas, follow-up status, and the
        // start and end strings, which are null until a date range is accepted.
        Map<String, Object> mapMsg = new HashMap<>();
        mapMsg.put("agentIdList", ids);//经纪人id以逗号拼接
        mapMsg.put("followStatus", followStatus);//回访状态（0全部，1已回访，2未回访）
        mapMsg.put("startTime", start);//开始时间
        mapMsg.put("endTime", end);//结束时间

        url = Api.EswebPath + "/mobile/manager/getLandlordList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap9 = new LinkedHashMap<>();
        paramMap9.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramMap9.put("data", mapMsg);
        paramMap9.put("page", page);//当前页数
        // Captures the page this request asks for so the callbacks can tell whether it is still
        // current.
        final int requestPage = page;
        // Page size is sent as the string "10".
        paramMap9.put("size", 10+"");//每页显示多少条，默认10条

        requestData.setParameterMap(paramMap9);
        HttpNetWork.post(getActivity(), url, false, "获取客户列表", false, false, new ResultCallback<ResponseDatabeen<List<GaojYezhuBean.Result>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<GaojYezhuBean.Result>> databeen) {
                // Drops responses for a page that is no longer current. Example: while page 3 is
                // loading, a filter sets page to 1, so the late page 3 reply has requestPage 3 and
                // is ignored.
                if (requestPage != page) return;
                lvList.stopRefresh();
                lvList.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (databeen.getStatus() == 0) {
                    // Page 1 replaces the list; any later page appends to it.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<GaojYezhuBean.Result> list = databeen.getResult();
                    if (list.size() > 0) {
                        lvList.setVisibility(View.VISIBLE);
                        kehuList.addAll(list);
                        f_totalCount = databeen.getTotalElements();
                        tvNum.setText("业主总数："+f_totalCount+"人");
                    } else {
                        // An empty page hides the list and shows a count of zero.
                        lvList.setVisibility(View.GONE);
                        isCanLoadMore=false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                        tvNum.setText("业主总数：0人");
                    }
                    adapter.notifyDataSetChanged();
                    // More pages are allowed only while fewer rows are loaded than the server's
                    // total. Example: with a total of 25, pages of 10, 10 and 5 bring the size to
                    // 25 and stop further requests.
                    if(kehuList.size() >= f_totalCount){
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    }else {
                        isCanLoadMore=true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                if (requestPage != page) return;
                lvList.stopRefresh();
                lvList.stopLoadMore();
                // A failed page load steps page back, so the next scroll to the footer asks for
                // the same page again. Example: if page 2 fails, page returns to 1 and
                // isCanLoadMore is set back to true.
                if (isLoadingMore) {
                    page--;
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
