/*
 * Records a follow-up for one customer: a note, an optional list of houses and the customer's
 * grade, A to D, posted together in one request. onCreate reads the customer id, name and current
 * grade from the intent. initView shows them and builds the adapter over the shared house list,
 * and listener wires the grade picker, note counter, house picker, row removal and submit. Houses
 * arrive through onActivityResult and are removed by the adapter callback, while line holds the
 * grade that will be sent. Addgenjin joins the listed house ids, posts them with the note and
 * grade, and on status 0 returns result code 100 to the caller half a second later.
 */
package com.ralrolix.plus.activity.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 客户跟进界面
 */
public class KehuGenjinActivity extends BaseActivity{
    private ImageView iv_back;//返回键
    private TextView tv_title;//标题
    private TextView tv_name,tv_remarkNum,tv_ok,tv_line;
    private TextView tv_a,tv_b,tv_c,tv_d;
    private LinearLayout ll_addpeikan,ll_line;
    private MyListView lv_list;
    private List<TuijianHouse> list =new ArrayList<>();
    private TuijianHouseAdapter adapter;//跟进房源适配器
    private EditText et_content;
    /**
     * line starts as the grade from the intent and is replaced by whichever of A to D is tapped;
     * getStringExtra gives null when the intent has no "line", and that null is then shown and
     * sent.
     */
    private String name="",url,line="";
    /**
     * Filled by autoboxing getIntExtra, so it holds -1 rather than null when the extra is missing.
     */
    private Integer id;
    /**
     * ids and houseId hold the last picked house after onActivityResult, but Addgenjin rebuilds
     * both from the whole list before posting.
     */
    private String genjin="",ids="",houseId="",house="";
    private int wuye=-1;//物业类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_genjin);

        if (getIntent()!=null){
            id=getIntent().getIntExtra("id",-1);
            name=getIntent().getStringExtra("name");
            line=getIntent().getStringExtra("line");
            initView();
            listener();
        }
    }

    private void initView(){
        iv_back =findViewById(R.id.iv_back);
        tv_title =findViewById(R.id.tv_title);
        tv_title.setText("客户跟进");
        tv_name=findViewById(R.id.tv_name);
        tv_line=findViewById(R.id.tv_line);//客户分级
        ll_line=findViewById(R.id.ll_line);//修改客户分级
        tv_a=findViewById(R.id.tv_a);//A
        tv_b=findViewById(R.id.tv_b);//B
        tv_c=findViewById(R.id.tv_c);//C
        tv_d=findViewById(R.id.tv_d);//D
        ll_addpeikan=findViewById(R.id.ll_addpeikan);
        lv_list=findViewById(R.id.lv_list);
        et_content=findViewById(R.id.et_content);
        tv_remarkNum=findViewById(R.id.tv_remarkNum);
        tv_ok=findViewById(R.id.tv_ok);

        tv_name.setText(name);
        // Shows the incoming grade; this code styles none of the four grade buttons as selected
        // until one is tapped.
        tv_line.setText(line);
        //房源适配
        adapter=new TuijianHouseAdapter(this,list);
        lv_list.setAdapter(adapter);

    }

    private void listener(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //客户分级
        tv_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the grade label toggles the A to D row; choosing a grade does not hide
                // the row, only another tap here does.
                if (ll_line.getVisibility()==View.VISIBLE){
                    ll_line.setVisibility(View.GONE);
                }else {
                    ll_line.setVisibility(View.VISIBLE);
                }
            }
        });

        //A
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets all four buttons first, so after any grade tap exactly one shows
                // the white-on-bg_daikan selected style; the four handlers differ only in the
                // button and the letter.
                Clear();
                line="A";
                tv_a.setTextColor(getResources().getColor(R.color.white));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                // The label mirrors line, so the grade shown is the one Addgenjin will send.
                tv_line.setText(line);
            }
        });
        //B
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                line="B";
                tv_b.setTextColor(getResources().getColor(R.color.white));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });
        //C
        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                line="C";
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
            }
        });
        //D
        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clear();
                line="D";
                tv_d.setTextColor(getResources().getColor(R.color.white));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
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

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the counter after each edit; for example, 120 characters show as
                // 120/200.
                tv_remarkNum.setText(et_content.getText().toString().length()+"/200");
            }
        });

        //新增带看房源
        ll_addpeikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择房源
                Intent intent=new Intent(KehuGenjinActivity.this, AddGenjinHouseActivity.class);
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
                // position is an int, so this removes the entry at that position.
                list.remove(position);
                // Removing by index shifts later rows down, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        });

        //提交
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genjin=et_content.getText().toString();
                if (StringUtils.isEmpty(genjin)){
                    ToastTool.showToast("请填写跟进记录");
                    return;
                }
                // A failed rules check returns with no message from this screen; only an empty
                // note gets its own toast.
                if (!RalrolixUtil.isMatchRules(genjin)){
                    return;
                }
                Addgenjin();
            }
        });

    }

    /**
     * Puts all four grade buttons back to the unselected color and the bg_listkehu background.
     * Each grade handler calls it before styling its own button, which keeps the selection
     * exclusive. It does not change line.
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
     * 添加跟进
     */
    private void Addgenjin(){
        if (!LoadDialog.dialogIsShowIng()) {
            LoadDialog.showDialog(this, "添加中..", false);
        }
        // Joins the ids in list order. Houses with lpid 7 and 9 and ids 3 and 4 give houseIds
        // "7,9" and businessIds "3,4", and one house gives "7" and "3" with no comma.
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
        // Sends line as it stands: the intent's grade if no button was tapped, otherwise the last
        // letter tapped.
        map.put("customerGrade",line);//客户分级

        url= Api.EswebPath+"/mobile/customer/addCustomerFollowup";
        CRequestData data=new CRequestData();
        LinkedHashMap<String,Object> linkedHashMap=new LinkedHashMap<>();
        // The body is an ordered map of userId, taken from the app's stored user, and data, which
        // wraps the follow-up fields; only this map is passed to post.
        linkedHashMap.put("userId",MyApplication.getInstance().getSpUtil().getId());
        linkedHashMap.put("data",map);
        data.setParameterMap(linkedHashMap);
        HttpNetWork2.post(this, url, false, "添加跟进...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadDialog.dismissDialog();
                ToppicBeen bean=new Gson().fromJson(result,ToppicBeen.class);
                // Only status 0 counts as success; any other status shows the same failure toast
                // as a network error and keeps the screen open.
                if (bean.getStatus()==0){
                    ToastTool.showToast("提交成功");
                    //延迟500毫秒后返回
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // setResult and finish run together inside the delayed task, so the
                            // caller receives result code 100 when this screen closes, 500 ms
                            // after the toast.
                            setResult(100);
                            finish();
                        }
                    },500);
                }else {
                    ToastTool.showToast("提交失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the dialog closes and the screen stays open with a message.
                LoadDialog.dismissDialog();
                ToastTool.showToast("提交失败");
            }
        },data.getParameterMap());
    }

}
