/*
 * Provides a form that creates or edits a landlord record and posts it to the save endpoint. The
 * integer "id" intent extra picks how the form is filled: -1 starts blank, -2, -3 and -4 prefill
 * from a serialized entity, -5 prefills from name and phone extras, and any other value loads that
 * landlord through Download and fills the form in initData. Most choices come from bottom popups.
 * Each one writes a numeric code into a String field, and writes the label into both the view and
 * chooseMap. Source and address use cascading popups fed by asynchronous dictionary requests.
 * Tapping OK validates the form, then Savedeatil sends every field and, depending on the mode,
 * either finishes or chains a request that links the new landlord to the record it came from.
 */
package com.ralrolix.plus.activity.yezhu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.AddFromchooseAdapter;
import com.ralrolix.plus.adapter.AddchooseAdapter;
import com.ralrolix.plus.adapter.ShuaixuanAdapter2;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.FangdongDeatilBeen;
import com.ralrolix.plus.been.GujiaDeatilBeen;
import com.ralrolix.plus.been.PingguBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.been.YezhuFromBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every view wired in listener(), so onClick dispatches on the
 * view id; buttons inside popups use their own anonymous listeners instead.
 */
public class YezhuAddActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_name, et_phone, et_lxname, et_lxphone, et_weixin, et_address, et_remark, et_workaddress;
    private TextView tv_sex, tv_age, tv_from, tv_ok, tv_hunyin, tv_jiaotong, tv_zhiyenum, tv_job, tv_workline, tv_add, tv_address, tv_guanxi,
            tv_fq, tv_py, tv_zn, tv_qt, tv_remarkNum;
    private ImageView iv_back, iv_delete;
    private TextView tv_title;
    private PopupWindow morepop;
    private FangdongDeatilBeen deatilBeen;
    /**
     * Endpoint of the most recent request. Each request method reassigns it right before posting
     * and passes the value at once, so a later reassignment does not alter a request already sent.
     */
    private String url;
    private LinearLayout ll_lxr, ll_guanxi;
    /**
     * Only the entity that matches the mode is set; the others stay null. Pinggujiasi relies on
     * pingguBeen being null to tell mode -4 apart from mode -2.
     */
    private PingguBeen.ResultBean pingguBeen;
    private GujiaDeatilBeen gujiaDeatilBeen;
    private WeituoBeen.ResultBean weituoBeen;
    /**
     * True while the contact block is hidden and its fields are not validated. It becomes false
     * when tv_add is tapped or a loaded landlord has a contact name, and then OK requires a
     * contact name and a valid contact phone.
     */
    private boolean islx = true;
    /**
     * Maps a choice key such as "age" to the label currently chosen. showChoose reads it to
     * preselect the matching row; the mode init methods seed it and the popup OK button updates
     * it.
     */
    private Map<String, String> chooseMap = new HashMap<>();
    /**
     * Shared by every single-choice popup and rebuilt by the matching onClick case right before
     * showChoose, with status as the 1-based row index.
     */
    private List<TypesBeen> chooseList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> cityList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    private ShuaixuanAdapter2 shuaixuanAdapter1, shuaixuanAdapter2, shuaixuanAdapter3;
    private View mDialogView;
    /**
     * A value of -1 means nothing is chosen at that level. These values are sent as cityId,
     * districtId and blockId, and initView seeds city from a stored preference before the mode
     * init may overwrite it.
     */
    private int city = -1, quyu = -1, ban = -1;
    private String cityname = "", quyuname = "", banname = "";
    /**
     * Code fields sent by Savedeatil. sex holds a label or a loaded "0"/"1" code. The others hold
     * status codes from the popups or codes loaded in initData, and stay "" (sent as such) when
     * never chosen.
     */
    private String phone = "", sex = "男", age = "", address = "", hunyin = "", car = "", zhiye = "", work = "", workline = "";
    /**
     * from1 to from4 are the four source levels sent to the server, and from is the display
     * string. OK refuses to save while from is empty.
     */
    private String from = "", from1 = "", from2 = "", from3 = "", from4 = "";
    private List<YezhuFromBeen.ResultBean> fromBeen1 = new ArrayList<>();
    private AddFromchooseAdapter adapter1;
    private AddFromchooseAdapter adapter2;
    /**
     * fromslist1 holds the top-level sources built from fromBeen1; fromslist2 holds the children
     * of whichever top-level row was tapped last.
     */
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    /**
     * status and name hold the last tapped row of a single-choice popup and carry over between
     * popups; the OK handler reads them only after nothingPicked has been cleared by a tap.
     */
    private int status = -1;
    private String name = "";
    /**
     * Either a negative mode code or the id of the landlord being edited.
     */
    private Integer id;
    private boolean nothingPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yezhu_add);
        if (getIntent() != null){
            // A missing extra yields -1, so the screen falls back to the blank add mode.
            id = getIntent().getIntExtra("id", -1);
        }else {
            return;
        }
        // initView must run before listener, because listener attaches handlers to the views
        // initView looks up.
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加业主");
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        // Only blank add mode leaves the phone editable. Every other mode supplies the phone
        // through the phone field, which OK uses instead of this view.
        if (id != -1){
            et_phone.setEnabled(false);
        }
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_from = findViewById(R.id.tv_from);
        tv_add = findViewById(R.id.tv_add);
        ll_lxr = findViewById(R.id.ll_lxr);
        et_lxname = findViewById(R.id.et_lxname);
        iv_delete = findViewById(R.id.iv_delete);
        et_lxphone = findViewById(R.id.et_lxphone);
        tv_guanxi = findViewById(R.id.tv_guanxi);
        ll_guanxi = findViewById(R.id.ll_guanxi);
        tv_fq = findViewById(R.id.tv_fq);
        tv_py = findViewById(R.id.tv_py);
        tv_zn = findViewById(R.id.tv_zn);
        tv_qt = findViewById(R.id.tv_qt);
        et_weixin = findViewById(R.id.et_weixin);
        et_address = findViewById(R.id.et_address);
        tv_hunyin = findViewById(R.id.tv_hunyin);
        tv_jiaotong = findViewById(R.id.tv_jiaotong);
        tv_address = findViewById(R.id.tv_address);
        tv_job = findViewById(R.id.tv_job);
        tv_workline = findViewById(R.id.tv_workline);
        et_workaddress = findViewById(R.id.et_workaddress);
        tv_zhiyenum = findViewById(R.id.tv_zhiyenum);
        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);
        tv_ok = findViewById(R.id.tv_ok);

        // Default city for the address fields; the prefill modes and initData replace it with the
        // city of their own data.
        city = MyApplication.getInstance().getSpUtil().getErshouCityid();
        adapter1 = new AddFromchooseAdapter(this, fromslist1);
        adapter2 = new AddFromchooseAdapter(this, fromslist2);
        shuaixuanAdapter1 = new ShuaixuanAdapter2(this, cityList);
        shuaixuanAdapter2 = new ShuaixuanAdapter2(this, quyuList);
        shuaixuanAdapter3 = new ShuaixuanAdapter2(this, banList);
        //获取业主来源和城市列表
        Getyezhufrom();
        GetCity();

        // Dispatches on the mode code. Each prefill method reads its own intent extras, and the
        // final branch treats any other id as an existing landlord.
        if (id == -1){
            tv_title.setText("添加业主");
        }else if (id == -2){
            tv_title.setText("添加业主");
            pingguBeen = (PingguBeen.ResultBean) getIntent().getSerializableExtra("entity");
            initPinggu();
        }else if (id == -4){
            tv_title.setText("添加业主");
            gujiaDeatilBeen = (GujiaDeatilBeen) getIntent().getSerializableExtra("entity");
            initPinggu2();
        }else if (id == -3){
            tv_title.setText("添加业主");
            weituoBeen = (WeituoBeen.ResultBean) getIntent().getSerializableExtra("entity");
            initWetuo();
        }else if (id == -5){
            tv_title.setText("添加业主");
            initSJ();
        }else {
            tv_title.setText("编辑业主");
            // The form is filled later, from the response callback through initData. Until then
            // deatilBeen stays null and the fields stay empty.
            Download();
        }

    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_guanxi.setOnClickListener(this);
        tv_fq.setOnClickListener(this);
        tv_py.setOnClickListener(this);
        tv_zn.setOnClickListener(this);
        tv_qt.setOnClickListener(this);
        tv_hunyin.setOnClickListener(this);
        tv_jiaotong.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_workline.setOnClickListener(this);
        tv_zhiyenum.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters currently in the remark; for example, 12 characters show
                // "12/150".
                tv_remarkNum.setText(et_remark.getText().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies a loaded landlord into the form. Views receive the label getters while the code
     * fields receive the raw codes, so a save without changes sends back the same codes.
     */
    private void initData() {
        //业主姓名
        et_name.setText(deatilBeen.getLandlordName());
        //业主电话
        et_phone.setText(deatilBeen.getPhone());
        phone = deatilBeen.getPhone();
        //性别
        sex = deatilBeen.getSex();
        // The codes "0" and "1" are shown as labels through EnumData.getSex, and any other value
        // is shown as is. The sex field keeps the raw value, which Savedeatil maps back to "0" or
        // "1".
        if (sex.equals("0") || sex.equals("1")){
            tv_sex.setText(EnumData.getSex(Integer.valueOf(sex)));
        }else {
            tv_sex.setText(deatilBeen.getSex());
        }


        //年龄
        age = deatilBeen.getAgeClass();
        tv_age.setText(deatilBeen.getAgeClassLabel());
        //婚姻
        hunyin = deatilBeen.getMaritalStatus();
        tv_hunyin.setText(deatilBeen.getMaritalStatusLabel());
        //地区
        city = deatilBeen.getCityId();
        quyu = deatilBeen.getDistrictId();
        ban = deatilBeen.getBlockId();
        //来源

        if (StringUtils.isEmpty(deatilBeen.getSource1())){
            from1 = "";
        }else {
            from1 = deatilBeen.getSource1();
            // An online source locks the source popup and greys it out, the same treatment the
            // online prefill modes apply.
            if (deatilBeen.getSource1().equals("线上")){
                tv_from.setEnabled(false);
                tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
            }
        }

        if (StringUtils.isEmpty( deatilBeen.getSource2())){
            from2 = "";
        }else {
            from2 = deatilBeen.getSource2();
        }

        if (StringUtils.isEmpty( deatilBeen.getSource3())){
            from3 = "";
        }else {
            from3 = deatilBeen.getSource3();
        }

        if (StringUtils.isEmpty( deatilBeen.getInfoSource())){
            from4 = "";
        }else {
            from4 = deatilBeen.getInfoSource();
        }


        // Each non-empty level is followed by a dash, and from4 ends the string. For example,
        // "线下", "", "A", "B" gives "线下-A-B", while all four empty gives "", which OK then rejects.
        from = (from1.isEmpty() ? "" : from1 + "-") + (from2.isEmpty() ? "" : from2 + "-") + (from3.isEmpty() ? "" : from3 + "-") + from4;
        tv_from.setText(from);

        //联系人是否为空
        if (StringUtils.isEmpty(deatilBeen.getContactsName())){
            // Without a contact name the add button is shown and islx stays true, so OK skips the
            // contact checks.
            tv_add.setVisibility(View.VISIBLE);
            ll_lxr.setVisibility(View.GONE);
            islx = true;
        }else {
            tv_add.setVisibility(View.GONE);
            ll_lxr.setVisibility(View.VISIBLE);
            islx = false;
            et_lxname.setText(deatilBeen.getContactsName());
            et_lxphone.setText(deatilBeen.getLandlinePhone());
            tv_guanxi.setText(deatilBeen.getContactsRelation());
            // Highlights the chip whose text equals the stored relation. Any other relation text
            // still shows in tv_guanxi, but no chip is highlighted.
            if (deatilBeen.getContactsRelation().equals("夫妻")){
                tv_fq.setTextColor(getResources().getColor(R.color.white));
                tv_fq.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }else if (deatilBeen.getContactsRelation().equals("朋友")){
                tv_py.setTextColor(getResources().getColor(R.color.white));
                tv_py.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }else if (deatilBeen.getContactsRelation().equals("子女")){
                tv_zn.setTextColor(getResources().getColor(R.color.white));
                tv_zn.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }else if (deatilBeen.getContactsRelation().equals("其他")){
                tv_qt.setTextColor(getResources().getColor(R.color.white));
                tv_qt.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
            }
        }

        //微信号
        et_weixin.setText(deatilBeen.getWeixinNum());
        //现住址
        tv_address.setText(deatilBeen.getCityIdLabel() + "丨" + deatilBeen.getDistrictIdLabel() + "丨" + deatilBeen.getBlockIdLabel());
        // This label joins city, district and block with "丨". The address popup's OK button joins
        // the names without a separator.
        et_address.setText(deatilBeen.getDetailAddress());
        //交通工具
        car = deatilBeen.getTrafficType();
        tv_jiaotong.setText(deatilBeen.getTrafficTypeLabel());
        //置业次数
        zhiye = deatilBeen.getBuyHouseNumber();
        tv_zhiyenum.setText(deatilBeen.getBuyHouseNumberLabel());
        //职业
        work = deatilBeen.getProfessionClass();
        tv_job.setText(deatilBeen.getProfessionClassLabel());
        //职级
        workline = deatilBeen.getProfessionRank();
        tv_workline.setText(deatilBeen.getProfessionRankLabel());
        //工作单位
        et_workaddress.setText(deatilBeen.getWorkCompany());
        //备注
        et_remark.setText(deatilBeen.getRemark());

        // Seeds the labels that showChoose uses to preselect rows. "sex" is not seeded, so the sex
        // popup opens with no row highlighted until a choice has been confirmed once.
        chooseMap.put("age", deatilBeen.getAgeClassLabel());
        chooseMap.put("maritalStatus", deatilBeen.getMaritalStatusLabel());
        chooseMap.put("cityId", deatilBeen.getCityIdLabel());
        chooseMap.put("districtId", deatilBeen.getDistrictIdLabel());
        chooseMap.put("blockId", deatilBeen.getBlockIdLabel());
        chooseMap.put("trafficType", deatilBeen.getTrafficTypeLabel());
        chooseMap.put("buyHouseNumber", deatilBeen.getBuyHouseNumberLabel());
        chooseMap.put("professionClass", deatilBeen.getProfessionClassLabel());
        chooseMap.put("professionRank", deatilBeen.getProfessionRankLabel());
        chooseMap.put("runBizYears", deatilBeen.getRunBizYearsLabel());
    }

    /**
     * Prefills the form from an evaluation entity: its name, its hidden phone, its area and a
     * fixed online source.
     */
    private void initPinggu() {
        et_name.setText(pingguBeen.getNickName());
        // The view shows only a notice, while the real number goes into the phone field; OK
        // validates that field and Savedeatil sends it.
        et_phone.setText("添加业主后可查看电话");
        phone = pingguBeen.getContactPhone();
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);

        city = pingguBeen.getCityId();
        quyu = pingguBeen.getDistrictId();
        // The ids and names are parallel comma lists, and only the first entry is used. For
        // example, "12,15" and "A,B" give ban 12 and the label "A".
        if (!StringUtils.isEmpty(pingguBeen.getBlockIds())){
            String[] blockids = pingguBeen.getBlockIds().split(",");
            String[] blockname = pingguBeen.getBlockName().split(",");
            ban = Integer.valueOf(blockids[0]);
            chooseMap.put("blockId", blockname[0]);
            tv_address.setText(pingguBeen.getCityName()+ pingguBeen.getDistrictName() + blockname[0]);
        }else {
            tv_address.setText(pingguBeen.getCityName()+ pingguBeen.getDistrictName());
        }

        // The source is fixed for this mode, and tv_from is disabled so the popup cannot replace
        // it.
        from1 = "线上";
        from2 = "商合找铺-评估";
        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setEnabled(false);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));

        chooseMap.put("cityId", pingguBeen.getCityName());
        chooseMap.put("districtId", pingguBeen.getDistrictName());
    }

    /**
     * Same prefill as initPinggu, taken from a valuation detail entity, with the same fixed
     * source.
     */
    private void initPinggu2() {
        et_name.setText(gujiaDeatilBeen.getNickName());
        et_phone.setText("添加业主后可查看电话");
        phone = gujiaDeatilBeen.getContactPhone();
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);

        city = gujiaDeatilBeen.getCityId();
        quyu = gujiaDeatilBeen.getDistrictId();
        if (!StringUtils.isEmpty(gujiaDeatilBeen.getBlockIds())){
            String[] blockids = gujiaDeatilBeen.getBlockIds().split(",");
            String[] blockname = gujiaDeatilBeen.getBlockName().split(",");
            ban = Integer.valueOf(blockids[0]);
            chooseMap.put("blockId", blockname[0]);
            tv_address.setText(gujiaDeatilBeen.getCityName()+ gujiaDeatilBeen.getDistrictName() + blockname[0]);
        }else {
            tv_address.setText(gujiaDeatilBeen.getCityName()+ gujiaDeatilBeen.getDistrictName());
        }

        from1 = "线上";
        from2 = "商合找铺-评估";
        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setEnabled(false);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));

        chooseMap.put("cityId", gujiaDeatilBeen.getCityName());
        chooseMap.put("districtId", gujiaDeatilBeen.getDistrictName());
    }

    /**
     * Prefills name and phone from plain string extras, locks the phone and presets all four
     * source levels. The phone stays visible in this mode, unlike the entity modes.
     */
    private void initSJ() {
        et_name.setText(getIntent().getStringExtra("name"));
        et_phone.setText(getIntent().getStringExtra("phone"));
        phone = getIntent().getStringExtra("phone");
        et_phone.setEnabled(false);

        from1 = "线下";
        from2 = "经纪人自建客源";
        from3 = "网络端口";
        from4 = "商合找铺";
        // The view shows only the last two levels, "网络端口-商合找铺", but Savedeatil still sends all
        // four from fields.
        from = from3 + "-" + from4;
        tv_from.setText(from);
        // The source is locked here without the grey colour that the online modes apply.
        tv_from.setEnabled(false);
    }

    /**
     * Prefills from an entrustment entity the same way the evaluation modes do, except the fixed
     * source is "线上-委托-发布房源".
     */
    private void initWetuo() {
        et_name.setText(weituoBeen.getNickName());
        et_phone.setText("添加业主后可查看电话");
        phone = weituoBeen.getContactPhone();
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);

        city = weituoBeen.getCityId();
        quyu = weituoBeen.getDistrictId();
        if (!StringUtils.isEmpty(weituoBeen.getBlockIds())){
            String[] blockids = weituoBeen.getBlockIds().split(",");
            String[] blockname = weituoBeen.getBlockName().split(",");
            ban = Integer.valueOf(blockids[0]);
            chooseMap.put("blockId", blockname[0]);
            tv_address.setText(weituoBeen.getCityName()+ weituoBeen.getDistrictName() + blockname[0]);
        }else {
            tv_address.setText(weituoBeen.getCityName()+ weituoBeen.getDistrictName());
        }

        from1 = "线上";
        from2 = "委托-发布房源";
        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setEnabled(false);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));

        chooseMap.put("cityId", weituoBeen.getCityName());
        chooseMap.put("districtId", weituoBeen.getDistrictName());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. The choice cases rebuild chooseList and open
        // showChoose with the chooseMap key that the popup updates.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_age:
                // Rows get status i + 1; for example, the third age label gets status 3, which the
                // popup then saves as age "3".
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createAge().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createAge()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "年龄", "age");
                break;
            case R.id.tv_sex:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createSex().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createSex()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "性别", "sex");
                break;
            case R.id.tv_from:
                // Builds the top-level source rows from the fetched tree, with status set to the
                // 0-based index. If Getyezhufrom has not returned yet, the list is empty.
                fromslist1.clear();
                for (int i = 0; i < fromBeen1.size(); i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = fromBeen1.get(i).getName();
                    bean.status = i;
                    fromslist1.add(bean);
                }
                adapter1.setList(fromslist1);
                showFromChoose(v, "来源");
                break;
            case R.id.tv_add:
                // Showing the contact block sets islx to false, which makes OK require the contact
                // fields.
                ll_lxr.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                islx = false;
                break;
            case R.id.iv_delete:
                // Hides the block and clears its fields, so Savedeatil sends empty contact name,
                // phone and relation.
                islx = true;
                tv_add.setVisibility(View.VISIBLE);
                ll_lxr.setVisibility(View.GONE);
                et_lxname.setText("");
                et_lxphone.setText("");
                tv_guanxi.setText("");
                break;
            case R.id.tv_guanxi:
                // Shows or hides the row of relation chips.
                if (ll_guanxi.getVisibility() == View.VISIBLE){
                    ll_guanxi.setVisibility(View.GONE);
                }else {
                    ll_guanxi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_py:
                // Clear resets all four chips first, so only the chip tapped here ends up
                // highlighted.
                Clear();
                tv_guanxi.setText("朋友");
                tv_py.setTextColor(getResources().getColor(R.color.white));
                tv_py.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                break;
            case R.id.tv_fq:
                Clear();
                tv_guanxi.setText("夫妻");
                tv_fq.setTextColor(getResources().getColor(R.color.white));
                tv_fq.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                break;
            case R.id.tv_zn:
                Clear();
                tv_guanxi.setText("子女");
                tv_zn.setTextColor(getResources().getColor(R.color.white));
                tv_zn.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                break;
            case R.id.tv_qt:
                Clear();
                tv_guanxi.setText("其他");
                tv_qt.setTextColor(getResources().getColor(R.color.white));
                tv_qt.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                break;
            case R.id.tv_hunyin:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createHunyin().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createHunyin()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "婚姻状况", "maritalStatus");
                break;
            case R.id.tv_jiaotong:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createCar().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createCar()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "交通工具", "trafficType");
                break;
            case R.id.tv_address:
                showAddressChoose(v, "住址");
                break;
            case R.id.tv_job:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createWork().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createWork()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "职业", "professionClass");
                break;
            case R.id.tv_workline:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createWorkline().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createWorkline()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "职级", "professionRank");
                break;
            case R.id.tv_zhiyenum:
                chooseList.clear();
                for (int i = 0; i < FilterDataSource.createZhiye().length; i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = FilterDataSource.createZhiye()[i];
                    bean.status = i + 1;
                    chooseList.add(bean);
                }
                showChoose(v, "置业次数", "buyHouseNumber");
                break;
            case R.id.tv_ok:
                // Checks run in order and the first failure returns before anything is saved:
                // name, then phone, then source, then the contact fields when shown.
                if (StringUtils.isEmpty(et_name.getText().toString().trim())){
                    ToastTool.showToast("请输入房东姓名");
                    return;
                }
                // Only blank add mode reads the typed phone. Every other mode relies on the phone
                // field set during initialization.
                if (id == -1){
                    phone = et_phone.getText().toString();
                }
                // Mode -5 skips the phone check. In every other mode, a phone that
                // StringUtils.isPhone rejects stops the save here.
                if (id != -5){
                    if (!StringUtils.isPhone(phone)){
                        return;
                    }
                }

                // In blank add mode this stays empty until a second-level source has been tapped
                // in the source popup.
                if (StringUtils.isEmpty(from)){
                    ToastTool.showToast("请选择来源");
                    return;
                }
                // Contact checks apply only while the contact block is visible.
                if (!islx){
                    if (StringUtils.isEmpty(et_lxname.getText().toString())){
                        ToastTool.showToast("请输入联系人姓名");
                        return;
                    }
                    if (StringUtils.isEmpty(et_lxphone.getText().toString())){
                        ToastTool.showToast("请输入联系人电话");
                        return;
                    }
                    if (!StringUtils.isPhone(et_lxphone.getText().toString())){
                        return;
                    }
                }

                Savedeatil();
                break;

        }
    }

    //关系选择
    private void Clear() {
        // Paints all four relation chips in the unselected style; each caller then highlights one
        // of them.
        tv_fq.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_fq.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_py.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_py.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_zn.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_zn.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
        tv_qt.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_qt.setBackground(getResources().getDrawable(R.drawable.bg_kehuanniu));
    }

    /**
     * Opens a two-column source picker. The left list holds top-level sources, the right list
     * holds the children of the tapped one, and OK copies the composed from string into tv_from.
     */
    private void showFromChoose(View view, String title) {

        View popupView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_fromchoose, null, false);

        LinearLayout ll_bg = popupView.findViewById(R.id.ll_bg);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        ListView lv_list2 = popupView.findViewById(R.id.lv_list2);
        ListView lv_list3 = popupView.findViewById(R.id.lv_list3);
        TextView tv_ok = popupView.findViewById(R.id.tv_ok);

        tv_title.setText(title);
        lv_list2.setAdapter(adapter1);
        lv_list3.setAdapter(adapter2);

        // Each popup call creates a new PopupWindow and stores it in morepop, so the handlers
        // below dismiss whichever popup was opened last.
        morepop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);

        //点击屏幕其它地方消失
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leaves tv_from as it was; from3, from4 and from keep whatever the
                // taps before dismissal set.
                morepop.dismiss();
            }
        });

        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A parent tap sets from3 and clears from4, then rebuilds the child list from that
                // parent. from is not rebuilt until a child is tapped, and setPosition(-1) removes
                // any old child highlight.
                adapter1.setPosition(position);
                from3 = fromslist1.get(position).name;
                from4 = "";
                fromslist2.clear();
                for (int i  = 0; i < fromBeen1.get(position).getList().size(); i++){
                    TypesBeen bean = new TypesBeen();
                    bean.name = fromBeen1.get(position).getList().get(i).getName();
                    // Every child row stores its parent's position as status.
                    bean.status = position;
                    fromslist2.add(bean);
                }

                adapter2.setList(fromslist2);
                adapter2.setPosition(-1);
            }
        });

        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, parent "A" and child "B" give from "A-B". from1 and from2 are left
                // out of the display string but are still sent.
                from4 = fromslist2.get(position).name;
                from = from3 + "-" + from4;
                adapter2.setPosition(position);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_from.setText(from);
                morepop.dismiss();
            }
        });

        morepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    
    
    
    /**
     * Opens a single-column picker over chooseList for one form field. A row tap only records the
     * pick; OK applies it to the field named by key.
     */
    private void showChoose(View view, String title, String key) {

        View popupView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_choose, null, false);

        LinearLayout ll_bg = popupView.findViewById(R.id.ll_bg);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        ListView listView = popupView.findViewById(R.id.lv_list);
        TextView tv_ok = popupView.findViewById(R.id.tv_ok);

        tv_title.setText(title);

        morepop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);

        AddchooseAdapter adapter = new AddchooseAdapter(this, chooseList);
        listView.setAdapter(adapter);

        // nothingPicked stays true until an item is tapped. Pressing OK without a choice therefore
        // leaves the stored code, the label and the chooseMap entry unchanged.
        nothingPicked = true;
        // String.valueOf turns a missing key into "null", which matches no label, so no row is
        // preselected.
        String s = String.valueOf(chooseMap.get(key));

        // Highlights the row whose label equals the stored one; if labels repeat, the last match
        // wins.
        for (int i = 0; i < chooseList.size(); i++){
            if (s.equals(chooseList.get(i).name)){
                adapter.setPosition(i);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nothingPicked = false;
                adapter.setPosition(position);
                // Stored in shared fields because the OK handler below reads them after the tap.
                name = chooseList.get(position).name;
                status = chooseList.get(position).status;
            }
        });

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepop.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case stores the label in chooseMap and the view. sex keeps the label
                // itself, while every other key stores the status code as a string; a key with no
                // case changes nothing.
                switch (key){
                    case "sex":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            sex = name;
                            tv_sex.setText(name);
                        }
                        break;
                    case "age":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            age = status + "";
                            tv_age.setText(name);
                        }
                        break;
                    case "maritalStatus":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            hunyin = status + "";
                            tv_hunyin.setText(name);
                        }
                        break;
                    case "professionClass":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            work = status + "";
                            tv_job.setText(name);
                        }
                        break;
                    case "professionRank":
                        if (!nothingPicked){
                            chooseMap.put("professionRank", name);
                            workline = status + "";
                            tv_workline.setText(name);
                        }
                        break;
                    case "trafficType":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            car = status + "";
                            tv_jiaotong.setText(name);
                        }
                        break;
                    case "buyHouseNumber":
                        if (!nothingPicked){
                            chooseMap.put(key, name);
                            zhiye = status + "";
                            tv_zhiyenum.setText(name);
                        }
                        break;
                }


                morepop.dismiss();
            }
        });


        morepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Opens a three-level cascading address picker. Each tap stores that level's id and name and
     * loads the next level, and OK writes the joined names into tv_address.
     */
    private void showAddressChoose(View view, String title) {

        mDialogView = LayoutInflater.from(this).inflate(R.layout.pop_addresschoose, null, false);

        morepop = new PopupWindow(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);

        LinearLayout ll_bg = mDialogView.findViewById(R.id.ll_bg);
        TextView tv_title = mDialogView.findViewById(R.id.tv_title);
        ListView lv_list1 = mDialogView.findViewById(R.id.lv_list1);
        ListView lv_list2 = mDialogView.findViewById(R.id.lv_list2);
        ListView lv_list3 = mDialogView.findViewById(R.id.lv_list3);
        TextView tv_ok = mDialogView.findViewById(R.id.tv_ok);

        tv_title.setText(title);

        lv_list1.setAdapter(shuaixuanAdapter1);
        lv_list2.setAdapter(shuaixuanAdapter2);
        lv_list3.setAdapter(shuaixuanAdapter3);


        //点击屏幕其它地方消失
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepop.dismiss();
            }
        });

        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shuaixuanAdapter1.setPosition(position);
                // Picking a city resets district and block to -1 with blank names, then loads the
                // districts of the new city.
                city = cityList.get(position).getDictValue();
                cityname = cityList.get(position).getDictLabel();
                quyu = -1;
                ban = -1;
                quyuname = "";
                banname = "";
                GetDistrict();
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shuaixuanAdapter2.setPosition(position);
                // Picking a district resets the block and loads that district's blocks.
                quyu = quyuList.get(position).getDictValue();
                quyuname = quyuList.get(position).getDictLabel();
                ban = -1;
                banname = "";
                GetBlock();
            }
        });
        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shuaixuanAdapter3.setPosition(position);
                ban = banList.get(position).getDictValue();
                banname = banList.get(position).getDictLabel();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are joined without separators; for example, city "X" and district "Y" with
                // no block give "XY".
                address = cityname + quyuname + banname;
                tv_address.setText(address);
                morepop.dismiss();
            }
        });

        morepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    
    
    //获取业主来源
    private void Getyezhufrom(){
        // Loads the two-level source tree with an empty parameter map. fromBeen1 is replaced only
        // when the status is 0 and the result is non-empty, and failures are ignored.
        url = Api.EswebPath + "/mobile/dict/listLandlordSource";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "获取业主来源", false, false, new ResultCallback<ResponseDatabeen<List<YezhuFromBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<YezhuFromBeen.ResultBean>> response) {
                if (response.getStatus() == 0){
                    List<YezhuFromBeen.ResultBean> result = response.getResult();
                    if (result.size() > 0){
                        fromBeen1.clear();
                        fromBeen1.addAll(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    private void Download() {
        // Requests the landlord whose id came in the intent, on behalf of the stored user.
        url = Api.EswebPath + "/mobile/customer/getLandlord";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("landlordId", id);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "加载房东详情...", false, false, new ResultCallback<ResponseDatabeen<FangdongDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<FangdongDeatilBeen> response) {
                // deatilBeen becomes non-null even when the status is not 0, but only a status of
                // 0 replaces it with the server result and fills the form.
                deatilBeen = new FangdongDeatilBeen();
                if (response.getStatus() == 0){
                    deatilBeen = response.getResult();
                    initData();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }
    
    private void GetCity() {
        // Loads the city list for the first address column; the list is replaced only on status 0
        // with a non-empty result.
        url = Api.EswebPath + "/mobile/dict/listCity";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "获取枚举值...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> response) {
                if (response.getStatus() == 0){
                    List<BankuaiBeen.ResultBean> result = response.getResult();
                    if (result.size() > 0){
                        cityList.clear();
                        cityList.addAll(result);
                        shuaixuanAdapter1.setList(cityList);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    private void GetDistrict() {
        // Sends the city chosen last, so it must run after city is updated.
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("cityId", city);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "获取枚举值...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> response) {
                if (response.getStatus() == 0){
                    List<BankuaiBeen.ResultBean> result = response.getResult();
                    if (result.size() > 0){
                        quyuList.clear();
                        quyuList.addAll(result);
                        shuaixuanAdapter2.setList(quyuList);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    private void GetBlock() {
        // Sends the district chosen last; its rows fill the third address column.
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("districtId", quyu);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "获取枚举值...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> response) {
                if (response.getStatus() == 0){
                    List<BankuaiBeen.ResultBean> result = response.getResult();
                    if (result.size() > 0){
                        banList.clear();
                        banList.addAll(result);
                        shuaixuanAdapter3.setList(banList);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    private void Savedeatil() {
        // Collects the landlord fields into the map that is nested under "landlord" in the
        // request.
        Map<String, Object> map = new HashMap<>();
        // An existing landlord (a positive id) sends its id, and so does the landlord an earlier OK
        // already saved when its follow-up request failed, so OK again updates that landlord and
        // retries the follow-up instead of adding a second one. The negative mode codes are never
        // sent to the server.
        if (id > 0){
            map.put("id", id);
        }else if (deatilBeen != null){
            map.put("id", deatilBeen.getId());
        }
        // Contact fields are always sent, even while the contact block is hidden; in that case
        // they hold whatever the views contain, empty after iv_delete.
        map.put("agentId", MyApplication.getInstance().getSpUtil().getAid());
        map.put("buyHouseNumber", zhiye);
        map.put("contactsName", et_lxname.getText().toString());
        map.put("landlinePhone", et_lxphone.getText().toString());
        map.put("contactsRelation", tv_guanxi.getText().toString());
        map.put("weixinNum", et_weixin.getText().toString());
        map.put("detailAddress", et_address.getText().toString());
        map.put("cityId", city);
        map.put("districtId", quyu);
        // A value of -1 is sent for any address level never chosen, for example ban when the
        // prefill entity has no block ids.
        map.put("blockId", ban);
        map.put("source1", from1);
        map.put("source2", from2);
        map.put("source3", from3);
        map.put("infoSource", from4);
        map.put("landlordName", et_name.getText().toString().trim());
        map.put("maritalStatus", hunyin);
        map.put("phone", phone);
        map.put("professionClass", work);
        map.put("professionRank", workline);
        map.put("remark", et_remark.getText().toString().trim());
        // The label "女" or a loaded code "1" maps to "1". Everything else, including the default
        // "男", sends "0".
        if (sex.equals("女") || sex.equals("1")){
            map.put("sex", "1");
        }else {
            map.put("sex", "0");
        }
        // Every code field is sent as "" when its popup was never confirmed.
        map.put("ageClass", age);
        map.put("trafficType", car);
        map.put("workCompany", et_workaddress.getText().toString().trim());

        url = Api.EswebPath + "/mobile/customer/saveLandlord";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // Only mode -5 attaches the opportunity id, read as a string extra.
        if (id == -5){
            parameterMap.put("commonOpportunityId", getIntent().getStringExtra("commonOpportunityId"));
        }
        parameterMap.put("landlord", map);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, true, "保存房东信息...", false, false, new ResultCallback<ResponseDatabeen<FangdongDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<FangdongDeatilBeen> response) {
                if (response.getStatus() == 0){
                    // The returned landlord is kept, because the follow-up requests use its id and
                    // a repeated save sends that id back.
                    deatilBeen = response.getResult();
                    if (id == -2 || id == -4){
                        // The second argument is the evaluation id in mode -2 and the valuation id
                        // in mode -4; it travels as weituoId.
                        Pinggujiasi(deatilBeen.getId(), id == -2 ? pingguBeen.getId() : gujiaDeatilBeen.getId());
                    }else if (id == -3){
                        Weituo(deatilBeen.getId(), weituoBeen.getId());
                    }else if (id == -5){
                        // Mode -5 notifies any observers of that event key and closes without a
                        // toast.
                        LiveEventBus.get("refreshBusinessMessage").post("go");
                        finish();
                    }else {
                        ToastTool.showToast("添加成功");
                        finish();
                    }
                }
            }

            // A failed request leaves the screen open with the entered data, so OK can be pressed
            // again.
            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Links the saved landlord to the evaluation or valuation record. agentJobId is added only
     * when pingguBeen is set, which happens only in mode -2.
     */
    private void Pinggujiasi(int ownerId, int weituoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerId", ownerId);
        map.put("weituoId", weituoId);
        if (pingguBeen != null){
            map.put("agentJobId", pingguBeen.getAgentJobId());
        }

        // This request uses a different base path and carries only the nested "parameter" map,
        // without the userId entry that the other requests add.
        url = Api.ZhaopuPath + "/somhec/agent/privatePinggu";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter", map);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "评估加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                // The screen closes only on status 0. Otherwise it stays open, and OK repeats the
                // save followed by this link.
                if (response.getStatus() == 0){
                    ToastTool.showToast("添加成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());

    }

    /**
     * Links the saved landlord to the entrustment record of mode -3, closing the screen when the
     * status is 0.
     */
    private void Weituo(int ownerId, int weituoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerId", ownerId);
        map.put("weituoId", weituoId);

        // Uses the same base path and the same nested "parameter" shape as Pinggujiasi.
        url = Api.ZhaopuPath + "/somhec/agent/privateZhaofang";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter", map);
        requestData.setParameterMap(parameterMap);

        HttpNetWork.post(this, url, false, "委托加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                if (response.getStatus() == 0){
                    ToastTool.showToast("添加成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }
}
