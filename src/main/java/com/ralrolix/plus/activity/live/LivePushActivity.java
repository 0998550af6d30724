/*
 * Streams the anchor's camera over RTMP with TXLivePusher and shows the room's chat and danmu list
 * from TCChatRoomMgr beside it. onActivityCreate builds the views and registers the chat listener,
 * then asks LiveModel for the live details. onLiveDetail stores the push URL and share data.
 * onStartLiveSuccess then runs initPusher, which ends in startPush. Push events, call-state
 * changes and the auto-rotate setting feed back into pause, resume and orientation handling.
 * finishLive and onDestroy share the teardown, and both are guarded by the base class's mIsPushing
 * flag, while mLivePushConfig is the shared config object that each setter edits and re-applies.
 */
package com.ralrolix.plus.activity.live;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.DanMuAdapter;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.HistoryDanMu;
import com.ralrolix.plus.been.LiveDetailBean;
import com.ralrolix.plus.been.LiveTextMsg;
import com.ralrolix.plus.been.TCSimpleUserInfo;
import com.ralrolix.plus.multi_image_selector.utils.ScreenUtils;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Rtmp推流舞台
 */
public class LivePushActivity extends BaseLiveActivity implements View.OnClickListener, LiveInterface, ITXLivePushListener, TCChatRoomMgr.TCChatRoomListener {


    protected RelativeLayout liveplayerRlRoot;

    protected ImageView liveplayerIvLoading;
    protected TextView titleTv;

    protected TextView hotTv;

    protected TextView recordTimeTv;
    protected ImageView recordVoiceIv;

    protected TXCloudVideoView mPusherView;
    protected RoundedImageView headIv;
    protected TextView inputEdt;
    protected TextView sendTv;

    protected RecyclerView recyclerView;
    /**
     * Wraps the base class's mArrayListChatEntity list, so every path that adds an entry must call
     * notifyMsgUpdate for the list to redraw.
     */
    DanMuAdapter danMuAdapter;

    /**
     * The int "Id" becomes both the chat group id and the room id (see getRoomId), while the
     * string "liveId" is only used to fetch the live details.
     */
    public static void startTo(Context context, int id, String liveId) {
        Intent intent = new Intent(context, LivePushActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        BarTool.setStatusBarColor(this, R.color.white);
        BarTool.transparencyBar(this);
        // initView runs before the model is created, so the views and the chat listener already
        // exist when the detail callback fills them; the group id falls back to "0" when no "Id"
        // extra was passed.
        String liveId = getIntent().getStringExtra("liveId");
        initView();
        model = new LiveModel(this);
        model.getLiveDetail(liveId);
        groupID = getIntent().getIntExtra("Id", 0) + "";
        TCChatRoomMgr.getInstance().createGroup(groupID);
    }

    /**
     * Set once in onActivityCreate; the callbacks that use it null-check it because they can
     * arrive before or after creation.
     */
    LiveModel model = null;
    /**
     * Shared config edited by every setter below and pushed to mLivePusher with setConfig;
     * setPushScene replaces it with the object returned by mLivePusher.getConfig().
     */
    TXLivePushConfig mLivePushConfig;
    TXLivePusher mLivePusher;
    protected ImageView closeIv;
    protected LinearLayout liveChatLin;

    /**
     * Defaults read by startPush each time it builds the config; only mute, quality, landscape and
     * resume state are changed by code in this class.
     */
    private boolean mIsLandscape = false;
    private boolean mIsFocusEnable = false;
    private boolean mIsZoomEnable = false;
    private boolean mIsPureAudio = false;
    private boolean mIsEarMonitoringEnable = false;
    private boolean mIsEnableAdjustBitrate = false;
    private boolean mIsResume = false;
    private boolean mIsMuteAudio = false;
    private boolean mIsMirrorEnable = false;
    /**
     * Resolution value applied at the next startPush; setPushScene overwrites it for quality
     * indices 1 to 7 only.
     */
    private int mVideoResolution = 1;
    /**
     * Starts at 0, which matches no case in setPushScene, so by default no video quality preset is
     * applied and mVideoResolution stays 1.
     */
    private int mQualityType;
    /**
     * Null until onLiveDetail receives a broadcast whose getLiveUseful() is 0.
     */
    private String pushUrl;
    /**
     * Registered in initListener and released in unInitPhoneListener; both listeners exist only
     * after initPusher has run.
     */
    private TXPhoneStateListener mPhoneListener;
    private ActivityRotationObserver mActivityRotationObserver;
    protected TextView switchCam;
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_push;
    }

