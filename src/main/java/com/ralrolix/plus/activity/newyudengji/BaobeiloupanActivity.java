/*
 * Lists the properties available to the current account and lets the user pick one to add to the
 * selection list that the caller passes in "checkLouPanList". GetBuildingListAsyncTask fetches the
 * list on every resume while a network is available, and again when the keyboard's search or Enter
 * key is pressed, using the text typed so far. A tap checks that the property accepts records and
 * is not already chosen, then applies the single- or multi-select rule from the "choose" extra
 * before returning the list with result code 202.
 */
package com.ralrolix.plus.activity.newyudengji;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.PiLiangLouPanListAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.piliangyudengji.LouPan;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.ppw_utils.PpwYuDengJiDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BaobeiloupanActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_sou;
    private ListView lv_list;
    private String url;
    private List<LouPan.DatasBean> louPanList = new ArrayList<>();
    /**
     * Properties chosen so far; onCreate replaces this with the caller's list, which is handed
     * back with at most one new entry.
     */
    private List<LouPan.DatasBean> checkLouPanList = new ArrayList<>();
    private PiLiangLouPanListAdapter adapter;
    /**
     * Any value other than 0 caps the list at one property.
     */
    private int choose = 0; //为0时可选多个楼盘
    private String sou = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobeiloupan);
        checkLouPanList = (List<LouPan.DatasBean>) getIntent().getSerializableExtra("checkLouPanList");
        // The default of -1 replaces the field's initial 0, so a caller that omits "choose" gets
        // single selection.
        choose = getIntent().getIntExtra("choose",-1);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network no request is sent, and the list keeps whatever it showed before.
        if(!NetUtil.isNetConnected(this)){
            ToastTool.showToast("没有可用的网络");
            return;
        }
        GetBuildingListAsyncTask();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择楼盘");
        et_sou = findViewById(R.id.et_sou);
        lv_list = findViewById(R.id.lv_list);
        adapter = new PiLiangLouPanListAdapter(this,louPanList);
        lv_list.setAdapter(adapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_sou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; nothing is fetched until the search or Enter key is
                // pressed.
                sou = s.toString();
            }
        });
        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键或回车键
                if(actionId == EditorInfo.IME_ACTION_SEARCH ||  (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    GetBuildingListAsyncTask();
                    return true;
                }
                return false;
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to louPanList indexes, since no header or footer row is
                // added to this list.
                LouPan.DatasBean louPanData = louPanList.get(position);
                // A property that cannot take a record shows a popup and leaves the selection
                // unchanged, with the screen still open.
                if(!louPanData.isCanRecord()){
                    PpwYuDengJiDialogUtils.showZanTingYuDengJiPPw(BaobeiloupanActivity.this,null);
                    return;
                }
                if(checkLouPanList.size()>0){
                    for(LouPan.DatasBean temp : checkLouPanList){
                        // Properties are matched by premisesId with equals, so a duplicate leaves
                        // the screen open without changing the list.
                        if(louPanData.getPremisesId().equals(temp.getPremisesId())){
                            ToastTool.showToast("该楼盘已被选中");
                            return;
                        }
                    }
                    if(choose == 0){//可以选多个楼盘
                        checkLouPanList.add(louPanData);
                    }else{// 只能选1个楼盘
                        // In single mode a second property is refused with a toast, but the screen
                        // still closes and returns the list unchanged.
                        if(checkLouPanList.size()<1) {
                            checkLouPanList.add(louPanData);
                        }else{
                            ToastTool.showToast("多个客户只能选择1个楼盘");
                        }
                    }
                }else{
                    // An empty list always takes the first pick, whatever value choose holds.
                    checkLouPanList.add(louPanData);
                }
                Intent it = new Intent();
                it.putExtra("checkLouPanList",(Serializable)checkLouPanList);
                setResult(202,it);
                finish();
            }
        });
    }

    private void GetBuildingListAsyncTask() {
        url = Api.NewwebPath + "/distriRecord/getPremisesSelList";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> lm = new LinkedHashMap<String, Object>();
        // Besides the search text in "cond", the request carries the account id, a stored location
        // tag and fixed propertyType and premisesId values.
        lm.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        lm.put("cond",sou);
        lm.put("coord",MyApplication.getInstance().getSpUtil().getBaiduGpsTag());
        lm.put("propertyType","0");
        lm.put("premisesId","");
        requestData.setParameterMap(lm);
        HttpNetWork.post(this, url, false, "正在获取楼盘列表，请稍后...", false, false, new ResultCallback<ResponseDatabeen<LouPan>>() {
            @Override
            public void onSuccess(ResponseDatabeen<LouPan> GetBuildingBeenResponseDatabeen) {
                if (GetBuildingBeenResponseDatabeen.getStatus() == 0) {
                    // A successful response replaces the list, and an empty result leaves it
                    // empty, so an unmatched search shows no rows.
                    louPanList.clear();
                    List<LouPan.DatasBean> temp = GetBuildingBeenResponseDatabeen.getResult().getDatas();
                    if (temp.size() != 0) {
                        louPanList.clear();
                        louPanList.addAll(temp);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }
}
