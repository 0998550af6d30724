/*
 * Collects one customer report for a single premises and submits it to the server. onCreate reads
 * the notice extras, then initView binds the views, initData fills defaults according to the
 * pageSource extra and may show a once-a-day notice, and lisetener wires the controls. The
 * premises, customer and partner pickers are started with startActivityForResult, and their
 * results come back through onActivityResult. That method writes the shared fields saleHouse_id,
 * premisesType_id, phone, sex, phone_rule and pertnerList, and setLouPanData applies a chosen
 * premises. The submit button checks those fields in a fixed order and only then calls
 * AddPreForecastAsyncTask, whose success dialog closes the screen with result 107.
 */
package com.ralrolix.plus.activity.newyudengji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ClickUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.erdaikan.AddPartnerActivity;
import com.ralrolix.plus.adapter.PiLiangHezuoChickShowAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BuildingDengjiBeen;
import com.ralrolix.plus.been.HezuoBeen;
import com.ralrolix.plus.been.piliangyudengji.CustomerListBeen;
import com.ralrolix.plus.been.piliangyudengji.ForecastEntity;
import com.ralrolix.plus.been.piliangyudengji.HezuoServer;
import com.ralrolix.plus.been.piliangyudengji.KeHuToServer;
import com.ralrolix.plus.been.piliangyudengji.LouPan;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.PropertyColor;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.ppw_utils.DatePickerPopupWindow;
import com.ralrolix.plus.util.ppw_utils.PpwYuDengJiDialogUtils;
import com.ralrolix.plus.util.ppw_utils.PreForecastWindowUtils;
import com.ralrolix.plus.util.ppw_utils.PropertyTypeUtil;
import com.ralrolix.plus.view.MyListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：报备界面
 */
public class PreForecastActivity extends BaseActivity {
    private LayoutInflater inflater;
    private TextView tv_premisesReportProtectTime;
    private String propertyId;
    private String recordCue;
    private TextView tv_time;
    private DatePickerPopupWindow dateWindow;
    View dialogView;
    /**
     * Reused each time the date picker opens: showDatePopWin overwrites the keys y1, m1, d1, h1
     * and min1 with the current time before handing the map to DatePickerPopupWindow.
     */
    private Map<String, Integer> dateMap = new HashMap<String, Integer>();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAIL:
                    Toast.makeText(PreForecastActivity.this, "请先选择楼盘", Toast.LENGTH_SHORT).show();
                    break;
                case FAIL_choseTime:
                    Toast.makeText(PreForecastActivity.this, "请选择当前之后时间", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    protected static final int FAIL = 0;
    protected static final int FAIL_choseTime = 1;

    /**
     * Set by setLouPanData from the chosen premises. An empty or null saleHouse_id means no
     * premises is chosen yet, which the submit handler rejects. A saleHouse_isSupport of "1" means
     * the premises accepts masked numbers and drives phone_rule.
     */
    String premisesType_id;
    String saleHouse_id;
    String saleHouse_isSupport;
    String saleHouse_supCheck;

    private ImageView iv_back;
    private TextView tv_title;// 标题头
    private TextView tv_saleHouse_type;// 楼盘类型
    private TextView tv_saleHouse;// 楼盘
    private TextView tv_right;// 从客户导入
    private TextView tv_phone;// 手机号
    private TextView tv_name;// 客户姓名
    private TextView tv_remarkNum;// 备注字数
    private EditText et_daikanren_num;// 带看人号码
    private EditText et_remark;// 带看人备注
    private TextView tv_supportHeadThreeTailFour; //显示前三尾四是否开启

    private LinearLayout ll_loupan;// 楼盘
    private LinearLayout rl_pertener_item;// 合作人Item
    private MyListView lv_partner_hasselect;// 已选合作人列表
    private TextView tv_tousanweisi;// 前三尾四显示文字
    /**
     * Holds the full, unmasked number even while tv_phone shows the masked form; the submit sends
     * this field, not the displayed text.
     */
    private String phone;// 手机号（保存）
    private String sex;// 客户性别（保存）
    private TextView tv_list_title_partner_num;// 添加合作人标题
    /**
     * phone_rule is sent as "phoneRule": "1" when the current premises supports masked numbers,
     * otherwise "0". chick_qiandanweisi records whether the mask toggle is on ("1") or off ("0").
     */
    String phone_rule="0";
    String chick_qiandanweisi ="0";
    private LinearLayout ll_time; //带看时间
    private PiLiangHezuoChickShowAdapter hezuoChickShowAdapter;
    private boolean CustomerTag=false;
    private TextView tv_baobei;
    private String url ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_forecast);


