/*
 * Lets the user share a fixed app recommendation to one of five social platforms through ShareSDK
 * and reports the outcome with a toast. initView binds the back button and the five platform rows
 * to onClick, then fills the share fields through initShareData, so the text is ready before any
 * row can be tapped. Each row calls share with a platform name and registers this activity as the
 * listener. The three callbacks encode success, failure or cancel into Message.arg1 and pass it to
 * handleMessage, which picks the toast text.
 */
package com.ralrolix.plus.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.ImageTool;
import com.ralrolix.plus.util.VerificationUtil;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_wx, ll_qq, ll_pyq, ll_zone, ll_xl;

    /**
     * Filled once by initShareData and read by share on every tap; shareText embeds brkName and
     * shareUrl.
     */
    private String brkName;
    private String shareUrl;
    private String shareTitle;
    private String shareText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("客户端推荐");

        ll_wx = findViewById(R.id.ll_wx);
        ll_qq = findViewById(R.id.ll_qq);
        ll_pyq = findViewById(R.id.ll_pyq);
        ll_zone = findViewById(R.id.ll_zone);
        ll_xl = findViewById(R.id.ll_xl);

        iv_back.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_pyq.setOnClickListener(this);
        ll_zone.setOnClickListener(this);
        ll_xl.setOnClickListener(this);

        initShareData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx:
                //微信
                share(Wechat.NAME);
                break;
            case R.id.ll_qq:
                //qq分享
                share(QQ.NAME);
                break;
            case R.id.ll_pyq:
                //朋友圈分享
                share(WechatMoments.NAME);
                break;
            case R.id.ll_zone:
                //qq空间分享
                share(QZone.NAME);
                break;
            case R.id.ll_xl:
                //新浪分享
                share(SinaWeibo.NAME);
                break;
        }
    }


    /**
     * 初始化分享内容
     */
    private void initShareData() {
        brkName = MyApplication.getInstance().getSpUtil().getName();
        shareUrl = "http://download.example/app/download.html";                      //点击分享的内容中图片或者标题 跳转的url地址
        shareTitle = "商合家经纪人";                                                 //标题
        // If getName returns null, Java string concatenation puts the literal "null" into the
        // greeting.
        shareText = "Hi！我是" + brkName + "，商合家App是大家作业的好工具！下载链接：" + shareUrl;     //分享的文本内容
    }

    /**
     * 分享到指定平台
     *
     * @param name 分享平台名称
     */
    private void share(String name) {
        // A new params object is built on every tap; the title URL, site URL and plain URL all
        // point at shareUrl, and the logo drawable is converted to a Bitmap for the image.
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);                                                //标题
        sp.setTitleUrl(shareUrl);                                               //标题跳转的url
        sp.setComment("商合家");                                                 //comment
        sp.setSite("商合家");                                                    //site和siteUrl
        sp.setSiteUrl(shareUrl);
        sp.setText(shareText);                                                  //文本内容
        sp.setImageData(ImageTool.drawable2Bitmap(getResources().getDrawable(R.drawable.logo)));
        sp.setUrl(shareUrl);                                               //url==titleUrl
        // Only the two WeChat targets get SHARE_WEBPAGE; QQ, QZone and SinaWeibo keep the
        // library's default share type.
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);

        }
        // The listener is set before share is called so that the result reaches onComplete,
        // onError or onCancel in this activity.
        platform.setPlatformActionListener(this);                               //回调信息
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // arg1 encodes the outcome for handleMessage: 1 is success, 2 is failure and 3 is cancel;
        // arg2 carries the action code that the library passed in.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;

        //分享成功之后，清除授权
        ShareSDK.removeCookieOnAuthorize(true);//授权时清除 COOKIE
        platform.removeAccount(true);//移除授权信息
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        // For example, a cancelled QQ share posts arg1 = 3, and handleMessage then shows the
        // cancelled toast.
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
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only arg1 drives the choice; arg2 and obj are set by the callbacks but not read here.
        // Any arg1 outside 1 to 3 leaves str at its initial value, and the VerificationUtil check
        // below decides whether a toast is shown.
        int what = msg.arg1;
        String str = "";
        switch (what) {
            case 1:
                //成功
                str = "分享成功";
                break;
            case 2:
                //失败
                str = "分享失败";
                break;
            case 3:
                //取消
                str = "分享已取消";
                break;
        }
        if (!VerificationUtil.verificationIsEmptyStr(str)) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
        // Returning false reports the message to the Handler.Callback caller as not handled.
        return false;
    }
}
