/*
 * Shows a paged list of a manager's private customers and lets the user narrow it through four
 * header panels: agents, follow-up status, a combined source/grade/date panel, and sort order.
 * Each panel writes its choice into fields (ids, followStatus, from1, from2, grade, start, end,
 * paixu). GetKehulist reads all of those fields for every request, so a filter set in one panel
 * stays in force when another panel is applied. Applying any panel resets page to 1, and scrolling
 * onto the footer increments page; the response handler clears kehuList only for page 1 and
 * appends otherwise. The shared flag decides whether a header tap builds and opens a panel or
 * dismisses the one already open.
 */
package com.ralrolix.plus.fragment.keyuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuDeatilActivity;
import com.ralrolix.plus.adapter.AddFromchooseAdapter;
import com.ralrolix.plus.adapter.KehuGaojingAdapter;
import com.ralrolix.plus.adapter.ShaixuanJingjirenAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter1;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.been.KehufromBeen1;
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
 * Acts as the click listener for the four header rows and as the scroll listener that triggers
 * paging when the footer comes into view.
 */
public class SikegaojingFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private XListView lv_list;
    private RelativeLayout rl_1, rl_2, rl_3, rl_4;
    private TextView tv_num, tv_jjr, tv_ishf, tv_more, tv_paixu;

    private LayoutInflater inflater;
    private PopupWindowCompat popupWindow;
    private View mDialogView;
    /**
     * Whether the date picker is hidden. Tapping either date field shows the picker when this is
     * true and dismisses it when false. loadDataForSpinner3 resets it to true because every panel
     * build creates a new picker.
     */
    private boolean ptimeHidden = true;
    /**
     * True while no filter panel is open. A header tap while true builds and shows a panel and
     * sets it false; a tap while false dismisses. Every dismissal path inside the panels sets it
     * back to true so the next header tap opens again.
     */
    private boolean flag = true;
    /**
     * Option rows shared by the follow-up and sort panels. The list is cleared and refilled on
     * each header tap, so neither panel ever shows the other's entries.
     */
    private List<TypesBeen> strings = new ArrayList<>();
    /**
     * Selected first- and second-level source names, sent as source3 and source respectively.
     * Empty means nothing is picked, and choosing a new first level empties from2.
     */
    private String from1 = "", from2 = "";
    /**
     * Sort choice sent as orderBy: the tapped row index in paixus as text, for example "3" for the
     * fourth option, or empty after reset.
     */
    private String paixu = "";
    /**
     * 0, 1 or 2, following the order of huifangs. Both the follow-up panel and the combined panel
     * write it.
     */
    private int followStatus = 0;
    /**
     * Total reported by the last non-empty page. It is compared with kehuList.size() to decide
     * whether another page can be requested.
     */
    private int f_totalCount;
    /**
     * "A" to "D", or empty, sent as customerGrade; loadDataForSpinner3 uses it to restore the
     * highlighted grade button.
     */
    private String grade = "";

    private String[] huifangs = new String[]{"全部", "是", "否"};
    private String[] paixus = new String[]{"加私时间由近到远", "按跟进时间从近到远", "按跟进时间从远到近", "按客户等级从高到低", "按客户等级从低到高", "按首次录客时间从近到远", "按首次录客时间从远到近"};

    private ProgressBar pb_loadMore;
    private View moreView;
    private TextView tv_loadMore;
    private KehuGaojingAdapter adapter;
    /**
     * Agent groups, each holding child agents, filled in place by GetJingjiren. The check flags on
     * these objects are the agent panel's selection state, so they survive closing and reopening
     * the panel.
     */
    private List<ShaixuanJingjirenBeen.ResultBean> jjlist = new ArrayList<>();
    /**
     * Two-level source tree from GetKehufrom; its order fixes the row positions used by fromslist1
     * and by the first-level click handler.
     */
    private List<KehufromBeen1.ResultBean> kehufromBeen1 = new ArrayList<>();
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    private ShaixuanJingjirenAdapter shaixuanJingjirenAdapter;
    private AddFromchooseAdapter moreadapter1;
    private AddFromchooseAdapter moreadapter2;

    private FrameLayout mFrameLayout;
    private TextView tv_start, tv_end;
    private TimePickerView pvTime;
    /**
     * Formatted by TimeTool.getTime3 and written together, only when an end date not earlier than
     * starttime is picked. Both stay null until then, and the panel reset sets them to empty
     * strings.
     */
    private String start, end;
    private long starttime, endtime;
    /**
     * 0 after the start field is tapped, 1 after the end field; the picker's change listener uses
     * it to choose which date to update.
     */
    private int sta;

    private TextView tv_a, tv_b, tv_c, tv_d, tv_all, tv_yes, tv_no;

    /**
     * One-based page number sent with each list request; it is raised by onScrollStateChanged and
     * reset to 1 by every filter apply, by refresh and by onResume.
     */
    private int page = 1;
    private boolean isRefresh;
    /**
     * True from the moment a next-page request starts until its response or failure is handled;
     * onRefresh and onScrollStateChanged both refuse to start a request while it is set.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    /**
     * Overwritten by each of the three request methods just before posting, so its value is that
     * of whichever request was built last.
     */
    private String url;

    /**
     * Agent ids checked in the agent panel. ids is their comma-joined form, rebuilt only when that
     * panel's OK is tapped, and sent as agentIdList.
     */
    private List<Integer> idlist = new ArrayList<>();
    private String ids = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sikegaojing, container, false);

        // initView also sends the first customer, agent and source requests.
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads with the current filters from the first page every time the fragment
        // resumes, including on return from the customer detail screen. It runs in addition to
        // the call made from initView.
        page = 1;
        GetKehulist();
    }

    private void initView(View view) {
        lv_list = view.findViewById(R.id.lv_list);
        tv_num = view.findViewById(R.id.tv_num);
        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        rl_4 = view.findViewById(R.id.rl_4);
        tv_jjr = view.findViewById(R.id.tv_jjr);
        tv_ishf = view.findViewById(R.id.tv_ishf);
        tv_more = view.findViewById(R.id.tv_more);
        tv_paixu = view.findViewById(R.id.tv_paixu);

        inflater = LayoutInflater.from(getActivity());
        // The footer row holds a text hint and a progress bar; paging code switches between the
        // two while a page loads.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // XListView's own load-more is turned off, so further pages are requested only from
        // onScrollStateChanged.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);

        adapter = new KehuGaojingAdapter(getActivity(), kehuList);
        lv_list.setAdapter(adapter);
        lv_list.setVisibility(View.VISIBLE);

        // The panel adapters are created once over the shared lists, so panels rebuilt on every
        // open keep showing the same data and selection marks.
        moreadapter1 = new AddFromchooseAdapter(getActivity(), fromslist1);
        moreadapter2 = new AddFromchooseAdapter(getActivity(), fromslist2);
        shaixuanJingjirenAdapter = new ShaixuanJingjirenAdapter(getActivity(), jjlist);

        // The three requests run independently; opening the agent or source panel before its
        // response has arrived shows whatever the list holds at that moment, possibly nothing.
        GetKehulist();
        GetJingjiren();
        GetKehufrom();
        listener();
    }

    private void listener() {
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 1 is treated as kehuList index 0, so one row before the data is
                // skipped. Positions past the last customer, such as the footer row, return early.
                int realPos = position - 1;
                if (realPos >= kehuList.size()) return;
                Intent intent = new Intent(getActivity(), KehuDeatilActivity.class);
                intent.putExtra("id", kehuList.get(realPos).getCustomerId());
                startActivityForResult(intent, 100);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset only when no refresh or page load is in flight, so a pull cannot
                // mix its page with a running request.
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

    @Override
    public void onClick(View view) {
        // Each case rebuilds its option list before the open/close check, so a panel built on this
        // tap sees current data.
        switch (view.getId()) {
            case R.id.rl_1:
                // Rebinds the adapter to jjlist, which GetJingjiren may have refilled after the
                // adapter was created.
                shaixuanJingjirenAdapter.setList(jjlist);
                if (flag) {
                    flag = false;
                    loadDataForSpinner1(view, "经济人");
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_2:
                strings.clear();
                // status holds the array index 0, 1 or 2. The follow-up panel's tap handler
                // matches on name rather than status.
                for (int i = 0; i < huifangs.length; i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = huifangs[i];
                    typesBeen.status = i;
                    strings.add(typesBeen);
                }
                if (flag) {
                    flag = false;
                    loadDataForSpinner(tv_ishf, strings, "是否回访");
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_3:
                fromslist1.clear();
                // Row i of fromslist1 corresponds to kehufromBeen1.get(i). The first-level click
                // handler relies on this to find the children of the tapped row.
                for (int i = 0; i < kehufromBeen1.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen1.get(i).getName();
                    typesBeen.status = i;
                    fromslist1.add(typesBeen);
                }
                moreadapter1.setList(fromslist1);
                if (flag) {
                    flag = false;
                    loadDataForSpinner3();
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_4:
                strings.clear();
                // Rows follow paixus order, so a tapped row's index is the value sent as orderBy.
                for (int i = 0; i < paixus.length; i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = paixus[i];
                    typesBeen.status = i;
                    strings.add(typesBeen);
                }
                if (flag) {
                    flag = false;
                    loadDataForSpinner4("排序", strings);
                    popupWindow.showAsDropDown(rl_4, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the agent panel. Check changes go straight into jjlist and idlist, but the list is
     * requested only on OK, which turns idlist into ids. Closing through the background keeps the
     * checks in idlist without sending them.
     */
    private void loadDataForSpinner1(View view, String title) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_7, null);
        // The popup is full-screen in size and not focusable; tapping the ll_bg area is what
        // closes it.
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView ll_list = mDialogView.findViewById(R.id.ll_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        ll_list.setAdapter(shaixuanJingjirenAdapter);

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
                // Toggling an agent group sets the group and all its children to the same state.
                // Checking adds each child id missing from idlist, and unchecking removes every
                // matching child id.
                if (jjlist.get(position).isIscheck()) {
                    jjlist.get(position).setIscheck(false);
                    if (jjlist.get(position).getList().size() > 0) {
                        for (int i = 0; i < jjlist.get(position).getList().size(); i++) {
                            jjlist.get(position).getList().get(i).setIscheck(false);
                            // After a removal, k-- keeps the index on the element that moved into
                            // the freed slot, so every copy of the id is removed.
                            for (int k = 0; k < idlist.size(); k++) {
                                if (idlist.get(k).equals(jjlist.get(position).getList().get(i).getId())) {
                                    idlist.remove(k);
                                    k--;
                                }
                            }
                        }
                    }
                } else {
                    jjlist.get(position).setIscheck(true);
                    if (jjlist.get(position).getList().size() > 0) {
                        for (int i = 0; i < jjlist.get(position).getList().size(); i++) {
                            jjlist.get(position).getList().get(i).setIscheck(true);
                            // The contains check stops idlist from getting a second copy of an id
                            // already checked on its own.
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
            public void onClick(int position, int p) {
                // Unchecking one agent also unchecks its group and removes its id. Checking adds
                // the id and then marks the group checked only if every child is now checked.
                if (jjlist.get(position).getList().get(p).isIscheck()) {
                    jjlist.get(position).getList().get(p).setIscheck(false);
                    jjlist.get(position).setIscheck(false);
                    for (int i = 0; i < idlist.size(); i++) {
                        if (idlist.get(i).equals(jjlist.get(position).getList().get(p).getId())) {
                            idlist.remove(i);
                        }
                    }
                } else {
                    jjlist.get(position).getList().get(p).setIscheck(true);
                    idlist.add(jjlist.get(position).getList().get(p).getId());
                    // Walks the children in order: while each is checked the group stays checked,
                    // and the first unchecked child sets the group unchecked and stops the loop.
                    // Example: children [checked, unchecked, checked] leave the group unchecked.
                    for (int i = 0; i < jjlist.get(position).getList().size(); i++) {
                        if (jjlist.get(position).getList().get(i).isIscheck()) {
                            jjlist.get(position).setIscheck(true);
                        } else {
                            jjlist.get(position).setIscheck(false);
                            break;
                        }
                    }
                }
                shaixuanJingjirenAdapter.setList(jjlist);
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the selection and refetches the agent tree; jjlist is replaced only if
                // that response is non-empty. No customer request is sent here, so the cleared
                // agent filter takes effect with the next list request. The setList call below
                // runs before the response arrives.
                idlist.clear();
                ids = "";
                GetJingjiren();
                shaixuanJingjirenAdapter.setList(jjlist);

                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins idlist with commas; for example [5, 8, 12] gives "5,8,12". An empty idlist
                // sends an empty string.
                if (idlist.size() > 0) {
                    for (int i = 0; i < idlist.size(); i++) {
                        if (i <= 0) {
                            ids = String.valueOf(idlist.get(i));
                        } else {
                            ids += "," + String.valueOf(idlist.get(i));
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
     * Builds the single-choice follow-up panel. Unlike the other panels, a tap applies at once: it
     * sets followStatus, reloads from page 1 and closes the panel.
     */
    private void loadDataForSpinner(TextView textView, List<TypesBeen> list, String title) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_3, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);

        lv_list.setAdapter(new ShuaixuanAdapter1(getActivity(), list));

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the follow-up title changes a field; for any other title the tap reloads
                // with the filters unchanged.
                switch (title) {
                    case "是否回访":
                        // The match is on the displayed names, so editing the huifangs text
                        // requires editing these cases too.
                        if (list.get(position).name.equals("全部")) {
                            followStatus = 0;
                        } else if (list.get(position).name.equals("是")) {
                            followStatus = 1;
                        } else if (list.get(position).name.equals("否")) {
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
     * This builds the combined filter panel: two-level customer source, grade A to D, follow-up
     * status and date range. Taps store values in fields straight away, but the list is only
     * requested on OK. The popup is rebuilt on each open, so the highlights below are restored
     * from grade and followStatus.
     */
    private void loadDataForSpinner3() {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_6, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        tv_a = mDialogView.findViewById(R.id.tv_a);
        tv_b = mDialogView.findViewById(R.id.tv_b);
        tv_c = mDialogView.findViewById(R.id.tv_c);
        tv_d = mDialogView.findViewById(R.id.tv_d);
        tv_all = mDialogView.findViewById(R.id.tv_all);
        tv_yes = mDialogView.findViewById(R.id.tv_yes);
        tv_no = mDialogView.findViewById(R.id.tv_no);
        mFrameLayout = mDialogView.findViewById(R.id.fragmen_fragment);
        tv_start = mDialogView.findViewById(R.id.tv_start);
        tv_end = mDialogView.findViewById(R.id.tv_end);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list1);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        lv_list.setAdapter(moreadapter1);
        lv_list2.setAdapter(moreadapter2);
        // Must run after mFrameLayout is looked up, because the new picker is attached to this
        // panel's frame.
        initTimePicker();
        ptimeHidden = true;

        // An empty grade highlights no grade button.
        if (grade.equals("A")) {
            tv_a.setTextColor(getResources().getColor(R.color.white));
            tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (grade.equals("B")) {
            tv_b.setTextColor(getResources().getColor(R.color.white));
            tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (grade.equals("C")) {
            tv_c.setTextColor(getResources().getColor(R.color.white));
            tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (grade.equals("D")) {
            tv_d.setTextColor(getResources().getColor(R.color.white));
            tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }
        // followStatus starts at 0, so the first button is highlighted the first time this panel
        // opens.
        if (followStatus == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.white));
            tv_all.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (followStatus == 1) {
            tv_yes.setTextColor(getResources().getColor(R.color.white));
            tv_yes.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (followStatus == 2) {
            tv_no.setTextColor(getResources().getColor(R.color.white));
            tv_no.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a first-level source sets from1, clears any second-level choice and
                // refills fromslist2 with that source's children. Each child's status holds the
                // parent's position, not its own index.
                moreadapter1.setPosition(position);
                from1 = fromslist1.get(position).name;
                from2 = "";
                moreadapter2.setPosition(-1);
                fromslist2.clear();
                for (int i = 0; i < kehufromBeen1.get(position).getList().size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen1.get(position).getList().get(i).getName();
                    typesBeen.status = position;
                    fromslist2.add(typesBeen);
                }
                moreadapter2.setList(fromslist2);
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moreadapter2.setPosition(position);
                // The second-level choice is kept by name and sent as source; it is sent only when
                // OK is tapped.
                from2 = fromslist2.get(position).name;
            }
        });
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear gives all four grade buttons the unselected look before the tapped one is
                // highlighted, which makes grade single-choice.
                Clear();
                grade = "A";
                tv_a.setTextColor(getResources().getColor(R.color.white));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                grade = "B";
                tv_b.setTextColor(getResources().getColor(R.color.white));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                grade = "C";
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                grade = "D";
                tv_d.setTextColor(getResources().getColor(R.color.white));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the grade buttons; unlike the follow-up panel, no request is
                // sent until OK.
                Clear2();
                followStatus = 0;
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear2();
                followStatus = 1;
                tv_yes.setTextColor(getResources().getColor(R.color.white));
                tv_yes.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear2();
                followStatus = 2;

                tv_no.setTextColor(getResources().getColor(R.color.white));
                tv_no.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sta tells the picker listener which field the next wheel change fills. Tapping a
                // field toggles the picker, so tapping start and then end hides the picker on the
                // second tap while sta becomes 1.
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

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the fields and highlights of this panel only. No request is sent and the
                // popup stays open; the cleared values apply on OK or on any later reload.
                Clear();
                Clear2();
                grade = "";
                from1 = "";
                from2 = "";
                followStatus = 0;
                moreadapter1.setPosition(-1);
                moreadapter2.setPosition(-1);
                start = "";
                end = "";
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One request carries every stored filter, including the agent ids and sort order
                // chosen in the other panels.
                page = 1;
                GetKehulist();

                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    private void initTimePicker() {
        // The wheels open on the current date.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based. Index 9 is October, and index 11 is December.
        startDate.set(2020, Calendar.OCTOBER, 18);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, Calendar.DECEMBER, 31);

        // The select listener is empty; all date handling happens in the change listener as the
        // wheels move, with no confirm step.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // A start change only records starttime. start and end are written together when
                // an end date is picked that is not earlier than starttime. Example: start
                // 2021-03-10 and end 2021-03-05 shows the toast and leaves start, end and the end
                // label unchanged.
                if (sta == 0) {
                    // Formatting to yyyy-MM-dd before converting back to millis keeps only the day
                    // part of the picked date.
                    starttime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    tv_start.setText(getTime(date));
                } else {
                    endtime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    // If no start date was picked, starttime is 0, so any end date passes and
                    // start becomes TimeTool.getTime3(0).
                    if (starttime <= endtime) {
                        start = TimeTool.getTime3(starttime);
                        end = TimeTool.getTime3(endtime);
                        tv_end.setText(getTime(date));
                    } else {
                        ToastTool.showToast("结束时间不能早于开始时间");
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setLabel("", "", "", "", "", "") // 默认不显示
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black)) //设置选中项文字颜色
                .setContentTextSize(14)
                .setSubCalSize(12)
                .setItemVisibleCount(5) //设置五个可见
                .setLineSpacingMultiplier(2.0f) //设置间距
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setDecorView(mFrameLayout) //非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                .setOutSideCancelable(false) //设置是否点击PickerView边外部CANCEL PickerView
                .build();
    }

    /**
     * Formats in the default locale and time zone, for example 2021-03-05. A new formatter per
     * call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private String getTime(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Changes only the look of the grade buttons, and the caller sets grade. It uses the tv_a to
     * tv_d fields from the latest build of the combined panel, so loadDataForSpinner3 must have
     * run first.
     */
    private void Clear() {
        tv_a.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_a.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_b.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_b.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_c.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_c.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_d.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_d.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
    }

    /**
     * Follow-up counterpart of Clear, with the same dependence on the latest build of the combined
     * panel.
     */
    private void Clear2() {
        tv_all.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_all.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_yes.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_yes.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_no.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_no.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
    }

    /**
     * Builds the sort panel. A tap only marks the row and sets paixu; OK reloads from page 1 and
     * restyles the sort header.
     */
    private void loadDataForSpinner4(String title, List<TypesBeen> list) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_1, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        TextView tv_pop_title = mDialogView.findViewById(R.id.tv_pop_title);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        tv_pop_title.setText(title);
        ShuaixuanAdapter1 shuaixuanAdapter1 = new ShuaixuanAdapter1(getActivity(), list);
        lv_list.setAdapter(shuaixuanAdapter1);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shuaixuanAdapter1.setPosition(position);
                // Positions 0 to 6 follow paixus order; for example, tapping the third row sends
                // orderBy "2".
                paixu = position + "";
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the choice without sending a request; an empty orderBy goes out on the
                // next reload.
                paixu = "";

                shuaixuanAdapter1.setPosition(-1);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                GetKehulist();
                // The header is restyled on every OK, including when paixu was reset to empty.
                tv_paixu.setTextColor(getActivity().getResources().getColor(R.color.black_typeface));
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.kehupaixu);
                tv_paixu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Starts the next page when the list comes to rest, the last visible row lies past the data
     * rows, no refresh or page load is running, and more data exists. Example: with 10 customers,
     * the footer sits at position 11 after the one leading row, and 11 - 1 >= 10 holds.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (absListView.getLastVisiblePosition() - 1 >= kehuList.size() && i == SCROLL_STATE_IDLE
                && !isRefresh && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            // Only GetKehulist's response sets this back to true, so no further page can start
            // until a response has been handled.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            GetKehulist();
        } else {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    //客户来源
    private void GetKehufrom() {
        // kehufromBeen1 is replaced only on status 0 with a non-empty result. Otherwise, or on
        // failure, the previous tree stays and is used the next time the source panel opens.
        url = Api.EswebPath + "/mobile/dict/listInfoSource3";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        requestData.setParameterMap(parameterMap);
        HttpNetWork.post(getActivity(), url, false, "获取客户来源", false, false, new ResultCallback<ResponseDatabeen<List<KehufromBeen1.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehufromBeen1.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<KehufromBeen1.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        kehufromBeen1.clear();
                        kehufromBeen1.addAll(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    //获取经纪人
    private void GetJingjiren() {
        url = Api.EswebPath + "/mobile/manager/getTeamAndAgent";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        // The user id comes from the stored user info, the same value GetKehulist sends.
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(parameterMap);
        HttpNetWork.post(getActivity(), url, false, "获取经纪人", false, false, new ResultCallback<ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShaixuanJingjirenBeen.ResultBean>> databeen) {
                // As with sources, jjlist is replaced only by a non-empty successful result.
                // Replacing it drops any check flags set in the agent panel.
                if (databeen.getStatus() == 0) {
                    List<ShaixuanJingjirenBeen.ResultBean> result = databeen.getResult();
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
     * The filter values go in the nested data map, and user, sort and paging values go at the top
     * level. Every call reads the fields as they are at that moment, so the choices from all
     * panels are combined.
     */
    private void GetKehulist() {
        Map<String, Object> map = new HashMap<>();
        // HashMap accepts the null start and end values that exist before any date range is
        // picked.
        map.put("agentIdList", ids);
        map.put("source3", from1);
        map.put("source", from2);
        map.put("followStatus", followStatus);
        map.put("customerGrade", grade);
        map.put("startTime", start);
        map.put("endTime", end);

        url = Api.EswebPath + "/mobile/manager/getCustomerList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("orderBy", paixu);
        parameterMap.put("data", map);
        parameterMap.put("page", page);
        // requestPage records the page this request was made for; a response for a page that is no
        // longer current is dropped. Example: page 3 is loading when a filter OK sets page to 1,
        // and the late page-3 response returns early.
        final int requestPage = page;
        // Ten customers per page; the threshold check in onScrollStateChanged and the count
        // comparison below both depend on this page size.
        parameterMap.put("size", "10");
        requestData.setParameterMap(parameterMap);
        HttpNetWork.post(getActivity(), url, false, "获取客户列表", false, false, new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> databeen) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (databeen.getStatus() == 0) {
                    // The first page replaces the list, and later pages append to it.
                    if (page == 1) {
                        kehuList.clear();
                    }
                    List<KehuBeen.ResultBean> result = databeen.getResult();
                    if (result.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        kehuList.addAll(result);
                        // The total is updated only from a non-empty page and shown in the header
                        // count.
                        f_totalCount = databeen.getTotalElements();
                        tv_num.setText("私客总数：" + f_totalCount + "人");
                    } else {
                        // An empty result hides the list, shows a zero count and hides the footer
                        // hint.
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                        tv_num.setText("私客总数：0人");
                    }
                    adapter.notifyDataSetChanged();
                    // Decides from the count whether more pages exist: 20 loaded of 25 keeps
                    // paging on, and 25 of 25 stops it. This check runs last, so its result is the
                    // final isCanLoadMore even after an empty result.
                    if (kehuList.size() >= f_totalCount) {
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
                // A failure for a page that is no longer current is ignored, as in onSuccess.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed page load undoes the increment so the next scroll retries the same
                // page. A failed first-page or refresh request leaves page and the list as they
                // were.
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
