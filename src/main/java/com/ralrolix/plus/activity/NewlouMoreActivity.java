/*
 * Shows the extended details of one property listing. onCreate reads the listing id, property id
 * and listing name from the launching intent, binds every view, and starts a POST to the server.
 * When the reply has status 0, initData copies the returned bean's fields into the text views and
 * fills the sales-office list. The traffic-location string, split into address, is shared between
 * initData and onClick: a tap on the address opens the map only after data with coordinates has
 * arrived. The floor-plan row opens a separate screen with the property id and name.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.adapter.ShoulouchuAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BuildingMoreDetailBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as its own click listener for the back, close, floor-plan and address views registered in
 * listener().
 */
public class NewlouMoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;

    private TextView tv_name,tv_title;

    private TextView tv_wuye;        //物业类型
    private TextView tv_zhuwuye;     //主力物业
    private TextView tv_huxing;      //户型（4室2厅1卫）
    private TextView tv_shangquan;   //商圈
    private TextView tv_address;     //交通位置
    private TextView tv_kaifa;       //开发商
    private TextView tv_tese;        //项目特色
    private LinearLayout ll_huxing;
    private MyListView lv_list;      //售楼处地址列表

    private TextView tv_kaipan;      //开盘时间
    private TextView tv_jiefang;     //解放时间
    private TextView tv_junjia;      //均价
    private TextView tv_zongjia;     //总价区间
    private TextView tv_yushou_num;  //预售证
    private TextView tv_yushou_status;  //预售证状态

    private TextView tv_mj;     //建筑面积
    private TextView tv_zdmj;   //总占地面积
    private TextView tv_leibie; //建筑类别
    private TextView tv_wuye_company;    //物业公司
    private TextView tv_hushu;   //总户数
    private TextView tv_rongji;   //容积率
    private TextView tv_lvhua; //绿化率
    private TextView tv_ranqi; //燃气
    private TextView tv_wuyefei;  //物业费
    private TextView tv_age; //产权年限



    private TextView tv_ditie;   //地铁
    private TextView tv_gongjiao;  //公交
    private TextView tv_zijia;    //自驾车
    private TextView tv_jiaoyu;  //教育资源
    private TextView tv_yiliao; //医疗
    private TextView tv_canyin; //餐饮
    private TextView tv_shop; //购物
    private TextView tv_fengjing; //风景

    /**
     * Parts of the traffic-location string split on commas; stays null until a reply with a
     * non-empty value arrives, and onClick reads indexes 1 and 2 as the map coordinates.
     */
    private String[] address;

    /**
     * Backing list handed to the adapter in initView; initData appends the sales-office addresses
     * to this same list without clearing it first.
     */
    private List<String> shouList = new ArrayList<>();

    private String url;


    private ImageView iv_close;
    private ShoulouchuAdapter shoulouchuAdapter;

    private String house = "";

    private BuildingMoreDetailBean mDetailEntity;
    /**
     * The "" defaults here and on the neighbouring fields are replaced in onCreate by
     * getStringExtra, which returns null when the extra is absent, so these values may be null
     * when sent to the server or to other screens.
     */
    private String houseId = "";

    private String propertyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlou_more);
        // Views are only bound and the request only sent inside this check, so with no intent the
        // layout stays unbound and no click listeners are set.
        if (getIntent() != null) {
            houseId = getIntent().getStringExtra("loupanid");
            propertyId = getIntent().getStringExtra("propertyId");
            house = getIntent().getStringExtra("loupanname");
            // initView must run before listener(), because listener() calls setOnClickListener on
            // the views that initView looks up.
            initView();
            listener();
        }

    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_wuye = findViewById(R.id.tv_wuye);
        tv_zhuwuye = findViewById(R.id.tv_zhuwuye);
        tv_huxing = findViewById(R.id.tv_huxing);
        tv_shangquan = findViewById(R.id.tv_shangquan);
        tv_address = findViewById(R.id.tv_address);
        tv_kaifa = findViewById(R.id.tv_kaifa);
        tv_tese = findViewById(R.id.tv_tese);
        ll_huxing = findViewById(R.id.ll_huxing);

        lv_list = findViewById(R.id.lv_list);

        tv_kaipan = findViewById(R.id.tv_kaipan);
        tv_jiefang = findViewById(R.id.tv_jiefang);
        tv_junjia = findViewById(R.id.tv_junjia);
        tv_zongjia = findViewById(R.id.tv_zongjia);
        tv_yushou_num = findViewById(R.id.tv_yushou_num);
        tv_yushou_status = findViewById(R.id.tv_yushou_status);
        tv_mj = findViewById(R.id.tv_mj);
        tv_zdmj = findViewById(R.id.tv_zdmj);
        tv_leibie = findViewById(R.id.tv_leibie);
        tv_wuye_company = findViewById(R.id.tv_wuye_company);
        tv_hushu = findViewById(R.id.tv_hushu);
        tv_rongji = findViewById(R.id.tv_rongji);
        tv_lvhua = findViewById(R.id.tv_lvhua);
        tv_ranqi = findViewById(R.id.tv_ranqi);
        tv_wuyefei = findViewById(R.id.tv_wuyefei);
        tv_age = findViewById(R.id.tv_age);
        tv_ditie = findViewById(R.id.tv_ditie);
        tv_gongjiao = findViewById(R.id.tv_gongjiao);
        tv_zijia = findViewById(R.id.tv_zijia);
        tv_jiaoyu = findViewById(R.id.tv_jiaoyu);
        tv_yiliao = findViewById(R.id.tv_yiliao);
        tv_canyin = findViewById(R.id.tv_canyin);
        tv_shop = findViewById(R.id.tv_shop);
        tv_fengjing = findViewById(R.id.tv_fengjing);

        // The adapter is attached now with the still-empty list; entries are added later when the
        // reply arrives.
        shoulouchuAdapter = new ShoulouchuAdapter(this,shouList);
        lv_list.setAdapter(shoulouchuAdapter);
        // The request starts only after every view is bound, since its success callback writes
        // straight into them.
        loadBuildingDesInfo();
    }

    private void listener(){
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_huxing.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // The title comes from the name passed in the intent, while tv_name below shows the name
        // field from the server bean.
        tv_title.setText(house);
        tv_name.setText(mDetailEntity.lpbm);    //楼盘名称
        tv_wuye.setText(mDetailEntity.wylx);    //物业类型-多选
        tv_zhuwuye.setText(mDetailEntity.zlwy); //主力物业-多选
        tv_huxing.setText(mDetailEntity.hx);    //户型
        tv_shangquan.setText(mDetailEntity.szsq);   //所属商圈
        if (!StringUtils.isEmpty(mDetailEntity.jtwz)) {
            // Splitting e.g. "Some Road,116.4,39.9" gives three parts: the first is shown here and
            // the other two become the map coordinates in onClick; with an empty value, address
            // keeps its previous value, null on first load.
            address = mDetailEntity.jtwz.split(",");
            tv_address.setText(address[0]);     //交通位置
        }
        tv_kaifa.setText(mDetailEntity.kfs);    //开发商
        tv_tese.setText(mDetailEntity.xmts);    //项目特色
        tv_kaipan.setText(mDetailEntity.kpsj);   //开盘时间
        tv_jiefang.setText(mDetailEntity.jfsj); //解放时间-jfsj
        tv_junjia.setText(mDetailEntity.jj); //均价
        tv_zongjia.setText(mDetailEntity.zjqj);  //总价区间zjqj
        tv_yushou_num.setText(mDetailEntity.ysz); //预售证
        tv_yushou_status.setText(mDetailEntity.yszt);   //预售证状态
        tv_mj.setText(mDetailEntity.jzmj);  //建筑面积
        tv_zdmj.setText(mDetailEntity.zdmj);    //总占地面积
        tv_leibie.setText(mDetailEntity.jzlb); //建筑类别
        tv_wuye_company.setText(mDetailEntity.wygs); //物业公司
        tv_hushu.setText(mDetailEntity.hs); //总户数
        tv_rongji.setText(mDetailEntity.rjl); //容积率
        tv_lvhua.setText(mDetailEntity.lhl); //绿化率
        tv_ranqi.setText(mDetailEntity.rqf); //燃气费
        tv_wuyefei.setText(mDetailEntity.wyf); //物业费
        tv_age.setText(mDetailEntity.cqnx); //产权年限
        tv_ditie.setText(mDetailEntity.zbdt); //地铁
        tv_gongjiao.setText(mDetailEntity.gjzd); //公交
        tv_zijia.setText(mDetailEntity.zjxx); //自驾车
        tv_jiaoyu.setText(mDetailEntity.zbjy); //教育
        tv_yiliao.setText(mDetailEntity.zbyl); //医疗
        tv_canyin.setText(mDetailEntity.zbcy); //餐饮
        tv_shop.setText(mDetailEntity.zbsc); //购物
        tv_fengjing.setText(mDetailEntity.zbjg); //风景

        if(!StringUtils.isEmpty(mDetailEntity.slc)){
            String [] slc = mDetailEntity.slc.split(",");  //售楼处
            // split drops trailing empty strings, so a value made only of commas yields an empty
            // array and this check skips the adapter update.
            if(slc.length>0){
                for(int i=0;i<slc.length;i++){
                    shouList.add(slc[i]);
                }
                // setList receives shouList, the same list object the adapter was created with in
                // initView.
                shoulouchuAdapter.setList(shouList);
            }

        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                ActivityTool.skipActivity(this, MainActivity.class);
                break;
            case R.id.ll_huxing:
                // The floor-plan screen gets the property id and the listing name, not the listing
                // id.
                Intent intent = new Intent(this,HuxingActivity.class);
                intent.putExtra("propertyId",propertyId);
                intent.putExtra("loupanname",house);
                startActivity(intent);
                break;
            case R.id.tv_address:
                // 交通位置格式: 地址,经度,纬度
                if (address == null || address.length < 3) {
                    // Taps before the reply arrives, or when the value lacks both coordinates, do
                    // nothing.
                    break;
                }
                Intent intent1 = new Intent(this,LoupanMapActivity.class);
                intent1.putExtra("name",house);
                // Parts 1 and 2 are rejoined with a comma, so "Some Road,116.4,39.9" sends gps
                // "116.4,39.9".
                intent1.putExtra("gps",address[1]+","+address[2]);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 获取基本信息
     */
    private void loadBuildingDesInfo() {
        // Stored in a field, but the url is only used within this method.
        url = Api.NewwebPath + "/premises/getPremiseMoreDetailToRalroLix";

        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> mParameterMap = new LinkedHashMap<>();
        // The listing id goes out as premiseId and the property id as propreId; LinkedHashMap
        // keeps this insertion order.
        mParameterMap.put("premiseId", houseId);
        mParameterMap.put("propreId", propertyId);
        cRequestData.setParameterMap(mParameterMap);

        HttpNetWork.post(this, url, false, "楼盘更多详情加载中...", false, false, new ResultCallback<ResponseDatabeen<BuildingMoreDetailBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<BuildingMoreDetailBean> datas) {
                // A nonzero status is ignored, leaving the views with their layout defaults and
                // address null.
                if (datas.getStatus() == 0) {
                    mDetailEntity = datas.getResult();
                    initData();
                }
            }

            // Failures are dropped here; the screen stays as laid out and shows no message.
            @Override
            public void onFailure(Exception e) {

            }
        }, cRequestData.getParameterMap());
    }

}
