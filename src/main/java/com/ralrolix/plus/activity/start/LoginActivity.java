/*
 * Runs the login screen, which signs in either with a phone number and password or through the
 * WeChat SDK, and then hands off to MainActivity. onCreate binds views and listeners, subscribes
 * to the "Login" event bus entry that supplies openId and nickName for a WeChat login, and may
 * show a one-time consent dialog. Login posts the credentials plus device details; a status-0
 * reply writes the profile into the application's preference helper and chains into getAccid,
 * which alone opens MainActivity. The fields url, version, deviceId, openId and nickName are
 * shared state, written by one step and read by later callbacks. Debug builds also let a long
 * press on the login button pick the server environment.
 */
package com.ralrolix.plus.activity.start;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.XieyiActivity;
import com.ralrolix.plus.activity.my.ChangePasswordActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.AccidBeen;
import com.ralrolix.plus.been.LoginBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.SPUtils;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeCount;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.Tool;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Most clicks go through the onClick switch below; the login button instead gets its own
 * debouncing listener in listener().
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_wx;
    private TextView wx_login, tv_code, tv_gaimima, tv_xy_1, tv_xy_2, tv_login;
    private CheckBox checkBox;
    private EditText et_phone, et_code;
    /**
     * Countdown bound to tv_code; it is started in onClick just before an SMS code is requested.
     */
    private TimeCount time;

    private boolean choose = true;
    /**
     * Filled once in initView, sent with every login request and saved to preferences after a
     * successful one.
     */
    private String deviceId = "";
    /**
     * Set at the start of each Login call; if reading the version name throws, it keeps its
     * previous value, which is "" on the first attempt.
     */
    private String version = "";
    /**
     * Overwritten before each request, so it only ever holds the endpoint of the most recent call.
     */
    private String url = "";
    /**
     * Written only by the "Login" event. openId is sent as wxOpenId only for a WeChat login. Both
     * values are forwarded to BindPhoneActivity on status 5001, so a phone login that gets 5001
     * passes along whatever an earlier event stored, or "".
     */
    private String openId = "", nickName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.setStatusBarColor(this, R.color.white);
        BarTool.StatusBarLightMode(this);
        setContentView(R.layout.activity_login);
        ActivityTool.addActivity(this);
        initView();
        listener();

        // The observer is bound to this activity's lifecycle. Each event replaces openId and
        // nickName and starts a WeChat login straight away, without the checks the login button
        // applies.
        LiveEventBus.get("Login", Bundle.class).observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(@Nullable Bundle bundle) {
                LoadDialog.dismissDialog();
                openId = bundle.getString("openId");
                nickName = bundle.getString("nickName");
                // Login(true) still reads the phone and password boxes, so their current text,
                // possibly empty, goes into the same request as wxOpenId.
                Login(true);
            }
        });
        try {
            // The consent dialog shows only when this is an install with no later update and the
            // "isFirstInstall" preference reads false (its default when absent; 同意 sets it). A
            // NameNotFoundException from the package lookup skips the dialog.
            if (checkIsFirstInstall() && Objects.equals(SPUtils.get(this, "isFirstInstall", false), false)) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout2 = inflater.inflate(R.layout.pop_allow_user, null, false);
                final Dialog bottomDialog = new Dialog(this, R.style.myDialogStyle_transparent);
                // Because the dialog is not cancelable, back presses and outside taps do nothing,
                // so only 同意 or 拒绝 can close it.
                bottomDialog.setCancelable(false);
                bottomDialog.setContentView(layout2);
                bottomDialog.show();
                //隐私政策
                layout2.findViewById(R.id.ys).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginActivity.this, XieyiActivity.class);
                        intent.putExtra("tit", "系统用户隐私协议");
                        intent.putExtra("url", "http://www.company.example/privacy.html");
                        startActivity(intent);
                    }
                });
                //用户协议
                layout2.findViewById(R.id.hg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginActivity.this, XieyiActivity.class);
                        intent.putExtra("tit", "用户协议");
                        intent.putExtra("url", "http://www.company.example/protocol.html");
                        startActivity(intent);
                    }
                });
                //同意
                layout2.findViewById(R.id.con_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing closes the dialog for good. Login is still gated separately by
                        // the checkbox.
                        SPUtils.put(LoginActivity.this, "isFirstInstall", true);
                        bottomDialog.dismiss();
                    }
                });
                //拒绝
                layout2.findViewById(R.id.deny_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing leaves "isFirstInstall" unset, so the dialog appears again on
                        // the next launch as long as the app has not been updated.
                        bottomDialog.dismiss();
                        LoginActivity.this.finish();
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. It resets the shared Resources to a default
        // Configuration, so the font scale stays at 1.0 whatever the system text size is.
        Resources resources = super.getResources();
        //禁止字体跟随系统大小变化
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void initView() {
        // Must run after setContentView, since every lookup below needs the inflated
        // activity_login layout.
        ll_wx = findViewById(R.id.ll_wx);
        wx_login = findViewById(R.id.wx_login);
        checkBox = findViewById(R.id.checkBox);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);
        tv_gaimima = findViewById(R.id.tv_gaimima);
        tv_xy_1 = findViewById(R.id.tv_xy_1);
        tv_xy_2 = findViewById(R.id.tv_xy_2);
        tv_login = findViewById(R.id.tv_login);
        time = new TimeCount(TimeCount.Time, 1000, tv_code, this);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // From API 28 (P) the device id is the ANDROID_ID value read by getAndroidId(). Older releases
        // use TelephonyManager.getDeviceId().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            deviceId = getAndroidId();
        } else {
            deviceId = tm.getDeviceId();
        }
    }

    /**
     * Must run after initView, because it attaches listeners to the views that initView looked up.
     */
    private void listener() {
        ll_wx.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_gaimima.setOnClickListener(this);
        tv_xy_1.setOnClickListener(this);
        tv_xy_2.setOnClickListener(this);
        // Debouncing drops rapid repeat taps, so one press does not start several login requests.
        // The checks run in order: the checkbox, then a non-empty phone, then a non-empty
        // password, then network, and the first failure shows a toast and stops.
        tv_login.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (!checkBox.isChecked()) {
                    ToastTool.showToast("请阅读并同意《系统用户隐私协议》和《用户协议》");
                } else {
                    if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastTool.showToast("请输入手机号");
                        return;
                    }
                    if (StringUtils.isEmpty(et_code.getText().toString().trim())) {
                        ToastTool.showToast("请输入密码");
                        return;
                    }
                    if (!NetUtil.isNetConnected(LoginActivity.this)) {
                        ToastTool.showToast("没有可用的网络");
                        return;
                    }
                    // "xieyi" becomes "1" only inside a status-0 login reply, so the MobSDK grant
                    // is submitted on every attempt until the first successful login.
                    if (!SPUtils.get(LoginActivity.this, "xieyi", "").equals("1")) {
                        submitPrivacyGrantResult(true);
                    }
                    Login(false);
                }
            }
        });
        // Only debug builds get the environment switcher, and onResume only shows the environment
        // label in debug builds.
        if (AppUtils.isAppDebug()) {
            tv_login.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle("切换环境")
                            .setMessage("切换后将退出应用,切换至?")
                            .setPositiveButton("PRE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This writes to the blankj SPUtils store, which is separate
                                    // from the app's own SPUtils. That store is the one uiChange
                                    // reads back. The app exits 300 ms later.
                                    com.blankj.utilcode.util.SPUtils.getInstance().put("my_env", RalrolixUtil.ENV_PRE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.exitApp();
                                        }
                                    }, 300);
                                }
                            })
                            .setNegativeButton("生产", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    com.blankj.utilcode.util.SPUtils.getInstance().put("my_env", RalrolixUtil.ENV_ONLINE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.exitApp();
                                        }
                                    }, 300);
                                }
                            })
                            .setNeutralButton("DEV", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    com.blankj.utilcode.util.SPUtils.getInstance().put("my_env", RalrolixUtil.ENV_DEV);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.exitApp();
                                        }
                                    }, 300);
                                }
                            })
                            .create().show();
                    // Returning true consumes the long click, so no normal click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume keeps the label current when the screen is shown again, as well
        // as on first display.
        if (AppUtils.isAppDebug()) {
            uiChange();
        }
    }

    private void uiChange() {
        // A missing "my_env" key counts as ENV_PRE. For example, ENV_DEV gives "登  录(DEV)", and a
        // value matching none of the three constants gives "登  录()".
        int env = com.blankj.utilcode.util.SPUtils.getInstance().getInt("my_env", RalrolixUtil.ENV_PRE);
        String evnName = (env == RalrolixUtil.ENV_ONLINE ? "生产" : (env == RalrolixUtil.ENV_DEV ? "DEV" : (env == RalrolixUtil.ENV_PRE ? "PRE" : "")));
        tv_login.setText("登  录" + '(' + evnName + ')');
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through ActivityTool rather than returning to a previous
        // screen.
        ActivityTool.AppExit(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Both agreement links open XieyiActivity with the same title and
        // url extras that the consent dialog uses.
        switch (view.getId()) {
            case R.id.ll_wx:
                if (!checkBox.isChecked()) {
                    ToastTool.showToast("请阅读并同意《系统用户隐私协议》和《用户协议》");
                } else {
                    // The WeChat branch requires the agreement checkbox, like the login button.
                    // sendReq only sends the authorization request and does not wait, so the
                    // loading dialog is dismissed right after. Login continues only when a "Login"
                    // event reaches the observer in onCreate.
                    final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    if (api.isWXAppInstalled()) {
                        LoadDialog.showDialog(this, "", false);
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "RalrolixPlus";
                        api.sendReq(req);
                        LoadDialog.dismissDialog();
                    } else {
                        ToastUtils.showShort("未安装微信");
                    }
                }
                break;
            case R.id.tv_code:
                if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastTool.showToast("请输入手机号");
                } else {
                    // The countdown starts before the request is sent, so it keeps running even if
                    // getSms fails.
                    time.start();
                    getSms();
                }
                break;
            case R.id.tv_gaimima:
                Intent intent2 = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_xy_1:
                Intent intent = new Intent(this, XieyiActivity.class);
                intent.putExtra("tit", "系统用户隐私协议");
                intent.putExtra("url", "http://www.company.example/privacy.html");
                startActivity(intent);
                break;
            case R.id.tv_xy_2:
                Intent intent1 = new Intent(this, XieyiActivity.class);
                intent1.putExtra("tit", "用户协议");
                intent1.putExtra("url", "http://www.company.example/protocol.html");
                startActivity(intent1);
                break;
        }
    }

    private void submitPrivacyGrantResult(boolean granted) {
        // The grant result goes to MobSDK, and the outcome is only logged; neither callback
        // changes any state or blocks the login.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            public void onComplete(Void data) {

                Log.e("MobShare", "隐私协议授权结果提交：成功");
            }

            public void onFailure(Throwable t) {

                Log.e("MobShare", "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * 获取验证码 Sms
     */
    private void getSms() {
        // Sends phoneNum as a parameter of a GET through HttpNetWork2. Success only shows a toast,
        // because the code is typed into et_code and sent later as the password field.
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        url = Api.EswebPath + "/mobile/user/getLoginCode";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phoneNum", phone);
        data.setParameterMap(map);

        HttpNetWork2.get(this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String databeen) {
                ToastUtils.showShort("验证码发送成功");
            }

            @Override
            public void onFailure(Exception e) {
                // Some exceptions carry no message, so this falls back to toString() to keep the
                // toast from being empty.
                ToastUtils.showShort(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }, data.getParameterMap());
    }

    /**
     * 登录
     */
    private void Login(boolean isWx) {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // getVersionName can throw; the exception is only printed, and the login goes ahead with
        // the older version value.
        try {
            version = Tool.getVersionName(LoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        url = Api.EswebPath + "/mobile/user/login";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Only a WeChat login adds wxOpenId; mobile and password are always taken from the input
        // boxes. LinkedHashMap keeps the parameters in insertion order.
        if (isWx) {
            map.put("wxOpenId", openId);
        }
        map.put("mobile", phone);
        map.put("password", code);
        map.put("appVersion", version);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceId", deviceId);
        map.put("deviceName", Build.MODEL);
        map.put("osType", "android");

        data.setParameterMap(map);
        HttpNetWork.post(this, url, true, "登录中...", false, false, new ResultCallback<ResponseDatabeen<LoginBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<LoginBean> databeen) {
                // Status 0 means success. The result is copied field by field into the
                // application's preference helper before any further request.
                if (databeen.getStatus() == 0) {
                    LoginBean result = databeen.getResult();
                    // Marking "xieyi" as "1" stops the login button from submitting the MobSDK
                    // privacy grant again.
                    SPUtils.put(LoginActivity.this, "xieyi", "1");

                    MyApplication.getInstance().getSpUtil().setScore(result.getScore());
                    MyApplication.getInstance().getSpUtil().setVersion(version);
                    MyApplication.getInstance().getSpUtil().setDeviceId(deviceId);

                    MyApplication.getInstance().getSpUtil().setOpenId(result.getWxOpenId());
                    MyApplication.getInstance().getSpUtil().setNickName(result.getWxPickName());

                    MyApplication.getInstance().getSpUtil().setId(result.getUserToken());
                    MyApplication.getInstance().getSpUtil().setAid(result.getUserId());
                    MyApplication.getInstance().getSpUtil().setGongid(result.getLoginName());
                    MyApplication.getInstance().getSpUtil().setName(result.getUserName());
                    MyApplication.getInstance().getSpUtil().setPhone(result.getPhonenumber());
                    MyApplication.getInstance().getSpUtil().setBumen(result.getDeptName());
                    MyApplication.getInstance().getSpUtil().setSelectedCityTag(result.getCityName());
                    MyApplication.getInstance().getSpUtil().setErshouCityid(result.getCityId());

                    MyApplication.getInstance().getSpUtil().setToupic(result.getAvatar());
                    MyApplication.getInstance().getSpUtil().setWork(result.getPostName());
                    MyApplication.getInstance().getSpUtil().setGaojing(result.getOperationalRole());
                    MyApplication.getInstance().getSpUtil().setOperationalRole(result.getAppRole());
                    MyApplication.getInstance().getSpUtil().setGaojingName(result.getManagerName());
                    MyApplication.getInstance().getSpUtil().setGaojingPhone(result.getManagerPhone());
                    MyApplication.getInstance().getSpUtil().setGaojingManager(result.getManagerDeptName());
                    MyApplication.getInstance().getSpUtil().setGaojingGonghao(result.getManagerUserId());
                    MyApplication.getInstance().getSpUtil().setAccount(result.getImAccount());
                    MyApplication.getInstance().getSpUtil().setPwd(result.getImPassword());
                    MyApplication.getInstance().getSpUtil().setCode(result.getInviteCode());

                    MyApplication.getInstance().getSpUtil().setSex(result.getSex());
                    // The phone is read back from what was just stored, which is the server's
                    // phonenumber and not the typed text. The screen stays open until getAccid
                    // succeeds.
                    getAccid(MyApplication.getInstance().getSpUtil().getPhone(), result.getLoginName());
                } else if (databeen.getStatus() == 5001) {
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("nickName", nickName);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, data.getParameterMap());
    }

    private void getAccid(String phone, String gonghao) {
        // Second step of login, sent to the NewwebPath server with the stored phone and the login
        // name passed in as gonghao.
        url = Api.NewwebPath + "/user/get_accid";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("gonghao", gonghao);
        data.setParameterMap(map);

        HttpNetWork.post(this, url, true, "登录中...", false, false, new ResultCallback<ResponseDatabeen<AccidBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<AccidBeen> databeen) {
                if (databeen.getStatus() == 0) {
                    AccidBeen result = databeen.getResult();
                    String accidS = result.getAccid();
                    // A status-0 reply with an empty accid keeps the user here with a toast. The
                    // profile saved by Login stays in preferences, but MainActivity is not opened.
                    if (StringUtils.isEmpty(accidS)) {
                        ToastTool.showToast("未获取到商合通账号，请确认本手机号码已开通商合通认证");
                    } else {
                        MyApplication.getInstance().getSpUtil().setShangheCityid(result.getCityid());
                        MyApplication.getInstance().getSpUtil().setAccId(accidS);
                        // Finishing after MainActivity starts removes this screen, so back from
                        // the main screen does not return to it. Any non-zero status falls through
                        // silently.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, data.getParameterMap());
    }

    /**
     * 获取唯一识别码
     *
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // Gives the ANDROID_ID setting as a string. initView uses it as deviceId on API 28 and
        // above.
        return android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * 判断当前应用是否为初次安装
     *
     */
    private boolean checkIsFirstInstall() throws PackageManager.NameNotFoundException {
        // firstInstallTime and lastUpdateTime stay equal until the first update. For example, on a
        // fresh install both hold the same timestamp, so this returns true; after an update
        // lastUpdateTime is later, so it returns false. NameNotFoundException is passed to
        // onCreate, which skips the consent dialog.
        MyApplication application = MyApplication.getInstance();
        PackageManager pm = application.getPackageManager();
        PackageInfo info = pm.getPackageInfo(application.getPackageName(), 0);
        return info.firstInstallTime == info.lastUpdateTime;
    }
}
