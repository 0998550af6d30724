/*
 * Handles callbacks from the Getui push SDK. It saves and uploads the client ID, turns
 * pass-through payloads into local notifications, and logs command results and SDK notification
 * events. A payload is JSON with title, content and type; parseMessage reads it, and showNotify
 * builds a notification whose tap target depends on type. Command results are routed by action
 * code to handlers that map the returned code to a string resource for logging. The static
 * counters NOTICEID and mNewNum are shared by every instance in the process.
 */
package com.ralrolix.plus.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.BrandUtil;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.VerificationUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:   个推广播消息
 */
public class GetuiService extends GTIntentService {
    /**
     * This is assigned when the service is constructed, so MyApplication must already be set up.
     * The same store is also reached through MyApplication.getInstance().getSpUtil() below.
     */
    public SharePreferenceUtil spUtil = MyApplication.getInstance().getSpUtil();

    public GetuiService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        ///注册设备token
        spUtil.setClientId(clientid);

        // The ID is always saved, but it is uploaded only when it is non-empty and a user id is
        // already stored. Otherwise the server learns of it only on a later callback.
        // spUtil.getId() must not return null here, or length() throws.
        if ((clientid != null && !clientid.equals("")) && spUtil.getId().length() > 0) {
            MyApplication.getInstance().getSpUtil().setGetuicid(clientid);
            Getgetuicid(clientid);
            // When BrandUtil.isBrandOppo() is true, DemoPushService is started so it can pass the
            // stored vendor token to the SDK.
            if (BrandUtil.isBrandOppo()) {
                Intent intent = new Intent(this, DemoPushService.class);
                startService(intent);
            }
        }

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        // When the payload is null, only this log line results and no notification is shown.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which on Android is UTF-8.
            String data = new String(payload);

