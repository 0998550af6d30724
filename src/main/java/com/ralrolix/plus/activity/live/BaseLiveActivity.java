/*
 * Base screen for live rooms. On creation it keeps the screen on, inflates the subclass layout,
 * reads the logged-in user's id, name and avatar, asks the subclass for the room id and prepares
 * the chat input dialog, then hands over to onActivityCreate. Outgoing text goes through
 * TCChatRoomMgr and, once sent, joins incoming messages in mArrayListChatEntity, after which
 * notifyMsgUpdate lets the subclass redraw. A daemon Timer counts broadcast seconds and reports
 * them on the UI thread. A popup offers sharing to the two WeChat targets through ShareSDK.
 */
package com.ralrolix.plus.activity.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.dialog.MessageDialog;
import com.ralrolix.plus.been.TCSimpleUserInfo;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.tuikit.live.component.input.InputTextMsgDialog;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseLiveActivity extends Activity implements View.OnClickListener, InputTextMsgDialog.OnTextSendDelegate {

    private static final String TAG = BaseLiveActivity.class.getSimpleName();
    protected String imAccountId;
    protected String mSelfName;
    protected String mSelfAvatar;
    private InputTextMsgDialog mInputTextMsgDialog;
    protected String mRoomId;

    protected long mTotalMemberCount = 0;
    protected long mCurrentMemberCount = 0;

    public boolean mIsPushing = false;
    /**
     * startTimer and stopTimer set these to the current time in yyyy-MM-dd HH:mm:ss format. They
     * stay empty until then.
     */
    public String liveStartTime = "";
    public String liveEndTime = "";
    protected String coverUrl;
    /**
     * Chat rows for the subclass to display. The send-success and incoming handlers both append
     * here, and each append is followed by notifyMsgUpdate.
     */
    public ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private Timer mBroadcastTimer;//定时器:计算开播时长
    private BroadcastTimerTask mBroadcastTimerTask;
    /**
     * Incremented on the timer thread and read on the UI thread inside the posted runnable.
     */
    protected int mSecond = 0;//开播时长计数
    /**
     * Current share popup. It is kept so a second showShare call is ignored while it is showing
     * and so the share callbacks can dismiss it.
     */
    private PopupWindow pw;

    public abstract int getLayoutId();
    public abstract void onActivityCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView, so the window setup comes before
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        UserModel userModel = ProfileManager.getInstance().getUserModel();
        imAccountId = userModel.userId;
        mSelfName = userModel.userName;
        mSelfAvatar = userModel.userAvatar;

        // getRoomId is called after the user fields are filled, and onActivityCreate runs last,
        // after the input dialog exists.
        mRoomId = getRoomId();

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCLiveRoomInputDialog);
        mInputTextMsgDialog.setTextSendDelegate(this);

        onActivityCreate(savedInstanceState);
    }

    /**
     * Package-private, so only subclasses in this package can supply it.
     */
    abstract String getRoomId();

    @Override
    public void onBackPressed() {
        // While a push is running, back asks for confirmation and calls finishLive instead of
        // finishing directly.
        if (mIsPushing) {
            new MessageDialog.Builder().context(this).text("当前正在直播,确定退出?").sureText("确定").Listener(new MessageDialog.LiveClickListener() {
                @Override
                public void onSubmit(String s) {
                    finishLive();
                }

                @Override
                public void onCancel() {

                }
            }).build().show();
        } else {
            finish();
        }
    }

    protected abstract void finishLive();

    /**
     * Sizes the input dialog to fill the window and opens the keyboard with it. It is
     * non-cancelable, so the back key does not close it.
     */
    protected void showInputMsgDialog() {
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(false);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty input is dropped, and input over 160 bytes in UTF-8 is refused with a toast.
        // Example: 60 Chinese characters take 180 bytes and are refused, while 160 ASCII letters
        // pass.
        if (msg.length() == 0) {
            return;
        }
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The local row uses a fixed sender name rather than mSelfName. It is added only inside
        // onSendSuccess.
        final TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我");
        entity.setContent(msg);
        entity.setType(0);
        TCSimpleUserInfo selfInfo = new TCSimpleUserInfo(imAccountId, mSelfName, mSelfAvatar, true);
        TCChatRoomMgr.getInstance().sendMessage(mRoomId, 5, msg, selfInfo, new TCChatRoomMgr.SendListener() {
            @Override
            public void onSendSuccess() {
                mArrayListChatEntity.add(entity);
                notifyMsgUpdate();
            }
        });
    }
    public abstract void notifyMsgUpdate();


    public void handleTextMsg(TCSimpleUserInfo userInfo, String message) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.userName);
        entity.setContent(message);
        entity.setType(0);
        mArrayListChatEntity.add(entity);
        notifyMsgUpdate();
    }

    /**
     * Danmu messages are stored exactly like plain text messages, with type 0.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String message) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.userName);
        entity.setContent(message);
        entity.setType(0);
        mArrayListChatEntity.add(entity);
        notifyMsgUpdate();
    }
    /**
     * Runs on the Timer's background thread. The count is raised there and the UI callback is
     * posted with runOnUiThread.
     */
    private class BroadcastTimerTask extends TimerTask {

        @Override
        public void run() {
            mSecond++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    /**
     * No-op by default. It receives the elapsed second count on the UI thread.
     */
    protected void onBroadcasterTimeUpdate(int second) {
    }

    /**
     * Starts only when no timer exists. The first tick comes after one second and then one per
     * second, so second 1 is reported about a second after the start; the daemon Timer does not
     * keep the process alive.
     */
    protected void startTimer() {
        if (mBroadcastTimer == null) {
            liveStartTime = DateTimeUtil.getCurrentDatetime("yyyy-MM-dd HH:mm:ss");
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    protected void stopTimer() {
        if (mBroadcastTimer != null) {
            liveEndTime = DateTimeUtil.getCurrentDatetime("yyyy-MM-dd HH:mm:ss");
            // The task and the timer are cancelled. mBroadcastTimer stays set, so a later startTimer call
            // will not restart counting.
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
    }

    /**
     * Ignores the call while a popup is already showing. Tapping the backdrop dismisses it, and
     * the copy entry is hidden.
     */
    protected void showShare(final String title, final String text, final String imgPath, final String imgUrl, final String url){

        if (pw != null && pw.isShowing()) {
            return;
        }
        View layout = LayoutInflater.from(BaseLiveActivity.this).inflate(R.layout.pop_share2, null, false);

        View share_cotent = layout.findViewById(R.id.rl_share_content);
        LinearLayout ll_weiyou = layout.findViewById(R.id.ll_weiyou);
        LinearLayout ll_weip = layout.findViewById(R.id.ll_weip);
        LinearLayout ll_copy = layout.findViewById(R.id.ll_copy);

        ll_copy.setVisibility((View.INVISIBLE));
        share_cotent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });
        ll_weiyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME, title, text, imgPath, imgUrl, url);
            }
        });
        ll_weip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME, title, text, imgPath, imgUrl, url);
            }
        });
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        // A background drawable is set so that back can dismiss the focusable popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.popwin_anim_style);
        pw.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Builds ShareSDK parameters and shares to the named platform. Completion, error and cancel
     * all dismiss the popup.
     */
    private void share(String NAME, String s, String text, String imgPath, String imageUrl, String url) {
        Platform platform = ShareSDK.getPlatform(NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(s);//分享的标题
        shareParams.setText(text);//分享的文本
        shareParams.setImagePath(imgPath);//分享图片的路径
        shareParams.setImageUrl(imageUrl);
        // A null or empty url is replaced by "Url" followed by the current epoch milliseconds, so
        // the link is never empty.
        if(!TextUtils.isEmpty(url)){
            shareParams.setUrl(url);//分享的链接
        }else {
            shareParams.setUrl("Url" + System.currentTimeMillis());

        }

        if (Wechat.NAME.equals(NAME) || WechatMoments.NAME.equals(NAME)){
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        platform.setPlatformActionListener(new PlatformActionListener(){
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(pw!=null){
                    pw.dismiss();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if(pw!=null){
                    pw.dismiss();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if(pw!=null){
                    pw.dismiss();
                }
            }

        });
        //分享操作
        platform.share(shareParams);

    }
}
