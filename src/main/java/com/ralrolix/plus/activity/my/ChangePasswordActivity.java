/*
 * Resets the account password using a phone number, a verification code from the server, and the
 * new password entered twice. The code button validates the phone, starts the TimeCount countdown
 * on tv_code, and posts the code request. The confirm button runs an ordered chain of field checks
 * and then posts all four values to the reset endpoint, closing the screen on status 0. The
 * countdown is created once in initView, which onCreate calls before listener attaches the click
 * handlers, and it is cancelled in onDestroy.
 */
package com.ralrolix.plus.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeCount;
import com.ralrolix.plus.util.ToastTool;

import java.util.LinkedHashMap;

/**
 * 修改密码界面
 **/
public class ChangePasswordActivity extends AppCompatActivity {
    private ImageView iv_back;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password1;
    private EditText et_password2;
    private TextView tv_code;
    private TextView tv_ok;

    /**
     * Shared by both requests and overwritten with the right endpoint before each post.
     */
    private String url;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.setStatusBarColor(ChangePasswordActivity.this, R.color.white);
        BarTool.StatusBarLightMode(ChangePasswordActivity.this);
        setContentView(R.layout.activity_change_password);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);

        tv_code = findViewById(R.id.tv_code);
        tv_ok = findViewById(R.id.tv_ok);

        // Bound to tv_code with 1000 ms ticks over TimeCount.Time.
        time = new TimeCount(TimeCount.Time, 1000, tv_code, ChangePasswordActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops once the screen closes.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number shows a toast. A non-empty number that fails isPhone starts
                // neither the countdown nor the request.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastTool.showToast("请输入手机号");
                } else {
                    if (StringUtils.isPhone(et_phone.getText().toString())) {
                        // The countdown starts before the request is sent, and onFailure rolls it
                        // back.
                        time.start();
                        Getcode();
                    }
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order (phone, code, first password, its length, second
                // password, its length, then phone format), and only the first failing check shows
                // a toast.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastTool.showToast("请输入手机号");
                } else {
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        ToastTool.showToast("请输入验证码");
                    } else {
                        if (StringUtils.isEmpty(et_password1.getText().toString())) {
                            ToastTool.showToast("请输入新密码");
                        } else {
                            // Length is measured on the trimmed text, so "  abc1234 " counts as 7
                            // characters and is rejected, but Save sends the untrimmed text.
                            if (et_password1.getText().toString().trim().length() < 8) {
                                ToastTool.showToast("请输入8位数以上的密码");
                            } else {
                                if (StringUtils.isEmpty(et_password2.getText().toString())) {
                                    ToastTool.showToast("请再次输入新密码");
                                } else {
                                    if (et_password2.getText().toString().trim().length() < 8) {
                                        ToastTool.showToast("请输入8位数以上的密码");
                                    } else {
                                        // The two password entries are not compared here; both are
                                        // sent as password1 and password2.
                                        if (StringUtils.isPhone(et_phone.getText().toString())) {
                                            Save();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void Getcode() {
        url = Api.EswebPath + "/mobile/user/verifycode";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap();
        param.put("mobile", et_phone.getText().toString());
        requestData.setParameterMap(param);
        HttpNetWork.post(this, url, false, "获取验证码...",
                false, false, new ResultCallback<ResponseDatabeen<ToppicBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<ToppicBeen> databeen) {
                        databeen.getStatus();
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // Stops the countdown and runs its finish step at once, so tv_code is
                        // restored without waiting for the full time.
                        time.cancel();
                        time.onFinish();
                        ToastTool.showToast("获取验证码失败");
                    }
                }, requestData.getParameterMap());
    }

    private void Save() {
        url = Api.EswebPath + "/mobile/user/resetpwd";

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap();
        param.put("mobile", et_phone.getText().toString());
        param.put("verifyCode", et_code.getText().toString());
        param.put("password1", et_password1.getText().toString());
        param.put("password2", et_password2.getText().toString());
        requestData.setParameterMap(param);
        HttpNetWork.post(this, url, true, "修改密码...",
                false, false, new ResultCallback<ResponseDatabeen<String>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<String> databeen) {
                        // Only status 0 confirms the change and closes the screen; any other
                        // status leaves the entered values in place.
                        if (databeen.getStatus() == 0) {
                            ToastTool.showToast("密码修改成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {

                    }
                }, requestData.getParameterMap());
    }
}
