/*
 * Shows the merchant list in pages of 10 with two filters, business type and merchant source, each
 * chosen in a popup and sent with every list request. initView fetches the filter options once
 * through GetYetai and GetShopfrom. GetShoplist is called from onResume, pull-to-refresh, the
 * scroll listener and the confirm button of each popup, with page reset to 1 in every case except
 * scroll paging. The filter strings yetai, from3 and from4 are written by the popups and read by
 * GetShoplist. Each list request remembers its page, so a reply that arrives after page has
 * changed is discarded.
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
import com.ralrolix.plus.activity.shanghu.ShanghuDeatilActivity;
import com.ralrolix.plus.adapter.ShaixuanAdapter3;
import com.ralrolix.plus.adapter.ShanghuAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter1;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ShanghuBeen;
import com.ralrolix.plus.been.ShanghufromBeen;
import com.ralrolix.plus.been.ShopYetaiBeen;
import com.ralrolix.plus.been.TypesBeen;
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

/**
 * 商铺
 */

public class ShopFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private XListView lv_list;
    /**
     * Rebuilt by each loadDataForSpinner call and shared by both filter headers, so only the most
     * recent popup is held here.
     */
    private PopupWindowCompat popupWindow;
    private LayoutInflater inflater;
    private View mDialogView;
    private List<ShanghuBeen.ResultBean> shopList = new ArrayList<>();
    private ShanghuAdapter adapter;
    /**
     * True from a pull-to-refresh request until its reply or failure; scroll paging waits while it
     * is set.
     */
    private boolean isRefresh;
    /**
     * 1-based page number; scroll paging raises it, failures lower it, and filters, refresh and
     * resume reset it.
     */
    private int page = 1;
    /**
     * Overwritten by each of the three request builders before it posts.
     */
    private String url;
    /**
     * Server total for the current filters; paging stops once shopList reaches it.
     */
    private int f_totalCount;
    private View moreView;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * Set while a page requested by scrolling is on its way.
     */
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private TextView tv_yetai;
    private LinearLayout ll_house_null;
    private TextView tv_from;
    /**
     * Pending business-type pick inside the open popup; copied into yetai only on confirm.
     */
    private String choose = "";
    /**
     * Business-type options from the server, turned into chooseList each time the first filter
     * opens.
     */
    private List<ShopYetaiBeen.ResultBean> yetaiList = new ArrayList<>();
    private List<TypesBeen> chooseList = new ArrayList<>();
    private TextView tv_num;
    private RelativeLayout rl_1,rl_2,rl_3;
    /**
     * First-level source labels, in the same order as kehufromBeen1, so a tap index also finds
     * that entry's children there.
     */
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    /**
     * Second-level labels for the first-level row tapped last.
     */
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    private ShaixuanAdapter3 fromadapter1, fromadapter2;
    /**
     * Source tree from the server: each entry has a name and a list of children.
     */
    private List<ShanghufromBeen.ResultBean> kehufromBeen1 = new ArrayList<>();
    /**
     * Open/closed toggle for the filter popups: true means the next header tap opens a popup,
     * false means it dismisses the open one. Both headers share it, so while one popup is open a
     * tap on the other header closes it.
     */
    private boolean flag = true;
    /**
     * Confirmed business type, sent as operType.
     */
    private String yetai="";
    /**
     * Joined first- and second-level source labels, set by the second-level list.
     */
    private String from="";
    /**
     * First-level source label, sent as source3.
     */
    private String from3="";
    /**
     * Second-level source label, sent as infoSource; cleared whenever the first level changes.
     */
    private String from4="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail screen, from the first page
        // with the filters that are current.
        page = 1;
        GetShoplist();

    }

    private void initView(View view) {
        inflater = LayoutInflater.from(getActivity());
        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        tv_yetai = view.findViewById(R.id.tv_yetai);
        ll_house_null = view.findViewById(R.id.ll_house_null);
        tv_from = view.findViewById(R.id.tv_from);
        tv_num = view.findViewById(R.id.tv_num);
        lv_list = view.findViewById(R.id.lv_list);
        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; the list adds it as a footer below the merchants.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Pull-to-load is off, so onLoadMore stays empty and later pages come from
        // onScrollStateChanged.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        adapter = new ShanghuAdapter(getActivity(), shopList);
        lv_list.setAdapter(adapter);
        // Created once and reused by every source popup, so the rows they highlight carry over
        // from one opening to the next.
        fromadapter1=new ShaixuanAdapter3(getActivity(),fromslist1);
        fromadapter2=new ShaixuanAdapter3(getActivity(),fromslist2);

        // Both option lists load in the background once per view; a filter opened before its reply
        // arrives shows an empty list.
        GetYetai();
        GetShopfrom();


        listener();
    }

    private void listener() {
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the list header, so tap position i maps to shopList index i - 1; a
                // tap on the footer gives an index equal to the size and is ignored.
                i = i - 1;
                if (i >= shopList.size()) return;
                Intent intent = new Intent(getActivity(), ShanghuDeatilActivity.class);
                intent.putExtra("id", shopList.get(i).getId());
                intent.putExtra("text","跟进记录");
                // Request code 102 is not read in this fragment.
                startActivityForResult(intent, 102);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess replace the list. isRefresh blocks
                // overlapping refreshes and is cleared when the reply arrives.
                page = 1;
                if (!isRefresh) {
                    isRefresh = true;
                    GetShoplist();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // The option list is rebuilt from yetaiList on every tap, and each TypesBeen takes
                // its index as status.
                chooseList.clear();
                for (int i = 0; i < yetaiList.size(); i++) {
                    TypesBeen typesBeen = new TypesBeen();
                    typesBeen.name = yetaiList.get(i).getDictLabel();
                    typesBeen.status = i;
                    chooseList.add(typesBeen);
                }
                if (flag) {
                    flag = false;
                    // A new popup is built for each opening, with the current yetai preselected.
                    loadDataForSpinner("经营业态");
                    // Shown 10 pixels to the right of the header and 1 pixel up.
                    popupWindow.showAsDropDown(rl_1, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }

                break;

            case R.id.rl_2:
                fromslist1.clear();
                // fromslist1 is rebuilt from the first level of the source tree, while
                // fromadapter1 keeps whatever row it highlighted before.
                for (int i = 0; i < kehufromBeen1.size(); i++) {
                    TypesBeen typesBeen=new TypesBeen();
                    typesBeen.name=kehufromBeen1.get(i).getName();
                    typesBeen.status=i;
                    fromslist1.add(typesBeen);
                }
                fromadapter1.setList(fromslist1);

                if (flag) {
                    flag = false;
                    loadDataForSpinner();
                    popupWindow.showAsDropDown(rl_2, 10, -1);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
        }
    }
    /**
     * Builds the business-type popup over chooseList, which onClick must fill first.
     */
    private void loadDataForSpinner(String title) {
        mDialogView = inflater.inflate(R.layout.pop_shuaixuan_1, null, false);
        // Full-screen and not focusable; taps on ll_bg close it.
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout linearLayout = mDialogView.findViewById(R.id.ll_bg);
        TextView tv_pop_title = mDialogView.findViewById(R.id.tv_pop_title);
        ListView lv_list = mDialogView.findViewById(R.id.lv_list);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        tv_pop_title.setText(title);
        ShuaixuanAdapter1 adapter = new ShuaixuanAdapter1(getActivity(), chooseList);
        lv_list.setAdapter(adapter);
        // Starting the pending pick from yetai means a confirm without a tap keeps the current
        // filter.
        choose = yetai;

        // Highlights the row whose label equals the confirmed filter, if there is one.
        for (int i = 0; i < chooseList.size(); i++) {
            if (yetai.equals(chooseList.get(i).name)){
                adapter.setPosition(i);
            }
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a confirm resets flag so the next header tap opens again, and
                // the pending pick is dropped because yetai is unchanged.
                flag = true;
                popupWindow.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setPosition(i);
                choose = chooseList.get(i).name;
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only clears the pending pick; the list is not reloaded until a confirm,
                // which then sends an empty operType.
                choose = "";
                adapter.setPosition(-1);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm commits the pick and reloads from page 1 with it.
                yetai=choose;
                page = 1;
                GetShoplist();
                flag = true;
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Builds the two-level source popup: lv_list2 shows the first-level sources and lv_list3 the
     * children of the one tapped.
     */
    private void loadDataForSpinner() {
        mDialogView = inflater.inflate(R.layout.pop_laiyuanshuaixuan, null, false);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        LinearLayout linearLayout = mDialogView.findViewById(R.id.ll_bg);
        ListView lv_list_2 = mDialogView.findViewById(R.id.lv_list2);
        ListView lv_list_3 = mDialogView.findViewById(R.id.lv_list3);
        TextView tv_chongzhi = mDialogView.findViewById(R.id.tv_chongzhi);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);


        // fromslist2 keeps the children from the last first-level tap, so a reopened popup shows
        // them again.
        lv_list_2.setAdapter(fromadapter1);


        lv_list_3.setAdapter(fromadapter2);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                popupWindow.dismiss();
            }
        });
        //二级列表点击事件
        lv_list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a first level clears any second-level pick, because those children
                // belonged to the earlier parent.
                fromadapter1.setPosition(i);
                // from3 and from4 are read directly by GetShoplist, so a pick or reset here takes
                // effect at the next list request even if the popup is closed without confirming.
                from3=fromslist1.get(i).name;
                from4="";
                fromadapter2.setPosition(-1);
                fromslist2.clear();
                // Uses the tap index in kehufromBeen1, which matches fromslist1 because onClick
                // built one from the other; tapping row 2 lists the children of
                // kehufromBeen1.get(2), and each child stores 2 as status.
                for (int j = 0; j <kehufromBeen1.get(i).getList().size() ; j++) {
                    TypesBeen typesBeen=new TypesBeen();
                    typesBeen.name=kehufromBeen1.get(i).getList().get(j).getName();
                    typesBeen.status=i;
                    fromslist2.add(typesBeen);

                }
                fromadapter2.setList(fromslist2);
            }
        });
        //三级列表点击事件
        lv_list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // from3 is set by an earlier first-level tap; from joins the two labels.
                from4=fromslist2.get(i).name;
                from=from3+from4;
                fromadapter2.setPosition(i);
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears both levels of the pending source at once, while the second list
                // keeps its old children until another first-level tap.
                from3="";
                from4="";
                fromadapter1.setPosition(-1);
                fromadapter2.setPosition(-1);

            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads from page 1 with whatever from3 and from4 hold now.
                page = 1;
                GetShoplist();
                flag = true;
                popupWindow.dismiss();

            }
        });



    }

    private void GetShoplist() {
        // The filter values go in a nested data map; unset filters are sent as empty strings, and
        // source1 and source2 are always empty.
        Map<String, String> map = new HashMap<>();
        map.put("operType", yetai);
        map.put("source1", "");
        map.put("source2", "");
        map.put("source3", from3);
        map.put("infoSource",from4);
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsList";
        CRequestData loadDataParams = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameters.put("data", map);
        parameters.put("page",page);
        // Captured so the callbacks can drop a reply for a page that is no longer current.
        final int requestPage = page;
        parameters.put("size","10");
        loadDataParams.setParameterMap(parameters);
        HttpNetWork.post(getActivity(), url, false, "获取商户列表", false, false, new ResultCallback<ResponseDatabeen<List<ShanghuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghuBeen.ResultBean>> response) {
                // A scroll request for page 3 may still be out when a filter confirm resets page
                // to 1; the page-3 reply then fails this check and is ignored.
                if (requestPage != page) return;
                // Every reply that passes the check clears all three loading flags and restores
                // the footer hint, whatever its status.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (response.getStatus() == 0) {
                    // Page 1 replaces the list, as a refresh, resume or new filter needs; later
                    // pages append.
                    if (page == 1) shopList.clear();

                    List<ShanghuBeen.ResultBean> requestList = response.getResult();
                    if (requestList.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        ll_house_null.setVisibility(View.GONE);
                        shopList.addAll(requestList);

                    } else {
                        lv_list.setVisibility(View.GONE);
                        ll_house_null.setVisibility(View.VISIBLE);

                    }
                    // The total drives both the header count and the end test below: with 23
                    // merchants, pages 1, 2 and 3 leave 10, 20 and 23 rows, and only 23 >= 23 ends
                    // paging.
                    f_totalCount = response.getTotalElements();
                    tv_num.setText("商户总数：" + f_totalCount + "人");
                    adapter.notifyDataSetChanged();
                    if (shopList.size() >= f_totalCount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }

                    // An empty result overrides the end text and hides the footer.
                    if (shopList.size() <= 0) {
                        tv_num.setText("商户总数：0人");
                        lv_list.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero status leaves shopList unchanged and only zeroes the count.
                    tv_num.setText("商户总数：0人");
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != page) return;
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                // Undoes the increment from onScrollStateChanged, so the next scroll retries the
                // same page.
                if (page > 1) page = page - 1;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, loadDataParams.getParameterMap());
    }

    /**
     * Loads the business-type options; a reply with no items leaves the earlier options in place,
     * and a failure is ignored, so the filter can open empty.
     */
    private void GetYetai() {
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsOperationType";
        CRequestData loadDataParams = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        loadDataParams.setParameterMap(parameters);
        HttpNetWork.post(getActivity(), url, false, "获取经营业态...", false, false, new ResultCallback<ResponseDatabeen<List<ShopYetaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShopYetaiBeen.ResultBean>> response) {
                if (response.getStatus() == 0) {
                    List<ShopYetaiBeen.ResultBean> requestList = response.getResult();
                    if (requestList.size() > 0) {
                        yetaiList.clear();
                        yetaiList.addAll(requestList);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, loadDataParams.getParameterMap());
    }

    /**
     * Loads the source tree the same way; kehufromBeen1 is replaced only by a non-empty list.
     */
    private void GetShopfrom() {
        url = Api.EswebPath + "/mobile/dict/listMerchantSource";
        CRequestData loadDataParams = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        loadDataParams.setParameterMap(parameters);
        HttpNetWork.post(getActivity(), url, false, "获取商户来源筛选项", false, false, new ResultCallback<ResponseDatabeen<List<ShanghufromBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghufromBeen.ResultBean>> response) {
                if (response.getStatus() == 0) {
                    List<ShanghufromBeen.ResultBean> requestList = response.getResult();
                    if (requestList.size() > 0) {
                        kehufromBeen1.clear();
                        kehufromBeen1.addAll(requestList);

                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, loadDataParams.getParameterMap());
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Subtracting the header turns the adapter position into a shopList index: with 10
        // merchants the footer sits at 11, giving 10, which equals the size and counts as reaching
        // the end.
        int lastVisibleIndex = absListView.getLastVisiblePosition() - 1;

        // Paging also waits while a refresh or an earlier page is on its way.
        if (lastVisibleIndex >= shopList.size() && i == SCROLL_STATE_IDLE && !isRefresh && !isLoadingMore && isCanLoadMore) {
            page = page + 1;
            isLoadingMore = true;
            // isCanLoadMore stays false and isLoadingMore stays true until the reply resets them.
            // This prevents the same page from being requested twice.
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            GetShoplist();
        } else {
            // Any other state, including a fling still in motion, shows the text hint instead of
            // the spinner.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
