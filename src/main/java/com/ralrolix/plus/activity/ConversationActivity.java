/*
 * Hosts a one-to-one chat with another IM user and adds call, report and customer-entry actions on
 * top of the chat UI. onCreate reads the launch extras, starts the report-permission check and
 * subscribes to bus and IM events; each onResume rebuilds the chat views through initView and
 * reruns the lookups of the peer. Those async requests fill shared fields: imUserBeen and
 * calledNo, then smaPhone, and the tag on the call button. clickBtn later dispatches on that tag,
 * and showCall dials smaPhone in preference to calledNo. Incoming custom messages from the peer
 * and event-bus messages can also change or trigger the call button.
 */
package com.ralrolix.plus.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.CustomHouseMessage;
import com.ralrolix.plus.been.IMEvent;
import com.ralrolix.plus.been.ImHouseBeen;
import com.ralrolix.plus.been.ImOtherSideBean;
import com.ralrolix.plus.been.ImUserBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.HttpStatusCodeException;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.IEstate;
import com.ralrolix.plus.util.GsonUtil;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.RalrolixUtils;
import com.ralrolix.plus.view.CustomMessageDraw;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationActivity extends BaseActivity {
    protected ChatLayout chatLayout;
    int agentId = -1;
    TextView tv_jia;
    String agentTelNumber;
    ChatInfo mChatInfo;
    /**
     * Peer profile returned by GetC2cdeatil; starts as an empty object so the add-customer screen
     * and showCall have a non-null value before the lookup succeeds.
     */
    private ImUserBeen imUserBeen = new ImUserBeen();
    /**
     * IM account of the peer, taken from the "c2cid" extra; used to filter incoming messages and
     * as the key of every lookup request.
     */
    private String c2cid = "";
    /**
     * Phone number of the peer from GetC2cdeatil; the fallback number in showCall when smaPhone is
     * empty.
     */
    private String calledNo = "";
    private String callerId = "";
    /**
     * Number returned by BindsmallPhone; when non-empty, showCall shows and dials it instead of
     * calledNo.
     */
    private String smaPhone = "";
    private String url = "";
    /**
     * Custom message passed in by startConversationWithEstate; sent once by initView and then
     * cleared.
     */
    CustomHouseMessage customHouseMessage;

    /**
     * @param context  上下文
     * @param imId     目标用户的IM id，为空时不打开会话
     * @param chatName 会话显示的名称
     */
    public static void startConversation(Context context, String imId, String chatName) {
        // The ChatInfo is built before the empty-id check, but nothing is started when the check
        // fails.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(imId);
        chatInfo.setChatName(chatName);
        if (TextUtils.isEmpty(imId)) {
            ToastUtil.toastShortMessage("接收方的IM账号不能为空");
            return;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("chartInfo", chatInfo);
        intent.putExtra("c2cid", imId);
        // Required so the activity can be started from a Context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same launch as startConversation, but when an estate is given it also attaches a type "1"
     * custom message holding the estate info, which initView sends into the chat on first display.
     */
    public static void startConversationWithEstate(Context context, String imId, String chatName, IEstate estate) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(imId);
        chatInfo.setChatName(chatName);
        if (TextUtils.isEmpty(imId)) {
            ToastUtil.toastShortMessage("接收方的IM账号不能为空");
            return;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("chartInfo", chatInfo);
        intent.putExtra("c2cid", imId);
        if (estate != null) {
            ImHouseBeen loupanInfo = RalrolixUtils.getInfoFromEstate(estate);
            CustomHouseMessage customMessage = new CustomHouseMessage();
            customMessage.setResult(loupanInfo.toString());
            customMessage.setType("1");
            intent.putExtra("customMessage", customMessage);
            // Passed as false only when an estate is attached; onCreate defaults it to true when
            // the extra is absent.
            intent.putExtra("private_customer_visible", false);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification of the app, not just those of this conversation.
        notificationManager.cancelAll();
        agentId = getIntent().getIntExtra("agentId", -1);
        c2cid = getIntent().getStringExtra("c2cid");
        // Read from the launch extra with true as the default; startConversationWithEstate is the
        // only shown caller that sets it to false.
        PRIVATE_CUSTOMER_VISIBLE = getIntent().getBooleanExtra("private_customer_visible", true);
        agentTelNumber = getIntent().getStringExtra("agentTelNumber");
        customHouseMessage = (CustomHouseMessage) getIntent().getSerializableExtra("customMessage");
        // Started before the views exist; its callback checks chatLayout, and initView applies the
        // stored VISIBLE_REPORT, so the icon ends up right whichever finishes first.
        checkReport();
        // Observed with this activity as lifecycle owner, so events reach it only while the
        // activity is alive.
        LiveEventBus.get(IMEvent.class)
                .observe(this, message -> {
                    LogUtils.e(message.getOperate());
                    switch (message.getOperate()) {
                        case "CALLPHONE":
                            if (chatLayout != null) {
                                // Dispatches on the current tag of the call button; isPriTanban is
                                // true here, so a "GETPHONE" tag sends nothing when triggered from
                                // the bus.
                                clickBtn(chatLayout.getInputLayout().findViewById(R.id.tv_call), true);
                            }
                            break;
                        // Resolves the opportunity id first, then opens the add-customer screen
                        // with it.
                        case "ADD_PRIVATE_GUEST":
                            checkOpportunity();
                            break;
                    }
                });
        // Paired with the removal in onDestroy; without that removal the listener would keep a
        // reference to a destroyed activity.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the peer lookups and the call-button state are refreshed each
        // time the user returns to the chat.
        initView();
    }

    private void initView() {
        // Async: on success fills imUserBeen and calledNo, then chains BindsmallPhone to fill
        // smaPhone.
        GetC2cdeatil();
        // Async: decides the text and tag of the call button; until it answers the tag is null and
        // clickBtn does nothing.
        getCallPhoneOrReq();
        //开启群或者C2C消息的已读回执
        TUIKitConfigs.getConfigs().getGeneralConfig().setShowRead(true);
        chatLayout = findViewById(R.id.chat_layout);
        // initDefault sets up the default chat views before the title bar, notice and input
        // customizations below are applied to them.
        chatLayout.initDefault();

        chatLayout.getTitleBar().setBackgroundColor(getResources().getColor(R.color.white));
        chatLayout.getTitleBar().setLeftIcon(R.drawable.title_back);
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chartInfo");
        chatLayout.setChatInfo(mChatInfo);
        NoticeLayout noticeLayout = chatLayout.getNoticeLayout();
        noticeLayout.getChildAt(0).setBackgroundColor(Color.parseColor("#00000000"));
        // The call notice is pinned only when the launcher passed agentTelNumber; its click dials
        // that number.
        if (!TextUtils.isEmpty(agentTelNumber)) {
            noticeLayout.alwaysShow(true);
        } else
            noticeLayout.alwaysShow(false);
        noticeLayout.getContent().setText("对方未及时回复？可以电话联系TA");
        noticeLayout.getContent().setTextColor(Color.parseColor("#999999"));
        noticeLayout.getContentExtra().setText("拨打电话");
        noticeLayout.getContentExtra().setTextColor(Color.parseColor("#0F5CAE"));
        chatLayout.getTitleBar().getRightIcon().setImageResource(R.drawable.ic_report);
        // Uses the value known at this moment; checkReport updates the icon again if its answer
        // arrives later.
        if (VISIBLE_REPORT) {
            chatLayout.getTitleBar().getRightIcon().setVisibility(View.VISIBLE);
            chatLayout.getTitleBar().getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMReportActivity.start(ConversationActivity.this);
                }
            });
        } else {
            chatLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + agentTelNumber));
                startActivity(intent);
            }
        });
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setAvatarRadius(8);
        messageLayout.setAvatarSize(new int[]{48, 48});
        messageLayout.setLeftChatContentFontColor(Color.parseColor("#181818"));
        messageLayout.setRightChatContentFontColor(getResources().getColor(R.color.white));
        InputLayout inputLayout = chatLayout.getInputLayout();
        // tv_jia and tv_call are looked up inside the input layout, so that layout must contain
        // these ids.
        tv_jia = inputLayout.findViewById(R.id.tv_jia);
        TextView tv_call = inputLayout.findViewById(R.id.tv_call);
        // Passing false keeps the camera, file, photo and video actions of the input panel
        // enabled.
        inputLayout.disableCaptureAction(false);
        inputLayout.disableSendFileAction(false);
        inputLayout.disableSendPhotoAction(false);
        inputLayout.disableVideoRecordAction(false);
        // 添加自定义消息处理
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        // A tap from the input bar passes isPriTanban false, so a "GETPHONE" tag here sends the
        // request message.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBtn(view, false);

            }
        });
        // Opens the add-customer screen with the peer profile as loaded so far; before
        // GetC2cdeatil succeeds this is the empty ImUserBeen.
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConversationActivity.this, KehuAddActivity.class);
                intent.putExtra("from", "im");
                intent.putExtra("entity", imUserBeen);
                startActivity(intent);
            }
        });
        // Cleared right after sending so later onResume calls, which rerun initView, do not send
        // the same card again.
        if (customHouseMessage != null) {
            MessageInfo sendCustomMessage = MessageInfoUtil.buildCustomMessage(GsonUtil.GsonString(customHouseMessage));
            chatLayout.sendMessage(sendCustomMessage, false);
            customHouseMessage = null;
        }
        // Pushes the local user's name and avatar to the IM profile on each resume.
        setHeadImage();
    }

    /**
     * Watches all incoming IM messages; only custom messages from the current peer are acted on,
     * and only type "3" changes the UI.
     */
    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            super.onNewMessage(msg);
            List<MessageInfo> msgs = MessageInfoUtil.TIMMessage2MessageInfo(msg);

            for (MessageInfo info : msgs) {
                // Messages from other conversations are skipped; the peer is matched by sender id
                // against c2cid.
                if (StringUtils.equals(info.getFromUser(), c2cid)) {
                    // 只处理自定义消息
                    if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        // Returns from the whole callback, so any later messages of the same batch
                        // are not examined once one message from the peer is not custom.
                        return;
                    }
                    V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
                    // The custom payload bytes are read as the JSON form of CustomHouseMessage.
                    String customData = new String(customElem.getData());
                    CustomHouseMessage customHouseMessage = null;
                    // Malformed JSON is only logged; customHouseMessage stays null and the message
                    // is ignored.
                    try {
                        customHouseMessage = GsonUtil.GsonToBean(customData, CustomHouseMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(customData);

                    if (customHouseMessage != null) {
                        TextView tv_call = chatLayout.getInputLayout().findViewById(R.id.tv_call);
                        // A type "3" message from the peer switches the button to direct calling:
                        // it is relabelled and tagged "CALLPHONE", so the next tap opens showCall.
                        if (com.ralrolix.plus.util.StringUtils.equals(customHouseMessage.getType(), "3") && tv_call != null) {
                            tv_call.setText("拨打电话");
                            tv_call.setTag("CALLPHONE");
                        }
                    }

                }
            }

        }

    };

    /**
     * Builds a profile update from the stored name and avatar and sends it only if at least one of
     * them is non-empty.
     */
    private void setHeadImage() {
        HashMap<String, Object> modifyValues = new HashMap<>();

        String userName = MyApplication.getInstance().getSpUtil().getName();
        if (!TextUtils.isEmpty(userName)) {
            modifyValues.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, userName);
        }

        String headImage = MyApplication.getInstance().getSpUtil().getToupic();
        // If both are empty no request is made; if only the name is set, only the nickname key is
        // sent.
        if (!TextUtils.isEmpty(headImage) || !TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(headImage)) {
                // Values starting with "http" (which also covers "https") are used as is; others
                // are taken as relative paths, e.g. "/img/a.png" becomes Api.EswebPath +
                // "/img/a.png".
                if (headImage.startsWith("http"))
                    modifyValues.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACE_URL, headImage);
                else
                    modifyValues.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACE_URL, Api.EswebPath + headImage);
            }

            TIMFriendshipManager.getInstance().modifySelfProfile(modifyValues, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.d("TuiKit", "refreshHeadImage code:" + i + "error:" + s);
                }

                @Override
                public void onSuccess() {
                    Log.d("TuiKit", "refreshHeadImage onSuccess");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // chatLayout is null if the activity is destroyed before the first onResume ran initView.
        if (chatLayout != null)
            chatLayout.exitChat();
        // Unregisters the listener added in onCreate.
        TUIKit.removeIMEventListener(mIMEventListener);

    }

    /**
     * Shows a full-screen confirm popup with the peer's name and number; confirming dials the
     * number through PhoneUtil.
     */
    private void showCall(View view1) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containView = mLayoutInflater.inflate(R.layout.pop_call, null, false);
        final PopupWindow pw = new PopupWindow(containView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_name = containView.findViewById(R.id.tv_name);
        TextView tv_phone = containView.findViewById(R.id.tv_phone);
        TextView tv_ok = containView.findViewById(R.id.tv_ok);
        TextView tv_cancle = containView.findViewById(R.id.tv_cancle);
        // Falls back to the chat title when the peer profile has no name, e.g. before GetC2cdeatil
        // has answered.
        if (com.ralrolix.plus.util.StringUtils.isEmpty(imUserBeen.getName())) {
            tv_name.setText(mChatInfo.getChatName());
        } else {
            tv_name.setText(imUserBeen.getName());
        }
        // The shown number follows the same choice as the dial below: smaPhone when set, otherwise
        // calledNo.
        if (com.ralrolix.plus.util.StringUtils.isEmpty(smaPhone)){
            tv_phone.setText(calledNo);
        }else
            tv_phone.setText(smaPhone);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both numbers empty it shows a toast and returns before dismiss, so the
                // popup stays open.
                if (com.ralrolix.plus.util.StringUtils.isEmpty(smaPhone)){
                    if(TextUtils.isEmpty(calledNo)){
                        ToastUtils.showShort("未获取到电话号码");
                        return;
                    }
                    PhoneUtil.call(ConversationActivity.this,calledNo);
                }else
                    PhoneUtil.call(ConversationActivity.this, smaPhone);
                pw.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        //设置位置
        pw.showAtLocation(view1, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts calledNo with the stored caller id and login name; a status 0 reply fills smaPhone,
     * and any other reply or failure leaves it unchanged.
     */
    private void BindsmallPhone() {
        Log.e("xhw", MyApplication.getInstance().getSpUtil().getCallerId());
        url = Api.EswebPath + "/app/customer/bind";
        // Wall-clock time in milliseconds as a decimal string.
        String ts = System.currentTimeMillis() + "";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("calledNo", calledNo);
        paramMap.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        paramMap.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // Keeps the first ten digits, i.e. the time in seconds: a 13-digit value such as
        // 1234567890123 gives 1234567890.
        paramMap.put("ts", ts.substring(0, 10));
        paramMap.put("type", "PER_PERSON");
        cRequestData.setParameterMap(paramMap);
        HttpNetWork.post(this, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen< String>>() {
            @Override
            public void onSuccess(ResponseDatabeen< String> data) {
                // Only a status of 0 is treated as success; the result string becomes the
                // preferred number for showCall.
                if (data.getStatus() == 0) {
                    smaPhone = data.getResult();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * Posts the peer's IM account nested under a "parameter" key; the shared url field is
     * overwritten by each request method.
     */
    private void GetC2cdeatil() {
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("imAccount", c2cid);
        url = Api.ZhaopuPath + "/somhec/agent/getPhoneByImAccount";

        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("parameter", innerMap);
        cRequestData.setParameterMap(paramMap);
        HttpNetWork.post(this, url, false, "im用户信息...", false, false, new ResultCallback<ResponseDatabeen<ImUserBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ImUserBeen> data) {
                // Both a status of 0 and a non-null result are required, so a partial reply leaves
                // the previous imUserBeen and calledNo in place.
                if (data.getStatus() == 0 && data.getResult() != null) {
                    imUserBeen = data.getResult();
                    calledNo = imUserBeen.getPhone();
                    // Chained here because the bind request needs calledNo, which is only known
                    // after this reply.
                    BindsmallPhone();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * Set from the launch extra in onCreate.
     */
    boolean PRIVATE_CUSTOMER_VISIBLE = true;
    /**
     * Stays false until checkReport answers; decides whether the report icon in the title bar is
     * shown.
     */
    boolean VISIBLE_REPORT = false;

    /**
     * Sends the app's version name and package name and takes the Boolean result as the
     * report-icon flag.
     */
    private void checkReport() {
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("phoneType", 1);
        paramMap.put("versionName", AppUtils.getAppVersionName());
        paramMap.put("packageName", AppUtils.getAppPackageName());
        cRequestData.setParameterMap(paramMap);
        // The empty dialog text and false flags are passed as they are to HttpNetWork.post.
        HttpNetWork.post(this, Api.ZhaopuPath + "/somhec/cms/appVersion/upgradeValidate", false, "", false, false, new ResultCallback<ResponseDatabeen<Boolean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<Boolean> data) {
                // A missing or null result leaves VISIBLE_REPORT as it was, false by default.
                if (data != null && data.getResult() != null) {
                    VISIBLE_REPORT = data.getResult();
                    // Null when the answer comes before the first initView; then initView applies
                    // the stored flag itself.
                    if (chatLayout != null) {
                        if (VISIBLE_REPORT) {
                            chatLayout.getTitleBar().getRightIcon().setVisibility(View.VISIBLE);
                            chatLayout.getTitleBar().getRightIcon().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IMReportActivity.start(ConversationActivity.this);
                                }
                            });
                        } else {
                            chatLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 查询对方的商机状态，据此设置电话按钮的文字和点击时的处理方式
     */
    private void getCallPhoneOrReq() {
        // Sends the local user id and the peer's IM account; the JSON reply is parsed by hand into
        // ResponseDatabeen of ImOtherSideBean.
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramMap.put("imCount", c2cid);
        cRequestData.setParameterMap(paramMap);
        // Uses HttpNetWork2.get, whose callback gives the raw response string.
        HttpNetWork2.get(this, Api.EswebPath + "/mobile/opportunity/query/byCustomerImCount", new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    ResponseDatabeen< ImOtherSideBean> responseDatabeen = GsonUtils.fromJson(s,new TypeToken< ResponseDatabeen< ImOtherSideBean>>(){}.getType());
                    // With no result the button stays hidden or keeps its previous state.
                    if (responseDatabeen == null || responseDatabeen.getResult() == null)
                        return;
                    // The button is made visible for any non-null result, before its tag is
                    // chosen.
                    if (chatLayout != null) {
                        TextView tv_call = chatLayout.getInputLayout().findViewById(R.id.tv_call);
                        tv_call.setVisibility(View.VISIBLE);
                        // Only userSource "3" depends on the business state; any other source gets
                        // "CALLPHONE" directly. E.g. source "3", businessState "1",
                        // publicCustomerState "1" gives label set to calling and tag "toPubGUEST";
                        // source "3", state "2" gives "GETPHONE".
                        if ("3".equals(responseDatabeen.getResult().userSource)) {
                            if (com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().businessState, "0") || com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().businessState, "2")) {
                                if (chatLayout != null) {
                                    tv_call.setTag("GETPHONE");
                                    tv_call.setText("索要电话");
                                }
                            } else if (com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().businessState, "1") || com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().businessState, "3")) {
                                tv_call.setText("拨打电话");
                                // With businessState "1" or "3" but a publicCustomerState other
                                // than "0" or "1", the label changes and the tag keeps its
                                // previous value, which is null on first load.
                                if (com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().publicCustomerState, "1")) {
                                    tv_call.setTag("toPubGUEST");
                                } else if (com.ralrolix.plus.util.StringUtils.equals(responseDatabeen.getResult().publicCustomerState, "0")) {
                                    tv_call.setTag("CALLPHONE");
                                }
                            }
                        } else
                            tv_call.setTag("CALLPHONE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * Acts on the tag set by getCallPhoneOrReq or the IM listener; isPriTanban is true when called
     * from the event bus and false from the button itself.
     */
    private void clickBtn(View v, boolean isPriTanban) {
        String type = (String) v.getTag();
        // 状态尚未确定时不处理
        if (type == null) {
            return;
        }
        // An unknown tag falls through the switch and does nothing.
        switch (type) {
            case "CALLPHONE":
                showCall(v);
                break;
            // Sends a type "2" custom message into the chat; nothing is sent when isPriTanban is
            // true.
            case "GETPHONE":
                if (!isPriTanban) {
                    CustomHouseMessage customHouseMessage = new CustomHouseMessage();
                    customHouseMessage.setType("2");
                    MessageInfo sendCustomMessage = MessageInfoUtil.buildCustomMessage(GsonUtils.toJson(customHouseMessage));
                    this.chatLayout.sendMessage(sendCustomMessage, false);
                }

                break;
            // Only a toast is shown; no call is placed.
            case "toPubGUEST":
                ToastUtils.showShort("客户已掉公，不能拨打电话");
                break;
        }
    }

    /**
     * Asks the server for the opportunity tied to this peer and, on success, opens the
     * add-customer screen with its id.
     */
    private void checkOpportunity() {
        // The loading dialog is shown here and dismissed first in both onSuccess and onFailure.
        LoadDialog.showDialog(mContext, "", false);
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramMap.put("imCount", c2cid);
        cRequestData.setParameterMap(paramMap);
        HttpNetWork2.get(this, Api.EswebPath + "/mobile/opportunity/checkOpportunity", new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Dismissed before parsing, so a parse failure cannot leave the dialog on screen.
                LoadDialog.dismissDialog();
                try {
                    ResponseDatabeen<String> response = GsonUtils.fromJson(s,new TypeToken< ResponseDatabeen<String>>(){}.getType());

                    Intent intent = new Intent(ConversationActivity.this, KehuAddActivity.class);
                    intent.putExtra("from", "im");
                    // The result string is passed as is; a parse exception skips the whole launch.
                    intent.putExtra("businessid", response.getResult());
                    intent.putExtra("entity", imUserBeen);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Exception e) {
                LoadDialog.dismissDialog();
                // Only HTTP status errors carry a body; their message field, when non-empty, is
                // shown as a toast, while other failures close the dialog silently.
                if (e instanceof HttpStatusCodeException) {
                    try {
                        HttpStatusCodeException t = (HttpStatusCodeException) e;
                        // Parsed with the raw ResponseDatabeen type because only getMessage is
                        // read.
                        ResponseDatabeen response = GsonUtils.fromJson(t.getResult(), ResponseDatabeen.class);
                        if (!com.ralrolix.plus.util.StringUtils.isEmpty(response.getMessage()))
                            ToastUtils.showShort(response.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, cRequestData.getParameterMap());
    }
}
