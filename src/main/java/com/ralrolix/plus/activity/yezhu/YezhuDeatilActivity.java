/*
 * Shows one property owner's record fetched from the server, with two tabs that switch a single
 * RecyclerView between the owner's houses and their follow-up records. onCreate reads the landlord
 * id and binds the views and click handlers. onResume reloads the detail on every show, and
 * initData copies the response held in deatilBeen into the text fields and the house list. Clicks
 * open an edit screen, a call popup, a follow-up screen or a customer-add screen. The call popup
 * and the follow-up button do nothing until a load callback has set deatilBeen.
 */
package com.ralrolix.plus.activity.yezhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.adapter.GaoJingGenjinAdapter;
import com.ralrolix.plus.adapter.YezhuhouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.FangdongDeatilBeen;
import com.ralrolix.plus.been.FangdongGenjinBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 业主详情
 */
public class YezhuDeatilActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back,iv_call;
    private TextView tv_title,tv_right,tv_name,tv_phone,tv_address,tv_addtime,tv_from,tv_age,
            tv_wexin,tv_lxname,tv_lxphone,tv_hunyin,tv_jiaotong,tv_work,tv_workline,tv_zhiyenum,
            tv_workaddress,tv_remark,tv_1,tv_xian_1,tv_2,tv_xian_2,tv_gj,tv_jiasi;
    private RecyclerView rv_list;
    /**
     * Null until the first successful detail callback; every successful callback replaces it, and
     * initData reads all fields from it.
     */
    private FangdongDeatilBeen deatilBeen;
    private YezhuhouseAdapter yezhuhouseAdapter;
    /**
     * The same list instance backs every YezhuhouseAdapter built here, and initData refills it in
     * place, so tab switches reuse the last loaded houses without a request.
     */
    private List<FangdongDeatilBeen.HousesBean> houselist=new ArrayList<>();
    /**
     * Backs each GaoJingGenjinAdapter; an empty server result leaves the previous records here
     * untouched.
     */
    private List<FangdongGenjinBeen.ResultBean> gjlist=new ArrayList<>();
    private GaoJingGenjinAdapter genjinAdapter;
    /**
     * Landlord id from the "id" extra, or -1 when the extra is absent; sent as landlordId in both
     * requests and forwarded to the edit and follow-up screens.
     */
    private Integer id;
    /**
     * Pieces of the source line, rebuilt from scratch on every initData call.
     */
    private String from="",from1="",from2="",from3="",from4="";
    /**
     * Overwritten by whichever request runs last; each request builds its own URL before posting.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yezhu_deatil);
        // Views are bound here, before onResume, whose load callback writes into them.
        if(getIntent()!=null){
            id=getIntent().getIntExtra("id",-1);
            getIntent().getStringExtra("text");
            initView();
            listener();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return to this screen, for example after the edit
        // screen closes, so the fields show the latest server data.
        Download();
    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_right=findViewById(R.id.tv_right);
        tv_title.setText("业主详情");
        tv_right.setTextColor(getResources().getColor(R.color.theme));
        tv_right.setText("编辑");
        // The edit button is shown only when getGaojing() returns 0; any other value hides it.
        if(MyApplication.getInstance().getSpUtil().getGaojing()==0){
            tv_right.setVisibility(View.VISIBLE);
        }else {
            tv_right.setVisibility(View.GONE);
        }
        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        iv_call=findViewById(R.id.iv_call);
        tv_address=findViewById(R.id.tv_address);
        tv_addtime=findViewById(R.id.tv_addtime);
        tv_from=findViewById(R.id.tv_from);
        tv_age=findViewById(R.id.tv_age);
        tv_wexin=findViewById(R.id.tv_wexin);
        tv_lxname=findViewById(R.id.tv_lxname);
        tv_lxphone=findViewById(R.id.tv_lxphone);
        tv_hunyin=findViewById(R.id.tv_hunyin);
        tv_jiaotong=findViewById(R.id.tv_jiaotong);
        tv_work=findViewById(R.id.tv_work);
        tv_workline=findViewById(R.id.tv_workline);
        tv_zhiyenum=findViewById(R.id.tv_zhiyenum);
        tv_workaddress=findViewById(R.id.tv_workaddress);
        tv_remark=findViewById(R.id.tv_remark);
        tv_1=findViewById(R.id.tv_1);
        tv_xian_1=findViewById(R.id.tv_xian_1);
        tv_2=findViewById(R.id.tv_2);
        tv_xian_2=findViewById(R.id.tv_xian_2);
        rv_list=findViewById(R.id.rv_list);
        tv_jiasi=findViewById(R.id.tv_jiasi);
        tv_gj=findViewById(R.id.tv_gj);
        LinearLayoutManager managert = new LinearLayoutManager(this);
        managert.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(managert);
        // Starts out empty; the first detail load fills houselist and refreshes this adapter.
        yezhuhouseAdapter=new YezhuhouseAdapter(this,houselist);
        rv_list.setAdapter(yezhuhouseAdapter);
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_jiasi.setOnClickListener(this);
        tv_gj.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call:
                showCall(v);
                break;
            // House tab: recolors the labels, shows the first underline and puts a new adapter
            // over the already loaded houselist, replacing whichever adapter was set.
            case R.id.tv_1:
                tv_1.setTextColor(getResources().getColor(R.color.theme));
                tv_2.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_xian_1.setVisibility(View.VISIBLE);
                tv_xian_2.setVisibility(View.GONE);
                yezhuhouseAdapter=new YezhuhouseAdapter(this,houselist);
                rv_list.setAdapter(yezhuhouseAdapter);
                break;
            // Follow-up tab: the labels and underline change at once, but the list keeps its
            // current adapter until the request below returns.
            case R.id.tv_2:
                tv_1.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_2.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.GONE);
                tv_xian_2.setVisibility(View.VISIBLE);
                Getgenjin();
                break;
            case R.id.tv_right:
                // Sends only the landlord id to YezhuAddActivity, not the loaded record.
                Intent intent=new Intent(this,YezhuAddActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.tv_jiasi:
                // Passes the fetched record as the "entity" extra together with the marker
                // "yezhu"; the button is visible only when the record has no customer flag.
                Intent intent1=new Intent(this, KehuAddActivity.class);
                intent1.putExtra("from","yezhu");
                intent1.putExtra("entity",deatilBeen);
                startActivity(intent1);
                break;
            case R.id.tv_gj:
                // The follow-up screen needs the landlord name, which exists only after a detail
                // load.
                if(deatilBeen==null){
                    break;
                }
                Intent intent0=new Intent(this, YezGenjinActivity.class);
                intent0.putExtra("landlordId",id);
                intent0.putExtra("name",deatilBeen.getLandlordName());
                intent0.putExtra("pageName","业主跟进");
                startActivity(intent0);
                break;
        }
    }

    private void showCall(View v) {
        if(deatilBeen==null){
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the pop_loginout layout and fills its message and confirm button with
        // call-specific text.
        View view = inflater.inflate(R.layout.pop_loginout, null, false);
        // Sized to match the parent and focusable, so the popup covers the window and takes input
        // until dismissed.
        final PopupWindow pw = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        pw.setFocusable(true);
        // Giving the popup a non-null background is what lets it react to outside touches and the
        // back key on older platform versions.
        pw.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_content=view.findViewById(R.id.tv_content);
        TextView tv_cancle=view.findViewById(R.id.tv_cancle);
        TextView tv_ok=view.findViewById(R.id.tv_ok);

        // String concatenation turns a null phone into the text "null" instead of throwing.
        tv_content.setText(""+deatilBeen.getPhone());
        tv_ok.setText("拨打");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button places the call through PhoneUtil and closes the popup;
                // cancel only closes it.
                PhoneUtil.call(YezhuDeatilActivity.this,deatilBeen.getPhone()+"");
                pw.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        // Anchored at the top center with zero offsets; because of its match-parent size, it fills
        // the window.
        pw.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //获取跟进列表
    private void Getgenjin() {
        url = Api.EswebPath + "/mobile/customer/getLandlordFollowups";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> hashmap = new LinkedHashMap<String, Object>();
        // The current user id stored in preferences goes with every request, next to the landlord
        // id.
        hashmap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        hashmap.put("landlordId",id);
        data.setParameterMap(hashmap);
        HttpNetWork.post(this, url, false, "获取跟进列表...", false, false, new ResultCallback<ResponseDatabeen<List<FangdongGenjinBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<FangdongGenjinBeen.ResultBean>> response) {
                // Only status 0 counts as success; any other status is dropped without a message.
                if (response.getStatus() == 0) {
                    List<FangdongGenjinBeen.ResultBean> ls=response.getResult();
                    // An empty result keeps the old gjlist contents, so the tab may show the
                    // previous records.
                    if(ls.size()>0){
                        gjlist.clear();
                        gjlist.addAll(ls);
                    }
                    // A new adapter is built on each load, and it replaces the house list's
                    // adapter only while the follow-up tab is selected.
                    genjinAdapter=new GaoJingGenjinAdapter(YezhuDeatilActivity.this,gjlist);
                    if(tv_xian_2.getVisibility()==View.VISIBLE){
                        rv_list.setAdapter(genjinAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure is the only case here that shows a message to the user.
                Toast.makeText(YezhuDeatilActivity.this, "获取跟进列表失败", Toast.LENGTH_SHORT).show();
            }
        }, data.getParameterMap());
    }

    //获取房东详情
    private void Download() {
        url = Api.EswebPath + "/mobile/customer/getLandlord";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> hashmap = new LinkedHashMap<String, Object>();
        hashmap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        hashmap.put("landlordId",id);
        data.setParameterMap(hashmap);
        HttpNetWork.post(this, url, false, "加载房东详情...", false, false, new ResultCallback<ResponseDatabeen<FangdongDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<FangdongDeatilBeen> response) {
                // Any success callback leaves deatilBeen non-null: for a non-zero status it stays
                // this empty object and initData is not called.
                deatilBeen = new FangdongDeatilBeen();
                if (response.getStatus() == 0) {
                    deatilBeen = response.getResult();
                    initData();
                }
            }

            // Failures are ignored, so the fields keep whatever the last successful load showed.
            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }

    private void initData() {
        tv_name.setText(deatilBeen.getLandlordName());
        tv_phone.setText(deatilBeen.getPhone());
        tv_addtime.setText(deatilBeen.getCreateTime());
        // Each non-empty part of the source chain gets a trailing dash and the info source is
        // appended bare; for example, parts "A", empty, "C" and "D" give "A-C-D", while an empty
        // info source gives "A-C-".
        if(StringUtils.isEmpty(deatilBeen.getSource1())){
            from1="";
        }else {
            from1=deatilBeen.getSource1()+"-";
        }
        if(StringUtils.isEmpty(deatilBeen.getSource2())){
            from2="";
        }else {
            from2=deatilBeen.getSource2()+"-";
        }
        if(StringUtils.isEmpty(deatilBeen.getSource3())){
            from3="";
        }else {
            from3=deatilBeen.getSource3()+"-";
        }
        if(StringUtils.isEmpty(deatilBeen.getInfoSource())){
            from4="";
        }else {
            from4=deatilBeen.getInfoSource();
        }
        from=from1+from2+from3+from4;
        tv_from.setText(from);
        tv_age.setText(deatilBeen.getAgeClassLabel());
        tv_wexin.setText(deatilBeen.getWeixinNum());
        // Shows the contact name with the relation in parentheses, as in "Name(Relation)";
        // concatenation turns a null part into "null".
        tv_lxname.setText(deatilBeen.getContactsName()+"("+deatilBeen.getContactsRelation()+")");
        tv_lxphone.setText(deatilBeen.getLandlinePhone());
        tv_wexin.setText(deatilBeen.getWeixinNum());
        tv_hunyin.setText(deatilBeen.getMaritalStatusLabel());
        tv_jiaotong.setText(deatilBeen.getTrafficTypeLabel());
        // The purchase-count label goes into tv_zhiyenum, and the profession class and rank go
        // into tv_work and tv_workline.
        tv_zhiyenum.setText(deatilBeen.getBuyHouseNumberLabel());
        tv_work.setText(deatilBeen.getProfessionClassLabel());
        tv_workline.setText(deatilBeen.getProfessionRankLabel());
        // City, district and block labels are joined with the "丨" character, as in
        // "City丨District丨Block".
        tv_address.setText(deatilBeen.getCityIdLabel()+"丨"+deatilBeen.getDistrictIdLabel()+"丨"+deatilBeen.getBlockIdLabel());
        tv_workaddress.setText(deatilBeen.getWorkCompany());
        tv_remark.setText(deatilBeen.getRemark());

        List<FangdongDeatilBeen.HousesBean> housesBeans=deatilBeen.getHouses();
        // An empty houses list clears the previous houselist contents. setList still runs, so the
        // adapter is refreshed with them.
        houselist.clear();
        if(housesBeans.size()>0){
            houselist.addAll(housesBeans);
        }
        // setList gets the same houselist instance the adapter already holds, so this call works
        // as the adapter's refresh.
        yezhuhouseAdapter.setList(houselist);

        // The add-customer button appears only when the record carries no customer flag; any
        // non-empty flag hides it.
        if(StringUtils.isEmpty(deatilBeen.getCustomerFlag())){
            tv_jiasi.setVisibility(View.VISIBLE);
        }else {
            tv_jiasi.setVisibility(View.GONE);
        }

    }
}
