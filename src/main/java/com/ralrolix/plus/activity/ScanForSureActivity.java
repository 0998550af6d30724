/*
 * Asks the user to confirm a scanned login. Back and cancel just close the screen, while confirm
 * sends the code received in the intent, together with the stored user id, to the server in a GET
 * request. Either outcome shows a toast and closes the screen.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.LinkedHashMap;

public class ScanForSureActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_for_sure_layout);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.unsure).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back falls through to the cancel case, so both only close the screen.
            case R.id.back:
            case R.id.unsure:
                finish();
                break;
            case R.id.sure:
                String url = Api.EswebPath + "/mobile/api/appLoginSystem";
                CRequestData cRequestData = new CRequestData();

                LinkedHashMap<String, Object> mParameterMap = new LinkedHashMap<>();
                // The code is the value ScanActivity put under "code"; a missing extra gives null.
                mParameterMap.put("code", getIntent().getStringExtra("code"));
                mParameterMap.put("userID", MyApplication.getInstance().getSpUtil().getId());
                cRequestData.setParameterMap(mParameterMap);
                // onSuccess does not inspect the reply body, so any response delivered there is
                // reported as a successful login.
                HttpNetWork2.get(this, url, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.showShort("登陆成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtils.showShort("登录失败");
                        finish();
                    }
                }, cRequestData.getParameterMap());

                break;
            default:
                break;

        }

    }
}
