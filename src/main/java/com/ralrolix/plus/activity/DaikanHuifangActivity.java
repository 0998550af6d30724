/*
 * Records a follow-up visit to a customer after a viewing. The screen shows the customer and house
 * from the entity passed in the launch intent, lets the user pick a grade from A to D, type a
 * remark, and build a list of houses using child picker screens. It then posts the result to one
 * of two endpoints. The intent extra "from" chooses which entity type is read and which endpoint
 * is used. The fields `list` (houses, shared with the adapter) and `line` (the grade) are the
 * state that the submit methods read.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.newyudengji.BaobeiloupanActivity;
import com.ralrolix.plus.adapter.TuijianHouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.ErdaikanDeatilBeen;
import com.ralrolix.plus.been.ErshouDaikanBeen;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.NewTuijianHouse;
import com.ralrolix.plus.been.TuijianHouse;
import com.ralrolix.plus.been.piliangyudengji.LouPan;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DaikanHuifangActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title,tv_name,tv_type,tv_house,tv_line,tv_a,tv_b,tv_c,tv_d;
    private LinearLayout ll_line,ll_addpeikan;
    private MyListView lv_list;
    private EditText et_remark;
    private TextView tv_remarkNum,tv_ok;
    private TuijianHouseAdapter adapter;
    /**
     * Endpoint URL, set just before each request is posted.
     */
    private String url;
    /**
     * Only one of these three entities is filled, chosen by "from": `erBeen` for "er",
     * `erlistBeen` for "erlist", `resultBean` for "new".
     */
    private ErdaikanDeatilBeen erBeen;
    private ErshouDaikanBeen.ResultBean erlistBeen;
    private DiakanjilluBeen.ResultBean resultBean;
    /**
     * Buildings last checked in the building picker; it is passed back to the picker so earlier
     * choices stay checked.
     */
    private List<LouPan.DatasBean> newLoulist=new ArrayList<>();
    /**
     * Request payload for the "new" endpoint, rebuilt from `list` on every submit.
     */
    private List<NewTuijianHouse> newlist=new ArrayList<>();
    /**
     * Houses shown in the list view; the adapter holds this same instance, and both submit methods
     * read it.
     */
    private List<TuijianHouse> list=new ArrayList<>();
    private String huifang="";
    private String from="";
    /**
     * Current customer grade letter; it starts from the entity and changes when a grade button is
     * tapped.
     */
    private String line="";
    /**
     * `ids`, `houseid` and `house` hold the last picked house's values, and later the comma-joined
     * values built at submit.
     */
    private String ids="";
    private String houseid="";
    private String house="";
    /**
     * Property type of the last picked house, -1 until one is picked.
     */
    private int wuye=-1;
    /**
     * `id` and `khid` are only set in the "er" and "erlist" modes; in "new" mode they stay -1 and
     * are not sent.
     */
    private int id=-1;
    private int khid=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daiakan_huifang);
        // `from` must be read before `initview`, because `initview` branches on it to decide which
        // entity to read.
        from=getIntent().getStringExtra("from");
        // Views are bound first because `initdata` attaches listeners to them.
        initview();
        initdata();
    }

    private void initview(){
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("带看回访");
        tv_name=findViewById(R.id.tv_name);
        tv_type=findViewById(R.id.tv_type);
        tv_house=findViewById(R.id.tv_house);
        tv_line=findViewById(R.id.tv_line);
        ll_line=findViewById(R.id.ll_line);
        tv_a=findViewById(R.id.tv_a);
        tv_b=findViewById(R.id.tv_b);
        tv_c=findViewById(R.id.tv_c);
        tv_d=findViewById(R.id.tv_d);
        ll_addpeikan=findViewById(R.id.ll_addpeikan);
        lv_list=findViewById(R.id.lv_list);
        et_remark=findViewById(R.id.et_remark);
        tv_remarkNum=findViewById(R.id.tv_remarkNum);
        tv_ok=findViewById(R.id.tv_ok);

        // The adapter wraps `list` itself, so later removals and additions only need a refresh.
        adapter=new TuijianHouseAdapter(this,list);
        lv_list.setAdapter(adapter);

        if(from.equals("new")){
            resultBean=(DiakanjilluBeen.ResultBean)getIntent().getSerializableExtra("entity");
            tv_name.setText(resultBean.getKhxm());
            line=resultBean.getKhdj();
            tv_house.setText(resultBean.getDklp());
        }else if(from.equals("er")){
            erBeen=(ErdaikanDeatilBeen)getIntent().getSerializableExtra("entity");
            id=erBeen.getId();
            khid=erBeen.getCustId();
            tv_name.setText(erBeen.getCustomerName());
            line=erBeen.getCustomerGrade();
            // The house label joins the house name and property type with a dash, for example
            // "name-type".
            tv_house.setText(erBeen.getHouseName()+"-"+erBeen.getPropertyType());
        }else if(from.equals("erlist")){
            erlistBeen=(ErshouDaikanBeen.ResultBean)getIntent().getSerializableExtra("entity");
            id=erlistBeen.getId();
            khid=erlistBeen.getCustId();
            tv_name.setText(erlistBeen.getCustomerName());
            line=erlistBeen.getCustomerGrade();
            tv_house.setText(erlistBeen.getHouseName()+"-"+erlistBeen.getPropertyType());
        }

        // Resets all four grade buttons, then highlights the one matching the entity's grade. A
        // grade outside A to D still shows in `tv_line` but highlights none.
        Clear();
        tv_line.setText(line);
        if(line.equals("A")){
            tv_a.setTextColor(getResources().getColor(R.color.white));
            tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }else if(line.equals("B")){
            tv_b.setTextColor(getResources().getColor(R.color.white));
            tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }else if(line.equals("C")){
            tv_c.setTextColor(getResources().getColor(R.color.white));
            tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }else if(line.equals("D")){
            tv_d.setTextColor(getResources().getColor(R.color.white));
            tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
        }
    }

    private void initdata(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the grade text shows or hides the A to D selector row.
        tv_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_line.getVisibility()==View.VISIBLE){
                    ll_line.setVisibility(View.GONE);
                }else{
                    ll_line.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each grade button clears the others first, so at most one stays highlighted. It updates
        // `line` so the next submit sends the new grade. The selector row stays open afterwards.
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                line="A";
                tv_a.setTextColor(getResources().getColor(R.color.white));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });

        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                line="B";
                tv_b.setTextColor(getResources().getColor(R.color.white));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });

        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                line="C";
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });

        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear();
                line="D";
                tv_d.setTextColor(getResources().getColor(R.color.white));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole text rather than using the callback arguments. For example, 15
                // characters shows "15/200".
                tv_remarkNum.setText(et_remark.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // In "new" mode this opens the building picker with the current checks and request code
        // 200. Otherwise it opens the house picker with the current `list` and request code 100.
        ll_addpeikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(from.equals("new")){
                    Intent intent = new Intent(DaikanHuifangActivity.this,BaobeiloupanActivity.class);
                    intent.putExtra("choose",0);
                    intent.putExtra("checkLouPanList", (Serializable) newLoulist);
                    startActivityForResult(intent,200);
                }else{
                    Intent intent = new Intent(DaikanHuifangActivity.this,AddGenjinHouseActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    startActivityForResult(intent,100);
                }
            }
        });

        // The adapter reports a row position; the row is removed from the shared list and the view
        // is refreshed.
        adapter.setScitemOnClickListener(new TuijianHouseAdapter.ScItemOnClickListener() {
            @Override
            public void onClick(int item) {
                list.remove(item);
                adapter.notifyDataSetChanged();
            }
        });

        // The debouncing listener ignores rapid repeat taps, so one tap sends at most one request.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                huifang=et_remark.getText().toString();
                if(StringUtils.isEmpty(huifang)){
                    ToastTool.showToast("请填写回访内容");
                }
                // The submit stops here when `isMatchRules` rejects the remark text.
                if(!RalrolixUtil.isMatchRules(huifang)){
                    return;
                }
                // "new" mode posts to the first endpoint; "er" and "erlist" post to the second.
                if(from.equals("new")){
                    Subhuifang();
                }else{
                    Subhuifang2();
                }
            }
        });
    }

    /**
     * Puts all four grade buttons back in the unselected colour and background; callers then
     * highlight the chosen one.
     */
    private void Clear(){
        tv_a.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_b.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_c.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_d.setTextColor(getResources().getColor(R.color.main_noselect));

        tv_a.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_b.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_c.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_d.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
    }

    /**
     * Results are told apart by `resultCode`, not by `requestCode`.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked house is appended as one row. The same house picked twice appears twice.
        if(resultCode==100){
            if(data==null){
                return;
            }
            HouselistBeen.ResultBean houseBeen = (HouselistBeen.ResultBean) data.getSerializableExtra("entity");
            ids=String.valueOf(houseBeen.getId());
            houseid=String.valueOf(houseBeen.getHouseId());
            house=houseBeen.getHouseFullName();
            wuye=houseBeen.getPropertyType();
            TuijianHouse been=new TuijianHouse();
            been.setId(ids);
            been.setLpid(houseid);
            been.setLpmc(house);
            been.setLpwy(wuye);
            list.add(been);
            adapter.setList(list);
        }else if(resultCode==202){
            if(data==null){
                return;
            }
            // Saved so the next launch of the building picker starts with these buildings checked.
            newLoulist= (List<LouPan.DatasBean>) data.getSerializableExtra("checkLouPanList");
            if(newLoulist.size()>0){
                list.clear();
                for(int i=0;i<newLoulist.size();i++){
                    TuijianHouse been=new TuijianHouse();
                    been.setLpid(newLoulist.get(i).getPremisesId());
                    been.setLpmc(newLoulist.get(i).getPremisesName());
                    // Converts the building's property name into the integer property type that
                    // the row stores.
                    been.setLpwy(EnumData.ConvertPropertyType(newLoulist.get(i).getPropertyName()));
                    list.add(been);
                }
            }
            adapter.setList(list);
        }
    }

    /**
     * Builds the "new" mode request: each house row becomes an entry holding only the building id
     * and name.
     */
    private void Subhuifang(){
        // Cleared first so that a second submit does not send the houses twice.
        newlist.clear();
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                NewTuijianHouse been=new NewTuijianHouse();
                been.setPremiseId(list.get(i).getLpid());
                been.setPremiseName(list.get(i).getLpmc());
                newlist.add(been);
            }
        }

        url= Api.EswebPath+"/api/sht/lookRecordVisit";
        CRequestData requestData=new CRequestData();
        LinkedHashMap<String, Object> linkedHashMap=new LinkedHashMap<>();
        linkedHashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // Customer id and viewing-history id come from the entity passed in "new" mode.
        linkedHashMap.put("customerId",resultBean.getShkhid());
        linkedHashMap.put("customerGrade",line);
        // The visit time is the moment of submit, formatted by `TimeTool.getTime2`.
        linkedHashMap.put("visitTime", TimeTool.getTime2(System.currentTimeMillis()));
        linkedHashMap.put("premissList",newlist);
        linkedHashMap.put("visitContent",et_remark.getText().toString());
        linkedHashMap.put("lookHistoryId",resultBean.getHisid());
        requestData.setParameterMap(linkedHashMap);
        // The screen closes only when the response status is 0. Other statuses and network
        // failures leave it open, and this code shows no message for them.
        HttpNetWork.post(this, url, false, "带看回访...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> responseDatabeen) {
                if(responseDatabeen.getStatus()==0){
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Builds the "er"/"erlist" request by joining the rows into comma-separated strings. For
     * example, two rows with building ids "3" and "7" give `houseid` "3,7". `ids` and `house` are
     * built the same way. An empty list sends three empty strings.
     */
    private void Subhuifang2(){
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                // The first row starts each string; later rows are appended after a comma.
                if(i<=0){
                    house=list.get(i).getLpmc();
                    houseid=list.get(i).getLpid();
                    ids=list.get(i).getId();
                }else{
                    houseid=houseid+","+list.get(i).getLpid();
                    ids=ids+","+list.get(i).getId();
                    house=house+","+list.get(i).getLpmc();
                }
            }
        }else{
            houseid="";
            ids="";
            house="";
        }

        // These fields are sent nested under the "data" key, not at the top level of the request.
        Map<String,Object> map=new HashMap<>();
        map.put("retVisitHouseIds",houseid);
        map.put("retVisitBusinessIds",ids);
        map.put("retVisitMemo",et_remark.getText().toString());
        map.put("retVisitTime",TimeTool.getTime2(System.currentTimeMillis()));
        // `custId` and `id` come from the "er" or "erlist" entity read at startup.
        map.put("custId",khid);
        map.put("customerGrade",line);
        map.put("id",id);

        url= Api.EswebPath+"/mobile/user/daikanRevisit";
        CRequestData requestData=new CRequestData();
        LinkedHashMap<String, Object> linkedHashMap=new LinkedHashMap<>();
        linkedHashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data",map);
        requestData.setParameterMap(linkedHashMap);
        // Same success handling as the "new" request: the screen closes only on status 0.
        HttpNetWork.post(this, url, false, "带看回访...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> responseDatabeen) {
                if(responseDatabeen.getStatus()==0){
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }
}
