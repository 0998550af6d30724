/*
 * Builds the account tab: a white status bar, rows that each open another screen, a WeChat bind or
 * unbind row, and a logout row. The WeChat bind starts an authorization request. Its result comes
 * back as a "Login" event on LiveEventBus, which this fragment observes to open phone binding with
 * the returned openId and nickName. Logout posts user and device details to the server, and only
 * on success logs out of TUIKit, clears the stored session fields and leaves for the login screen.
 * In debug builds a long press on logout picks a server environment, which finalSelect holds until
 * Logout's success handler saves it under "my_env" and exits the app.
 */
package com.ralrolix.plus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.MoreFankuiActivity;
import com.ralrolix.plus.activity.my.AboutActivity;
import com.ralrolix.plus.activity.my.ChangePasswordActivity;
import com.ralrolix.plus.activity.my.MyhouseActivity;
import com.ralrolix.plus.activity.my.MyyejiActivity;
import com.ralrolix.plus.activity.my.ShareActivity;
import com.ralrolix.plus.activity.my.gongzi.MygongziActivity;
import com.ralrolix.plus.activity.start.BindPhoneActivity;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.activity.v22.report.ReportHistoryActivity;
import com.ralrolix.plus.activity.v23.MyOssActivity;
import com.ralrolix.plus.activity.zhaopu.WebDeatilActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.RalrolixUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Implements OnClickListener itself, so every row shares the single onClick dispatcher below,
 * keyed on view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Clickable rows, each looked up in initView and given this fragment as its click listener; in
     * debug builds ll_out also gets a long-press handler.
     */
    private LinearLayout ll_house, ll_gz, ll_yeji, ll_fankui, ll_report,
            ll_guanyu, ll_out, ll_tuijian, ll_bindWX, ll_gai
            ,ll_oss,ll_360;
    private LinearLayout ll_bg;
    /**
     * bind shows the bind or unbind text and tv_cq the logout label; onResume treats a non-null
     * tv_cq as proof that initView has already run.
     */
    private TextView bind, tv_cq;
    private TextView nickName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets a white status bar and requests light mode, so the status bar icons stay visible on
        // white; MIUI gets its own variant of the call.
        BarTool.setStatusBarColor(getActivity(), R.color.white);
        if (BarTool.isMIUI()) {
            BarTool.StatusBarLightMode(getActivity(), 1);
        } else {
            BarTool.StatusBarLightMode(getActivity());
        }
        View mView = inflater.inflate(R.layout.fragment_my, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        ll_bg = view.findViewById(R.id.ll_bg);
        // Pads the top by the status bar height, so the header content starts below the status bar
        // instead of under it.
        ll_bg.setPadding(0, BarTool.getStatusBarHeight(getActivity()), 0, 0);
        bind = view.findViewById(R.id.bind);
        nickName = view.findViewById(R.id.nick_name);
        ll_bindWX = view.findViewById(R.id.ll_bindWX);
        ll_gz = view.findViewById(R.id.ll_gz);
        ll_oss = view.findViewById(R.id.ll_oss);
        ll_house = view.findViewById(R.id.ll_house);
        ll_yeji = view.findViewById(R.id.ll_yeji);
        ll_gai = view.findViewById(R.id.ll_gai);
        ll_report = view.findViewById(R.id.ll_report);
        ll_tuijian = view.findViewById(R.id.ll_tuijian);
        ll_fankui = view.findViewById(R.id.ll_fankui);
        ll_guanyu = view.findViewById(R.id.ll_guanyu);
        ll_360 = view.findViewById(R.id.ll_360);
        ll_out = view.findViewById(R.id.ll_out);
        tv_cq = view.findViewById(R.id.tv_cq);
        ll_bindWX.setOnClickListener(this);
        ll_gz.setOnClickListener(this);
        ll_house.setOnClickListener(this);
        ll_yeji.setOnClickListener(this);
        ll_gai.setOnClickListener(this);
        ll_report.setOnClickListener(this);
        ll_tuijian.setOnClickListener(this);
        ll_fankui.setOnClickListener(this);
        ll_guanyu.setOnClickListener(this);
        ll_out.setOnClickListener(this);
        ll_oss.setOnClickListener(this);
        ll_360.setOnClickListener(this);
        // Only debug builds show the current environment in the logout label and allow switching
        // it.
        if (AppUtils.isAppDebug()){
            uiChange();
            // Debug builds: long press on logout switches the server environment
            ll_out.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Each of the three buttons records its environment in finalSelect and then
                    // calls Logout, which saves the choice only if the logout request succeeds;
                    // the title and message warn that switching exits the app.
                    new AlertDialog.Builder(getActivity()).setTitle("切换环境").setMessage("切换后将退出应用,切换至?").setPositiveButton("PRE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalSelect=RalrolixUtil.ENV_PRE;
                            Logout();
                        }
                    }).setNegativeButton("生产", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalSelect=RalrolixUtil.ENV_ONLINE;
                            Logout();
                        }
                    }).setNeutralButton("DEV", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalSelect=RalrolixUtil.ENV_DEV;
                            Logout();
                        }
                    }).create().show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
        // Receives the WeChat authorization result posted elsewhere under the "Login" key, with
        // this fragment as lifecycle owner. On delivery the loading dialog is dismissed and phone
        // binding opens with the bundle's openId and nickName, plus isSetting set to true.
        LiveEventBus.get("Login", Bundle.class)
                .observe(this, new Observer<Bundle>() {
                    @Override
                    public void onChanged(@Nullable Bundle bundle) {
                        LoadDialog.dismissDialog();
                        Intent _intent = new Intent(getActivity(), BindPhoneActivity.class);
                        _intent.putExtra("openId", bundle.getString("openId"));
                        _intent.putExtra("nickName", bundle.getString("nickName"));
                        _intent.putExtra("isSetting", true);
                        startActivity(_intent);
                    }
                });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        if (tv_cq != null) {
            // Clears any leftover environment choice, for example from a switch whose logout
            // request failed, so a later logout from the popup stays a plain logout.
            finalSelect=-1;
            uiChange();
            // A non-empty stored openId means WeChat is bound: the row reads unbind and shows the
            // nickname in parentheses, so a nickname of abc displays as "(abc)".
            if (!MyApplication.getInstance().getSpUtil().getOpenId().equals("")) {
                bind.setText("解绑");
                nickName.setText("(" + MyApplication.getInstance().getSpUtil().getNickName() + ")");
            } else {
                bind.setText("绑定");
                nickName.setText("");
            }
        }
    }

    /**
     * Does nothing outside debug builds, so in release builds tv_cq keeps whatever text it already
     * has.
     */
    private void uiChange(){
        if (AppUtils.isAppDebug()) {
            // A missing my_env key counts as ENV_PRE. A stored value that matches none of the
            // three constants leaves ss empty, and the label becomes "退出登录()".
            int my_env = SPUtils.getInstance().getInt("my_env", RalrolixUtil.ENV_PRE);
            String ss="";
            if (my_env==RalrolixUtil.ENV_ONLINE){
                ss="生产";
            }else if (my_env==RalrolixUtil.ENV_DEV){
                ss="DEV";
            }else if(my_env==RalrolixUtil.ENV_PRE){
                ss="PRE";
            }
            tv_cq.setText("退出登录(" + ss + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; most rows only open their activity, while the bind
        // and logout rows carry extra logic.
        switch (v.getId()) {
            case R.id.ll_bindWX:
                // A null or empty openId counts as unbound and starts WeChat authorization;
                // otherwise phone binding opens with isSetting but without any openId.
                if (MyApplication.getInstance().getSpUtil().getOpenId() == null || MyApplication.getInstance().getSpUtil().getOpenId().equals("")) {
                    IWXAPI iwxapi =
                            WXAPIFactory.createWXAPI(Objects.requireNonNull(getActivity()), "YOUR_WECHAT_APP_ID", true);
                    // Without the WeChat app installed, no request is sent and only a toast
                    // appears.
                    boolean isWXAppInstalled = iwxapi.isWXAppInstalled();
                    if (isWXAppInstalled) {
                        LoadDialog.showDialog(Objects.requireNonNull(getActivity()), "", false);

                        // Asks for the snsapi_userinfo scope. This fragment has no handler for the
                        // reply; the result returns through the "Login" event observed in
                        // initView.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "ExampleApp";
                        iwxapi.sendReq(req);
                        LoadDialog.dismissDialog();
                    } else {
                        ToastUtils.showShort("未安装微信");
                    }
                } else {
                    Intent _intent = new Intent(getActivity(), BindPhoneActivity.class);
                    _intent.putExtra("isSetting", true);
                    startActivity(_intent);
                }
                break;
            case R.id.ll_gz:
                startActivity(new Intent(getActivity(), MygongziActivity.class));
                break;
            case R.id.ll_oss:
                startActivity(new Intent(getActivity(), MyOssActivity.class));
                break;
            case R.id.ll_house:
                startActivity(new Intent(getActivity(), MyhouseActivity.class));
                break;
            case R.id.ll_yeji:
                startActivity(new Intent(getActivity(), MyyejiActivity.class));
                break;
            case R.id.ll_gai:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.ll_report:
                startActivity(new Intent(getActivity(), ReportHistoryActivity.class));
                break;
            case R.id.ll_tuijian:
                Intent _intent = new Intent(getActivity(), ShareActivity.class);
                startActivity(_intent);
                break;
            case R.id.ll_fankui:
                startActivity(new Intent(getActivity(), MoreFankuiActivity.class));
                break;
            case R.id.ll_guanyu:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_out:
                // Logout goes through a confirmation popup instead of calling Logout directly.
                showOut(v);
                break;
            case R.id.ll_360:
                Intent intent = new Intent(getActivity(), WebDeatilActivity.class);
                intent.putExtra("from", "360");
                startActivity(intent);
                break;
        }
    }

    private void showOut(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.pop_loginout, null, false);
        // A full-screen, focusable popup. The empty BitmapDrawable gives it a background, which
        // older Android versions need before the popup can be dismissed with the back key.
        final PopupWindow pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView ok = popView.findViewById(R.id.tv_ok);
        TextView cancle = popView.findViewById(R.id.tv_cancle);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm closes the popup and then logs out; this is a plain logout unless
                // finalSelect still holds an environment choice.
                pw.dismiss();
                Logout();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Anchored at top-center with zero offsets; because it is match_parent in both directions,
        // it covers the whole window.
        pw.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // -1: plain logout; 0 PRE, 1 DEV, 2 production: switch environment and exit
    private int finalSelect = -1;

    /**
     * Sends the logout request with user and device details from the shared SP store. All local
     * clearing happens in the success callback, so on failure nothing is cleared and the user
     * stays logged in.
     */
    private void Logout() {
        // Rebuilt on every call, so the URL uses whatever Api.EswebPath holds at that moment.
        url = Api.EswebPath + "/mobile/user/logout";
        CRequestData cBean = new CRequestData();
        // LinkedHashMap keeps the parameters in insertion order; logoutType is fixed to the
        // manual-logout value.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        params.put("logoutType", "手动");
        params.put("appVersion", MyApplication.getInstance().getSpUtil().getVersion());
        params.put("deviceName", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceId", MyApplication.getInstance().getSpUtil().getDeviceId());
        params.put("pushuserid", MyApplication.getInstance().getSpUtil().getClientId());
        params.put("osType", "android");
        cBean.setParameterMap(params);
        HttpNetWork.post(getActivity(), url, true, "退出登录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                // TUIKit logout is asynchronous: unInit runs only after it succeeds, its errors
                // are ignored, and the code below does not wait for either outcome.
                TUIKit.logout(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TUIKit.unInit();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
                // Saves the environment picked in the debug dialog; when finalSelect is -1, no
                // case matches and my_env stays as it was.
                switch (finalSelect){
                    case RalrolixUtil.ENV_PRE:
                        SPUtils.getInstance().put("my_env",RalrolixUtil.ENV_PRE);
                        break;
                    case RalrolixUtil.ENV_DEV:
                        SPUtils.getInstance().put("my_env",RalrolixUtil.ENV_DEV);
                        break;
                    case RalrolixUtil.ENV_ONLINE:
                        SPUtils.getInstance().put("my_env",RalrolixUtil.ENV_ONLINE);
                        break;
                }
                // Wipes the saved phone and password, then resets each session field in the SP
                // store. Numeric ids go back to 0, while Gaojing and OperationalRole go to -1.
                // appVersion and deviceId are cleared as well, after being sent in the request
                // above.
                com.ralrolix.plus.util.SPUtils.put(getActivity(), "phone", "");
                com.ralrolix.plus.util.SPUtils.put(getActivity(), "pwd", "");
                MyApplication.getInstance().getSpUtil().setId("");
                MyApplication.getInstance().getSpUtil().setAid(0);
                MyApplication.getInstance().getSpUtil().setGongid("");
                MyApplication.getInstance().getSpUtil().setName("");
                MyApplication.getInstance().getSpUtil().setPhone("");
                MyApplication.getInstance().getSpUtil().setBumen("");
                MyApplication.getInstance().getSpUtil().setSelectedCityTag("");
                MyApplication.getInstance().getSpUtil().setErshouCityid(0);
                MyApplication.getInstance().getSpUtil().setToupic("");
                MyApplication.getInstance().getSpUtil().setWork("");
                MyApplication.getInstance().getSpUtil().setGaojing(-1);
                MyApplication.getInstance().getSpUtil().setOperationalRole(-1);
                MyApplication.getInstance().getSpUtil().setGaojingName("");
                MyApplication.getInstance().getSpUtil().setGaojingPhone("");
                MyApplication.getInstance().getSpUtil().setGaojingManager("");
                MyApplication.getInstance().getSpUtil().setGaojingGonghao("");
                MyApplication.getInstance().getSpUtil().setAccount("");
                MyApplication.getInstance().getSpUtil().setPwd("");
                MyApplication.getInstance().getSpUtil().setCode("");
                MyApplication.getInstance().getSpUtil().setVersion("");
                MyApplication.getInstance().getSpUtil().setDeviceId("");
                MyApplication.getInstance().getSpUtil().setShangheCityid("");
                MyApplication.getInstance().getSpUtil().setAccId("");
                // A plain logout returns to the login screen and finishes every other activity. An
                // environment switch instead exits the whole app after 300 ms, via a Handler bound
                // to the current thread's looper.
                if (finalSelect==-1){
                    ActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                }else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AppUtils.exitApp();
                        }
                    }, 300);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, cBean.getParameterMap());
    }

    /**
     * Assigned by Logout before each request, so the empty initial value is never posted.
     */
    private String url = "";
}
