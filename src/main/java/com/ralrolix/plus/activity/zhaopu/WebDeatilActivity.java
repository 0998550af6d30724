/*
 * Shows a web page in a WebView for one of several entry routes chosen by the "from" intent extra,
 * and lets the user share it to WeChat friends, WeChat Moments or the clipboard. initView builds
 * the page URL and the share URL from the passed entity, or for an unknown route fetches the URL
 * from the server in getAddress. Visited-page tracking in the WebViewClient feeds pageUrl, which
 * the JavaScript bridge methods check before acting. Tapping share sends a statistics post, starts
 * an async fetch of the share text into context and opens the popup; ShareSDK callbacks come back
 * through handleMessage, which closes the popup.
 */
package com.ralrolix.plus.activity.zhaopu;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.LunboBeen;
import com.ralrolix.plus.been.WebShareContextBean;
import com.ralrolix.plus.been.ZhaopuBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.JsonUtils;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.OnRepeatClickListener;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Also acts as the ShareSDK result listener and as the Handler.Callback that receives its relayed
 * results.
 */
public class WebDeatilActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    private ImageView iv_back,iv_right;
    private TextView tv_title;

    private LayoutInflater inflater;
    private PopupWindow pw;
    private String shareUrl;
    private WebView web;
    private ZhaopuBeen zhaopuBeen=new ZhaopuBeen();
    private LunboBeen.ResultBean adMaterialsBean = new LunboBeen.ResultBean();
    /**
     * url is the page loaded first and is the reference host for isTrustedPage; shareUrl is what
     * gets copied or shared.
     */
    private String from="",url,shareimg="",shareTitle ;
    /**
     * Share text filled in asynchronously by requestContext; it stays empty until that response
     * arrives.
     */
    private String context="";
    private String shareTextNew ;
    private Boolean isSplash=false;
    /**
     * Written on the UI thread by doUpdateVisitedHistory and read by isTrustedPage from JavaScript
     * bridge calls, which run on a different thread, hence volatile.
     */
    private volatile String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_deatil);

        // Expects the "from" extra to be present, since every route check calls equals on it.
        from=getIntent().getStringExtra("from");
        initView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        iv_right=findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.blackshare);
        iv_right.setVisibility(View.VISIBLE);

        web=findViewById(R.id.web);
        // Banner route: the ad content URL already carries a query string, so parameters are
        // appended with "&"; the viewed page uses type=2 and the shared link type=1.
        if (from.equals("banner")){
            adMaterialsBean= (LunboBeen.ResultBean) getIntent().getSerializableExtra("entity");
            isSplash = getIntent().getBooleanExtra("isSplash",false);
            tv_title.setText(adMaterialsBean.getTitle());
            url=adMaterialsBean.getAdContentUrl()+"&devId="+MyApplication.getInstance().getSpUtil().getDeviceId()+"&source=1&type=2";

            if (adMaterialsBean.getShareFlag()==0) {
                iv_right.setVisibility(View.GONE);
            }

            // When the personal-share flag is 1, the shared link also carries the user's gh value
            // and typeV=shj, e.g. base "...?id=5" becomes
            // "...?id=5&devId=D&source=1&type=1&gh=G&typeV=shj".
            if(adMaterialsBean.getSharePersonFlag()==1){
                shareUrl=adMaterialsBean.getAdContentUrl()+"&devId="
                        +MyApplication.getInstance().getSpUtil().getDeviceId()+"&source=1&type=1&gh="+MyApplication.getInstance().getSpUtil().getGongid()+"&typeV=shj";
            }else {
                shareUrl=adMaterialsBean.getAdContentUrl()+"&devId="
                        +MyApplication.getInstance().getSpUtil().getDeviceId()+"&source=1&type=1";
            }

            shareimg=adMaterialsBean.getAdImgUrl();
            shareTitle=adMaterialsBean.getTitle();
            shareTextNew=adMaterialsBean.getContent();
        }else if (from.equals("zhaopu")){
            tv_title.setText("详情");
            zhaopuBeen=(ZhaopuBeen)getIntent().getSerializableExtra("entity");
            url=Api.ZhaopubaPath+"/#/info?id="+zhaopuBeen.getId()+"&phonenumber="+MyApplication.getInstance().getSpUtil().getPhone()+"&sysSource=0";
            // The shared link is the viewed URL plus "&fx=1"; no shareimg is set on this route, so
            // share falls back to the bundled logo.
            shareUrl=Api.ZhaopubaPath+"/#/info?id="+zhaopuBeen.getId()+"&phonenumber="+MyApplication.getInstance().getSpUtil().getPhone()+"&sysSource=0"+"&fx=1";
            shareTitle=zhaopuBeen.getTitle();
            shareTextNew=zhaopuBeen.getContent();
        }else if(from.equals("jiancha")){
            tv_title.setText("监察举报");
            iv_right.setVisibility(View.GONE);
            url="https://www.wjx.cn/vj/rX3hCxM.aspx";
        }else if(from.equals("yijian")){
            tv_title.setText("员工意见");
            iv_right.setVisibility(View.GONE);
            url="https://www.wjx.cn/vj/eTt2o62.aspx";
        }else {
            findViewById(R.id.layout_title).setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            web.setVisibility(View.GONE);
            getAddress();
        }
        // url is still null on the fallback route here, so nothing is loaded until getAddress
        // succeeds.
        if (!TextUtils.isEmpty(url)){
            web.loadUrl(url);
        }
        WebSettings webSettings = web.getSettings();
        //设置可与js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(16);

        // Mixed-content mode only exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Appends a marker to the default user agent so pages can tell they run inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " ralrolix-App");

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Closes the screen when the WebView reports no hit-test result; otherwise the
                // default handling lets the WebView load the link itself.
                if(view.getHitTestResult()==null){
                    WebDeatilActivity.this.finish();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Records every page the WebView navigates to, so isTrustedPage compares against
                // where the page currently is rather than where it started.
                pageUrl = url;
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Delegating to the default implementation cancels the load on any certificate
                // error.
                super.onReceivedSslError(view, handler, error);
            }

        });
        // Exposes the @JavascriptInterface methods of this activity to page scripts as
        // window.Android.
        web.addJavascriptInterface(this,"Android");

        iv_back.setOnClickListener(new OnRepeatClickListener() {
            @Override
            public void onRepeatClick(View v) {
                // Result code 100 with a non-null Intent makes ZhaopubaActivity reload its page
                // when this screen closes.
                if (from.equals("zhaopu")){
                    Intent intent = new Intent();
                    setResult(100,intent);
                }
                // When opened from the splash screen there is no main screen beneath, so it is
                // started before finishing.
                if (isSplash) {
                    startActivity(new Intent(WebDeatilActivity.this, MainActivity.class));
                }

                finish();
            }
        });

        iv_right.setOnClickListener(new OnRepeatClickListener() {
            @Override
            public void onRepeatClick(View v) {
                // The statistics post and the share-text fetch are both async; if the user shares
                // before requestContext answers, the previous context value (initially empty) is
                // sent.
                doSharePremises();
                requestContext();
                showShareWin();
            }
        });
    }

    @JavascriptInterface
    public void goBack(){
        if (!isTrustedPage()) return;
        finish();
    }

    /**
     * Returns false when no navigation has been recorded yet or url is null, so bridge calls
     * before the first page settles do nothing; otherwise compares the hosts of the initial and
     * the current URL, e.g. initial on host A and current on host B gives false.
     */
    private boolean isTrustedPage() {
        String page = pageUrl;
        if (page == null || url == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(page).getHost());
    }

    /**
     * Restores the title bar so the user can still leave the screen after the fallback URL fetch
     * fails.
     */
    private void showAddressError() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        ToastUtils.showShort("获取数据失败");
    }
    /**
     * Holds the endpoint of the last request made by this screen; it is overwritten by getAddress,
     * requestContext and doSharePremises.
     */
    String mUrl = "";

    @Override
    public void onBackPressed() {
        if (isSplash) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // Walks back through WebView history first, unless the current page equals mUrl, in
            // which case the activity handles back itself.
            if (web.canGoBack()) {
                if (web.getUrl().equals(mUrl)) {
                    super.onBackPressed();
                } else {
                    web.goBack();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Fallback route: asks the server for the page URL for the logged-in user id and loads it on
     * status 0 with a non-empty result.
     */
    public void getAddress(){
        CRequestData data=new CRequestData();
        mUrl=Api.EswebPath+"/mobile/page/eval360url";
        LinkedHashMap<String,Object> map=new LinkedHashMap<>();
        map.put("userId",MyApplication.getInstance().getSpUtil().getId());
        data.setParameterMap(map);
        HttpNetWork.post(this,mUrl, true,"获取数据中..",false,false,new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> responseDatabeen) {
                if (responseDatabeen.getStatus() == 0) {
                    web.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(responseDatabeen.getResult())) {
                        // Stored in url as well so isTrustedPage has a host to compare against.
                        url = responseDatabeen.getResult();
                        web.loadUrl(responseDatabeen.getResult());
                    }else{
                        // On an empty result the WebView is made visible but loads nothing and the
                        // title bar stays hidden.
                        ToastUtils.showShort("返回结果为空");
                    }
                } else {
                    showAddressError();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showAddressError();
            }
        },data.getParameterMap());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the zhaopu result before the key is passed on to the default handling, which leads
        // to onBackPressed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //在按返回键时回传
            if(from.equals("zhaopu")){
                Intent intent = new Intent();
                setResult(100,intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

   @JavascriptInterface
   public void telPhone(String phoneNum){
       if (!isTrustedPage()) return;
       PhoneUtil.call(this, phoneNum);
   }

    //分享窗口
    private void showShareWin() {
        // Prevents a second popup from being stacked over one already showing.
        if (pw != null && pw.isShowing()) {
            return;
        }
        View parentView = inflater.inflate(R.layout.pop_share2, null, false);
        View rl_share_content = parentView.findViewById(R.id.rl_share_content);
        LinearLayout ll_weiyou = parentView.findViewById(R.id.ll_weiyou);
        LinearLayout ll_weip = parentView.findViewById(R.id.ll_weip);
        LinearLayout ll_copy = parentView.findViewById(R.id.ll_copy);
        //设置弹窗
        rl_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_copy(shareUrl);
            }
        });

        ll_weiyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Wechat.NAME);
            }
        });

        ll_weip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(WechatMoments.NAME);
            }
        });

        pw = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        // A background drawable is set so the focusable popup can be dismissed with back or an
        // outside touch.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(pw.getContentView(), Gravity.TOP, 0, 0);
    }

    //复制:copy
    private void share_copy(String shareUrl) {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(shareUrl);
        ToastTool.showToast("复制成功");
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    //分享到微信好友(Wechat.NAME)-微信朋友圈(WechatMoments.NAME)
    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(shareUrl); // 标题的超链接
        shareParams.setComment("商合家");
        shareParams.setSite("商合家");
        shareParams.setSiteUrl(shareUrl);

        shareParams.setText(context);

        //分享图片为网络图片
        if (StringUtils.isEmpty(shareimg)) {
            shareParams.setImageData(ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo)));
        } else {
            shareParams.setImageUrl(shareimg);
        }
        shareParams.setUrl(shareUrl);
        // Both callers pass a WeChat platform name, so the share is sent as a web page link
        // pointing at shareUrl.
        if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        //设置分享事件回调<不设置无法分享成功>
        platform.setPlatformActionListener(this);
        //分享
        platform.share(shareParams);

    }

    //請求
    public void requestContext() {
        mUrl=Api.ZhaopuPath+"/somhec/content/details";
        String s1 = adMaterialsBean.getAdContentUrl();
        if (s1 == null) {
            return;
        }
        // With no "=" indexOf gives -1, so the whole URL is used; any parameters after the first
        // value stay in the id.
        String s = s1.substring(s1.indexOf("=") + 1, s1.length());
        LinkedHashMap<String,Object> map =new LinkedHashMap<>();
        map.put("contentId",s);
        HttpNetWork2.get(this,mUrl,new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        WebShareContextBean shareContext = JsonUtils.deserialize(s,WebShareContextBean.class);
                        // Only overwrites context on success; a failure keeps whatever text was
                        // there before.
                        context = shareContext.getResult().getDigest();
                    }
                    @Override
                    public void onFailure(Exception e) {
                    }
                },map);
    }

    /* -----------------------分享监听 start---- */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each outcome is encoded in arg1 (1 success, 2 error, 3 cancel) with the platform's
        // action code in arg2, and relayed to handleMessage instead of touching the popup here.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        ShareSDK.removeCookieOnAuthorize(true);
        platform.removeAccount(true);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        // onError posts without a platform in obj; handleMessage does not read it.
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {//成功
                pw.dismiss();
                break;
            }
            case 2: {//失败
                pw.dismiss();
                break;
            }
            case 3: {//取消
                pw.dismiss();
                break;
            }
        }
        return false;
    }
    /**
     * Reports a share event using the banner entity's city, content and ad-position ids; on other
     * routes these come from the default bean created with the field. The response is ignored.
     */
    private void doSharePremises(){
        mUrl=Api.ZhaopuPath+"/somhec/app/statistical/content";
        CRequestData data=new CRequestData();
        LinkedHashMap<String,Object> map=new LinkedHashMap<>();
        map.put("cityId",adMaterialsBean.getCityId());
        map.put("devId", MyApplication.getInstance().getSpUtil().getDeviceId());
        map.put("id",adMaterialsBean.getContentId());
        map.put("posId",adMaterialsBean.getAdPosId());
        map.put("source",1);
        map.put("type",1);
        data.setParameterMap(map);

        HttpNetWork.post(this,mUrl,
                false,"统计分享...",false,false,
                new ResultCallback<ResponseDatabeen<List<HouselistBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<HouselistBeen.ResultBean>> responseDatabeen) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                },data.getParameterMap());
    }
}
