/*
 * Collects a follow-up note and an optional list of houses for one customer and posts them as a
 * single follow-up record. onCreate reads the customer id, name and a count from the launching
 * intent. It then calls initView, which fills the header and builds the adapter over the shared
 * list, and listener, which wires the buttons. Houses enter the list through onActivityResult when
 * the picker screen returns, and leave it through the adapter's remove callback. On submit,
 * Addgenjin turns the list into comma-joined id strings, posts them with the note, and on status 0
 * returns result code 100 to the caller and closes.
 */
package com.ralrolix.plus.activity.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.AddGenjinHouseActivity;
import com.ralrolix.plus.adapter.TuijianHouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.been.TuijianHouse;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增高警回访
 */
public class GaojingHuifangActivity extends BaseActivity{
    private ImageView iv_back;//返回键
    private TextView tv_title;//标题
    private TextView tv_name,tv_gonghao,tv_num,tv_remarkNum,tv_ok;
    private LinearLayout ll_addpeikan;
    private MyListView lv_list;
    private List<TuijianHouse> list =new ArrayList<>();
    private TuijianHouseAdapter adapter;//跟进房源适配器
    private EditText et_content;
    private String name="",url;
    /**
     * id and num fall back to -1 when the intent lacks those extras; id is sent as both custId and
     * refId on submit.
     */
    private int id=0,num=0;
    /**
     * ids and houseId hold the last picked house after onActivityResult, but Addgenjin rebuilds
     * both from the whole list before posting, so only that rebuilt form reaches the server.
     */
    private String genjin="",ids="",houseId="",house="";
    private int wuye=-1;//物业类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaojing_huifang);

        if (getIntent()!=null){
            id=getIntent().getIntExtra("id",-1);
            name=getIntent().getStringExtra("name");
            num=getIntent().getIntExtra("num",-1);
            initView();
            listener();
        }
    }

    private void initView(){
        iv_back =findViewById(R.id.iv_back);
        tv_title =findViewById(R.id.tv_title);
        tv_title.setText("客户跟进");
        tv_name=findViewById(R.id.tv_name);
        tv_gonghao=findViewById(R.id.tv_gonghao);
        tv_num=findViewById(R.id.tv_num);
        ll_addpeikan=findViewById(R.id.ll_addpeikan);
        lv_list=findViewById(R.id.lv_list);
        et_content=findViewById(R.id.et_content);
        tv_remarkNum=findViewById(R.id.tv_remarkNum);
        tv_ok=findViewById(R.id.tv_ok);

        tv_name.setText(name);
        // Appending "" turns the int into text, so setText shows the number instead of treating it
        // as a resource id.
        tv_gonghao.setText(id+"");
        // With the -1 fallback this reads "-1次".
        tv_num.setText(num+"次");
        //房源适配
        adapter=new TuijianHouseAdapter(this,list);
        // The adapter is built over list, and every later change to list is followed by
        // notifyDataSetChanged or setList so the rows track it.
        lv_list.setAdapter(adapter);
    }

    private void listener(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 输入过滤
        et_content.setFilters(new InputFilter[]{RalrolixUtil.getInputFilter()});
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current character count against 200, read from the field after each
                // change; for example, 37 typed characters display as 37/200.
                tv_remarkNum.setText(et_content.getText().toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //新增带看房源
        ll_addpeikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择房源
                Intent intent=new Intent(GaojingHuifangActivity.this, AddGenjinHouseActivity.class);
                // The current selection goes to the picker as a Serializable extra, so its
                // TuijianHouse entries are serialized along with the list.
                intent.putExtra("list",(Serializable) list);
                // Request code 100 is not checked on return; onActivityResult reacts only to
                // result code 100.
                startActivityForResult(intent,100);
            }
        });

        //适配去掉某一项
        adapter.setScitemOnClickListener(new TuijianHouseAdapter.ScItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // position is an int, so this removes by position, not by object.
                list.remove(position);
                // Removing by index shifts later entries down, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        });

        //提交
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genjin=et_content.getText().toString();
                // An empty note stops submission with a toast; a failed rules check below returns
                // with no message from this screen.
                if (StringUtils.isEmpty(genjin)){
                    ToastTool.showToast("请填写回访内容");
                    return;
                }
                if (!RalrolixUtil.isMatchRules(genjin)){
                    return;
                }
                Addgenjin();
            }
        });
    }

    /**
     * 选择房源返回后加入列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新增带看房后返回刷新列表
        if (resultCode==100){
            if(data==null){
                return;
            }else {
                // The picker must put a HouselistBeen.ResultBean under "entity"; its id, house id,
                // full name and property type are copied into a new TuijianHouse.
                HouselistBeen.ResultBean entity=(HouselistBeen.ResultBean) data.getSerializableExtra("entity");
                ids=String.valueOf(entity.getId());
                houseId=String.valueOf(entity.getHouseId());
                house=entity.getHouseFullName();
                wuye=entity.getPropertyType();
                TuijianHouse bean=new TuijianHouse();
                bean.setId(ids);
                bean.setLpid(houseId);
                bean.setLpmc(house);
                bean.setLpwy(wuye);
                // Each return appends one entry; nothing here checks whether the same house is
                // already listed.
                list.add(bean);
                adapter.setList(list);
            }
        }
    }

    /**
     * 添加高警回访
     */
    private void Addgenjin(){
        if (!LoadDialog.dialogIsShowIng()) {
            LoadDialog.showDialog(this, "添加中..", false);
        }
        // Joins the ids in list order. Houses with lpid 7 and 9 and ids 3 and 4 give houseIds
        // "7,9" and businessIds "3,4", and a single house gives "7" and "3" with no comma.
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                if (i<=0){
                    houseId=""+list.get(i).getLpid();
                    ids=list.get(i).getId()+"";
                }else{
                    houseId=houseId+","+list.get(i).getLpid();
                    ids=ids+","+list.get(i).getId();
                }
            }
        }else{
            // With no houses, both fields are sent as empty strings rather than keeping the last
            // picked values.
            houseId="";
            ids="";
        }
        Map<String,Object> map=new HashMap<>();
        map.put("custId",id);//客户的ID
        map.put("remark",genjin);//跟进备注
        map.put("houseIds",houseId);
        map.put("businessIds",ids);
        map.put("refId",id);

        url= Api.EswebPath+"/mobile/customer/addCustomerFollowup";
        CRequestData data=new CRequestData();
        // The body is an ordered map of userId, taken from the app's stored user, and data, which
        // wraps the follow-up fields; only this map is passed to post.
        LinkedHashMap<String,Object> linkedHashMap=new LinkedHashMap<>();
        linkedHashMap.put("userId",MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data",map);
        data.setParameterMap(linkedHashMap);
        HttpNetWork2.post(this, url, false, "添加回访...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadDialog.dismissDialog();
                ToppicBeen bean=new Gson().fromJson(result,ToppicBeen.class);
                // Status 0 is success: the caller gets result code 100 and the screen closes. Any
                // other status closes the dialog but leaves the screen open with no message.
                if (bean.getStatus()==0){
                    ToastTool.showToast("提交成功");
                    setResult(100);
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                LoadDialog.dismissDialog();
                // The note and the chosen houses stay in place, so the user can submit again.
                ToastTool.showToast("提交失败");
            }
        },data.getParameterMap());
    }
}
