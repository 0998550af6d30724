/*
 * Adds a follow-up or visit note for a landlord or a merchant. The launching intent supplies the
 * display name, the target id under landlordId, and a pageName that picks both the wording and the
 * target: 业主 and 业主跟进 mean a landlord, and any other value means a merchant. Save checks the text,
 * then posts it with the id to the matching follow-up endpoint. After a status-0 reply it shows a
 * toast, and half a second later it sets result 100 and finishes.
 */
package com.ralrolix.plus.activity.yezhu;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 添加跟进信息
 */
public class YezGenjinActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_name;
    private EditText et_content;
    private TextView tv_remarkNum;
    private TextView tv_ok;
    /**
     * landLordId holds a landlord id or a merchant id, depending on pageName, and is 0 when the
     * extra is absent.
     */
    private Integer id, landLordId;
    private String name = "", genjin = "", pageName;
    private TextView nameText, genjinjl;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yez_genjin);
        // The views and listeners are set up only inside this branch.
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            landLordId = getIntent().getIntExtra("landlordId", 0);
            pageName = getIntent().getStringExtra("pageName");
            initView();
            listener();
        }
    }

    private void initView() {
        genjinjl = findViewById(R.id.genjinjl);
        nameText = findViewById(R.id.nameText);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("业主跟进");
        // For 业主跟进 only the title is set, so the labels keep their layout text. For a value other
        // than 业主 or 业主跟进, the labels switch to merchant visit wording.
        if (pageName.equals("业主")) {
            tv_title.setText("业主回访");
            nameText.setText("业主姓名：");
            genjinjl.setText("回访记录");
        } else if (pageName.equals("业主跟进")) {
            tv_title.setText("业主跟进");
        } else {
            genjinjl.setText("回访记录");
            tv_title.setText("商户回访");
            nameText.setText("商户姓名：");
        }
        tv_name = findViewById(R.id.tv_name);
        et_content = findViewById(R.id.et_content);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);
        tv_ok = findViewById(R.id.tv_ok);
        tv_name.setText(name);
    }

    private void listener() {
        // 返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Typed characters pass through the project's shared input filter before they reach the
        // field.
        et_content.setFilters(new InputFilter[]{RalrolixUtil.getInputFilter()});
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 37 characters show as 37/200.
                tv_remarkNum.setText(et_content.getText().toString().length() + "" + "/200");
            }
        });
        // 保存
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genjin = et_content.getText().toString();
                if (StringUtils.isEmpty(genjin)) {
                    ToastTool.showToast("请填写跟进记录");
                    return;
                }
                // If isMatchRules rejects the text, save returns here without any toast of its
                // own.
                if (!RalrolixUtil.isMatchRules(genjin)){
                    return;
                }
                Addgenjin();
            }
        });
    }

    // 添加跟进
    private void Addgenjin() {
        // Checks for an open dialog so a second loading dialog is not stacked on top of it.
        if (!LoadDialog.dialogIsShowIng()) {
            LoadDialog.showDialog(this, "添加中..", false);
        }
        Map<String, Object> data = new HashMap<>();
        // The same pageName test picks both the id key and the endpoint, so the two branches must
        // stay in step when page names change.
        if (pageName.equals("业主") || pageName.equals("业主跟进")){
            data.put("landlordId", landLordId);
        }else {
            data.put("merchantsId", landLordId);
        }
        data.put("remark", genjin);
        if (pageName.equals("业主") || pageName.equals("业主跟进")){
            url = Api.EswebPath + "/mobile/customer/addLandlordFollowup";
        }else {
            url = Api.EswebPath + "/mobile/customer/addMerchantFollowup";
        }
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", data);
        requestData.setParameterMap(map);
        HttpNetWork2.post(this, url, false, "添加跟进...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LoadDialog.dismissDialog();
                // The raw response body is parsed with Gson into ToppicBeen only to read its
                // status.
                ToppicBeen been = new Gson().fromJson(s, ToppicBeen.class);
                // When the status is not 0, the dialog is already closed, no toast is shown, and
                // the screen stays open with the entered text.
                if (been.getStatus() == 0) {
                    ToastTool.showToast("提交成功");
                    // The 500 ms delay leaves the toast visible before the activity closes and
                    // returns result code 100 to the activity that launched it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            YezGenjinActivity.this.setResult(100);
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure the dialog is closed with a message, so the user can tap save again.
                LoadDialog.dismissDialog();
                ToastTool.showToast("提交失败");
            }
        }, requestData.getParameterMap());
    }
}
