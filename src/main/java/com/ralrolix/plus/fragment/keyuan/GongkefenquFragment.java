/*
 * Shows a paged list of merchants from the server and lets the user narrow it with four header
 * popups: a grouped team and agent checklist, a follow-up status choice, a business-type choice
 * and a start and end date range. Each popup stores its choice in fields (ids, followStatus,
 * yetai, start, end). Confirming a choice resets page to 1 and calls GetKehulist, which sends all
 * of these fields together. Scrolling to the footer while idle requests the next page. The fields
 * page, isRefresh, isLoadingMore and isCanLoadMore keep pull-to-refresh, paging and the responses
 * in step. The single flag field decides whether a header tap opens a new popup or closes the one
 * shown.
 */
package com.ralrolix.plus.fragment.keyuan;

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
import com.ralrolix.plus.activity.shanghu.ShanghuDeatilActivity;
import com.ralrolix.plus.adapter.ShaixuanJingjirenAdapter;
import com.ralrolix.plus.adapter.ShanghuGaojingAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter1;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ShaixuanJingjirenBeen;
import com.ralrolix.plus.been.ShanghuBean;
import com.ralrolix.plus.been.ShopYetaiBeen;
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
 * Implements OnScrollListener so that onScrollStateChanged can start the next page request when
 * the list settles with its footer in view.
 */
public class GongkefenquFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {


    /**
     * Root of the inflated layout; initView looks every list-screen view up from it, and onClick
     * reaches it as this.view because its own parameter has the same name.
     */
    View view;

    /**
     * Millisecond values of the picked start and end days, parsed back from "yyyy-MM-dd" text.
     * They are compared before the request strings start and end are updated.
     */
    private long starttime;
    private long endtime;
    RelativeLayout rl_1, rl_2, rl_3, rl_4;
    TextView tv_loadMore, tv_huifang, tv_wei;
    TextView tvNum;
    private XListView lvList;
    /**
     * Business type highlighted in the open popup but not yet applied; it is copied into yetai
     * only when OK is tapped.
     */
    private String choose = "";
    /**
     * Applied business-type label sent as operType; empty means no business-type filter.
     */
    private String yetai = "";
    private LayoutInflater inflater;
    private View moreView;
    private TextView tv_start, tv_end, tv_ok, tv_chongzhi;
    private LinearLayout time_bg;
    private FrameLayout mFrameLayout;
    private TimePickerView pvTime;
    /**
     * Set while a next-page request is running; onFailure uses it to tell a failed page load,
     * which it rolls back, from a failed first-page load.
     */
    private boolean isLoadingMore;
    /**
     * False when the server has no more rows or a page request is running, so scrolling to the
     * footer does not start a request.
     */
    private boolean isCanLoadMore = true;
    private boolean isRefresh;
    /**
     * One-based page number sent with each list request; a successful page-1 response replaces the
     * list instead of appending to it.
     */
    private int page = 1;
    /**
     * Comma-joined selected ids built from idlist on OK, e.g. idlist [3, 7] gives "3,7"; empty
     * when nothing is selected.
     */
    private String ids = "";
    /**
     * Follow-up filter sent as followStatus: 0 for "全部", 1 for "是", 2 for "否", set by name in
     * loadDataForSpinner.
     */
    private int followStatus = 0;
    /**
     * True when no filter popup is shown. Every header tap flips it, and every way of closing a
     * popup sets it back to true, so the next tap opens again.
     */
    private boolean flag = true;
    /**
     * Option labels for the follow-up popup; each label's index becomes its TypesBeen.status.
     */
    private String[] huifangs = {"全部", "是", "否"};
    /**
     * Date strings sent as startTime and endTime; null until a valid range is picked, and set to
     * "" by the date popup's reset.
     */
    private String start, end;
    /**
     * Which date the picker wheels write to: 0 for the start date, 1 for the end date.
     */
    private int sta = 0;
    /**
     * Tracks whether the date picker is hidden, so that tapping a date field shows the picker or
     * hides it.
     */
    private boolean ptimeHidden = true;
    /**
     * Total row count from the last non-empty list response; compared with kehuList.size() to
     * decide whether more pages exist.
     */
    private int f_totalCount;
    private ShaixuanJingjirenAdapter shaixuanJingjirenAdapter;
    private ShanghuGaojingAdapter adapter;
    /**
     * Ids of the checked children in the team and agent popup. They are kept across popup openings
     * until reset, and joined into ids only on OK.
     */
    private List<Integer> idlist = new ArrayList<Integer>();
    private List<TypesBeen> typelist = new ArrayList<>();
    private List<ShaixuanJingjirenBeen.ResultBean> jjlist = new ArrayList<>();
    private List<ShopYetaiBeen.ResultBean> yetaiList = new ArrayList<>();
    private List<TypesBeen> chooseList = new ArrayList<>();
    /**
     * Rows shown by adapter; list responses change it in place, and notifyDataSetChanged shows the
     * change.
     */
    private List<ShanghuBean.Result> kehuList = new ArrayList<>();
    /**
     * Shared request address that each request method overwrites just before posting.
     */
    private String url;
    private View mDialogView;
    private ProgressBar pb_loadMore;
    /**
     * The one popup reference shared by all four filters; each opening builds a new window into
     * it, and later dismiss calls close that latest one.
     */
    private PopupWindowCompat popupWindow;

