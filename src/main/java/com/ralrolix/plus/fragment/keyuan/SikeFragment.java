/*
 * Shows a paged list of the signed-in user's private customers, with four filter popups above it
 * for type, source, more options and sort order. Each popup writes its choice into fields of the
 * fragment. GetKehulist reads all of these fields, page included, each time it builds the list
 * request, so a popup's confirm path only resets page to 1 and calls it. Paging is driven by a
 * footer row and the scroll listener, and each answer carries the page it asked for, so a reply
 * that page has moved past is dropped. The two source dictionaries are fetched once when the view
 * is built and feed the source popups.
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
import com.ralrolix.plus.activity.kehu.KehuDeatilActivity;
import com.ralrolix.plus.adapter.AddFromchooseAdapter;
import com.ralrolix.plus.adapter.KehuAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter1;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.been.KehufromBeen1;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.StringUtils;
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
 * Listens for taps on the four filter headers through onClick and for scroll state through
 * onScrollStateChanged, which starts the next page load.
 */
public class SikeFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    //  1.popwindow是否显示
    // 2.各个参数
    private int f_totalCount;
    private XListView lv_list;
    private TextView tv_num;
    /**
     * True while the date picker in the "more" popup is not shown; the start and end fields flip
     * it on each tap.
     */
    private boolean ptimeHidden = true;
    private boolean popHidden = true;
    /**
     * Scratch list refilled by both the type header and the sort header before each popup, with
     * status holding the entry's index.
     */
    private List<TypesBeen> strings = new ArrayList<>();
    private LinearLayout ll_house_null;
    private RelativeLayout rl_1,rl_2,rl_3,rl_4;
    private View mDialogView;
    private PopupWindowCompat popupWindow;
    private LayoutInflater inflater;
    private TextView tv_type,tv_from,tv_more,tv_paixu;
    /**
     * Only from3 and from4 reach the request, as source3 and source; all four are cleared together
     * by the reset buttons.
     */
    private String from1 = "", from2 = "", from3 = "", from4 = "";
    /**
     * Sort choice sent as orderBy: the index into paixus as a string, such as "2" for the third
     * entry, or "" when none is chosen.
     */
    private String paixu = "";
    private ShuaixuanAdapter1 adapter1,adapter2;
    private String[] types = new String[]{"全部", "租房", "购房"};
    private String[] paixus = new String[]{"加私时间由近到远", "按跟进时间从近到远", "按跟进时间从远到近", "按客户等级从高到低", "按客户等级从低到高", "按首次录客时间从近到远", "按首次录客时间从远到近"};
    /**
     * Customer type filter: 0 sends no flag, 1 sends sellFlag=1 and 2 sends rentFlag=1.
     */
    private int type = 0;
    //请求地址
    private String url;
    // 请求回来的数据
    private List<KehufromBeen1.ResultBean> kehufromBeen1 = new ArrayList<>();
    /**
     * Filled by GetKehufrom2 from listInfoSource3; each entry carries a child list that becomes
     * the second source column.
     */
    private List<KehufromBeen1.ResultBean> kehufromBeen2 = new ArrayList<>();

    /**
     * Row lists handed to the source adapters; fromslist3 is shared by adapter3 and moreadapter3,
     * and fromslist4 by adapter4 and moreadapter4, so a rebuild shows up in both popups.
     */
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    private List<TypesBeen> fromslist3 = new ArrayList<>();
    private List<TypesBeen> fromslist4 = new ArrayList<>();

    /**
     * One-based page number of the list request; every filter change and every resume sets it back
     * to 1.
     */
    private int page = 1;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * isLoadingMore is set while a next-page request runs, isRefresh while a pull refresh runs,
     * and isCanLoadMore is cleared when the last page is reached or a load is in flight; the
     * scroll listener checks all three before asking for another page.
     */
    private boolean isLoadingMore = false;
    private boolean isRefresh;
    private boolean isCanLoadMore = true;
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    private KehuAdapter kehuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater1.inflate(R.layout.fragment_sike, container, false);
        // Binds the views, builds the adapters and starts the dictionary requests before the view
        // is returned.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the current filters, from the first page.
        page = 1;
        GetKehulist();
    }

    /**
     * Looks up the header and list views, attaches the load-more footer and the customer adapter,
     * builds the source adapters, then starts the two dictionary requests and wires the listeners.
     */
    private void initView(View view) {
        lv_list = view.findViewById(R.id.lv_list);
        tv_num = view.findViewById(R.id.tv_num);
        ll_house_null = view.findViewById(R.id.ll_house_null);
        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        rl_4 = view.findViewById(R.id.rl_4);
        tv_type = view.findViewById(R.id.tv_type);
        tv_from = view.findViewById(R.id.tv_from);
        tv_more = view.findViewById(R.id.tv_more);
        tv_paixu = view.findViewById(R.id.tv_paixu);
        inflater = LayoutInflater.from(getActivity());
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer is added before setAdapter, which older ListView versions require.
        lv_list.addFooterView(moreView);
        // The list's own pull-up loading is switched off; paging comes from the footer and
        // onScrollStateChanged, which is why onLoadMore below does nothing.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        kehuAdapter = new KehuAdapter(getActivity(), kehuList,getActivity());
        lv_list.setAdapter(kehuAdapter);

        lv_list.setVisibility(View.VISIBLE);
        // These adapters wrap the field lists themselves, so a later clear and refill of a list
        // followed by setList or notifyDataSetChanged is all a popup needs.
        adapter1 = new ShuaixuanAdapter1(getActivity(), fromslist1);
        adapter2 = new ShuaixuanAdapter1(getActivity(), fromslist2);
        adapter3 = new ShuaixuanAdapter1(getActivity(), fromslist3);
        adapter4 = new ShuaixuanAdapter1(getActivity(), fromslist4);
        moreadapter3 = new AddFromchooseAdapter(getActivity(), fromslist3);
        moreadapter4 = new AddFromchooseAdapter(getActivity(), fromslist4);

        // The two requests run independently; until they answer, the source popups build empty
        // columns.
        GetKehufrom1();
        GetKehufrom2();
        listener();

    }

    private void listener() {
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Adapter positions here are one ahead of kehuList, since the first list row is
                // not a customer, so position 1 maps to kehuList[0].
                position -= 1;
                // Catches a tap on the footer: with 10 customers the footer sits at position 11,
                // which becomes 10 and returns.
                if (position >= kehuList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), KehuDeatilActivity.class);
                intent.putExtra("id", kehuList.get(position).getCustomerId());
                // The detail screen's result comes back through onActivityResult, which reloads
                // page 1 for result codes 100 and 200.
                startActivityForResult(intent, 100);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset only when no list request is running, so an answer in flight
                // keeps the page it was asked for.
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
    public void onClick(View v) {
        // Each header rebuilds its rows, then either builds and shows a new popup or dismisses the
        // open one, depending on popHidden.
        switch (v.getId()) {
            case R.id.rl_1:
                strings.clear();

                // 填装类型
                for (int i = 0; i < types.length; i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = types[i];
                    typesBeen.status = i;
                    strings.add(typesBeen);
                }
                // popHidden true means no popup is treated as open. Every dismiss path in this class
                // sets it back to true so the next tap shows a popup again. The popup is built only
                // to be shown, so the dismiss acts on the open one.
                if (popHidden) {
                    loadDataForSpinner(tv_type, strings, "类型");
                    popHidden = false;
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_2:
                // Rebuilds the first source column from kehufromBeen1, using each entry's index as
                // status.
                fromslist1.clear();
                for (int i = 0; i < kehufromBeen1.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen1.get(i).getName();
                    typesBeen.status = i;
                    fromslist1.add(typesBeen);
                }
                adapter1.setList(fromslist1);
                if (popHidden) {
                    loadDataForSpinner2();
                    popHidden = false;
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_3:
                // Rebuilds the level-3 source rows from kehufromBeen2 for the "more" popup's first
                // column.
                fromslist3.clear();
                for (int i = 0; i < kehufromBeen2.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen2.get(i).getName();
                    typesBeen.status = i;
                    fromslist3.add(typesBeen);
                }
                adapter3.setList(fromslist3);
                if (popHidden) {
                    loadDataForSpinner3();
                    popHidden = false;
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_4:
                // Fills the shared scratch list with the seven sort labels, indexes 0 to 6, which
                // loadDataForSpinner4 turns into the orderBy value.
                strings.clear();
                for (int i = 0; i < paixus.length; i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = paixus[i];
                    typesBeen.status = i;
                    strings.add(typesBeen);
                }
                if (popHidden) {
                    loadDataForSpinner4("排序", strings);
                    popHidden = false;
                    popupWindow.showAsDropDown(rl_4, 10, -1);
                } else {
                    popHidden = true;
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the type popup: a single list where a tap sets type, reloads page 1 and closes the
     * popup in one step.
     */
    private void loadDataForSpinner(final TextView textView, final List<TypesBeen> strings, final String title) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_3, null);
        // Each popup is full screen with focus off and outside touches allowed; a tap on the
        // dimmed ll_bg area is what closes it.
        popupWindow = new PopupWindowCompat(mDialogView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false
        );
        popupWindow.setInputMethodMode(PopupWindowCompat.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        final LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv = mDialogView.findViewById(R.id.lv_list);

        final ShuaixuanAdapter1 shuaixuanAdapter1 = new ShuaixuanAdapter1(getActivity(), strings);
        lv.setAdapter(shuaixuanAdapter1);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is matched by its label, not its position, so the order in types does
                // not matter: "购房" gives 1 and "租房" gives 2.
                switch (title) {
                    case "类型":
                        // 0、全部     1、购房    2、租房
                        if (strings.get(position).name.equals("全部")) {
                            type = 0;
                        } else if (strings.get(position).name.equals("购房")) {
                            type = 1;
                        } else if (strings.get(position).name.equals("租房")) {
                            type = 2;
                        }
                        break;

                }
                // Page goes back to 1 before the request so GetKehulist clears the old rows when
                // the answer comes.
                page = 1;
                GetKehulist();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    private ShuaixuanAdapter1 adapter3, adapter4;
    private AddFromchooseAdapter moreadapter3, moreadapter4;

    /**
     * Builds the two-level source popup: picking a level-3 entry fills the second column from its
     * child list, and only the OK button sends a request.
     */
    private void loadDataForSpinner2() {
        mDialogView = inflater.inflate(R.layout.pop_laiyuan_2, null);
        popupWindow = new PopupWindowCompat(mDialogView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false
        );
        popupWindow.setInputMethodMode(PopupWindowCompat.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        final TextView tv_from1 = mDialogView.findViewById(R.id.tv_from1);
        final TextView tv_from2 = mDialogView.findViewById(R.id.tv_from2);
        final TextView tv_from3 = mDialogView.findViewById(R.id.tv_from3);
        final TextView tv_from4 = mDialogView.findViewById(R.id.tv_from4);
        final ListView lv_list1 = mDialogView.findViewById(R.id.lv_list1);
        final ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        final ListView lv_list3 = mDialogView.findViewById(R.id.lv_list3);
        final ListView lv_list4 = mDialogView.findViewById(R.id.lv_list4);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        lv_list1.setAdapter(adapter1);
        lv_list2.setAdapter(adapter2);
        lv_list3.setAdapter(adapter3);
        lv_list4.setAdapter(adapter4);
        // Rebuilt here as well, since kehufromBeen2 may have arrived after the header tap filled
        // the list.
        fromslist3.clear();
        for (int i = 0; i < kehufromBeen2.size(); i++) {
            TypesBeen typesBeen = new TypesBeen();
            typesBeen.name = kehufromBeen2.get(i).getName();
            typesBeen.status = i;
            fromslist3.add(typesBeen);
        }
        lv_list3.setVisibility(View.VISIBLE);
        lv_list4.setVisibility(View.VISIBLE);
        // Restores the labels of choices already made; an empty choice keeps its label hidden.
        if (StringUtils.isEmpty(from3)) {
            tv_from3.setVisibility(View.INVISIBLE);
            tv_from3.setTextColor(getResources().getColor(R.color.theme));
        } else {
            tv_from3.setVisibility(View.VISIBLE);
            tv_from3.setText(from3);
            tv_from3.setTextColor(getResources().getColor(R.color.black_typeface));
        }
        if (StringUtils.isEmpty(from4)) {
            tv_from4.setVisibility(View.INVISIBLE);
            tv_from4.setTextColor(getResources().getColor(R.color.theme));
        } else {
            tv_from4.setVisibility(View.VISIBLE);
            tv_from4.setText(from4);
            tv_from4.setTextColor(getResources().getColor(R.color.black_typeface));
        }
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row, stores its name and refills fromslist4 from that entry's
                // child list; each child's status holds the parent index.
                adapter3.setPosition(position);
                from3 = fromslist3.get(position).name;
                tv_from3.setText(from3);
                fromslist4.clear();
                for (int i = 0; i < kehufromBeen2.get(position).getList().size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen2.get(position).getList().get(i).getName();
                    typesBeen.status = position;
                    fromslist4.add(typesBeen);
                }
                adapter4.setList(fromslist4);
                adapter4.notifyDataSetChanged();
                tv_from3.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_from4.setTextColor(getResources().getColor(R.color.theme));
                // After a level-3 pick, only the level-3 and child columns stay visible.
                lv_list1.setVisibility(View.GONE);
                lv_list2.setVisibility(View.GONE);
            }
        });
        lv_list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the child entry's name, which is sent as source.
                adapter4.setPosition(position);
                from4 = fromslist4.get(position).name;
                tv_from4.setText(from4);
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the choices and their highlights but sends no request; the list only
                // changes when OK is tapped.
                from1 = "";
                from2 = "";
                from3 = "";
                from4 = "";
                adapter1.setPosition(-1);
                adapter2.setPosition(-1);
                adapter3.setPosition(-1);
                adapter4.setPosition(-1);
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current from3 and from4 with every other active filter, then closes
                // the popup.
                page = 1;
                GetKehulist();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the "more" popup with grade, type, source and date range, showing current choices
     * highlighted; taps change only fields, and OK sends the request.
     */
    private void loadDataForSpinner3() {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_4, null);
        popupWindow = new PopupWindowCompat(mDialogView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false
        );
        popupWindow.setInputMethodMode(PopupWindowCompat.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        tv_a = mDialogView.findViewById(R.id.tv_a);
        tv_b = mDialogView.findViewById(R.id.tv_b);
        tv_c = mDialogView.findViewById(R.id.tv_c);
        tv_d = mDialogView.findViewById(R.id.tv_d);
        tv_all = mDialogView.findViewById(R.id.tv_all);

        tv_zu = mDialogView.findViewById(R.id.tv_zu);
        tv_gou = mDialogView.findViewById(R.id.tv_gou);
        // The date picker is attached to this frame, so it has to be found before initTimePicker
        // runs.
        mFrameLayout = mDialogView.findViewById(R.id.fragmen_fragment);
        tv_start = mDialogView.findViewById(R.id.tv_start);
        tv_end = mDialogView.findViewById(R.id.tv_end);
        final ListView lv_list1 = mDialogView.findViewById(R.id.lv_list1);
        final ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        lv_list1.setAdapter(moreadapter3);
        lv_list2.setAdapter(moreadapter4);


        // Runs after tv_start, tv_end and mFrameLayout are assigned, since the picker's change
        // listener writes to those fields and build() uses the frame.
        initTimePicker();
        // grade holds the customer grade letter "A" to "D", or "" for none. It is sent as
        // customerGrade, and this block restores the highlight for the grade already chosen.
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

        // Highlights the active type; here tv_gou stands for 1 and tv_zu for 2, matching the type
        // popup.
        if (type == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.white));
            tv_all.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (type == 1) {
            tv_gou.setTextColor(getResources().getColor(R.color.white));
            tv_gou.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        } else if (type == 2) {
            tv_zu.setTextColor(getResources().getColor(R.color.white));
            tv_zu.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }

        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same two-level source choice as the source popup, here feeding moreadapter4
                // instead.
                moreadapter3.setPosition(position);
                from3 = fromslist3.get(position).name;
                fromslist4.clear();
                for (int i = 0; i < kehufromBeen2.get(position).getList().size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen2.get(position).getList().get(i).getName();
                    typesBeen.status = position;
                    fromslist4.add(typesBeen);
                }
                moreadapter4.setList(fromslist4);
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the child name in from4, which is sent as source.
                moreadapter4.setPosition(position);
                from4 = fromslist4.get(position).name;
            }
        });


        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear unhighlights all four grade buttons first, so exactly one grade shows as
                // chosen.
                Clear();
                grade = "A";
                tv_a.setTextColor(getResources().getColor(R.color.white));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                grade = "B";
                tv_b.setTextColor(getResources().getColor(R.color.white));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                grade = "C";
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                grade = "D";
                tv_d.setTextColor(getResources().getColor(R.color.white));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear2 unhighlights all three type buttons before the chosen one is marked.
                Clear2();
                type = 0;
                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_zu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear2();
                type = 2;
                tv_zu.setTextColor(getResources().getColor(R.color.white));
                tv_zu.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_gou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear2();
                type = 1;
                tv_gou.setTextColor(getResources().getColor(R.color.white));
                tv_gou.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sta tells the picker's change listener which field to fill: 0 is start and 1 is
                // end.
                sta = 0;
                tv_start.setBackground(getResources().getDrawable(R.drawable.bg_choosetime));
                tv_end.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
                // ptimeHidden toggles the picker, so a second tap on the same or the other field
                // closes it.
                if (ptimeHidden) {
                    ptimeHidden = false;
                    pvTime.show(v, false);
                } else {
                    ptimeHidden = true;
                    pvTime.dismiss();
                }

            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the end field, so later wheel changes go through the start-before-end
                // check.
                sta = 1;
                tv_start.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
                tv_end.setBackground(getResources().getDrawable(R.drawable.bg_choosetime));
                if (ptimeHidden) {
                    ptimeHidden = false;
                    pvTime.show(v, false);
                } else {
                    ptimeHidden = true;
                    pvTime.dismiss();
                }
            }
        });
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every filter and highlight of this popup, including the date range
                // strings, but does not reload.
                Clear();
                Clear2();
                type = 0;
                grade = "";
                from1 = "";
                from2 = "";
                from3 = "";
                from4 = "";
                moreadapter3.setPosition(-1);
                moreadapter4.setPosition(-1);
                start = "";
                end = "";
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies all chosen filters at once, reloading from page 1 and closing the popup.
                page = 1;
                GetKehulist();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Date range strings sent as startTime and endTime; both stay null until an end date passes
     * the range check, and reset sets them to "".
     */
    private String start, end;
    /**
     * Millisecond values of the picked days, kept so the end can be compared with the start.
     */
    private long starttime, endtime;

    /**
     * Rebuilt each time the "more" popup opens, since it is bound to that popup's frame.
     */
    private TimePickerView pvTime;

    /**
     * Builds a year-month-day picker placed inside the popup's frame; values are taken as the
     * wheels move, not on a confirm.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Selectable range runs from the start of 2000 to the last day of the year 100 years after
        // the current one, opening on today.
        startDate.set(2000, Calendar.JANUARY, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 100, Calendar.DECEMBER, 31);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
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

                        // In start mode only starttime and the label change; start and end are
                        // written together once a valid end is picked.
                        if (sta == 0) {
                            starttime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                            tv_start.setText(getTime(date));
                        } else {
                            endtime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                            // Each day is parsed as yyyy-MM-dd, so equal days pass: start and end
                            // on the same day give equal values. If the end is earlier, a toast is
                            // shown and both strings keep their old values.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black)) //设置选中项文字颜色
                .setContentTextSize(14)
                .setSubCalSize(12)
                .setItemVisibleCount(5)//显示多少个item
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)//初始化时间
                .setRangDate(startDate, endDate)
                .setDecorView(mFrameLayout)
                .setOutSideCancelable(false)
                .build();
    }

    /**
     * Formats a day as yyyy-MM-dd, the same pattern used to read it back into milliseconds.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Resets the four grade buttons to the unselected colour and background.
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
     * Resets the three type buttons to the unselected colour and background.
     */
    private void Clear2() {
        tv_all.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_all.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_zu.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_zu.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_gou.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_gou.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
    }

    /**
     * Builds the sort popup: a tap only marks a row and sets paixu, reset empties it, and OK
     * reloads page 1 with that order.
     */
    private void loadDataForSpinner4(String str, final List<TypesBeen> strings) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_1, null);
        popupWindow = new PopupWindowCompat(mDialogView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false
        );
        popupWindow.setInputMethodMode(PopupWindowCompat.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        TextView tv_pop_title = mDialogView.findViewById(R.id.tv_pop_title);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_pop_title.setText(str);
        final ShuaixuanAdapter1 shuaixuanAdapter1 = new ShuaixuanAdapter1(getActivity(), strings);
        lv_list.setAdapter(shuaixuanAdapter1);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHidden = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shuaixuanAdapter1.setPosition(position);
                // The position is sent as the index text, so the first label "加私时间由近到远" gives "0".
                paixu = position + "";
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paixu = "";
                shuaixuanAdapter1.setPosition(-1);

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                GetKehulist();
                popHidden = true;
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:
                page = 1;
                GetKehulist();
                break;
            case 200:
                page = 1;
                GetKehulist();

                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Subtracting one lines the position up with kehuList, so the footer shows as size: with
        // 10 customers the footer at 11 gives 10, which meets the check.
        int lastVisibleItemPosition = absListView.getLastVisiblePosition() - 1;
        if (lastVisibleItemPosition >= kehuList.size() && i == SCROLL_STATE_IDLE && !isRefresh) {
            // isCanLoadMore is cleared at once, so a second idle event before the answer cannot
            // ask for the same page again.
            if (!isLoadingMore && isCanLoadMore) {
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


    /*
    *
    *
    * 网络请求
    *
    *
    * */
    private int sta;
    /**
     * These views belong to the "more" popup and are replaced each time that popup is built.
     */
    private TextView tv_all, tv_a, tv_b, tv_c, tv_d;
    private TextView tv_zu, tv_gou, tv_start, tv_end;
    private String grade = "";
    private FrameLayout mFrameLayout;
    /**
     * Fetches the first source dictionary; the list is replaced only on status 0 with a non-empty
     * result, so an empty or failed answer keeps what was held before.
     */
    private void GetKehufrom1() {
        url = Api.EswebPath + "/mobile/dict/listInfoSource1";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        data.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "", false, false,
                new ResultCallback<ResponseDatabeen<List<KehufromBeen1.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehufromBeen1.ResultBean>> response) {
                        // Any non-zero status is ignored without a message.
                        if (response.getStatus() == 0) {
                            List<KehufromBeen1.ResultBean> list = response.getResult();
                            if (list.size() > 0) {
                                kehufromBeen1.clear();
                                kehufromBeen1.addAll(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, data.getParameterMap());
    }

    /**
     * Fetches the level-3 source dictionary with its child lists, under the same keep-old-data
     * rule as the first one.
     */
    private void GetKehufrom2() {
        url = Api.EswebPath + "/mobile/dict/listInfoSource3";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        data.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "", false, false,
                new ResultCallback<ResponseDatabeen<List<KehufromBeen1.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehufromBeen1.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<KehufromBeen1.ResultBean> list = response.getResult();
                            if (list.size() > 0) {
                                kehufromBeen2.clear();
                                kehufromBeen2.addAll(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, data.getParameterMap());
    }

    /**
     * Builds the list request from every filter field and the current page, then merges the answer
     * into kehuList or replaces it when page is 1.
     */
    private void GetKehulist() {
        // Filter values go in a nested map sent under "data"; empty choices are sent as "" and
        // unpicked dates as null.
        Map<String, Object> params = new HashMap<>();
        // Type 0 adds neither flag, so both sale and rental customers are listed.
        if (type == 1) {
            params.put("sellFlag", 1);
        } else if (type == 2) {
            params.put("rentFlag", 1);
        }

        params.put("source3", from3);
        params.put("source", from4);
        params.put("customerGrade", grade);
        params.put("startTime", start);
        params.put("endTime", end);

        url = Api.EswebPath + "/mobile/customer/getCustomerList";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The user id comes from the application's stored login data.
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("orderBy", paixu);
        map.put("data", params);
        map.put("page", page);
        // Copied so the callbacks can tell whether page has moved since this request was sent.
        final int requestPage = page;
        // Pages hold 10 rows; with 23 customers, pages 1 to 3 load 10, 10 and 3, and after page 3
        // the count of 23 meets the total.
        map.put("size", "10");
        data.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "", false, false,
                new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> response) {
                        // An answer for a page that is no longer current is dropped; for example,
                        // a resume that resets page to 1 makes a late page-2 answer return here.
                        if (requestPage != page) return;
                        lv_list.stopRefresh();
                        lv_list.stopLoadMore();
                        isLoadingMore = false;
                        isCanLoadMore = true;
                        isRefresh = false;
                        tv_loadMore.setVisibility(View.VISIBLE);
                        pb_loadMore.setVisibility(View.GONE);
                        // The loading flags are cleared before the status is checked, so a
                        // non-zero status still ends the spinner but leaves the rows unchanged.
                        if (response.getStatus() == 0) {
                            // Page 1 clears the list first, so a filter change replaces the rows
                            // instead of adding to them.
                            if (page == 1) {
                                kehuList.clear();
                            }
                            List<KehuBeen.ResultBean> list = response.getResult();
                            if (list.size() > 0) {
                                lv_list.setVisibility(View.VISIBLE);
                                ll_house_null.setVisibility(View.GONE);
                                kehuList.addAll(list);
                                f_totalCount = response.getTotalElements();
                                tv_num.setText("私客总数：" + f_totalCount + "人");
                            } else {
                                lv_list.setVisibility(View.GONE);
                                ll_house_null.setVisibility(View.VISIBLE);
                                isCanLoadMore = false;
                                tv_loadMore.setText("无匹配数据");
                                tv_loadMore.setVisibility(View.GONE);
                                tv_num.setText("私客总数：" + 0 + "人");
                            }
                            kehuAdapter.notifyDataSetChanged();
                            // Paging stops once the loaded count reaches the server total, and the
                            // footer then reads that all data is loaded.
                            if (kehuList.size() >= f_totalCount) {
                                isCanLoadMore = false;
                                tv_loadMore.setText("数据加载完毕");
                            } else if (list.size() > 0) {
                                isCanLoadMore = true;
                                tv_loadMore.setText("上滑加载更多");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failures follow the same stale-page rule as successes.
                        if (requestPage != page) return;
                        lv_list.stopRefresh();
                        lv_list.stopLoadMore();
                        // A failed next page rolls page back, so the next idle scroll asks for the
                        // same page again: page 2 fails, page returns to 1, and the next scroll
                        // increments it to 2.
                        if (isLoadingMore && page > 1) {
                            page--;
                            isCanLoadMore = true;
                        }
                        isLoadingMore = false;
                        isRefresh = false;
                        pb_loadMore.setVisibility(View.GONE);
                        tv_loadMore.setVisibility(View.VISIBLE);
                    }
                }, data.getParameterMap());
    }


}
