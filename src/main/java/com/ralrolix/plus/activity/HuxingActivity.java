/*
 * Displays the layouts of one property in a pull-to-refresh list. onCreate reads the building name
 * and property id from the intent, builds the list and adapter, and immediately requests the
 * layouts by property id; a pull repeats the same request. Each successful reply replaces the list
 * contents in place, and isRefresh keeps pulls from overlapping while a request is outstanding.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.adapter.HuxiangAdapter2;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HuxingBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HuxingActivity extends BaseActivity {
    private String url;
    private ImageView iv_back,iv_close;
    private TextView tv_title;
    private XListView lv_list;
    private HuxiangAdapter2 huxiangAdapter2;
    private View moreView;
    private LayoutInflater inflater;
    private TextView tv_loadMore;
    private ProgressBar pb_loadMore;
    private int f_totalCount;
    /**
     * Set to 0 by a pull but not part of the request parameters.
     */
    private int	page	=	1;
    private boolean isRefresh;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private List<HuxingBeen.ResultBean> list = new ArrayList<>();
    private String houseName = "";
    private String propertyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_huxing);
        // Views, listeners and the first request are set up only when an intent is present;
        // missing extras come back null and are passed on as they are.
        if (getIntent() != null) {
            houseName = getIntent().getStringExtra("loupanname");
            propertyId = getIntent().getStringExtra("propertyId");
            initView();
            listener();
        }
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back=findViewById(R.id.iv_back);
        iv_close=findViewById(R.id.iv_close);
        // The close button is shown on this screen and leads back to MainActivity.
        iv_close.setVisibility(View.VISIBLE);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText(houseName);
        lv_list=findViewById(R.id.lv_list);
        // The footer's load-more label stays hidden and its progress bar stays visible until a
        // non-empty result arrives; pull-up loading is disabled and onLoadMore does nothing.
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        tv_loadMore.setVisibility(View.GONE);
        lv_list.addFooterView(moreView);
        lv_list.setPullLoadEnable(false);
        // The adapter receives the building name and property id along with the shared list, which
        // GetHuxing refills in place before notifying it.
        huxiangAdapter2 = new HuxiangAdapter2(HuxingActivity.this,list,houseName,propertyId);
        lv_list.setAdapter(huxiangAdapter2);
        GetHuxing();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.skipActivity(HuxingActivity.this, MainActivity.class);
            }
        });
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page	=	0;
                // isRefresh stops a second pull from sending another request while one is
                // outstanding; the reply clears it.
                if(!isRefresh) {
                    isRefresh = true;
                    GetHuxing();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void GetHuxing() {
        url = Api.NewwebPath + "/premises/getPremiseLayoutToRalroLix";
        CRequestData crequest = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // The property id goes out under the key propreId.
        params.put("propreId", propertyId);
        crequest.setParameterMap(params);

        HttpNetWork.post(HuxingActivity.this, url, false, "获取户型", false, false, new ResultCallback<ResponseDatabeen<List<HuxingBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HuxingBeen.ResultBean>> response) {
                // Every successful reply ends the refresh and clears isRefresh so the next pull
                // can request again.
                lv_list.stopRefresh();
                lv_list.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                // Cleared before the status check, so a non-zero status leaves the list empty.
                list.clear();
                if (response.getStatus() == 0) {
                    List<HuxingBeen.ResultBean> listdata = response.getResult();
                    if (listdata.size() > 0) {
                        list.addAll(listdata);
                        tv_loadMore.setVisibility(View.GONE);
                        pb_loadMore.setVisibility(View.GONE);
                    }
                }
                huxiangAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure only the refresh spinner and flag are reset; the previous rows stay.
                lv_list.stopRefresh();
                isRefresh = false;
            }
        }, crequest.getParameterMap());
    }
}