    private String shareTitle;
    /**
     * Share page address passed to showShare both from the share button and after a snapshot is
     * saved.
     */
    private String shareUrl = "http://live-share.example/m/#/zbShare";

    /**
     * Same "Id" extra as groupID, turned into a string, so the room and the chat group always
     * share one id.
     */
    @Override
    String getRoomId() {
        return getIntent().getIntExtra("Id", 0) + "";
    }

    private String shareImgUrl;
    private String shareText;
    protected TextView share;
    protected TextView zbTitle;
    protected TextView zbName;
    protected TextView zbStartTime;
    protected TextView zbEndTime;
    protected TextView zbTotalTime;
    protected TextView zbPersonCount;
    private LinearLayout finishLayout;
    private ImageView finishLiveClose;
    private TextView tipTv;
    private TextView voiceForbidden;
    private TextView liveNumTv;
    /**
     * Recomputes the pusher's home orientation from the new display rotation instead of letting
     * the view pick it up on its own.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRotationForActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Stops the push before destroying the video view; stopPush returns at once if finishLive
     * already stopped it, so the teardown shared with finishLive does not run twice.
     */
    @Override
    public void onDestroy() {
        stopPush();
        super.stopTimer();
        mPusherView.onDestroy();
        unInitPhoneListener();
        TCChatRoomMgr.getInstance().removeMsgListener(mRoomId);
        super.onDestroy();
    }


    /**
     * Gets the elapsed broadcast time in seconds: the start tip is hidden once it passes 3, and
     * every multiple of 30 (e.g. 60 with a total of 120) sends "120" into the stream as an in-band
     * message.
     */
    @Override
    protected void onBroadcasterTimeUpdate(int time) {
        if (time > 3) {
            tipTv.setVisibility(View.GONE);
        }
        String formatSeconds = DateTimeUtil.formatSecondsTo00(time);
        zbTotalTime.setText(Html.fromHtml("<font color='#999999'>直播时长:</font>" + formatSeconds));
        recordTimeTv.setText(formatSeconds);
        if (time % 30 == 0) {
            sendMessage(mTotalMemberCount + "");
        }
    }


