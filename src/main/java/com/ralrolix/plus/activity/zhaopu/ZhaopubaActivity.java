/*
 * Hosts one of four web pages chosen by the "from" intent extra and exposes a JavaScript bridge
 * named Android to it. Page script can open WebDeatilActivity with a listing (request 100), open
 * the multi-image picker (request 900), or close the screen. onActivityResult reloads the page
 * after request 100, and after request 900 uploads the picked files and hands the server's result
 * back to the page through getAndroidImg. The url field first holds the page address and is later
 * overwritten with the upload endpoint.
 */
package com.ralrolix.plus.activity.zhaopu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.been.ZhaopuBeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.multi_image_selector.MultiImageSelectorActivity;
import com.ralrolix.plus.util.PermissionUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaopubaActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private WebView web;
    private RelativeLayout layout_title;
    /**
     * Maximum number of images the picker may return, derived in openCamera.
     */
    private int picnum=0;
    private int num = 0;
    private boolean agein = true;
    private String from="",url;
    private String lookid="",id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaopuba);
        // Expects the "from" extra to be present, since every route check calls equals on it.
        from=getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        layout_title=findViewById(R.id.layout_title);
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        web=findViewById(R.id.web);

        if (from.equals("zhaopu")){
            tv_title.setText("找铺吧");
            url=Api.ZhaopubaPath+"/#/home?phonenumber="+MyApplication.getInstance().getSpUtil().getPhone()+"&sysSource=0";
        }else if (from.equals("pingjia")){
            tv_title.setText("案场满意度评价");
            id=getIntent().getStringExtra("id");
            lookid=getIntent().getStringExtra("lookid");
            url=Api.PingjiaPath+"/#/evaluate?dbid="+id+"&lookId="+lookid;
        }else if (from.equals("pingjia2")){
            tv_title.setText("案场满意度评价");
            lookid=getIntent().getStringExtra("lookid");
            url=Api.PingjiaPath+"/#/evaluateInfo?lookId="+lookid;
        }else if (from.equals("jlj")){
            // The jlj route hides the native title bar, leaving page script's close or closeHtml
            // or the system back key to leave.
            layout_title.setVisibility(View.GONE);
            url=Api.JljPath+"/#/getBounty?phone="+MyApplication.getInstance().getSpUtil().getPhone();
        }

        web.loadUrl(url);
        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets the WebView read local files.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        web.setWebViewClient(new WebViewClient());
        // Makes the @JavascriptInterface methods of this activity callable from page scripts as
        // window.Android.
        web.addJavascriptInterface(this,"Android");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @JavascriptInterface
    public void shareInfo(String str) {//找铺--二手分享
        Gson gson = new Gson();
        ZhaopuBeen zhaopuBeen = gson.fromJson(str, ZhaopuBeen.class);
        Intent intent = new Intent(this, WebDeatilActivity.class);
        intent.putExtra("from","zhaopu");
        intent.putExtra("entity",zhaopuBeen);
        startActivityForResult(intent,100);
    }

    @JavascriptInterface
    public void openCamera(String str){
        try {
            JSONObject jsonObj = new JSONObject(str);
            Integer num = jsonObj.getInt("num");
            this.num = num;
            picnum = 6 - num;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens the picker only when checkPermissionSecond reports that camera permission is
        // available.
        if (PermissionUtils.checkPermissionSecond(this, 1, new String[]{android.Manifest.permission.CAMERA})) {
            openImageSeletor(picnum);
        }
    }

    @JavascriptInterface
    public void close(String str) {//找铺吧--关闭
        finish();
    }
    @JavascriptInterface
    public void closeHtml(String str) {//找铺吧--关闭
        finish();
    }

    private void openImageSeletor(int picnum) {
        Intent intent = new Intent();
        // Multi-select mode capped at picnum; the selected paths come back under "select_result"
        // with request code 900.
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        intent.putExtra("max_select_count", picnum);
        intent.setClass(this, MultiImageSelectorActivity.class);
        startActivityForResult(intent, 900);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came back, so neither the reload nor the upload runs.
        if(data==null) return;
        switch (requestCode) {
            case 100:
                // Reloads the current page through a javascript: URL after returning from the
                // detail page.
                web.loadUrl("javascript:window.location.reload(true)");
                break;
            case 900:
                Bundle bundle = data.getExtras();
                ArrayList<String> mSelectPath = bundle.getStringArrayList("select_result");
                UpdateIconAsync(mSelectPath);
                break;
        }
    }

    /**
     * Uploads all picked files with the user id as a form field, parses the response and passes
     * its result string to the page's getAndroidImg function.
     */
    private void UpdateIconAsync(List<String> mSelectPath) {
        url =  Api.EswebPath + "/mobile/user/uploadoss";
        Map<String, String> mFormMap = new HashMap<String, String>();
        mFormMap.put("userId", MyApplication.getInstance().getSpUtil().getId());

        UploadFileHttpNetWork.uploadManyFileWithmsg(url, this, mSelectPath, mFormMap, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                ToppicBeen toppicBeen = gson.fromJson(data, ToppicBeen.class);
                web.evaluateJavascript("javascript:getAndroidImg('" + toppicBeen.getResult() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // Shows the value returned by getAndroidImg in a toast.
                        ToastTool.showToast(s);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
