/*
 * Lets the user switch between two operating roles held in getGaojing: 1 is shown as management
 * mode and 0 as operation mode. Tapping the option that is already active only shows a toast.
 * Otherwise changeModel posts the new role to the server; when the reply has status 0, it saves
 * the role locally, returns result code 100 to the caller and closes. A failed or rejected request
 * leaves both the stored role and the screen unchanged.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.LinkedHashMap;

public class SwitchModelActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.model1:
                // model1 requests role 1 and model2 below requests role 0; the stored value
                // decides whether a request is sent at all.
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
                    ToastUtils.showShort("当前为管理模式");
                } else {
                    changeModel(1);

                }
                break;
            case R.id.model2:
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    ToastUtils.showShort("当前为作业模式");
                } else {
                    changeModel(0);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        ConstraintLayout model1 = findViewById(R.id.model1);
        ConstraintLayout model2 = findViewById(R.id.model2);
        iv_back.setOnClickListener(this);
        model1.setOnClickListener(this);
        model2.setOnClickListener(this);
        tv_title.setText("请选择模式");
    }

    private void changeModel(Integer changeRole) {
        String url = Api.EswebPath + "/mobile/user/change/operationalRole";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> mParameterMap = new LinkedHashMap<>();
        mParameterMap.put("operationalRole", changeRole);
        // The token parameter carries the same stored value that getId returns.
        mParameterMap.put("token", MyApplication.getInstance().getSpUtil().getId());
        cRequestData.setParameterMap(mParameterMap);

        HttpNetWork.post(this, url, true, "切换模式", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> datas) {
                if (datas.getStatus() == 0) {
                    // The local role is updated only after the server returns status 0.
                    MyApplication.getInstance().getSpUtil().setGaojing(changeRole);
                    Intent data = new Intent();
                    //设置返回码和返回携带的数据
                    SwitchModelActivity.this.setResult(100, data);
                    finish();
                }
            }

            // Errors are ignored and the screen stays open with the old role.
            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

}
