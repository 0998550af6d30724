/*
 * Keeps kehuList, the paged list of public customers, in step with the server. onResume and a
 * claimed result from the detail screen reset page to 1 and call GetGongkelist, while
 * onScrollStateChanged asks for the next page once the footer is reached. Each request captures
 * its page number, and its callbacks drop the reply if page has moved since then, so only the
 * newest request changes the list. page, isCanLoadMore and f_totalCount are shared by the scroll
 * listener and both callbacks.
 */
package com.ralrolix.plus.fragment.keyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.GongkeDetailsActivity;
import com.ralrolix.plus.adapter.KehuAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 公客池: the customers no agent owns, in pages of 10, paged on scroll as SikeFragment pages the
 * private ones. attachToRoot is false because the fragment framework attaches the returned view.
 * A row opens GongkeDetailsActivity; its result 100 (claimed) reloads the pool.
 */
public class GongkechiFragment extends Fragment implements AbsListView.OnScrollListener {

    private XListView lv_list;
    private LinearLayout ll_house_null;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    /**
     * 1-based page number sent to the server; the scroll listener raises it, a failed request
     * lowers it again, and a resume or claim resets it.
     */
    private int page = 1;
    /**
     * Total reported by the server; loading stops once kehuList holds this many rows.
     */
    private int f_totalCount;
    /**
     * Cleared while a page is on its way and after the last page, so reaching the footer then
     * triggers no request.
     */
    private boolean isCanLoadMore = true;
    private List<KehuBeen.ResultBean> kehuList = new ArrayList<>();
    private KehuAdapter kehuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gongkechi, container, false);
        lv_list = view.findViewById(R.id.lv_list);
        ll_house_null = view.findViewById(R.id.ll_house_null);
        // The footer holds both a text hint and a spinner; the scroll listener and the callbacks
        // switch between them.
        View moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        lv_list.addFooterView(moreView);
        // Pull-to-load is off, so later pages come only from onScrollStateChanged.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnScrollListener(this);
        kehuAdapter = new KehuAdapter(getActivity(), kehuList, getActivity());
        lv_list.setAdapter(kehuAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // One header row comes before the customers; the footer comes after them.
                position -= 1;
                // Taps on the header (position 0 becomes -1) or on the footer (an index equal to
                // the size) are ignored; tapping adapter position 3 opens kehuList index 2.
                if (position < 0 || position >= kehuList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GongkeDetailsActivity.class);
                intent.putExtra("id", kehuList.get(position).getCustomerId());
                // Request code 100 is not checked on return; only resultCode 100 triggers the
                // reload in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment fetches from the first page, which replaces the list rather
        // than appending to it.
        page = 1;
        GetGongkelist();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the claimed result reloads; any other result, including a cancel, keeps the current
        // list and page.
        if (resultCode == 100) {
            page = 1;
            GetGongkelist();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The footer is on screen once the last visible position passes the customers.
        // isCanLoadMore is off while a page is on its way.
        if (absListView.getLastVisiblePosition() - 1 >= kehuList.size() && i == SCROLL_STATE_IDLE && isCanLoadMore) {
            // With 10 customers the header is at 0, the customers at 1 to 10 and the footer at 11;
            // a last visible position of 11 gives 10 >= 10, so page 2 is requested.
            page++;
            isCanLoadMore = false;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            GetGongkelist();
        } else {
            // Any other scroll state shows the text hint in place of the spinner.
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    private void GetGongkelist() {
        String url = Api.EswebPath + "/mobile/customer/getPublicCustomerList";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("page", page);
        // Captured so the callbacks can tell whether page was reset or advanced while this request
        // was out.
        final int requestPage = page;
        // Size is sent as text, while page is sent as a number.
        map.put("size", "10");
        data.setParameterMap(map);
        HttpNetWork.post(getActivity(), url, false, "", false, false,
                new ResultCallback<ResponseDatabeen<List<KehuBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehuBeen.ResultBean>> response) {
                        // A late reply, such as page 3 arriving after onResume reset page to 1, is
                        // dropped so it cannot append into the fresh list.
                        if (requestPage != page) return;
                        isCanLoadMore = true;
                        tv_loadMore.setVisibility(View.VISIBLE);
                        pb_loadMore.setVisibility(View.GONE);
                        // With a non-zero status the list is left as it was, but page stays
                        // advanced.
                        if (response.getStatus() == 0) {
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                kehuList.clear();
                            }
                            List<KehuBeen.ResultBean> list = response.getResult();
                            kehuList.addAll(list);
                            f_totalCount = response.getTotalElements();
                            lv_list.setVisibility(kehuList.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_house_null.setVisibility(kehuList.isEmpty() ? View.VISIBLE : View.GONE);
                            kehuAdapter.notifyDataSetChanged();
                            // With 23 in total, pages 1, 2 and 3 leave 10, 20 and 23 rows, and
                            // only the third reaches the total and ends loading.
                            if (kehuList.size() >= f_totalCount) {
                                isCanLoadMore = false;
                                tv_loadMore.setText("数据加载完毕");
                            } else {
                                tv_loadMore.setText("上滑加载更多");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (requestPage != page) return;
                        // Stepping back makes the next scroll to the footer ask for the same page
                        // again; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        isCanLoadMore = true;
                        tv_loadMore.setVisibility(View.VISIBLE);
                        pb_loadMore.setVisibility(View.GONE);
                    }
                }, data.getParameterMap());
    }
}