            Log.d("getuiinfo透传消息", "Got Payload:" + data);
            // parseMessage already catches JSONException. This outer catch also absorbs runtime
            // exceptions from showNotify, so a bad message does not escape the callback.
            try {
                parseMessage(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        if (online) {
            Log.e(TAG, "getuiinfo个推上线 ====== ");
        } else {
            Log.e(TAG, "getuiinfo个推离线 ====== ");
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        int action = gtCmdMessage.getAction();

        // Each cast assumes the action code arrives with the matching message subclass; if they
        // disagree, a ClassCastException is thrown. Codes not listed are ignored.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if ((action == 10010)) {
            bindAliasResult((BindAliasCmdMessage) gtCmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) gtCmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    /**
     * This only logs notifications that the SDK displays itself; nothing is stored or posted here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d(TAG, "onNotificationMessageArrived -> "
                + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());

    }

    /**
     * This only logs the click.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d(TAG, "onNotificationMessageClicked -> "
                + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // The default text covers any code not matched below. For example, code "20007" keeps
        // add_tag_unknown_exception.
        int text = R.string.add_tag_unknown_exception;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code, and that
        // exception leaves onReceiveCommandResult.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // The resource ID is turned into text in the current locale only for this log line; the
        // user never sees it.
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code
                + ", text = " + getResources().getString(text));
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // This follows the same pattern as setTagResult, but with the 3000x alias codes. An
        // unlisted code such as 30004 falls back to the unknown-exception text.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d(TAG, "bindAlias result sn = " + sn + ", code = " + code
                + ", text = " + getResources().getString(text));
    }

    /**
     * This mirrors bindAliasResult code for code, using the unbind string resources.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code
                + ", text = " + getResources().getString(text));
    }

    /**
     * Only the feedback fields are logged; nothing is acted on.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
        String appid = feedbackCmdMessage.getAppid();
        String taskid = feedbackCmdMessage.getTaskId();
        String actionid = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();
        String cid = feedbackCmdMessage.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid
                + "\ntimestamp = " + timestamp);
    }


    //消息解析
    private void parseMessage(String data) {
        try {
            JSONObject jObject = new JSONObject(data);
            Log.e("getuiinfo", "msgJson=============" + data);
            // getString throws JSONException if title, content or type is missing. So a payload
            // like {"title":"A","content":"B"} is logged and dropped without a notification.
            showNotify(jObject.getString("title"), jObject.getString("content"), jObject.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Whether this is empty decides which notification ID showNotify uses.
     */
    public String dmId = "";//唯一值ID
    public static final int NOTIFY_ID = 0;
    /**
     * Because it is static, it keeps advancing across pushes for the life of the process and
     * starts again at 0 in a new process.
     */
    public static int NOTICEID = 0;
    /**
     * Incremented once per showNotify call.
     */
    public static int mNewNum = 0;

    //自定义消息展示的通知栏
    private void showNotify(String title, String content, String type) {

        mNewNum++;
        MyApplication myApp = MyApplication.getInstance();
        Notification notification;
        long when = System.currentTimeMillis();

        Intent appIntent;
        // Type "40" opens BusinessMessageActivity. Any other type opens MainActivity with the
        // extra from=getui.
        if (type.equals("40")) {
            appIntent = new Intent(myApp, BusinessMessageActivity.class);
        } else {
            appIntent = new Intent(myApp, MainActivity.class);
            appIntent.putExtra("from", "getui");
        }

        // When dmId is empty the ID comes from NOTICEID, which advances on each push, otherwise
        // from NOTIFY_ID. The ID is also the request code, so each notification keeps its intent.
        int notifyId = VerificationUtil.verificationIsEmptyStr(dmId) ? NOTICEID++ : NOTIFY_ID;
        String CHANNEL_ONE_ID = "com.ralrolix.plus";
        String CHANNEL_ONE_NAME = "ralrolix";
        // On API 26 and later a notification must name a channel, so a low-importance channel is
        // created, or the existing one kept, before posting.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Without a NotificationManager, nothing is posted and there is no vibration.
            if (manager == null) return;
            manager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker(title)
                    .setAutoCancel(true);
            // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same request code, so
            // a click opens the latest appIntent.
            PendingIntent pIntent = PendingIntent.getActivity(this, notifyId, appIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setSmallIcon(R.drawable.logo);
            builder.setFullScreenIntent(pIntent, true);//点击通知栏跳到app
            builder.setContentIntent(pIntent);
            // getNotification() is the older, deprecated equivalent of build().
            notification = builder.getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除通知

            // Posting reuses notifyId, so pushes that get the same ID replace each other in the
            // notification shade.
            myApp.getNotificationManager().notify(notifyId, notification);
            Vibrator vibrator = (Vibrator) myApp.getSystemService(myApp.VIBRATOR_SERVICE);
            // This 500 ms vibration comes on top of the notification and needs the VIBRATE
            // permission.
            vibrator.vibrate(500);
        }else {
            // Below API 26 there are no channels, so the sound is set here explicitly to the
            // default notification tone.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(myApp);
            builder.setSmallIcon(R.drawable.logo);
            builder.setTicker(title);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(when);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setAutoCancel(true);

            // Flags 0 returns an existing matching PendingIntent with the same request code
            // unchanged. Extras are not compared, so that intent's extras stay in use.
            PendingIntent pendingIntent = PendingIntent.getActivity(myApp, notifyId, appIntent, 0);
            builder.setContentIntent(pendingIntent);
            builder.setFullScreenIntent(pendingIntent, true);
            notification = builder.build();

            myApp.getNotificationManager().notify(notifyId, notification);

            Vibrator vibrator = (Vibrator) myApp.getSystemService(myApp.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }


    private String url;

    //上传个推cid
    private void Getgetuicid(String cid) {
        // The cid and the stored login name from getGongid are posted as parameters to the
        // server's cid update endpoint. The url field keeps the last address used.
        url = Api.EswebPath + "/app/msg/update/cid";
        CRequestData req = new CRequestData();
        //set Map
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("cid", cid);
        map.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        req.setParameterMap(map);
        // Neither callback acts on the response, so a failed upload is dropped. The next attempt
        // comes only from a later onReceiveClientId.
        HttpNetWork.post(this, url, false, "用户个推cid...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> result) {
                result.getStatus();
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, req.getParameterMap());
    }


}
