/*
 * Shows a paged list of owner records fetched from the server, with two dropdown popups that
 * filter it by source and by district and block. The rows, the page counter and the filter values
 * (from, quyuid, banid) are fields shared by every request. GetFangdonglist reads them on each
 * call. Pull-to-refresh and the popups' confirm buttons reset page to 1 before calling it, and
 * scrolling to the footer raises page to append the next ten rows. Source and district options are
 * fetched once when the view is built, and blocks are fetched for each district the user picks.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.yezhu.YezhuDeatilActivity;
import com.ralrolix.plus.adapter.FangdongAdapter;
import com.ralrolix.plus.adapter.ShaixuanAdapter3;
import com.ralrolix.plus.adapter.ShuaixuanAdapter2;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.FangdongBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.been.YezhuFromBeen;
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

/*
业主库
 */
public class YezhuFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Count label; each list response rewrites it with the server's total, or with zero when the
     * status is nonzero or no rows are loaded.
     */
    private TextView tv_num;
    /**
     * Tapping rl_1 toggles the source popup and tapping rl_2 toggles the district and block popup.
     */
    private RelativeLayout rl_1;
    /**
     * Empty-state view, shown instead of the list when a successful response leaves fangdongList
     * empty.
     */
    private LinearLayout ll_house_null;
    private RelativeLayout rl_2;
    //来源
    private TextView tv_from;
    private TextView tv_wei;
    //列表
    private XListView lv_list;
    /**
     * Content of whichever popup was built last; it is replaced each time a popup is shown.
     */
    private View mDialogView;
    /**
     * The footer's progress bar replaces its text while a next page loads, and the text says
     * whether more rows remain.
     */
    private ProgressBar pb_loadMore;
    private TextView tv_loadMore;
    private View moreView;
    /**
     * Second-level source options, filled from the children of the first-level entry the user
     * taps.
     */
    private ShaixuanAdapter3 fromadapter2;
    private ShaixuanAdapter3 fromadapter1;

    private LayoutInflater inflater;
    /**
     * District options for the first column of the district and block popup.
     */
    private ShuaixuanAdapter2 adapter2;
    //适配板块列表
    private ShuaixuanAdapter2 adapter3;
    /**
     * Reassigned by each loadDataForSpinner call, so it refers to the popup shown last; the else
     * branches in onClick dismiss that one.
     */
    private PopupWindowCompat popupWindow;
    private FangdongAdapter fangdongAdapter;

    //请求地址
    private String url;
    /**
     * Server total, compared with the loaded row count to decide whether another page exists.
     */
    private int f_totalCount;

    //筛选弹窗显示标识
    private boolean flag = true;
    /**
     * Display rows built from kehufromBeen1; each row's status holds its index there, so row i
     * maps back to source entry i.
     */
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    /**
     * Children of one chosen first-level source; each row's status holds that parent's index.
     */
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    /**
     * Source tree from the server, where each entry carries a child list; only a successful
     * non-empty response replaces it.
     */
    private List<YezhuFromBeen.ResultBean> kehufromBeen1 = new ArrayList<>();
    //区域id
    private int quyuid = -1;
    //板块id
    private int banid = -1;
    private List<BankuaiBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    /**
     * Rows of the main list; a successful first-page response clears them and later pages append.
     */
    private List<FangdongBeen.ResultBean> fangdongList = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent with a page size of 10.
     */
    private int page = 1;
    /**
     * True from a pull-to-refresh until its response or failure; it blocks a second refresh and
     * scroll-triggered loads in the meantime.
     */
    private boolean isRefresh;
    //判断是否可以加载更多
    private boolean isLoadingMore = false; // 是否正在加载
    private boolean isCanLoadMore = true; // 是否可加载
    /**
     * Sent as infoSource, where an empty string means no source is chosen.
     */
    private String from = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yezhu, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from the first page with the current filters, including the
        // return from the detail screen.
        page = 1;
        GetFangdonglist();
    }

    private void initView(View view) {
        tv_num = view.findViewById(R.id.tv_num);
        rl_1 = view.findViewById(R.id.rl_1);
        ll_house_null = view.findViewById(R.id.ll_house_null);
        rl_2 = view.findViewById(R.id.rl_2);
        tv_from = view.findViewById(R.id.tv_from);
        tv_wei = view.findViewById(R.id.tv_wei);

        lv_list = view.findViewById(R.id.lv_list);
        // Kept for inflating the popup layouts later.
        inflater = LayoutInflater.from(getActivity());
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        // The footer is added before setAdapter below, and paged rows appear above it.
        lv_list.addFooterView(moreView);
        // XListView's own pull-up loading is off; the next page is requested from
        // onScrollStateChanged, so onLoadMore stays empty.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        //适配业主列表
        fangdongAdapter = new FangdongAdapter(getActivity(), fangdongList);
        lv_list.setAdapter(fangdongAdapter);
        //适配业主来源筛选
        fromadapter1 = new ShaixuanAdapter3(getActivity(), fromslist1);
        fromadapter2 = new ShaixuanAdapter3(getActivity(), fromslist2);
        //适配区域板块列表
        adapter2 = new ShuaixuanAdapter2(getActivity(), quyuList);
        adapter3 = new ShuaixuanAdapter2(getActivity(), banList);
        //加载区域列表
        GetDistrict();
        //加载业主来源
        Getyezhufrom();
        listener();

    }


    private void listener() {
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        //下拉刷新
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset before the guard, and isRefresh keeps a second pull from sending a
                // duplicate request while the first is pending.
                page = 1;
                if (!isRefresh) {
                    isRefresh = true;
                    GetFangdonglist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        //点击业主列表进入详情
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is shifted down by one to index fangdongList, so tapping
                // position 1 opens row 0; positions at or past the list size, such as the footer,
                // are ignored.
                int p = position - 1;
                if (p >= fangdongList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), YezhuDeatilActivity.class);
                intent.putExtra("id", fangdongList.get(p).getId());
                intent.putExtra("text", "text");
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // The first-level rows are rebuilt from kehufromBeen1 on every tap, so sources
                // that arrived after an earlier open appear too; if that request has not returned
                // yet, the list is empty.
                fromslist1.clear();
                for (int i = 0; i < kehufromBeen1.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen1.get(i).getName();
                    typesBeen.status = i;
                    fromslist1.add(typesBeen);
                }
                fromadapter1.setList(fromslist1);

                // The popup and its listeners are rebuilt on every click that shows one; both
                // filter popups anchor under rl_2.
                // flag true means no filter popup is shown; every close path in this class sets it
                // back to true.
                if (flag) {
                    flag = false;
                    // This call assigns the popupWindow that showAsDropDown then uses, so it must
                    // come first.
                    loadDataForSpinner();
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_2:
                if (flag) {
                    flag = false;
                    loadDataForSpinner2();
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    //业主来源筛选
    private void loadDataForSpinner() {
        // The listeners below capture this popup, and selections persist across opens because they
        // live in the fields and reused adapters rather than in the view.
        mDialogView = inflater.inflate(R.layout.pop_laiyuanshuaixuan, null);
        popupWindow = new PopupWindowCompat(mDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        ListView lv_list3 = mDialogView.findViewById(R.id.lv_list3);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        lv_list2.setAdapter(fromadapter1);
        lv_list3.setAdapter(fromadapter2);
        // Closing here does not reload or revert: whatever is in from takes effect at the next
        // reload, such as the next onResume.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        //点击第一级列表之后第二级列表改变
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fromadapter1.setPosition(position);
                // Picking a first-level entry alone sets the filter to its name. Its children are
                // read from kehufromBeen1 at the same index, so tapping row 2 fills fromslist2
                // with entry 2's children, each with status 2.
                from = fromslist1.get(position).name;

                fromslist2.clear();
                for (int i = 0; i < kehufromBeen1.get(position).getList().size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = kehufromBeen1.get(position).getList().get(i).getName();
                    typesBeen.status = position;
                    fromslist2.add(typesBeen);
                }
                fromadapter2.setList(fromslist2);
            }
        });

        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the first-level name with the child's name as the filter, while the
                // first-level highlight stays.
                from = fromslist2.get(position).name;
                fromadapter2.setPosition(position);
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the filter and both highlights but not the second-level rows; nothing
                // reloads until tv_ok.
                from = "";
                fromadapter1.setPosition(-1);
                fromadapter2.setPosition(-1);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with the currently selected source, from the first page.
                page = 1;
                GetFangdonglist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }


    //业主区域板块筛选
    private void loadDataForSpinner2() {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_2, null);
        popupWindow = new PopupWindowCompat(mDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        ListView lv_list3 = mDialogView.findViewById(R.id.lv_list3);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);
        lv_list2.setAdapter(adapter2);
        lv_list3.setAdapter(adapter3);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        //点击区域item之后板块对应改变
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter2.setPosition(position);
                // getDictValue supplies the id that is sent as districtId.
                quyuid = quyuList.get(position).getDictValue();
                // Choosing a district clears the block selection and loads its blocks.
                banid = -1;
                banList.clear();
                adapter3.setPosition(-1);
                // The block column is repopulated only if GetBlock gets a successful non-empty
                // result.
                GetBlock(quyuid);
            }
        });

        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter3.setPosition(position);
                // quyuid is left as is, so the district and block ids are sent together.
                banid = banList.get(position).getDictValue();
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is what GetFangdonglist sends for no district or block; the blocks of the
                // previously chosen district stay in banList.
                quyuid = -1;
                banid = -1;
                adapter2.setPosition(-1);
                adapter3.setPosition(-1);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with the currently selected district and block, from the first page.
                page = 1;
                GetFangdonglist();
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when the last visible position minus one reaches the row count: with 10 rows, a
        // last visible position of 11 gives 10 ≥ 10, which requests page 2. It also needs an idle
        // scroll state, and it is blocked by a running refresh or load and once every row is
        // loaded.
        if (view.getLastVisiblePosition() - 1 >= fangdongList.size() && scrollState == SCROLL_STATE_IDLE
                && !isRefresh && !isLoadingMore && isCanLoadMore) {
            page++;
            isLoadingMore = true;
            // Cleared here and set back to true only when the response arrives, so scroll events
            // before the response cannot add another page.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            GetFangdonglist();
        } else {
            // Any other scroll-state change puts the footer back to its text.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }

    }

    //获取业主来源
    private void Getyezhufrom() {
        // No parameters are sent, and the response is a list of sources that each carry a child
        // list.
        url = Api.EswebPath + "/mobile/dict/listLandlordSource";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> subpostParams = new LinkedHashMap<>();
        requestData.setParameterMap(subpostParams);

        HttpNetWork.post(getActivity(), url, false, "获取业主来源", false, false, new ResultCallback<ResponseDatabeen<List<YezhuFromBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<YezhuFromBeen.ResultBean>> responseDatabeen) {
                // An empty or failed result keeps the previous sources; nothing is redrawn here
                // because onClick rebuilds the rows when the popup opens.
                if (responseDatabeen.getStatus() == 0) {
                    List<YezhuFromBeen.ResultBean> result = responseDatabeen.getResult();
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

    //获取区域列表
    private void GetDistrict() {
        url = Api.EswebPath + "/mobile/dict/listDistrict";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> subpostParams = new LinkedHashMap<>();
        // The user and city ids come from the stored preferences in MyApplication.
        subpostParams.put("userId", MyApplication.getInstance().getSpUtil().getId());
        subpostParams.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        requestData.setParameterMap(subpostParams);

        HttpNetWork.post(getActivity(), url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> responseDatabeen) {
                if (responseDatabeen.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> result = responseDatabeen.getResult();
                    if (result.size() > 0) {
                        quyuList.clear();
                        quyuList.addAll(result);
                    }
                }
                // setList runs with the retained list even after a failed or empty response, as
                // long as earlier districts exist.
                if (quyuList.size() > 0) {
                    adapter2.setList(quyuList);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    //根据区域id获取板块列表
    private void GetBlock(int districtId) {
        url = Api.EswebPath + "/mobile/dict/listBlock";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> subpostParams = new LinkedHashMap<>();
        subpostParams.put("userId", MyApplication.getInstance().getSpUtil().getId());
        subpostParams.put("districtId", districtId);
        requestData.setParameterMap(subpostParams);

        HttpNetWork.post(getActivity(), url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> responseDatabeen) {
                // Unlike GetDistrict, the adapter is updated only when the status is 0 and banList
                // is non-empty, so after a district tap has cleared banList an empty result leaves
                // the list empty.
                if (responseDatabeen.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> result = responseDatabeen.getResult();
                    if (result.size() > 0) {
                        banList.clear();
                        banList.addAll(result);
                    }
                    if (banList.size() > 0) {
                        adapter3.setList(banList);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    private void GetFangdonglist() {
        // Filters nest under "data": infoSource is "" and both ids are -1 when nothing is chosen.
        Map<String, Object> map = new HashMap<>();
        map.put("infoSource", from);
        map.put("districtId", quyuid);
        map.put("blockId", banid);

        url = Api.EswebPath + "/mobile/customer/getLandlordList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> subpostParams = new LinkedHashMap<>();
        subpostParams.put("userId", MyApplication.getInstance().getSpUtil().getId());
        subpostParams.put("data", map);
        subpostParams.put("page", page);
        // requestPage records the page this call asked for, so the callbacks can drop replies that
        // no longer match page. If page 2 is in flight and a refresh sets page to 1, the page-2
        // reply is ignored. Only the page number is compared, so two page-1 requests with
        // different filters are both applied, in the order they arrive.
        final int requestPage = page;
        subpostParams.put("size", "10");
        requestData.setParameterMap(subpostParams);

        HttpNetWork.post(getActivity(), url, false, "获取房东列表", false, false, new ResultCallback<ResponseDatabeen<List<FangdongBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<FangdongBeen.ResultBean>> responseDatabeen) {
                // A dropped reply leaves the loading flags untouched; the newer request's callback
                // resets them.
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (responseDatabeen.getStatus() == 0) {
                    // Only a first-page response replaces the rows; later pages append to them.
                    if (page == 1) {
                        fangdongList.clear();
                    }
                    List<FangdongBeen.ResultBean> result = responseDatabeen.getResult();
                    if (result.size() > 0) {
                        // Both branches show the list; whether to show the empty view is decided
                        // below from the total row count, not from this page's size.
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        fangdongList.addAll(result);
                    } else {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                    }
                    f_totalCount = responseDatabeen.getTotalElements();
                    tv_num.setText("业主总数：" + f_totalCount + "人");
                    fangdongAdapter.notifyDataSetChanged();
                    // Paging ends when the loaded rows reach the server total. With a total of 23,
                    // page 2 leaves 20 rows, so more remain; page 3 leaves 23, and the footer
                    // reports that loading is done.
                    if (fangdongList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // When nothing is loaded at all, this overrides the footer state set above.
                    if (fangdongList.size() <= 0) {
                        tv_num.setText("业主总数：0人");
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                } else {
                    // A nonzero status zeroes the count but keeps the rows and their visibility.
                    // The flags were already reset above, so the next scroll can try again.
                    tv_num.setText("业主总数：0人");
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                // A failed load-more steps page back so the next scroll asks for the same page
                // again: if page 3 fails, page returns to 2 and reaching the footer requests 3
                // again. A failed first page or refresh leaves page at 1.
                if (isLoadingMore && page > 1) {
                    page--;
                    isCanLoadMore = true;
                }
                isLoadingMore = false;
                isRefresh = false;
                pb_loadMore.setVisibility(View.GONE);
                tv_loadMore.setVisibility(View.VISIBLE);
            }
        }, requestData.getParameterMap());
    }
}
