/*
 * Shows one merchant's details, its related shop houses and its follow-up records, and opens the
 * screens for editing, calling and adding follow-ups or customers. The merchant id comes from the
 * intent. onResume posts two requests, one for the detail and one for the follow-ups, so both
 * reload each time the screen returns to the front. The detail response is stored in deatilBeen
 * and drawn by initDte, and onClick reads that bean to fill the intents it starts. Request
 * failures are ignored and leave the screen as it was.
 */
package com.ralrolix.plus.activity.shanghu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;
import com.ralrolix.plus.adapter.ShanghuGenjinAdapter;
import com.ralrolix.plus.adapter.ShopHouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ShanghuDeatilBeen;
import com.ralrolix.plus.been.ShanghuGenjinBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShanghuDeatilActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_list;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_back;
    private ImageView iv_call;

    private TextView tv_name;
    private TextView tv_from;
    private TextView tv_jyyt;
    private TextView tv_addtime;
    private TextView tv_address;
    private TextView tv_remark;
    private TextView tv_hf;
    private TextView tv_jiasi;
    private TextView tv_gj;
    /**
     * Heading above the record list, set from the "text" extra in onCreate.
     */
    private TextView jl_text; // 记录&轨迹，默认记录

    private MyListView lv_list;
    private TextView tv_shop;
    private ShopHouseAdapter shopHouseAdapter;
    private String jlText="跟进记录"; // 记录&轨迹
    /**
     * Rows for lv_list, shared with shopHouseAdapter and refilled from each detail response that
     * has shop houses.
     */
    private List<ShanghuDeatilBeen.OperViewInfoListBean> shopList = new ArrayList<>();

    private String url;
    /**
     * Merchant id from the "id" extra, or -1 when the extra is missing; it is sent with both
     * requests.
     */
    private Integer id;
    /**
     * Null until the first successful detail response; onClick checks it before use.
     */
    private ShanghuDeatilBeen deatilBeen;

    private List<ShanghuGenjinBeen.ResultBean> list = new ArrayList<>();
    private ShanghuGenjinAdapter adapter;
    /**
     * True when getGaojing() returns 1. initDte then shows tv_hf and hides the tv_jiasi and tv_gj
     * buttons.
     */
    private Boolean isGJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghu_deatil);

        SharePreferenceUtil sp = new SharePreferenceUtil(this);
        id = getIntent().getIntExtra("id", -1);
        isGJ = sp.getGaojing() == 1 ? true:false;
        // This replaces the "跟进记录" default, so the heading shows whatever the caller passed in
        // "text".
        jlText = getIntent().getStringExtra("text");

        initView();
        listener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so edits or follow-ups made on screens opened from here
        // appear on return.
        GetShopDeatil();
        Getgenjin();
    }

    private void initView() {
        jl_text  = findViewById(R.id.jl_text);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_hf   = findViewById(R.id.tv_hf);

        jl_text.setText(jlText);
        tv_title.setText("商户详情");
        tv_right.setTextColor(getResources().getColor(R.color.theme));
        tv_right.setText("编辑");

        int jurisdictionId = MyApplication.getInstance().getSpUtil().getGaojing();
        // The edit button is offered only when getGaojing() returns 0.
        if (jurisdictionId == 0) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }

        iv_call = findViewById(R.id.iv_call);

        tv_name = findViewById(R.id.tv_name);
        tv_from = findViewById(R.id.tv_from);
        tv_jyyt = findViewById(R.id.tv_jyyt);
        tv_addtime = findViewById(R.id.tv_addtime);
        tv_address = findViewById(R.id.tv_address);
        tv_remark = findViewById(R.id.tv_remark);

        tv_shop = findViewById(R.id.tv_shop);
        lv_list = findViewById(R.id.lv_list);
        shopHouseAdapter = new ShopHouseAdapter(this, shopList);
        lv_list.setAdapter(shopHouseAdapter);

        rv_list = findViewById(R.id.rv_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(llm);

        adapter = new ShanghuGenjinAdapter(this, list);
        rv_list.setAdapter(adapter);

        tv_jiasi = findViewById(R.id.tv_jiasi);
        tv_gj = findViewById(R.id.tv_gj);
    }

    /**
     * Copies deatilBeen into the views. It is called only from the detail callback, after
     * deatilBeen has been set.
     */
    private void initDte() {
        tv_name.setText(deatilBeen.getMerchantsName());
        tv_from.setText(deatilBeen.getSource3() + "-" + deatilBeen.getInfoSource());
        tv_jyyt.setText(deatilBeen.getOperType());

        tv_addtime.setText(deatilBeen.getCreateTime());
        tv_address.setText(deatilBeen.getFullHouseName());
        tv_remark.setText(deatilBeen.getRemark());

        // tv_jiasi is shown only while the merchant has no customerFlag; the isGJ check below can
        // still hide it.
        if (StringUtils.isEmpty(deatilBeen.getCustomerFlag())){
            tv_jiasi.setVisibility(View.VISIBLE);
        }else {
            tv_jiasi.setVisibility(View.GONE);
        }

        if (isGJ) {
            tv_hf.setVisibility(View.VISIBLE);
            tv_jiasi.setVisibility(View.GONE);
            tv_gj.setVisibility(View.GONE);
        }

        // When the merchant has shop houses, they replace the previous rows; otherwise only the
        // shop heading is hidden.
        if (deatilBeen.getOperViewInfoList().size()>0){
            tv_shop.setVisibility(View.VISIBLE);
            shopList.clear();
            shopList.addAll(deatilBeen.getOperViewInfoList());
            shopHouseAdapter.setList(shopList);
        }else {
            tv_shop.setVisibility(View.GONE);
        }

    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        tv_jiasi.setOnClickListener(this);
        tv_gj.setOnClickListener(this);
        tv_hf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Every button except back reads deatilBeen, so taps made before the detail has loaded are
        // ignored.
        if (v.getId() != R.id.iv_back && deatilBeen == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Edit opens ShanghuAddActivity with the id taken from the response.
                intent = new Intent(this, ShanghuAddActivity.class);
                intent.putExtra("id", deatilBeen.getId());
                startActivity(intent);
                break;
            case R.id.iv_call:
                PhoneUtil.call(this,deatilBeen.getPhone());
                break;
            case R.id.tv_jiasi:
                // Passes the whole merchant bean with from "shanghu" so KehuAddActivity can start
                // from this merchant's data.
                intent = new Intent(this, KehuAddActivity.class);
                intent.putExtra("from","shanghu");
                intent.putExtra("entity",deatilBeen);
                startActivity(intent);
                break;
            case R.id.tv_gj:
                intent = new Intent(this, ShanghuGenjinActivity.class);
                intent.putExtra("id",deatilBeen.getId());
                intent.putExtra("name", deatilBeen.getMerchantsName());
                startActivity(intent);
                break;
            case R.id.tv_hf:
                // Opens YezGenjinActivity with pageName "商户" and the merchant id sent as
                // landlordId.
                intent = new Intent(this, YezGenjinActivity.class);
                intent.putExtra("name", deatilBeen.getMerchantsName());
                intent.putExtra("pageName", "商户");
                intent.putExtra("landlordId", deatilBeen.getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void GetShopDeatil() {
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsDetail";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameters.put("id", id);  //商户id
        cRequestData.setParameterMap(parameters);
        HttpNetWork.post(this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<ShanghuDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ShanghuDeatilBeen> responseDatabeen) {
                // Only status 0 updates the screen; any other status leaves the last shown detail
                // in place.
                if (responseDatabeen.getStatus() == 0) {
                    deatilBeen = responseDatabeen.getResult();
                    initDte();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

    /**
     * Posts the merchant id to the follow-up endpoint and shows the returned records in rv_list.
     */
    private void Getgenjin() {
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsFollowups";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameters.put("merchantsId", id);  //商户id
        cRequestData.setParameterMap(parameters);
        HttpNetWork.post(this, url, false, "加载商户跟进...", false, false, new ResultCallback<ResponseDatabeen<List<ShanghuGenjinBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghuGenjinBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<ShanghuGenjinBeen.ResultBean> dataList = databeen.getResult();
                    // A non-empty result replaces the rows; an empty one leaves the rows from an
                    // earlier load in place.
                    if (dataList.size() > 0) {
                        list.clear();
                        list.addAll(dataList);
                        adapter.setList(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

}