        // Missing extras become empty strings, so propertyId.equals and the recordCue check in
        // initData cannot fail on null.
        recordCue = getIntent().getStringExtra("premises_recordCue");
        propertyId = getIntent().getStringExtra("premises_propertyId");
        if (propertyId == null){
            propertyId = "";
        }
        if (recordCue == null){
            recordCue = "";
        }
        // initView must run first, because initData and lisetener both use the views it binds.
        initView();

        initData();

        lisetener();
    }

    /**
     * Binds the views and sets their starting state: title texts, a hidden premises type label,
     * empty customer fields and the escort number prefilled from stored settings.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);

        tv_title.setText("报备");
        tv_right.setText("从客户导入");
        tv_right.setTextColor(getResources().getColor(R.color.theme));



        inflater = LayoutInflater.from(this);
        tv_supportHeadThreeTailFour = findViewById(R.id.tv_supportHeadThreeTailFour);


        tv_premisesReportProtectTime = findViewById(R.id.tv_premisesReportProtectTime);

        ll_loupan = findViewById(R.id.ll_loupan);
        rl_pertener_item = findViewById(R.id.rl_pertener_item);

        tv_list_title_partner_num = findViewById(R.id.tv_list_title_partner_num);
        lv_partner_hasselect = findViewById(R.id.lv_partner_hasselect);

        hideHezuoView();

        // 前三尾四
        tv_tousanweisi = findViewById(R.id.tv_tousanweisi);
        // phone_rule is still "0" here, so this call hides the mask toggle until a premises that
        // supports masking is chosen.
        setphoneUnmShow(0);

        tv_phone = findViewById(R.id.tv_phone);
        tv_name = findViewById(R.id.tv_name);

        et_daikanren_num = findViewById(R.id.et_daikanren_num);
        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);

        // The escort number defaults to the stored user phone, and the user can edit it before
        // submitting.
        et_daikanren_num.setText(MyApplication.getInstance().getSpUtil().getPhone());
        tv_saleHouse_type = findViewById(R.id.tv_saleHouse_type);

        //带看时间
        tv_time = findViewById(R.id.tv_time);
        ll_time = findViewById(R.id.ll_time);


        tv_tousanweisi =  findViewById(R.id.tv_tousanweisi);
        tv_saleHouse =  findViewById(R.id.tv_saleHouse);
        // Stays hidden until setLouPanData fills it with the premises type and makes it visible.
        tv_saleHouse_type.setVisibility(View.INVISIBLE);

        tv_phone.setText("");
        tv_name.setText("");
        tv_baobei = findViewById(R.id.tv_baobei);
    }

    // 设置前三位四尾、
    private void setphoneUnmShow(int type) {
        // Only type 0 is handled. With phone_rule "0" the toggle is reset to off and hidden; with
        // "1" it is shown but unselected; any other value leaves the toggle as it is.
        if(type==0){
            if (phone_rule!=null){
                if (phone_rule.equals("0")){
                    chick_qiandanweisi ="0";
                    tv_tousanweisi.setSelected(false);
                    tv_tousanweisi.setVisibility(View.INVISIBLE);
                }else if (phone_rule.equals("1")){
                    tv_tousanweisi.setSelected(false);
                    tv_tousanweisi.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private List<HezuoBeen> pertnerList = new ArrayList<HezuoBeen>();// 已选合作人的列表
    private List<HezuoServer> hezuolist = new ArrayList<>();
    private List<String> ptrList = new ArrayList<>();
    /**
     * 隐藏合作人选择
     */
    private void hideHezuoView() {
        // Hides both the count title and the list; called at start-up and whenever pertnerList
        // becomes empty.
        tv_list_title_partner_num.setVisibility(View.GONE);
        lv_partner_hasselect
                .setVisibility(View.GONE);

    }
    /**
     * 显示合作人选择
     */
    private void showHezuoView(int num) {
        // Callers set the count title text and the adapter themselves, so this only makes the two
        // views visible.
        tv_list_title_partner_num.setVisibility(View.VISIBLE);
        lv_partner_hasselect
                .setVisibility(View.VISIBLE);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The submit handler parses this text with the pattern "yyyy-MM-dd HH:mm", so the default
        // shown here must follow that pattern.
        tv_time.setText(TimeTool.getTime4(System.currentTimeMillis()));
        phone_rule = "0";

    Intent intent = getIntent();

        // A missing extra gives 0. Case 0 clears the premises fields. Case 1 also prefills the
        // customer name and phone texts and moves focus to the premises field. Case 2 fetches the
        // premises passed in and fills the form from the server's first result. Any other value
        // leaves saleHouse_id null, which the submit check treats as no premises.
        pageSource = intent.getIntExtra("pageSource",0);
        switch (pageSource) {
            case 0:
                saleHouse_id = "";
                saleHouse_isSupport = "";
                saleHouse_supCheck = "";
                break;
            case 1:
                tv_phone.setText(intent.getStringExtra("customerPhone"));
                tv_name.setText(intent.getStringExtra("customerName"));
                tv_saleHouse.setFocusable(true);
                tv_saleHouse.setFocusableInTouchMode(true);
                tv_saleHouse.requestFocus();
                saleHouse_id = "";
                saleHouse_isSupport = "";
                saleHouse_supCheck = "";
                break;
            case 2:
                String propertyTypeName = intent.getStringExtra("premisesTypeName");
                // The type name from the extra becomes the numeric property type sent as
                // "propertyType" in the premises query.
                int propertyTypeId = PropertyTypeUtil.getPropertyType(propertyTypeName);
                saleHouse_id = intent.getStringExtra("premisesId");
                GetBuildingListAsyncTask(propertyTypeId, saleHouse_id, true);
                break;

        }

        // Posting defers the notice until tv_title is attached to the window, since the popup is
        // anchored to that view.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                //获取当前时间
                String data = TimeTool.getTime3(System.currentTimeMillis());
                Map<String, String> yuDengJiTime = MyApplication.getInstance().getSpUtil().getYuDengJiTime();
                String daTime = "";
                // Looks up the date on which the notice for this propertyId was last confirmed. An
                // empty or null store becomes a fresh map, so the put below always has a map to
                // write into.
                if (yuDengJiTime != null && yuDengJiTime.size() > 0) {
                    Set<String> strings = yuDengJiTime.keySet();
                    for (String key : strings) {
                        if (propertyId.equals(key)) {
                            daTime = yuDengJiTime.get(propertyId);
                        }
                    }
                } else {
                    yuDengJiTime = new HashMap<>();
                }


                // The notice appears only when recordCue is non-empty and today's date string
                // differs from the stored one, so once confirmed it shows at most once per day per
                // property. The new date is saved only when the user confirms (isOk true);
                // dismissing the notice means it appears again next time.
                if (!StringUtils.isEmpty(recordCue) && !data.equals(daTime)) {
                    yuDengJiTime.put(propertyId, data);
                    final Map<String, String> finalMap = yuDengJiTime;
                    PpwYuDengJiDialogUtils.showYuDengJiXuZhiPPw(PreForecastActivity.this, tv_title, recordCue,
                            new PpwYuDengJiDialogUtils.OnPpwDialogUtilsListener() {
                                @Override
                                public void doOnButtonClick(boolean isOk) {
                                    if (isOk) {
                                        MyApplication.getInstance().getSpUtil().setYuDengJiTime(finalMap);
                                    }
                                }
                            });
                }

            }
        });
    }

    /**
     * Wires every control on the form. The premises, customer and partner entries start pickers
     * whose results are handled in onActivityResult.
     */
    private void lisetener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_tousanweisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the mask off restores the full number from phone; turning it on masks
                // only the displayed text. The regex keeps three digits, hides four and keeps
                // four, so 13812345678 becomes 138****5678, and text without eleven consecutive
                // digits is left unchanged.
                if(tv_tousanweisi.isSelected()){
                    chick_qiandanweisi = "0";
                    tv_tousanweisi.setSelected(false);
                    // 重新给手机号赋值
                    tv_phone.setText(phone);
                }else{
                    chick_qiandanweisi = "1";
                    tv_tousanweisi.setSelected(true);
                    String phoneNum = tv_phone.getText().toString().trim();
                    String subCenterMobile = phoneNum.replaceAll(
                            "(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tv_phone.setText(subCenterMobile);
                }
            }
        });

        ll_loupan.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The user picks one premises in the premises picker; result 202 carries it.
                Intent intent = new Intent(PreForecastActivity.this, BaobeiloupanActivity.class);
                // The picker gets choose 1 and an empty preselected list. Its result is matched in
                // onActivityResult by result code only.
                intent.putExtra("choose", 1);
                intent.putExtra("checkLouPanList", new ArrayList<LouPan.DatasBean>());
                startActivityForResult(intent, 200);
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//从客户导入
                CustomerTag=true;
                Intent intent=new Intent(PreForecastActivity.this,BaobeiAddkehuActivity.class);
                intent.putExtra("contactInforNewList", new ArrayList<KeHuToServer>());
                // Request code 10 is matched in onActivityResult, where result 203 carries the
                // chosen customer (and result 106 a chosen contact).
                startActivityForResult(intent,10);

            }
        });

        rl_pertener_item.setOnClickListener(new View.OnClickListener() {// 添加合作人

            @Override
            public void onClick(View arg0) {
                Intent ite=new Intent(PreForecastActivity.this,AddPartnerActivity.class);
                // The current selections are passed along so the partner screen starts from them;
                // result 301 returns the updated list under "Hezuo".
                ite.putExtra("addHezuo",(Serializable) pertnerList);
                startActivityForResult(ite,300);
            }
        });
        lv_partner_hasselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 删除已选合作人

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Removing by position keeps pertnerList and the adapter in step. With three
                // partners, tapping the second leaves two and the title shows a count of 2;
                // removing the last one hides the list and title.
                pertnerList.remove(position);
                hezuoChickShowAdapter.notifyDataSetChanged();
                if (pertnerList.size() <= 0) {
                    hideHezuoView();
                }else {
                    tv_list_title_partner_num.setText("已添加合作人("+pertnerList.size()+")");
                    hezuoChickShowAdapter = new PiLiangHezuoChickShowAdapter(PreForecastActivity.this, pertnerList);
                    lv_partner_hasselect.setAdapter(hezuoChickShowAdapter);
                    showHezuoView(pertnerList.size());

                }
                ToastTool.showToast("删除成功");


            }
        });

        ll_time.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {//预计带看时间
            @Override
            public void onDebouncingClick(View v) {
                showDatePopWin(v);
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, so 20 characters shows "20/150"; this only
                // displays the length.
                tv_remarkNum.setText(et_remark.getText().length()+"/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //生成报备信息
        tv_baobei.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Checks run in this order, and each failure shows a toast and stops. The order
                // is: name longer than 12 (counted before trimming), no premises id, time not
                // visible, empty or invalid escort number, empty premises name, empty customer
                // phone, empty trimmed name, invalid customer phone, and finally no network.
                String name = tv_name.getText().toString();
                if (name.length() > 12){
                    ToastTool.showToast("姓名最大长度不能超过12字!");
                    return;
                }
                if (!"".equals(saleHouse_id) && saleHouse_id != null) {

                    if (tv_time.getVisibility() == View.VISIBLE) {
                        String remark = et_remark.getText().toString().trim() != null ? et_remark.getText()
                                .toString().trim() : "";

                        String daikanphone = et_daikanren_num.getText().toString().trim();
                        if (daikanphone == null || daikanphone.length() == 0) {

                            ToastTool.showToast("请输入带看人手机号");
                            return;

                        }
                        if (!StringUtils.isPhone(daikanphone)) {
                            ToastTool.showToast("带看人手机号格式错误");
                            return;
                        }
                        if (tv_saleHouse.getText().toString() != null && tv_saleHouse.getText().toString().length() != 0) {// 楼盘

                            // phone is set only in onActivityResult, from an imported customer or
                            // contact; the texts prefilled in initData do not set it.
                            if (StringUtils.isEmpty(phone)) {
                                ToastTool.showToast("手机号为空");
                                return;
                            }

                            if (StringUtils.isEmpty(tv_name.getText().toString().trim())) {

                                ToastTool.showToast("客户姓名为空");
                                return;
                            }
                            if (!StringUtils.isPhone(phone)) {
                                ToastTool.showToast("手机号格式错误");
                                return;
                            }

                            // Cleared first so that repeated taps do not send partners twice. Each
                            // selected partner becomes a number and name pair, sent as "parlist".
                            hezuolist.clear();
                            for (HezuoBeen partner : pertnerList) {
                                HezuoServer pt = new HezuoServer(partner.getNumber(), partner.getName());
                                hezuolist.add(pt);
                            }

                            if(NetUtil.isNetConnected(PreForecastActivity.this)){
                                    // The shown time is converted back to epoch milliseconds with
                                    // "yyyy-MM-dd HH:mm". premisesType_id goes out as "property"
                                    // and phone_rule as "phoneRule".
                                    AddPreForecastAsyncTask(tv_saleHouse.getText().toString(), saleHouse_id, phone,
                                            tv_name.getText().toString(),
                                            TimeTool.convertFormatTimeToTimeMillis(tv_time.getText().toString(), "yyyy-MM-dd HH:mm"),
                                            premisesType_id, phone_rule, et_daikanren_num.getText().toString().trim(), remark);
                            }else{
                                ToastTool.showToast("无可用的网络");
                            }
                        } else {

                            ToastTool.showToast("请选择楼盘");
                        }
                    } else {
                        ToastTool.showToast("请选择预计带看时间");
                    }
                } else {
                    ToastTool.showToast("请选择楼盘!");
                }
            }
        });
    }



    /**楼盘
     * 获取楼盘列表
     */
    private void GetBuildingListAsyncTask(int propertyTypeId, String premisesId, boolean b) {
        // The url field is overwritten by each request method before it posts.
        url =  Api.NewwebPath + "/distriRecord/getPremisesSelList";
        CRequestData urlPostParameter = new CRequestData();
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<>();
        // The LinkedHashMap keeps the parameters in insertion order. Account id and location tag
        // come from stored settings, while propertyType and premisesId come from the caller.
        parameter.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        parameter.put("cond","");
        parameter.put("coord", MyApplication.getInstance().getSpUtil().getBaiduGpsTag());
        parameter.put("propertyType",String.valueOf(propertyTypeId));
        parameter.put("premisesId",premisesId);
        parameter.put("android",true);

        urlPostParameter.setParameterMap(parameter);

        HttpNetWork.post(this, url, false,  "正在获取楼盘列表，请稍后...", false, false, new ResultCallback<ResponseDatabeen<LouPan>>() {
            @Override
            public void onSuccess(ResponseDatabeen<LouPan> data) {
                // Status 0 means success, and only the first entry of a non-empty datas list is
                // applied. Other statuses, empty lists and failures leave the form unchanged.
                if (data.getStatus()==0) {
                    LouPan louPan = data.getResult();
                    List<LouPan.DatasBean> datas = louPan.getDatas();
                    if (datas != null && datas.size() > 0) {
                        setLouPanData(datas.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, urlPostParameter.getParameterMap());
    }

    /**
     * Posts the report built by the submit handler. The partner list must already be filled into
     * hezuolist, and sex must already be set from an import.
     */
    private void AddPreForecastAsyncTask(final String houseName,
                                         final String houseId, final String number, final String custemName,
                                         final long predictTime, final String propertyTypeId, final String phoneRule,
                                         final String dkphone, final String remark) {
        url = Api.NewwebPath + "/distriRecord/eqCustomerRecord";
        CRequestData urlPostParameter = new CRequestData();
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        parameter.put("houseID", houseId);
        parameter.put("phonenumber", number);
        parameter.put("name", custemName);
        // Comes from the last imported customer or contact, and stays null if nothing was
        // imported.
        parameter.put("sex", sex);

        // The expected viewing time is sent as epoch milliseconds in string form.
        parameter.put("yjDate", predictTime + "");

        parameter.put("property", propertyTypeId);
        parameter.put("phoneRule", phoneRule);
        parameter.put("dkphone", dkphone);

        parameter.put("parlist", hezuolist);
        parameter.put("escortL", ptrList);
        parameter.put("remark", remark);
        parameter.put("android", true);

        urlPostParameter.setParameterMap(parameter);
        HttpNetWork.post(this, url, true,  "提交中...", false, false, new ResultCallback<ResponseDatabeen<BuildingDengjiBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<BuildingDengjiBeen> data) {
                // On status 0 a success popup shows the server message, or a default text if it is
                // empty; its OK button returns result 107 to the caller and closes this screen.
                if (data.getStatus()==0) {
                    /**
                     * 显示数据
                     */
                    ForecastEntity forecastEntity = new ForecastEntity();
                    forecastEntity.phone = number;
                    forecastEntity.name = custemName;
                    forecastEntity.houseName = houseName;
                    forecastEntity.dateDaikan = TimeTool.getTime(predictTime);
                    String message = data.getMessage();
                    if (message.isEmpty()) {
                        message = "报备提交成功，审核中...";
                    }
                    PreForecastWindowUtils preForecastWindowUtils = new PreForecastWindowUtils(new PreForecastWindowUtils.OnBtnOkClicklinsiner() {
                        @Override
                        public void onBtnOk() {
                            setResult(107, new Intent());
                            finish();
                        }
                    });
                    preForecastWindowUtils.showPpw(tv_title, "提交成功", message);
                } else {
                    String message = data.getMessage();
                    if (message.isEmpty()) message = "服务器未处理";

                    PpwYuDengJiDialogUtils.showZanTingYuDengJiPPw(PreForecastActivity.this, message,
                            new PpwYuDengJiDialogUtils.OnPpwDialogUtilsListener2() {
                                @Override
                                public void doOnPhoneClick(String phone) {
                                    finish();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, urlPostParameter.getParameterMap());
    }

    /**
     * Builds a fresh popup each time it opens, starting from the current time; only the OK button
     * changes tv_time.
     */
    private void showDatePopWin(View v) {
        // 显示日期选择
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.pop_predicttakelooktime, null, true);
        Button btnOk = dialogView.findViewById(R.id.BtnTimeOK);
        Button btnCancel = dialogView.findViewById(R.id.BtnTimeCancel);
        // 以当前时间作为初始值
        Calendar calendar = Calendar.getInstance();

        // The month is stored one-based because Calendar months start at 0, so March gives 2 + 1 =
        // 3.
        dateMap.put("y1", calendar.get(Calendar.YEAR));
        dateMap.put("m1", calendar.get(Calendar.MONTH) + 1);
        dateMap.put("d1", calendar.get(Calendar.DAY_OF_MONTH));
        dateMap.put("h1", calendar.get(Calendar.HOUR_OF_DAY));
        dateMap.put("min1", calendar.get(Calendar.MINUTE));

        dateWindow = new DatePickerPopupWindow(PreForecastActivity.this, dateMap, dialogView);
        dateWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateWindow.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the picker's text into tv_time. The submit converts it with "yyyy-MM-dd
                // HH:mm", so this text must match that pattern.
                tv_time.setText(dateWindow.getTime());
                dateWindow.dismiss();

            }
        });
    }
/**
 * Read once in initData to choose how the form is prefilled.
 */
int pageSource;// 页面来源
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as from a picker closed without a result, ends handling here, so
        // nothing on the form changes.
        if(data==null){
            return;
        }

        // Result 301 replaces pertnerList with the returned list; for any other result the
        // existing list is kept. Either way, the list view is rebuilt or hidden based on its
        // current size, and the early return when the list is empty skips the premises branches
        // below.
        if(requestCode==300){
            if(resultCode==301){
                pertnerList= (List<HezuoBeen>)data.getSerializableExtra("Hezuo");
            }
            if(pertnerList==null || pertnerList.size()==0){
                hideHezuoView();
                return;
            }else{
                tv_list_title_partner_num.setText("已添加合作人("+pertnerList.size()+")");
                hezuoChickShowAdapter = new PiLiangHezuoChickShowAdapter(PreForecastActivity.this, pertnerList);
                lv_partner_hasselect.setAdapter(hezuoChickShowAdapter);
                showHezuoView(pertnerList.size());
            }
        }

        if(requestCode==10){//联系人回调
            CustomerListBeen.DatasBean datas_bean=null;
            String isSelet="0";
            // Result 106 carries a contact; result 203 the chosen customer, taken as a contact
            // with the customer's phone as its primary number. isSelect picks which of the five
            // stored numbers to use, and it defaults to "0", the primary number.
            if(resultCode==106){ //联系人
                datas_bean = (CustomerListBeen.DatasBean) data.getSerializableExtra("contact");
                isSelet = data.getStringExtra("isSelect");

            } else if (resultCode == 203) { // 客户
                // Only the first customer in the returned list is used, and isSelet stays "0", so
                // that customer's phone is taken.
                KeHuToServer kehu = ((List<KeHuToServer>) data.getSerializableExtra("contactInforNewList")).get(0);
                datas_bean = new CustomerListBeen.DatasBean();
                datas_bean.setF_name(kehu.getName());
                datas_bean.setF_phone(kehu.getPhone());
            }
            if(datas_bean==null){
                return;
            }

            String customerName =datas_bean.getF_name();
            String customerPhone="";

            // An isSelet outside "0" to "4" leaves customerPhone empty, so the name may change
            // while the phone stays as it was.
            switch (isSelet) {
                case "0":
                    customerPhone =datas_bean.getF_phone();
                    break;
                case "1":
                    customerPhone =datas_bean.getF_phone1();
                    break;
                case "2":
                    customerPhone =datas_bean.getF_phone2();
                    break;
                case "3":
                    customerPhone =datas_bean.getF_phone3();
                    break;
                case "4":
                    customerPhone =datas_bean.getF_phone4();
                    break;
            }

            sex =  datas_bean.getF_sex();
            if(!customerName.isEmpty()){
                tv_name.setText(customerName);
            }
            if(!customerPhone.isEmpty()){
                // Longer numbers are cut to their first 11 characters, so a 13-digit string keeps
                // digits 1 to 11.
                if(customerPhone.length()>11){ //去除多余位数
                    customerPhone=customerPhone.substring(0,11);
                }

                // phone keeps the full number that the mask toggle restores and that the submit
                // sends.
                phone = customerPhone;

                // The new number follows the current toggle state, and phone_rule keeps matching
                // the premises support.
                if(chick_qiandanweisi.equals("0")){//前三尾四 未选中
                    phone_rule = "1".equals(saleHouse_isSupport) ? "1" : "0";
                    tv_phone.setText( customerPhone);
                }else{//前三尾四 已选中
                    phone_rule = "1".equals(saleHouse_isSupport) ? "1" : "0";
                    String subCenterMobile = customerPhone.replaceAll(
                            "(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tv_phone.setText( subCenterMobile);
                }
            }


        }

        else if(resultCode==1){//楼盘回调
            // These branches are the else of the requestCode 10 check, so premises results are
            // matched by result code for every other request code. Result 1 reads "louPan", 103
            // reads "sousuoloupan", and 202 reads the first entry of "checkLouPanList". Each
            // resets the toggle flag to "0" because setLouPanData deselects the toggle.
            LouPan.DatasBean datasBean = (LouPan.DatasBean) data.getSerializableExtra("louPan");
            chick_qiandanweisi = "0";
            setLouPanData(datasBean);
        } else if (resultCode == 103) {
            LouPan.DatasBean datasBean = (LouPan.DatasBean) data.getSerializableExtra("sousuoloupan");
            chick_qiandanweisi = "0";
            setLouPanData(datasBean);
        } else if (resultCode == 202) {
            List<LouPan.DatasBean> list = (List<LouPan.DatasBean>) data.getSerializableExtra("checkLouPanList");
            chick_qiandanweisi = "0";
            setLouPanData(list.get(0));
        }else if(resultCode==RESULT_OK){

            onResume();
        }

    }

    /**
     * Applies one premises to the form, setting the ids used on submit, the type label,
     * phone_rule, the toggle visibility and the explanatory text.
     */
    private void setLouPanData(LouPan.DatasBean datasBean) {
        // A null premises is ignored, and the previous one stays in place.
        if (datasBean==null) return;
        //设置楼盘id
        saleHouse_id = datasBean.getPremisesId();
        // Sent as "property" on submit. It comes from the premises' own property id, separate from
        // the propertyId extra used by the notice.
        premisesType_id = datasBean.getPropertyId();
        //设置楼盘数据
        tv_saleHouse.setText(datasBean.getPremisesName());
        tv_saleHouse_type.setText(datasBean.getPropertyName());
        tv_saleHouse_type.setVisibility(View.VISIBLE);
        PropertyColor.setColor(datasBean.getPropertyName(), tv_saleHouse_type);

        //设置“报备默认保护期为N天”  "days": 默认保护期为天数
        saleHouse_isSupport = datasBean.getIsSupport();
        // supCheck ("1" versus anything else) and isSupport ("1" or "0") choose one of four
        // branches below. isSupport "1" sets phone_rule "1" and shows the toggle unselected; "0"
        // sets phone_rule "0" and hides it. Any other isSupport leaves phone_rule, the toggle and
        // the text unchanged.
        saleHouse_supCheck = datasBean.getSupCheck();
        // The protection days are written here, but this view is hidden; the visible days appear
        // in tv_supportHeadThreeTailFour below.
        tv_premisesReportProtectTime.setText("报备默认保护期为" + datasBean.getDays() + "天");
        tv_premisesReportProtectTime.setVisibility(View.GONE);


        //设置前三尾四是否显示调用
        //  "isSupport":"支持前三尾四判责  1-支持/0-不支持",
        //    "supCheck":"支持查重  1-支持/0-不支持",
        if (saleHouse_supCheck.equals("1")) {//支持查重
            if (saleHouse_isSupport.equals("1")) {//开启前三尾四功能
                phone_rule = "1";
                tv_tousanweisi.setSelected(false);
                tv_tousanweisi.setVisibility(View.VISIBLE);
                //设置说明文字
                    String daysStr =datasBean.getDays();
                tv_supportHeadThreeTailFour.setText("该楼盘支持查重,支持前三尾四报备,报备默认保护期为"+daysStr+"天");
            } else if (saleHouse_isSupport.equals("0")) {//关闭前三尾四功能
                phone_rule = "0";
                tv_tousanweisi.setVisibility(View.INVISIBLE);
                //设置说明文字
                String daysStr =datasBean.getDays();
                tv_supportHeadThreeTailFour.setText("该楼盘支持查重,支持全号码报备,报备默认保护期为"+daysStr+"天");
            }
        } else {
            if (saleHouse_isSupport.equals("1")) {//开启前三尾四功能
                phone_rule = "1";
                tv_tousanweisi.setSelected(false);
                tv_tousanweisi.setVisibility(View.VISIBLE);
                //设置说明文字
                String daysStr =datasBean.getDays();
                tv_supportHeadThreeTailFour.setText("该楼盘不支持查重,支持前三尾四报备,报备默认保护期为"+daysStr+"天");
            } else if (saleHouse_isSupport.equals("0")) {//关闭前三尾四功能
                phone_rule = "0";
                tv_tousanweisi.setVisibility(View.INVISIBLE);
                //设置说明文字
                String daysStr =datasBean.getDays();
                tv_supportHeadThreeTailFour.setText("该楼盘不支持查重,支持全号码报备,报备默认保护期为"+daysStr+"天");
            }
        }
    }

}
