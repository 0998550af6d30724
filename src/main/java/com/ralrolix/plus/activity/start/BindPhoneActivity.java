/*
 * Runs one screen that takes a phone number and an SMS code, then binds or unbinds a WeChat
 * account for a user who is already signed in, or completes a WeChat-based sign-in. The intent
 * extras (openId, nickName, isSetting) and the stored openId, read once in onCreate, set the mode:
 * isSetting chooses account settings over sign-in, and isBind (no stored openId) chooses binding
 * over unbinding. onClick copies the input fields into the phone and code fields before it calls
 * any request method, and those methods read them back, so that order must hold. Each request
 * reuses the shared url field and reports through a ResultCallback. The sign-in path chains
 * bindWxLogin into getAccid, which opens MainActivity only when an accid comes back.
 */
package com.ralrolix.plus.activity.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.AccidBeen;
import com.ralrolix.plus.been.LoginBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.SPUtils;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeCount;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.Tool;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * 绑定手机号 修改手机号统一界面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every request method shares url and overwrites it before sending. version stays "" unless
     * bindWxLogin reads it, and initView fills deviceId.
     */
    private String url="",version = "",deviceId="";
    TextView title,title_message;
    View view;
    EditText et_phone,et_code;
    String phone,code,openId;
    private String nickName;
    /**
     * isSetting comes from the intent. isBind is true when no WeChat openId is stored, and it
     * picks the bind endpoints (getWXCode, bindWx) over the unbind ones.
     */
    private Boolean isSetting, isBind;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // openId and nickName are null when the extras are absent, and they go unchanged into the
        // request maps of bindWx and bindWxLogin.
        openId=getIntent().getStringExtra("openId");
        isSetting=getIntent().getBooleanExtra("isSetting",false);
        nickName = getIntent().getStringExtra("nickName");
        // This is evaluated once per activity instance. For example, a stored openId of "" gives
        // isBind true, while a stored "abc" gives false.
        isBind=MyApplication.getInstance().getSpUtil().getOpenId()==null||MyApplication.getInstance().getSpUtil().getOpenId().equals("");
        initView();
    }


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view=findViewById(R.id.view);
        title=findViewById(R.id.title);
        title_message=findViewById(R.id.title_message);
        et_phone=findViewById(R.id.et_phone);
        et_code=findViewById(R.id.et_code);
        TextView tv_code=findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        TextView tv_bind=findViewById(R.id.bind);
        tv_bind.setOnClickListener(this);
        // The countdown is bound to tv_code and is started only from the success callbacks of the
        // two code requests.
        time=new TimeCount(TimeCount.Time,1000,tv_code,this);
        TelephonyManager tm = (TelephonyManager) this.getSystemService (TELEPHONY_SERVICE);
        //在Android P上需要调用其他接口
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // getAndroidId returns ANDROID_ID. The result is sent as deviceId in bindWxLogin and stored
            // after a successful login.
            deviceId= getAndroidId();
        }else {
            // Below Android P the identifier comes from TelephonyManager instead of ANDROID_ID.
            deviceId= tm.getDeviceId();
        }
        // In settings mode the phone is the stored account number and cannot be edited, so the
        // code always goes to the account's own phone.
        if (isSetting){
            et_phone.setFocusable(false);
            et_phone.setText(MyApplication.getInstance().getSpUtil().getPhone());
            title.setText("身份验证");
            title_message.setText("为确认是您本人操作\n 需通过手机验证码进行校验");
            view.setVisibility(View.GONE);
            // With a WeChat account already bound (isBind false), the button becomes the unbind
            // action, matching the routing in onClick.
            if (!isBind){
                tv_bind.setText("解绑手机号");
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bind:
                phone=et_phone.getText().toString().trim();
                if (phone.isEmpty()){ ToastUtils.showShort("请输入手机号");return;}
                code=et_code.getText().toString().trim();
                if (code.isEmpty()){ ToastUtils.showShort("请输入验证码");return;}
                // Routing: isSetting with isBind calls bindWx, isSetting without isBind calls
                // unBindWx, and outside settings bindWxLogin runs whatever isBind is.
                if (isSetting){
                    if (isBind){
                        bindWx();
                    }else {
                        unBindWx();
                    }
                }else {
                    bindWxLogin();
                }
                break;
            case R.id.tv_code:
                phone=et_phone.getText().toString().trim();
                if (phone.isEmpty()){ ToastUtils.showShort("请输入手机号");return;}
                // The code request checks only isBind, not isSetting. So with a stored openId of
                // "abc" even the sign-in screen requests the unbind code.
                if (isBind){
                    getWXCode();
                }else {
                    unBindWxCode();
                }
                break;
        }
    }

    //解绑验证码
    private void unBindWxCode() {
        url= Api.EswebPath +"/mobile/user/getRemoveWxBoundCode";
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        tMap.put("phoneNum", phone);
        tData.setParameterMap(tMap);
        // A GET carrying only phoneNum. On failure String.valueOf turns a null exception message
        // into the text "null" instead of throwing.
        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String string) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button available for a retry.
                time.start();
                ToastUtils.showShort("验证码发送成功");
            }
            @Override
            public void onFailure(Exception e) {
                ToastUtils.showShort(String.valueOf(e.getMessage()));
            }
        }, tData.getParameterMap());
    }
    //解绑微信
    private void unBindWx() {
        url= Api.EswebPath +"/mobile/user/removeWxBoundByCode";
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        // The token is the value saved through setId, which bindWxLogin fills with the user token
        // after sign-in.
        tMap.put("code",code);
        tMap.put("mobile", phone);
        tMap.put("token", MyApplication.getInstance().getSpUtil().getId());
        tData.setParameterMap(tMap);
        HttpNetWork.post(this, url, false,"解绑微信",false,false,new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(final ResponseDatabeen<String> bean) {
                // Only status 0 is acted on. Clearing openId and nickName to "" makes the next
                // instance of this screen compute isBind as true. Any other status, or a failure,
                // leaves the screen open.
                if (bean.getStatus()==0) {
                    MyApplication.getInstance().getSpUtil().setOpenId("");
                    MyApplication.getInstance().getSpUtil().setNickName("");
                    finish();
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, tData.getParameterMap());
    }
    //绑定微信
    private void bindWx() {
        url= Api.EswebPath +"/mobile/user/loginBoundWx";
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        // No mobile is sent here. The user is identified by token, and the WeChat identity comes
        // from the intent extras.
        tMap.put("wxPickName", nickName);
        tMap.put("wxOpenId", openId);
        tMap.put("code",code);
        tMap.put("token", MyApplication.getInstance().getSpUtil().getId());
        tData.setParameterMap(tMap);
        HttpNetWork.post(this, url, false,"绑定微信",false,false,new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(final ResponseDatabeen<String> bean) {
                if (bean.getStatus()==0) {
                    // Storing the intent's openId makes later instances compute isBind as false,
                    // which switches them to the unbind paths.
                    MyApplication.getInstance().getSpUtil().setOpenId(openId);
                    MyApplication.getInstance().getSpUtil().setNickName(nickName);
                    finish();
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, tData.getParameterMap());
    }
    //获取微信绑定验证码
    private void getWXCode() {
        url= Api.EswebPath +"/mobile/user/getWxBoundCode";
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        tMap.put("phoneNum", phone);
        tData.setParameterMap(tMap);
        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String string) {
                time.start();
                ToastUtils.showShort("验证码发送成功");
            }
            @Override
            public void onFailure(Exception e) {
                ToastUtils.showShort(String.valueOf(e.getMessage()));
            }
        }, tData.getParameterMap());
    }
    //绑定微信登录
    private void bindWxLogin() {
        url= Api.EswebPath +"/mobile/user/boundWx";
        // If getVersionName throws, version keeps its previous value, which starts as "".
        try {
            version= Tool.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        // Besides the phone, code and WeChat identity, the request carries an app and device
        // profile: version, OS release, deviceId, model and the fixed os type "android".
        tMap.put("mobile", phone);
        tMap.put("wxOpenId", openId);
        tMap.put("wxPickName", nickName);
        tMap.put("code",code);
        tMap.put("appVersion", version);
        tMap.put("osVersion", Build.VERSION.RELEASE);
        tMap.put("deviceId", deviceId);
        tMap.put("deviceName", Build.MODEL);
        tMap.put("osType","android");
        tData.setParameterMap(tMap);
        HttpNetWork.post(this, url, true,"登录中...",false,false,new ResultCallback<ResponseDatabeen<LoginBean>>() {
            @Override
            public void onSuccess(final ResponseDatabeen<LoginBean> bean) {
                // On status 0 every profile field is saved before getAccid runs, so the saved data
                // stays even if the accid lookup then fails.
                if (bean.getStatus()==0) {
                    LoginBean loginBean= bean.getResult();
                    // The flag "1" goes under the key "xieyi" through SPUtils, a separate store
                    // from getSpUtil.
                    SPUtils.put(BindPhoneActivity.this, "xieyi", "1");
                    MyApplication.getInstance().getSpUtil().setScore(loginBean.getScore());
                    MyApplication.getInstance().getSpUtil().setVersion(version);
                    MyApplication.getInstance().getSpUtil().setDeviceId(deviceId);
                    MyApplication.getInstance().getSpUtil().setOpenId(loginBean.getWxOpenId());
                    MyApplication.getInstance().getSpUtil().setNickName(loginBean.getWxPickName());
                    MyApplication.getInstance().getSpUtil().setId(loginBean.getUserToken());
                    MyApplication.getInstance().getSpUtil().setAid(loginBean.getUserId());
                    MyApplication.getInstance().getSpUtil().setGongid(loginBean.getLoginName());
                    MyApplication.getInstance().getSpUtil().setName(loginBean.getUserName());
                    MyApplication.getInstance().getSpUtil().setPhone(loginBean.getPhonenumber());
                    MyApplication.getInstance().getSpUtil().setBumen(loginBean.getDeptName());
                    MyApplication.getInstance().getSpUtil().setSelectedCityTag(loginBean.getCityName());
                    MyApplication.getInstance().getSpUtil().setErshouCityid(loginBean.getCityId());
                    MyApplication.getInstance().getSpUtil().setToupic(loginBean.getAvatar());
                    MyApplication.getInstance().getSpUtil().setWork(loginBean.getPostName());
                    // Note the pairing: setGaojing receives getOperationalRole, while
                    // setOperationalRole receives getAppRole.
                    MyApplication.getInstance().getSpUtil().setGaojing(loginBean.getOperationalRole());
                    MyApplication.getInstance().getSpUtil().setOperationalRole(loginBean.getAppRole());
                    MyApplication.getInstance().getSpUtil().setGaojingName(loginBean.getManagerName());
                    MyApplication.getInstance().getSpUtil().setGaojingPhone(loginBean.getManagerPhone());
                    MyApplication.getInstance().getSpUtil().setGaojingManager(loginBean.getManagerDeptName());
                    MyApplication.getInstance().getSpUtil().setGaojingGonghao(loginBean.getManagerUserId());
                    MyApplication.getInstance().getSpUtil().setAccount(loginBean.getImAccount());
                    MyApplication.getInstance().getSpUtil().setPwd(loginBean.getImPassword());
                    MyApplication.getInstance().getSpUtil().setCode(loginBean.getInviteCode());
                    MyApplication.getInstance().getSpUtil().setSex(loginBean.getSex());
                    // This passes the phone just saved from loginBean.getPhonenumber(), not the
                    // typed phone field, and passes the login name as gonghao.
                    getAccid(MyApplication.getInstance().getSpUtil().getPhone(),loginBean.getLoginName());
                }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, tData.getParameterMap());
    }
    /*
     * 获取设备唯一标识
     * */
    public String getAndroidId(){
        return Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
    }
    /**
     * 获取accId
     * @param phone 手机号
     * @param gonghao 工号
     */
    private void getAccid(String phone ,String gonghao) {
        // This endpoint uses NewwebPath, not the EswebPath used by every other request here.
        url= Api.NewwebPath+"/user/get_accid";
        CRequestData tData = new CRequestData();
        LinkedHashMap<String, Object> tMap = new LinkedHashMap<>();
        tMap.put("phone",phone);
        tMap.put("gonghao",gonghao);
        tData.setParameterMap(tMap);
        HttpNetWork.post(this, url, true , "登录中...",false,false,new ResultCallback<ResponseDatabeen<AccidBeen>>() {
            @Override
            public void onSuccess(final ResponseDatabeen<AccidBeen> bean) {
                if (bean.getStatus() == 0) {
                    AccidBeen accidBeen=bean.getResult();
                    String accid = accidBeen.getAccid();
                    // An empty accid only shows a toast and keeps the user on this screen,
                    // although the login data is already stored. A non-empty accid stores the city
                    // id and accid, opens MainActivity and finishes this activity, so Back does
                    // not return here.
                    if(StringUtils.isEmpty(accid)) {
                        ToastTool.showToast("未获取到商合通账号，请确认本手机号码已开通商合通认证");
                    }else {
                        MyApplication.getInstance().getSpUtil().setShangheCityid(accidBeen.getCityid());
                        MyApplication.getInstance().getSpUtil().setAccId(accid);
                        Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, tData.getParameterMap());
    }

}
