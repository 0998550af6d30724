/*
 * Shows one owner's details and their houses. onCreate reads an integer id from the launching
 * intent, and initView binds the views and posts that id with the current user id to a detail
 * endpoint. The response fills the text views and the house list in initData. Two tabs share one
 * RecyclerView: the first attaches a new house adapter over houselist, and the second fetches
 * follow-up records and attaches their adapter only while its indicator is visible. The views must
 * be bound before any response arrives, because the callbacks write straight into them.
 */
package com.ralrolix.plus.activity.yezhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.GaoJingGenjinAdapter;
import com.ralrolix.plus.adapter.YezhuhouseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.FangdongDeatilBeen;
import com.ralrolix.plus.been.FangdongGenjinBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class YezhuGaojingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Working strings for the source line: initData builds one dash-suffixed piece per non-empty
     * source level and joins them into from.
     */
    private String from = "";
    private String from1 = "";
    private String from2 = "";
    private String from3 = "";
    private String from4 = "";
    private String text = "跟进记录";
    private ImageView iv_back, iv_call;
    private TextView tv_title, tv_name,
            tv_address,
            tv_addtime,
            tv_from, tv_age, tv_wexin,
            tv_hunyin,
            tv_jiaotong,
            tv_work,
            tv_workline,
            tv_zhiyenum,
            tv_workaddress,tv_lxname,
            tv_remark,tv_lxphone,tv_jiasi;
    private TextView tv_1;
    private TextView tv_xian_1;
    private TextView tv_2;
    private TextView tv_xian_2;
    private RecyclerView rv_list;
    private YezhuhouseAdapter yezhuhouseAdapter;
    /**
     * Backing list for the house adapter; initData refills it in place, so every house adapter
     * built over it sees the same contents.
     */
    private List<FangdongDeatilBeen.HousesBean> houselist = new ArrayList<>();
    /**
     * Backing list for follow-up records; each successful fetch refills it in place before a new
     * adapter is built over it.
     */
    private List<FangdongGenjinBeen.ResultBean> gjlist = new ArrayList<>();
    /**
     * Stays null until the first successful detail response; onClick checks it before calling or
     * opening the follow-up screen.
     */
    private FangdongDeatilBeen deatilBeen;
    /**
     * Boxed from the intent's int extra and sent as landlordId in both requests.
     */
    private Integer id;
    private String url;
    private GaoJingGenjinAdapter genjinAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yezhu_gaojing);
        // If there is no intent, the views are never bound and no request is sent.
        if (null != getIntent()){
            // A missing extra yields -1, and that value is still sent to the server.
            id = getIntent().getIntExtra("id",-1);
            initView();
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("业主详情");
        tv_name = findViewById(R.id.tv_name);
        iv_call = findViewById(R.id.iv_call);
        tv_address = findViewById(R.id.tv_address);
        tv_addtime = findViewById(R.id.tv_addtime);
        tv_from = findViewById(R.id.tv_from);
        tv_age = findViewById(R.id.tv_age);
        tv_wexin = findViewById(R.id.tv_wexin);
        tv_lxname = findViewById(R.id.tv_lxname);
        tv_lxphone = findViewById(R.id.tv_lxphone);
        tv_hunyin = findViewById(R.id.tv_hunyin);
        tv_jiaotong = findViewById(R.id.tv_jiaotong);
        tv_work = findViewById(R.id.tv_work);
        tv_workline = findViewById(R.id.tv_workline);
        tv_zhiyenum = findViewById(R.id.tv_zhiyenum);
        tv_workaddress = findViewById(R.id.tv_workaddress);
        tv_remark = findViewById(R.id.tv_remark);
        tv_1 = findViewById(R.id.tv_1);
        tv_xian_1 = findViewById(R.id.tv_xian_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_xian_2 = findViewById(R.id.tv_xian_2);
        rv_list = findViewById(R.id.rv_list);
        tv_jiasi = findViewById(R.id.tv_jiasi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        yezhuhouseAdapter = new YezhuhouseAdapter(this,houselist);
        rv_list.setAdapter(yezhuhouseAdapter);
        tv_jiasi.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        // The detail request starts only after the adapter exists, since initData calls setList on
        // it.
        getLandlord();

    }

    private void initData(){
        tv_name.setText(deatilBeen.getLandlordName());
        tv_addtime.setText(deatilBeen.getCreateTime());
        if (StringUtils.isEmpty(deatilBeen.getSource1())){
            from1 = "";
        }else {
            from1 = deatilBeen.getSource1()+ "-";
        }
        if (StringUtils.isEmpty(deatilBeen.getSource2())){
            from2 = "";
        }else {
            from2 = deatilBeen.getSource2()+ "-";
        }
        if (StringUtils.isEmpty(deatilBeen.getSource3())){
            from3 = "";
        }else {
            from3 = deatilBeen.getSource3()+ "-";
        }
        if (StringUtils.isEmpty(deatilBeen.getInfoSource())){
            from4 = "";
        }else {
            from4 = deatilBeen.getInfoSource();
        }
        // Example: sources "A", "", "C" and info source "D" give "A-C-D". An empty info source
        // with the same levels gives "A-C-", keeping the trailing dash.
        from = from1+from2+from3+from4;

        tv_from.setText(from);
        tv_age.setText(deatilBeen.getAgeClassLabel());
        tv_wexin.setText(deatilBeen.getWeixinNum());
        // Shown as the contact name followed by the relation in parentheses, e.g.
        // "Name(Relation)".
        tv_lxname.setText(deatilBeen.getContactsName()+"("+deatilBeen.getContactsRelation()+")");
        tv_lxphone.setText(deatilBeen.getLandlinePhone());
        tv_wexin.setText(deatilBeen.getWeixinNum());
        tv_hunyin.setText(deatilBeen.getMaritalStatusLabel());
        tv_jiaotong.setText(deatilBeen.getTrafficTypeLabel());
        tv_zhiyenum.setText(deatilBeen.getBuyHouseNumberLabel());
        tv_work.setText(deatilBeen.getProfessionClassLabel());
        tv_workline.setText(deatilBeen.getProfessionRankLabel());
        // City, district and block labels joined with "丨", e.g. "City丨District丨Block".
        tv_address.setText(deatilBeen.getCityIdLabel()+"丨"+deatilBeen.getDistrictIdLabel()+"丨"+deatilBeen.getBlockIdLabel());
        tv_workaddress.setText(deatilBeen.getWorkCompany());
        tv_remark.setText(deatilBeen.getRemark());
        List<FangdongDeatilBeen.HousesBean> houses = deatilBeen.getHouses();
        // An empty house list leaves houselist holding whatever it had before; setList still runs
        // either way.
        if (houses.size() > 0){
            houselist.clear();
            houselist.addAll(houses);
        }
        yezhuhouseAdapter.setList(houselist);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of the tapped view; each tab case restyles both tabs so exactly one
        // indicator is visible.
        switch (view.getId()){
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.iv_call://拨打电话
                if (deatilBeen != null) {
                    PhoneUtil.call(MyApplication.getInstance(),deatilBeen.getPhone());
                }
                break;
            case R.id.tv_1://业主
                tv_1.setTextColor(getResources().getColor(R.color.theme));
                tv_2.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_xian_1.setVisibility(View.VISIBLE);
                tv_xian_2.setVisibility(View.GONE);
                // A fresh adapter over the shared houselist replaces whatever adapter the
                // follow-up tab attached.
                yezhuhouseAdapter = new YezhuhouseAdapter(this,houselist);
                rv_list.setAdapter(yezhuhouseAdapter);
                break;
            case R.id.tv_2:
                tv_1.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_2.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.GONE);
                tv_xian_2.setVisibility(View.VISIBLE);
                // The follow-up list is fetched again on every tap of this tab. Its adapter is
                // attached later, inside the callback.
                Getgenjin();

                break;
            case R.id.tv_jiasi:
                // Nothing opens until detail data has been received.
                if (deatilBeen == null) {
                    break;
                }
                intent = new Intent(this,YezGenjinActivity.class);
                intent.putExtra("name",deatilBeen.getLandlordName());
                intent.putExtra("pageName","业主");
                // The id passed on comes from the response bean, not from the id field read from
                // the intent.
                intent.putExtra("landlordId",deatilBeen.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 详情
     */
    private void getLandlord(){
        // The shared url field is overwritten by each request method before it posts.
        url = Api.EswebPath + "/mobile/customer/getLandlord";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The user id comes from the application's stored preferences, paired with the landlord id
        // from the intent.
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("landlordId", id);
        data.setParameterMap(map);
        HttpNetWork.post(this, url, false, "加载业主详情...", false, false, new ResultCallback<ResponseDatabeen<FangdongDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<FangdongDeatilBeen> data) {
                // After any successful response deatilBeen is non-null. When the status is not 0
                // it stays an empty bean and initData does not run.
                deatilBeen = new FangdongDeatilBeen();
                // A status of 0 is treated as success; only then are the views filled.
                if (data.getStatus() == 0){
                    deatilBeen = data.getResult();
                    initData();
                }

            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, data.getParameterMap());
    }

    private void Getgenjin(){
        // Follow-ups are requested with the same user id and landlord id parameters as the detail
        // call.
        url = Api.EswebPath + "/mobile/customer/getLandlordFollowups";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("landlordId", id);
        data.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取跟进列表...", false, false, new ResultCallback<ResponseDatabeen<List<FangdongGenjinBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<FangdongGenjinBeen.ResultBean>> data) {
                if (data.getStatus() == 0){
                    List<FangdongGenjinBeen.ResultBean> list = data.getResult();
                    // An empty result keeps the previous gjlist contents, and the adapter is still
                    // rebuilt over them.
                    if (list.size() > 0){
                        gjlist.clear();
                        gjlist.addAll(list);
                    }
                    // The follow-up adapter is rebuilt on every successful fetch and, while the
                    // follow-up tab is selected, swapped into the same RecyclerView the house list uses.
                    genjinAdapter = new GaoJingGenjinAdapter(YezhuGaojingActivity.this,gjlist);
                    // The tab-2 indicator is visible only while that tab is selected. A response
                    // that arrives after switching back to the houses tab builds the adapter but
                    // leaves the house list on screen.
                    if (tv_xian_2.getVisibility() == View.VISIBLE) {
                        rv_list.setAdapter(genjinAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Network failure only shows a toast; gjlist and the current adapter are left
                // unchanged.
                ToastTool.showToast("获取跟进列表失败");
            }
        }, data.getParameterMap());
    }

    /**
     * No-op override: pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