    /**
     * Inflates the layout and hands it to initView, which also starts the first three requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gongkefenqu, container, false);
        initView();
        return view;
    }

    /**
     * Finds the list-screen views, attaches the load-more footer and the row adapter, starts the
     * data requests and installs the tap and refresh listeners.
     */
    private void initView() {
        inflater = LayoutInflater.from(getActivity());
        tvNum = view.findViewById(R.id.tv_num);
        lvList = view.findViewById(R.id.lv_list);
        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        rl_4 = view.findViewById(R.id.rl_4);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        tv_wei = view.findViewById(R.id.tv_wei);
        shaixuanJingjirenAdapter = new ShaixuanJingjirenAdapter(getActivity(), jjlist);
        //加载更多
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lvList.addFooterView(moreView);
        // Paging here comes from onScrollStateChanged, which advances page and calls GetKehulist.
        lvList.setPullLoadEnable(false);
        lvList.setOnScrollListener(this);
        adapter = new ShanghuGaojingAdapter(getActivity(), kehuList);
        shaixuanJingjirenAdapter = new ShaixuanJingjirenAdapter(getActivity(), jjlist);
        lvList.setAdapter(adapter);
        // The three requests run independently. The team and business-type popups build their rows
        // from jjlist and yetaiList, so those popups are empty until their responses arrive.
        GetJingjiren();
        GetYetai();
        GetKehulist();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // positions outside the data rows belong to the header and the load-more footer
                if (i - 1 < 0 || i - 1 >= kehuList.size()) {
                    return;
                }
                // The detail screen gets the tapped merchant's id; row i maps to kehuList index i
                // - 1.
                Intent intent = new Intent(getActivity(), ShanghuDeatilActivity.class);
                intent.putExtra("id", kehuList.get(i - 1).id);
                intent.putExtra("text", "回访记录");
                startActivity(intent);
            }
        });
        // Pull-to-refresh goes through the same GetKehulist path as filters and paging, so a
        // refresh keeps every filter that is applied.
        lvList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear the list before adding rows. A pull is
                // ignored until a running refresh or page load returns.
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

    /**
     * Every header follows the same toggle. When flag is true it builds a fresh popup and shows
     * it; otherwise it dismisses the current one. Because flag is shared, tapping another header
     * while a popup is shown only closes that popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // Gives the adapter the current jjlist with its check marks before the popup is
                // built around it.
                shaixuanJingjirenAdapter.setList(jjlist);
                if (flag) {
                    flag = false;
                    //经纪人
                    String jjr = "经纪人";
                    loadDataForSpinner1(this.view, jjr);
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_2:
                // The follow-up options are rebuilt on each tap, e.g. "否" at index 2 gets status
                // 2.
                typelist.clear();
                for (int i = 0; i < huifangs.length; i++) {
                    TypesBeen bean = new TypesBeen();
                    bean.name = huifangs[i];
                    bean.status = i;
                    typelist.add(bean);
                }
                if (flag) {
                    flag = false;
                    //是否回访
                    String wei = "是否回访";
                    loadDataForSpinner(tv_wei, typelist, wei);
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_3:
                // Rows are built from the latest business-type response, with the label as name
                // and the index as status. The list is empty if GetYetai has not succeeded yet.
                chooseList.clear();
                for (int i = 0; i < yetaiList.size(); i++) {
                    TypesBeen bean = new TypesBeen();
                    bean.name = yetaiList.get(i).getDictLabel();
                    bean.status = i;
                    chooseList.add(bean);
                }
                if (flag) {
                    flag = false;
                    //经营业态
                    String choosetitle = "经营业态";
                    loadDataForSpinner(choosetitle);
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_4:
                //选择时间
                if (flag) {
                    flag = false;
                    chooseTime();
                    popupWindow.showAsDropDown(rl_3, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 获取经纪人
     */
    private void GetJingjiren() {
        url = Api.EswebPath + "/mobile/manager/getTeamAndAgent";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramsParent = new LinkedHashMap<>();
        paramsParent.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(paramsParent);
        HttpNetWork.post(getActivity(), url, false, "获取经纪人", false, false, new ResultCallback<ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>> listResponseDatabeen) {
                if (listResponseDatabeen.getStatus() == 0) {
                    List<ShaixuanJingjirenBeen.ResultBean> result = listResponseDatabeen.getResult();
                    if (result.size() > 0) {
                        jjlist.clear();
                        jjlist.addAll(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * 获取经营业态
     */
    private void GetYetai() {
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsOperationType";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramsParent = new LinkedHashMap<>();
        requestData.setParameterMap(paramsParent);
        HttpNetWork.post(getActivity(), url, false, "获取经营业态...", false, false, new ResultCallback<ResponseDatabeen<List<ShopYetaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShopYetaiBeen.ResultBean>> listResponseDatabeen) {
                if (listResponseDatabeen.getStatus() == 0) {
                    List<ShopYetaiBeen.ResultBean> result = listResponseDatabeen.getResult();
                    if (result.size() > 0) {
                        yetaiList.clear();
                        yetaiList.addAll(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * 选择经纪人
     */
    private void loadDataForSpinner1(View view, String wei) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_7, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView listView = mDialogView.findViewById(R.id.ll_list);
        TextView tvchongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tvok = mDialogView.findViewById(R.id.tv_ok);
        listView.setAdapter(shaixuanJingjirenAdapter);
        // Tapping the dimmed background closes the popup without applying anything; the check
        // marks and idlist stay as they were for the next opening.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        shaixuanJingjirenAdapter.setXzOnClickListener(new ShaixuanJingjirenAdapter.XzOnClickListener() {
            @Override
            public void onClick(int position) {
                // Unchecking a group, e.g. one with children 4 and 5, clears both children and
                // removes every copy of 4 and 5 from idlist. The j-- keeps the loop on the element
                // that shifted into the removed slot.
                if (jjlist.get(position).isIscheck()) {
                    jjlist.get(position).setIscheck(false);
                    if (jjlist.get(position).getList().size() > 0) {
                        for (int i = 0; i < jjlist.get(position).getList().size(); i++) {
                            jjlist.get(position).getList().get(i).setIscheck(false);
                            for (int j = 0; j < idlist.size(); j++) {
                                if (idlist.get(j).equals(jjlist.get(position).getList().get(i).getId())) {
                                    idlist.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                } else {
                    jjlist.get(position).setIscheck(true);
                    if (jjlist.get(position).getList().size() > 0) {
                        for (int i = 0; i < jjlist.get(position).getList().size(); i++) {
                            jjlist.get(position).getList().get(i).setIscheck(true);
                            // The contains check stops an id from being added twice when that
                            // child was already checked on its own before the whole group was
                            // checked.
                            if (!idlist.contains(jjlist.get(position).getList().get(i).getId())) {
                                idlist.add(jjlist.get(position).getList().get(i).getId());
                            }
                        }
                    }
                }
                shaixuanJingjirenAdapter.setList(jjlist);
            }
        });
        shaixuanJingjirenAdapter.setDxOnClickListener(new ShaixuanJingjirenAdapter.DxOnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPos) {
                // Unchecking a child also unchecks its group, because the group's mark means that
                // all of its children are checked.
                if (jjlist.get(groupPosition).getList().get(childPos).isIscheck()) {
                    jjlist.get(groupPosition).getList().get(childPos).setIscheck(false);
                    jjlist.get(groupPosition).setIscheck(false);
                    for (int i = 0; i < idlist.size(); i++) {
                        if (idlist.get(i).equals(jjlist.get(groupPosition).getList().get(childPos).getId())) {
                            idlist.remove(i);
                            i--;
                        }
                    }
                } else {
                    jjlist.get(groupPosition).getList().get(childPos).setIscheck(true);
                    idlist.add(jjlist.get(groupPosition).getList().get(childPos).getId());
                    // The group becomes checked only if every child is checked. The loop stops at
                    // the first unchecked child, e.g. children A checked and B unchecked leave the
                    // group unchecked.
                    for (int i = 0; i < jjlist.get(groupPosition).getList().size(); i++) {
                        if (!jjlist.get(groupPosition).getList().get(i).isIscheck()) {
                            jjlist.get(groupPosition).setIscheck(false);
                            break;
                        } else {
                            jjlist.get(groupPosition).setIscheck(true);
                        }
                    }
                }
                shaixuanJingjirenAdapter.setList(jjlist);
            }
        });

        // Reset drops the selection and the ids filter, requests the team list again, reloads page
        // 1 and closes the popup.
        tvchongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idlist.clear();
                ids = "";
                GetJingjiren();
                shaixuanJingjirenAdapter.setList(jjlist);
                page = 1;
                GetKehulist();
                flag = true;
                popupWindow.dismiss();
            }
        });
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids in the order they were selected, the first without a comma, e.g.
                // [3, 7] gives "3,7"; an empty idlist gives "".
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
                page = 1;
                GetKehulist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Single-choice popup with no OK button: tapping a row applies it at once, resets page to 1,
     * reloads and closes.
     */
    private void loadDataForSpinner(TextView tvtitle, List<TypesBeen> list, String title) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_3, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView listView = mDialogView.findViewById(R.id.lv_list);
        ShuaixuanAdapter1 adapter = new ShuaixuanAdapter1(getActivity(), list);
        listView.setAdapter(adapter);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Matches the tapped row by its label. Any title other than "是否回访" changes no
                // filter but still reloads page 1.
                switch (title) {
                    case "是否回访":
                        if (list.get(i).name.equals("全部")) {
                            followStatus = 0;
                        } else if (list.get(i).name.equals("是")) {
                            followStatus = 1;
                        } else if (list.get(i).name.equals("否")) {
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
        mDialogView = inflater.inflate(R.layout.pop_time, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        time_bg = mDialogView.findViewById(R.id.time_bg);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        mFrameLayout = mDialogView.findViewById(R.id.fragmen_fragment);
        tv_start = mDialogView.findViewById(R.id.tv_start);
        tv_end = mDialogView.findViewById(R.id.tv_end);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        // Must run after mFrameLayout is found, because the picker is attached to that view
        // through setDecorView.
        initTimePicker();
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points the picker at the start date and highlights that field, then shows or
                // hides the picker according to ptimeHidden.
                sta = 0;
                tv_start.setBackground(getResources().getDrawable(R.drawable.bg_choosetime));
                tv_end.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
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
                // Points the picker at the end date; the range is checked and committed only while
                // the picker writes to the end date.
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
                // The picker wheels have already written start and end, so OK only resets paging,
                // reloads, and hides the picker and popup.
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
                // Empty strings remove the date filter from the next request. The text shown in
                // the date fields is not cleared here.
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
        time_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ptimeHidden = true;
                pvTime.dismiss();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Configures a year-month-day wheel picker within a fixed range; Calendar months are
     * zero-based. The final-select callback is empty, so every value comes from the change
     * listener as the wheels move.
     */
    private void initTimePicker() {
        //选中日期
        Calendar selectedDate = Calendar.getInstance();
        //起始日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 9, 18);
        //终止日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Picking a start date only stores starttime and shows it. The request strings
                // change only when an end date is picked, so after a new start date the end date
                // must be picked again for the change to reach start and end.
                if (sta == 0) {
                    starttime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    tv_start.setText(getTime(date));

                } else {
                    endtime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    // Both strings are committed only when the end day is on or after the start
                    // day; e.g. start on the 5th and end on the 3rd shows a toast and leaves start
                    // and end unchanged.
                    if (starttime <= endtime) {
                        start = TimeTool.getTime3(starttime);
                        end = TimeTool.getTime3(endtime);
                        tv_end.setText(getTime(date));
                    } else {
                        ToastTool.showToast("结束时间不能早于开始时间");
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black)).setContentTextSize(14).setSubCalSize(12).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(mFrameLayout).setOutSideCancelable(false).build();
    }

    /**
     * Formats a date as "yyyy-MM-dd", the same pattern the change listener parses back, so the
     * picked value is cut to whole days. A new formatter is made on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Single-choice business-type popup that keeps a pending value. It opens with the applied
     * yetai highlighted by label. Row taps and reset change only choose, and only OK copies choose
     * into yetai and reloads. Closing by the background discards the pending value, because choose
     * is reset from yetai at the next opening.
     */
    private void loadDataForSpinner(String chooseone) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_1, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        TextView tv = mDialogView.findViewById(R.id.tv_pop_title);
        ListView listView = mDialogView.findViewById(R.id.lv_list);
        TextView tvchongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tvok = mDialogView.findViewById(R.id.tv_ok);
        tv.setText(chooseone);
        ShuaixuanAdapter1 adapter = new ShuaixuanAdapter1(getActivity(), chooseList);
        listView.setAdapter(adapter);
        choose = yetai;
        // If two labels are equal, the later row ends up highlighted, because the loop does not
        // stop at the first match.
        for (int i = 0; i < chooseList.size(); i++) {
            if (yetai.equals(chooseList.get(i).name)) {
                adapter.setPosition(i);
            }
        }
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapter.setPosition(position);
                choose = chooseList.get(position).name;

            }
        });
        tvchongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the pending choice and the highlight; the applied filter stays
                // until OK.
                choose = "";
                adapter.setPosition(-1);
            }
        });
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yetai = choose;
                page = 1;
                GetKehulist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sends every filter in a nested data map together with userId, page and a page size of 10.
     * The callback ignores a response whose page no longer equals the current page, e.g. a page-3
     * response that arrives after a filter has reset page to 1.
     */
    private void GetKehulist() {
        Map<String, Object> gaojingparams = new HashMap<>();
        gaojingparams.put("agentIdList", ids);
        gaojingparams.put("followStatus", followStatus);
        gaojingparams.put("startTime", start);
        gaojingparams.put("endTime", end);
        gaojingparams.put("operType", yetai);
        url = Api.EswebPath + "/mobile/manager/getMerchantsList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramsParent = new LinkedHashMap<>();
        paramsParent.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramsParent.put("data", gaojingparams);
        paramsParent.put("page", page);
        // Captures the page this request asked for, so the callbacks can tell a stale response
        // from the current one.
        final int requestPage = page;
        paramsParent.put("size", "10");
        requestData.setParameterMap(paramsParent);
        HttpNetWork.post(getActivity(), url, false, "获取客户列表", false, false, new ResultCallback<ResponseDatabeen<List<ShanghuBean.Result>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghuBean.Result>> listResponseDatabeen) {
                if (requestPage != page) return;
                // Any response that matches the current page ends refresh and loading and
                // re-allows paging before the status is checked, so a non-zero status leaves the
                // list as it was but does not block further requests.
                lvList.stopRefresh();
                lvList.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (listResponseDatabeen.getStatus() == 0) {
                    // A page-1 response replaces the rows, while a later page appends to them.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<ShanghuBean.Result> result = listResponseDatabeen.getResult();
                    if (result.size() > 0) {
                        lvList.setVisibility(View.VISIBLE);
                        kehuList.addAll(result);
                        // The total is read only from non-empty responses; an empty one hides the
                        // list and shows a count of 0.
                        f_totalCount = listResponseDatabeen.getTotalElements();
                        tvNum.setText("商户总数：" + f_totalCount + "人");
                    } else {
                        lvList.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                        tvNum.setText("商户总数：0人");
                    }
                    adapter.notifyDataSetChanged();
                    // Paging stops once every row has been fetched, e.g. a total of 23 with pages
                    // of 10, 10 and 3 gives 23 >= 23, so the footer shows the end text.
                    if (kehuList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                }

            }

            // A failed next-page request moves page back, so the next idle scroll to the footer
            // asks for the same page again, e.g. page 3 fails, page becomes 2 and the next load
            // requests 3. A failed page-1 request only clears the flags.
            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lvList.stopRefresh();
                lvList.stopLoadMore();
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

    /**
     * Loads the next page when scrolling stops with the footer in view. With 10 rows, the header
     * at 0 and the footer at 11, a last visible position of 11 gives 11 - 1 = 10, which is not
     * less than 10, so loading proceeds. A refresh or load in progress, or a finished list, blocks
     * it.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // When a load is not started, the footer goes back to its status text, hiding a progress
        // bar that a previous state may have left visible.
        if (absListView.getLastVisiblePosition() - 1 < kehuList.size() || scrollState != SCROLL_STATE_IDLE || isRefresh || isLoadingMore || !isCanLoadMore) {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
            return;
        }
        // The page is advanced before the request. isLoadingMore and isCanLoadMore block another
        // request until the response resets them.
        page++;
        isLoadingMore = true;
        isCanLoadMore = false;
        tv_loadMore.setVisibility(View.GONE);
        pb_loadMore.setVisibility(View.VISIBLE);
        GetKehulist();
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
