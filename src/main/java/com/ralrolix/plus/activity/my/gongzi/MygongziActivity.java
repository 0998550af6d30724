/*
 * Shows the latest payroll as a web page inside a WebView, addressed by the signed-in user's id
 * from SpUtil, with a back button that finishes the activity.
 */
package com.ralrolix.plus.activity.my.gongzi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.GongziAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MygongziActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private WebView web;
    private int f_totalCount;
    private GongziAdapter gongziAdapter;
    private LayoutInflater inflater;
    private boolean isRefresh;
    private LinearLayout ll_ceshi;
    private XListView lv_list;
    private View moreView;
    private ProgressBar pb_loadMore;
    private TextView tv_loadMore;
    private int page = 1;
    private boolean isLoadingMore = false;
    private boolean isCanLoadMore = true;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygongzi);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的工资");

        //加载页面
        web = findViewById(R.id.web);
        //设置在webview在本应用内打开
        web.setWebViewClient(new WebViewClient());
        // The URL is Api.EswebPath plus a fixed path, with the id from SpUtil appended unencoded
        // as the userId query value.
        web.loadUrl(Api.EswebPath + "/mobile/page/my/latestpayroll?userId=" + MyApplication.getInstance().getSpUtil().getId());
        WebSettings webSettings = web.getSettings();
        // JavaScript is off by default in a WebView; this turns it on for the payroll page.
        webSettings.setJavaScriptEnabled(true);
        // Both default font sizes are fixed at 16, so proportional and monospace text render at
        // the same base size.
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(16);
        // A wide viewport combined with overview mode makes the page honour its viewport width and
        // start zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
