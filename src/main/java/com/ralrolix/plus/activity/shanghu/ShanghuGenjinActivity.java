/*
 * Lets the user write a follow-up remark for one merchant and post it to the server. onCreate
 * reads the merchant name and id from the launching Intent, the submit button checks the remark,
 * and Addgenjin sends it. A reply with status 0 returns result code 100 to the caller and closes
 * the screen.
 */
package com.ralrolix.plus.activity.shanghu;

import android.os.Bundle;
import android.text.InputFilter;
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

public class ShanghuGenjinActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_name;
    private EditText et_content;
    private TextView tv_ok;

    private String name="";
    /**
     * Merchant id from the Intent extra, or -1 when the extra is absent; it is sent as-is as
     * merchantsId.
     */
    private Integer id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghu_genjin);
        name=getIntent().getStringExtra("name");
        id=getIntent().getIntExtra("id",-1);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商户跟进");
        tv_name = findViewById(R.id.tv_name);
        et_content = findViewById(R.id.et_content);
        tv_ok=findViewById(R.id.tv_ok);
        // Every edit to the remark goes through RalrolixUtil.getInputFilter() before it reaches the
        // text.
        et_content.setFilters(new InputFilter[]{RalrolixUtil.getInputFilter()});
        tv_name.setText(name);
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(et_content.getText().toString())){
                    ToastTool.showToast("请填写跟进内容");
                    return;
                }
                // A remark that fails RalrolixUtil.isMatchRules stops here, and this method shows
                // no message of its own.
                if(!RalrolixUtil.isMatchRules(et_content.getText().toString())){
                    return;
                }
                Addgenjin();
            }
        });
    }

    private String url;
    private void Addgenjin(){
        // The guard avoids stacking a second dialog when one is already on screen; both callbacks
        // below dismiss it.
        if (!LoadDialog.dialogIsShowIng())
            LoadDialog.showDialog(this, "添加中..",false);
        Map<String, Object> map = new HashMap<>();
        map.put("merchantsId",id);
        map.put("remark",et_content.getText().toString());

        url = Api.EswebPath+"/mobile/merchants/addMerchantsFollowup";
        CRequestData data = new CRequestData();
        // The body puts the merchant fields under data, next to the stored userId.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data", map);
        data.setParameterMap(linkedHashMap);
        HttpNetWork2.post(this, url, false, "添加跟进...", false, false, new ResultCallback<String>() {


            @Override
            public void onSuccess(String databeen) {
                LoadDialog.dismissDialog();
                ToppicBeen result = new Gson().fromJson(databeen, ToppicBeen.class);
                // Any other status dismisses the dialog and keeps the screen open with the remark
                // intact, so the user can submit again, but no message is shown.
                if (result.getStatus() == 0) {
                    ToastTool.showToast("提交成功");
                    // Result code 100 is the only signal the caller gets that a follow-up was
                    // saved; leaving with the back button keeps the default cancelled result.
                    setResult(100);
                    finish();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                LoadDialog.dismissDialog();
                // A failed request keeps the screen and the remark so the user can press submit
                // again.
                ToastTool.showToast("提交失败");
            }
        }, data.getParameterMap());
    }
}