    /**
     * Each of the four negative codes ends the live through finishLive, with a network toast for
     * -1307 and a generic failure toast for the others; 1103 switches hardware acceleration off
     * (value 0) and re-applies the config; 1005 and 1006 are only logged.
     */
    @Override
    public void onPushEvent(int event, Bundle param) {
        Log.d("onPushEvent", "event:" + event + "," + "msg: " + param.getString("EVT_MSG"));
        if (event == -1307 || event == -1313
                || event == -1301 || event == -1302) {
            if (event == -1307) {
                showToast("网络异常，请联系运营人员");
            } else {
                showToast("推流失败，请重新开始直播");
            }
            finishLive();
        } else if (event == 1101) {
            showToast("当前的网络环境不佳，请尽快更换网络保证正常直播");
        } else if (event == 1103) {
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePusher.setConfig(mLivePushConfig);
        } else if (event == 1005) {
            TXLog.d("onPushEvent", "change resolution to " + param.getInt("EVT_PARAM2") + ", bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1006) {
            TXLog.d("onPushEvent", "change bitrate to" + param.getInt("EVT_PARAM1"));
        }
    }

    /**
     * Only logs the pusher's periodic stats; nothing in the UI reads them.
     */
    @Override
    public void onNetStatus(Bundle status) {
        TXLog.d("onNetStatus", "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

    /**
     * The share button uses the title, text and cover set by onLiveDetail, so before the details
     * arrive these arguments are null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                //关闭
                super.onBackPressed();
                break;
            case R.id.record_voice_iv:
                // Flips the current mute state; setMute updates the pusher, the icon and the mute
                // banner together.
                boolean isMute = !mIsMuteAudio;
                setMute(isMute);
                break;
            // The send button is registered but does nothing; messages are entered through
            // input_edt's dialog.
            case R.id.send_tv:
                break;
            case R.id.switch_cam:
                //切换摄像头
                switchCamera();
                break;
            case R.id.share:
                //分享
                showShare(shareTitle, shareText, "", shareImgUrl, shareUrl);
                break;
            case R.id.input_edt:
                showInputMsgDialog();
                break;
            default:
                break;
        }
    }
    String groupID;
    /**
     * Looks up every view and wires the click handlers, then binds the danmu adapter and makes
     * this activity the chat room's message listener.
     */
    private void initView() {
        mPusherView = findViewById(R.id.liveplayer_video_view);
        mPusherView.setLogMargin(10, 10, 45, 55);
        headIv = findViewById(R.id.head_iv);
        titleTv = findViewById(R.id.title_tv);
        closeIv = findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        hotTv = findViewById(R.id.hot_tv);
        recordTimeTv = findViewById(R.id.record_time_tv);
        liveplayerIvLoading = findViewById(R.id.liveplayer_iv_loading);
        recordVoiceIv = findViewById(R.id.record_voice_iv);
        recordVoiceIv.setOnClickListener(this);
        inputEdt = findViewById(R.id.input_edt);
        inputEdt.setOnClickListener(this);
        sendTv = findViewById(R.id.send_tv);
        sendTv.setOnClickListener(this);
        liveChatLin = findViewById(R.id.live_chat_lin);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Pushes the chat list into the lower half: with a 1920 px screen and a 60 px status bar
        // the top margin is (1920 + 60) / 2 = 990 px.
        layoutParams.topMargin = (ScreenUtils.getScreenHeight(this) + ScreenUtils.getStatusBarHeight()) / 2;
        recyclerView.setLayoutParams(layoutParams);
        switchCam = findViewById(R.id.switch_cam);
        switchCam.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        liveplayerRlRoot = findViewById(R.id.liveplayer_rl_root);

        zbTitle = findViewById(R.id.zb_title);
        zbName = findViewById(R.id.zb_name);
        zbStartTime = findViewById(R.id.zb_start_time);
        zbEndTime = findViewById(R.id.zb_end_time);
        zbTotalTime = findViewById(R.id.zb_total_time);
        zbPersonCount = findViewById(R.id.zb_person_count);
        tipTv = findViewById(R.id.tip_tv);
        voiceForbidden = findViewById(R.id.voice_forbidden);

        liveNumTv = findViewById(R.id.live_num_tv);
        finishLayout = findViewById(R.id.finish_layout);
        finishLiveClose = findViewById(R.id.finish_live_close);
        finishLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        danMuAdapter = new DanMuAdapter(mArrayListChatEntity);
        recyclerView.setAdapter(danMuAdapter);
        TCChatRoomMgr.getInstance().setMessageListener(this);
    }

    /**
     * 初始化推流
     */
    private void initPusher() {
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setVideoEncodeGop(5);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setBeautyFilter(0, 5, 3, 2);
        initListener();
        setMute(mIsMuteAudio);
        setTouchFocus(false);
    }


    /**
     * 设置音质
     *
     * @param channels 声道数：2表示双声道;1表示单声道
     * @param sampleRate 采样率
     */
    private void setAudioQuality(int channels, int sampleRate) {
        if (mLivePusher != null) {
            TXLivePushConfig config = mLivePusher.getConfig();
            config.setAudioChannels(channels);
            config.setAudioSampleRate(sampleRate);
            mLivePusher.setConfig(config);
        }
    }

    /**
     * Writes 1 to enable and 0 to disable; when not pushing, the value is only stored and is
     * applied by the next setConfig in startPush.
     */
    private void setHardwareAcceleration(boolean isEnabled) {
        if (isEnabled) {
            //启用硬件加速
            mLivePushConfig.setHardwareAcceleration(1);
        } else {
            mLivePushConfig.setHardwareAcceleration(0);
        }
        if (mLivePusher.isPushing()) {
            mLivePusher.setConfig(mLivePushConfig);
        }
    }

    /**
     * Needs mLivePusher to exist; the flag is stored first so that startPush re-applies the same
     * state after a restart.
     */
    private void setMute(boolean isMute) {
        mIsMuteAudio = isMute;
        mLivePusher.setMute(isMute);
        if (mIsMuteAudio) {
            voiceForbidden.setVisibility(View.VISIBLE);
            recordVoiceIv.setImageResource(R.drawable.ic_video_forbidden);
        } else {
            voiceForbidden.setVisibility(View.GONE);
            recordVoiceIv.setImageResource(R.drawable.ic_record);
        }
    }

    private void setMirror(boolean isEnabled) {
        mLivePusher.setMirror(isEnabled);
    }

    private void turnOnFlashLight(boolean isTurnOn) {
        mLivePusher.turnOnFlashLight(isTurnOn);
    }

    /**
     * Touch focus is a config option, so the push is stopped if running and always started again
     * for the change to take effect.
     */
    private void setTouchFocus(boolean isEnabled) {
        mLivePushConfig.setTouchFocus(isEnabled);
        if (mLivePusher.isPushing()) {
            stopPush();
        }
        startPush();
    }

    private void switchCamera() {
        mLivePusher.switchCamera();
    }

    /**
     * The callback rechecks that the push is still running, since the stream may have stopped
     * while the frame was being captured.
     */
    private void snapshot() {
        showToast("正在截图，请稍后...");
        mLivePusher.snapshot(new TXLivePusher.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                if (!mLivePusher.isPushing()) {
                    showToast("截图失败");
                    return;
                }
                if (bmp != null) {
                    saveSnapshotBitmap(bmp);
                } else {
                    showToast("截图失败");
                }
            }
        });
    }
    /**
     * Maps a quality index from 1 to 7 to the same setVideoQuality preset and records a resolution
     * value (e.g. 3 gives 2, 7 gives 30); any other index changes nothing. The config is then
     * re-read from the pusher so later edits apply to the preset's settings.
     */
    private void setPushScene(int index, boolean isEnableAdjustBitrate) {
        mQualityType = index;
        mIsEnableAdjustBitrate = isEnableAdjustBitrate;
        switch (index) {
            case 1:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(1, isEnableAdjustBitrate, false);
                    mVideoResolution = 0;
                }
                break;
            case 2:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(2, isEnableAdjustBitrate, false);
                    mVideoResolution = 1;
                }
                break;
            case 3:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(3, isEnableAdjustBitrate, false);
                    mVideoResolution = 2;
                }
                break;
            case 4:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(4, isEnableAdjustBitrate, false);
                    mVideoResolution = 1;
                }
                break;
            case 5:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(5, isEnableAdjustBitrate, false);
                    mVideoResolution = 6;
                }
                break;
            case 6:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(6, isEnableAdjustBitrate, false);
                    mVideoResolution = 0;
                }
                break;
            case 7:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(7, isEnableAdjustBitrate, false);
                    mVideoResolution = 30;
                }
                break;
            default:
                break;
        }
        mLivePushConfig = mLivePusher.getConfig();
    }

    /**
     * A missing setting reads as 0, so the device is treated as having auto-rotate off.
     */
    private boolean isActivityCanRotation() {
        // 判断自动旋转是否打开
        int flag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        return flag != 0;
    }

    /**
     * 屏幕旋转
     */
    private void setRotationForActivity() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientation;
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = 1;
                break;
            case Surface.ROTATION_90:
                orientation = 0;
                break;
            case Surface.ROTATION_180:
                orientation = 3;
                break;
            case Surface.ROTATION_270:
                orientation = 2;
                break;
            default:
                orientation = 1;
                break;
        }
        mLivePusher.setRenderRotation(0);
        mLivePushConfig.setHomeOrientation(orientation);
        // While pushing, the config is applied and the camera preview restarted so the new
        // orientation reaches the running stream; otherwise startPush applies it later.
        if (mLivePusher.isPushing()) {
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.stopCameraPreview(true);
            mLivePusher.startCameraPreview(mPusherView);
        }
    }

    /**
     * The rotation observer gets a main-looper handler, so its onChange runs on the UI thread,
     * where it can touch the pusher and config.
     */
    private void initListener() {
        mPhoneListener = new TXPhoneStateListener();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        mActivityRotationObserver = new ActivityRotationObserver(new Handler(Looper.getMainLooper()));
        mActivityRotationObserver.startObserver();
    }

    /**
     * Called from both finishLive and onDestroy; LISTEN_NONE detaches the call-state listener, and
     * both steps are skipped if initPusher never created the listeners.
     */
    private void unInitPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mPhoneListener != null) {
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mActivityRotationObserver != null) {
            mActivityRotationObserver.stopObserver();
        }
    }

    /**
     * Opens the raw resource only to fill the TypedValue with the drawable's density, then decodes
     * with that density as target so the pause image keeps its source pixel size instead of being
     * scaled to the screen.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        try {
            resources.openRawResource(id, value).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    /**
     * 保存截图的 Bitmap
     *
     * @param bitmap
     */
    private void saveSnapshotBitmap(final Bitmap bitmap) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String fileName = UUID.randomUUID().toString() + ".png";
                File outputDir = LivePushActivity.this.getExternalFilesDir(null);
                if (outputDir == null) {
                    return;
                }
                final String path = outputDir + File.separator + fileName;
                File targetFile = new File(path);
                FileOutputStream out = null;
                try {
                    targetFile.getParentFile().mkdirs();
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    out = new FileOutputStream(targetFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Success is judged only by a non-empty file on disk, and sharing is posted back
                // to the UI thread with the local path and an empty image URL.
                boolean saveSucc = (targetFile.exists() && targetFile.length() > 0);
                if (saveSucc) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShare(shareTitle, shareText, path, "", shareUrl);
                        }
                    });
                } else {
                    showToast("截图失败");
                }
            }
        });
    }

    /**
     * Safe to call from push callbacks and background tasks: off the main thread the toast is
     * posted with runOnUiThread.
     */
    private void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LivePushActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Only a send with error code 0 is also recorded through the model as a danmu under the
     * sender's own name.
     */
    @Override
    public void onSendMsgCallback(int errorCode, String msg) {
        if (errorCode == 0) {
            if (model != null) {
                model.danMu(msg, mSelfName);
            }
        } else {
            Toast.makeText(this, "消息发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type 5 is handled as danmu and type 1 as plain text; every other message type is dropped.
     */
    @Override
    public void onReceiveMsg(int msgType, TCSimpleUserInfo userInfo, String msg) {
        switch (msgType) {
            case 5:
                handleDanmuMsg(userInfo, msg);
                break;
            case 1:
                handleTextMsg(userInfo, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The counters change on the calling thread and only the UI work is posted; the total only
     * grows, while the current count also falls on exit.
     */
    @Override
    public void onAudienceEnter(TCSimpleUserInfo user) {
        mCurrentMemberCount++;
        mTotalMemberCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hotTv.setText("人气:" + mTotalMemberCount);
                TCChatEntity entity = new TCChatEntity();
                if (user.isAnchor) {
                    entity.setSenderName("我");
                } else {
                    entity.setSenderName(user.userName);
                }
                entity.setContent("进入房间");
                mArrayListChatEntity.add(entity);
                notifyMsgUpdate();
            }
        });
    }

    /**
     * Only the current count drops on exit, so the popularity shown and sent every 30 seconds
     * keeps counting past visitors.
     */
    @Override
    public void onRoomAudienceExit(final TCSimpleUserInfo user) {
        mCurrentMemberCount--;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TCChatEntity entity = new TCChatEntity();
                entity.setSenderName(user.userName);
                entity.setContent("退出房间");
                mArrayListChatEntity.add(entity);
                notifyMsgUpdate();
            }
        });
    }

    /**
     * Rebuilds the whole config from the stored flags before each start. mVideoResolution is
     * written before setPushScene runs, so it holds the value from the previous setPushScene call.
     * The landscape branch runs after setRotationForActivity and overrides its home orientation.
     */
    private void startPush() {
        mPusherView.setVisibility(View.VISIBLE);
        mLivePusher.setPushListener(this);

        int resId = R.drawable.livepusher_pause_publish;
        Bitmap bitmap = decodeResource(getResources(), resId);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(1);
        mLivePushConfig.setVideoResolution(mVideoResolution);
        if (isActivityCanRotation()) {
            setRotationForActivity();
        }
        mLivePusher.setMute(mIsMuteAudio);
        int rotation = 0;
        if (mIsLandscape) {
            mLivePushConfig.setHomeOrientation(0);
            rotation = 90;
        } else {
            mLivePushConfig.setHomeOrientation(1);
        }
        mLivePusher.setRenderRotation(rotation);
        mLivePusher.setMirror(mIsMirrorEnable);
        mLivePushConfig.setTouchFocus(mIsFocusEnable);
        mLivePushConfig.setEnableZoom(mIsZoomEnable);
        mLivePushConfig.enablePureAudioPush(mIsPureAudio);
        mLivePushConfig.enableAudioEarMonitoring(mIsEarMonitoringEnable);
        mLivePusher.setConfig(mLivePushConfig);

        setPushScene(mQualityType, mIsEnableAdjustBitrate);
        mLivePusher.setConfig(mLivePushConfig);

        mLivePusher.startCameraPreview(mPusherView);
        // mIsPushing is set whatever the return code is, so stopPush still tears down a failed
        // start; only a return of 0 starts the timer.
        int ret = mLivePusher.startPusher(pushUrl);
        mIsPushing = true;
        onPushStart(ret);

    }

    /**
     * The tip shown here is hidden again by onBroadcasterTimeUpdate once more than 3 seconds have
     * passed.
     */
    private void onPushStart(int result) {
        if (result == 0) {
            tipTv.setVisibility(View.VISIBLE);
            // 开始推流
            super.startTimer();
        }
    }

    /**
     * The listener is cleared before stopPusher so no late events reach onPushEvent, which could
     * otherwise call finishLive again.
     */
    private void stopPush() {
        if (!mIsPushing) {
            return;
        }
        mLivePusher.stopCameraPreview(true);
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mPusherView.setVisibility(View.GONE);
        mLivePushConfig.setPauseImg(null);
        mIsPushing = false;
    }

    /**
     * The mIsResume guard stops onResume and the call-idle callback from resuming twice; pause
     * clears it, and each pause has no guard of its own.
     */
    private void resume() {
        if (mIsResume) {
            return;
        }
        if (mPusherView != null) {
            mPusherView.onResume();
        }
        if (mIsPushing) {
            if (mLivePusher != null) {
                mLivePusher.resumePusher();
            }
        }
        mIsResume = true;
    }

    private void pause() {
        if (mPusherView != null) {
            mPusherView.onPause();
        }
        if (mIsPushing) {
            if (mLivePusher != null) {
                mLivePusher.pausePusher();
            }
        }
        mIsResume = false;
    }

    /**
     * Sends the text's bytes in the platform default charset inside the stream; the result is only
     * logged, and nothing happens before the pusher exists.
     */
    private void sendMessage(String text) {
        if (mLivePusher != null) {
            int result = mLivePusher.sendMessageEx(text.getBytes());
            Log.d("TCChatRoomMgr", "sendMessage:" + result);
        }
    }

    /**
     * Stores the choice for startPush and applies it at once only while pushing; 0 with a 90°
     * render rotation is landscape, 1 with 0° is portrait.
     */
    private void setHomeOrientation(boolean isLandscape) {
        mIsLandscape = isLandscape;
        int rotation = 0;
        if (mIsLandscape) {
            mLivePushConfig.setHomeOrientation(0);
            rotation = 90;
        } else {
            mLivePushConfig.setHomeOrientation(1);
        }
        if (mLivePusher.isPushing()) {
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(rotation);
        }
    }

    /**
     * Seeds mTotalMemberCount from the initial appointment number, so audience entries add to it.
     * The push URL is kept only when getLiveUseful() is 0, otherwise a toast is shown and pushUrl
     * stays as it was.
     */
    @Override
    public void onLiveDetail(LiveDetailBean data) {
        if (data != null) {
            if (data.getCmsAnchor() != null) {
                Glide.with(this).load(data.getCmsAnchor().getHeadPortraitUrl()).placeholder(R.drawable.ic_live_head).into(headIv);
            }
            if (data.getCmsLiveBroadcast() != null) {
                zbTitle.setText(Html.fromHtml("<font color='#999999'>直播标题:</font>" + data.getCmsLiveBroadcast().getTitle()));
                zbName.setText(Html.fromHtml("<font color='#999999'>讲解主播:</font>" + data.getCmsLiveBroadcast().getAnchorName()));
                hotTv.setText("人气:" + data.getCmsLiveBroadcast().getInitialAppointNumber());
                mTotalMemberCount = data.getCmsLiveBroadcast().getInitialAppointNumber();
                titleTv.setText(data.getCmsLiveBroadcast().getAnchorName());
                liveNumTv.setText("房间号:" + mRoomId);
                coverUrl = data.getCmsLiveBroadcast().getCoverUrl();
                if (data.getCmsLiveBroadcast().getLiveUseful() == 0) {
                    pushUrl = data.getCmsLiveBroadcast().getPushUrl();
                } else {
                    Toast.makeText(this, "推流地址无效", Toast.LENGTH_SHORT).show();
                }
                shareTitle = data.getCmsLiveBroadcast().getTitle();
                shareImgUrl = data.getCmsLiveBroadcast().getCoverUrl();
                shareText = data.getCmsLiveBroadcast().getRemark();
            }
        }
    }

    /**
     * Each stored entry is JSON parsed into LiveTextMsg. Messages from the logged-in account or
     * marked anchor (1) show as "我". An entry that fails to parse is skipped without stopping the
     * rest, and the list is refreshed once at the end.
     */
    @Override
    public void onHistoryDanMu(List<HistoryDanMu> danmu) {
        String account = MyApplication.getInstance().getSpUtil().getAccount();
        Stream.of(danmu).forEach(data -> {
            try {
                LiveTextMsg liveTextMsg = GsonUtil.GsonToBean(data.getBulletChatContent(), LiveTextMsg.class);
                if (liveTextMsg != null) {
                    TCChatEntity entity = new TCChatEntity();
                    if (account.equals(liveTextMsg.getUserId())) {
                        entity.setSenderName("我");
                    } else {
                        if (liveTextMsg.getAnchor() == 1) {
                            entity.setSenderName("我");
                        } else {
                            entity.setSenderName(liveTextMsg.getUserName());
                        }
                    }
                    entity.setContent(liveTextMsg.getMsg());
                    mArrayListChatEntity.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        notifyMsgUpdate();
    }

    /**
     * Pushing starts only after this callback, never from onCreate, so pushUrl from onLiveDetail
     * is expected to be set by then.
     */
    @Override
    public void onStartLiveSuccess() {
        initPusher();
    }


    /**
     * Shares its teardown with onDestroy, and additionally deletes the chat group and asks the
     * model to stop the live; onStopLive then shows the summary panel.
     */
    @Override
    protected void finishLive() {
        stopPush();
        super.stopTimer();
        if (mPusherView != null) {
            mPusherView.onDestroy();
        }
        unInitPhoneListener();
        TCChatRoomMgr.getInstance().deleteGroup(mRoomId);
        if (model != null) {
            model.stopLive();
        }
    }

    /**
     * Refreshes the whole list, then scrolls to the last entry; the size check avoids scrolling to
     * position -1 when the list is empty.
     */
    @Override
    public void notifyMsgUpdate() {
        if (danMuAdapter != null) {
            danMuAdapter.notifyDataSetChanged();
        }
        if (mArrayListChatEntity.size() >= 1) {
            recyclerView.smoothScrollToPosition(mArrayListChatEntity.size() - 1);
        }
    }

    /**
     * The start and end times come from the base class and are shown as they are; the popularity
     * figure is the running total.
     */
    @Override
    public void onStopLive() {
        finishLayout.setVisibility(View.VISIBLE);
        zbStartTime.setText(Html.fromHtml("<font color='#999999'>开始时间:</font>" + liveStartTime));
        zbEndTime.setText(Html.fromHtml("<font color='#999999'>结束时间:</font>" + liveEndTime));
        zbPersonCount.setText(Html.fromHtml("<font color='#999999'>观看人气:</font>" + mTotalMemberCount));
    }

    /**
     * A null exception is ignored; otherwise its message is shown as a short toast.
     */
    @Override
    public void onError(Exception e) {
        if(e!=null){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Watches the system auto-rotate setting for as long as the push listeners are registered.
     */
    private class ActivityRotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public ActivityRotationObserver(Handler handler) {
            super(handler);
            mResolver = LivePushActivity.this.getContentResolver();
        }

        //自动旋转设置改变时会调用
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // With auto-rotate on, the orientation follows the display; with it off, the stream is
            // forced back to portrait (home orientation 1, no render rotation), applied at once
            // only while pushing.
            if (isActivityCanRotation()) {
                setRotationForActivity();
            } else {
                mLivePushConfig.setHomeOrientation(1);
                mLivePusher.setRenderRotation(0);
                if (mLivePusher.isPushing()) {
                    mLivePusher.setConfig(mLivePushConfig);
                }
            }
        }

        public void startObserver() {
            // Observes only the exact ACCELEROMETER_ROTATION URI (descendants false) and delivers
            // changes through the main-looper handler given to the constructor.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * Ringing and an active call both pause the stream and camera view, and returning to idle
     * resumes them through the same guarded resume used by onResume.
     */
    private class TXPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    pause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    pause();
                    break;
                case TelephonyManager.CALL_STATE_IDLE: //挂断
                    resume();
                    break;
            }
        }
    }


}
