/*
 * Shows a web page in a WebView, with the URL and title taken from the "url" and "tit" intent
 * extras. The back icon closes the screen.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrolix.plus.R;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;

public class XieyiActivity extends AppCompatActivity {
    private WebView web;
    private ImageView iv_back;
    private TextView tv_title;
    private String tit = "";
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.setStatusBarColor(this, R.color.white);
        BarTool.StatusBarLightMode(this);
        setContentView(R.layout.activity_xieyi);
        // Registers this screen with ActivityTool.
        ActivityTool.addActivity(this);
        url = getIntent().getStringExtra("url");
        tit = getIntent().getStringExtra("tit");
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(tit);
        web = findViewById(R.id.web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(16);
        // Wide viewport plus overview mode lays the page out at its own viewport width and starts
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持放大缩小

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
