/*
 * Shows one record's detail screen in one of three modes chosen by the "from" extra. In "kehu" and
 * "baobei" modes it reads a KeHuBaoBeiBean.ResultBean and asks getbbStatus for a status code. In
 * "daikan" mode it reads a DiakanjilluBeen.ResultBean and asks getdkStatus instead. When the code
 * arrives, initdata or initdata2 fills the header, picks which action buttons to show and works
 * out the time left before the bbbhsj deadline, then fires two more posts that fill the two
 * MyListViews. getZCGroupInfo runs in every mode and fills agentAcList, which the contact button
 * uses when the record has no contacts of its own.
 */
package com.ralrolix.plus.activity.newyudengji;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanHuifangActivity;
import com.ralrolix.plus.activity.DaikanSubmitActivity;
import com.ralrolix.plus.adapter.BaobeiguijiAdapter;
import com.ralrolix.plus.adapter.BaobeixqjiluAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ACGroupBeen;
import com.ralrolix.plus.been.AcGroupResult;
import com.ralrolix.plus.been.ConnectBeen;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.ForecastDetailEntity;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.been.QueryStatusDetailEntity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ForecastDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each request method overwrites url just before its post, so it only ever holds the endpoint
     * of the most recent request.
     */
    private String url;
    private LinearLayout scrollViewContainer;
    private ScrollView scrollContainer;
    private LinearLayout llBottomContainer;
    private ImageView iv_back,iv_tishi;
    private TextView tv_title,tv_riv,tv_status,tv_name,tv_pkr,tv_loupan,tv_dkname,
            tv_dktime,tv_bhtime,tv_guoqi,tv_days,tv_lianxikehu,tv_lianxianchang,
            tv_lianxijijiren,tv_daikan,tv_huifang;

    /**
     * Read in onCreate and compared against "kehu", "baobei" and "daikan" throughout; any other
     * value leaves both entity and daikanBeen null and skips the status request.
     */
    private String from;
    /**
     * Sent as the "dbid" parameter by getZCGroupInfo, getbbStatus and loadForecastDetailInfo, and
     * as "distribRecord_id" by queryStatusDetailInfo.
     */
    private String dbid;
    private LinearLayout ll_sydays;

    //驻场团队联系人
    private List<ConnectBeen> agentAcList;
    /**
     * Set only in "kehu" and "baobei" modes; daikanBeen below is set only in "daikan" mode, so in
     * any mode one of the two stays null.
     */
    private KeHuBaoBeiBean.ResultBean entity;
    private DiakanjilluBeen.ResultBean daikanBeen;

    /**
     * lv_dkjl shows the timeline from loadForecastDetailInfo through dkList, and lv_guiji shows
     * the entries from queryStatusDetailInfo through gjList.
     */
    private MyListView lv_dkjl,lv_guiji;
    private BaobeiguijiAdapter baobeiguijiAdapter;
    private List<ForecastDetailEntity.DatasBean> dkList=new ArrayList<>();
    private BaobeixqjiluAdapter daikanjiluAdapter;
    private List<QueryStatusDetailEntity.DatasBean> gjList=new ArrayList<>();

    /**
     * True while the hint popup is not showing; iv_tishi clicks toggle it and the popup's dismiss
     * listener sets it back to true.
     */
    private boolean flag=true;
    private PopupWindow morepop,popupWindow;
    private LayoutInflater inflater;
    private View mDialogView;
    /**
     * Both the current time and the bbbhsj deadline go through this pattern, so countdowns are
     * worked out at minute precision.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Filled from the getbbStatus response; initdata styles only the values "1" to "4", and any
     * other value leaves the status text and buttons as laid out.
     */
    private String bbzt="";//报备状态
    private String dkzt="";//带看状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // from must be read before initview runs, because initview branches on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_detail);
        if(getIntent()!=null){
            from=getIntent().getStringExtra("from");
        }

        initview();

        listener();
    }

    /**
     * Binds every view, then picks a mode from "from". Each mode sends its own status request, and
     * the data is filled in only when that request succeeds. getZCGroupInfo is sent right after,
     * so the order in which the responses arrive is not fixed.
     */
    private void initview() {
        inflater = LayoutInflater.from(this);
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        scrollViewContainer =  findViewById(R.id.scroll_container);
        scrollContainer =  findViewById(R.id.sl_content_container);
        llBottomContainer = findViewById(R.id.ll_bottom_container);

        tv_riv=findViewById(R.id.tv_riv);
        tv_status=findViewById(R.id.tv_status);
        tv_name=findViewById(R.id.tv_name);
        tv_pkr=findViewById(R.id.tv_pkr);
        tv_loupan=findViewById(R.id.tv_loupan);
        iv_tishi=findViewById(R.id.iv_tishi);
        tv_dkname=findViewById(R.id.tv_dkname);
        tv_dktime=findViewById(R.id.tv_dktime);
        tv_bhtime=findViewById(R.id.tv_bhtime);
        ll_sydays=findViewById(R.id.ll_sydays);
        tv_guoqi=findViewById(R.id.tv_guoqi);
        tv_days=findViewById(R.id.tv_days);
        lv_dkjl=findViewById(R.id.lv_dkjl);
        lv_guiji=findViewById(R.id.lv_guiji);

        tv_lianxikehu=findViewById(R.id.tv_lianxikehu);
        tv_lianxianchang=findViewById(R.id.tv_lianxianchang);
        tv_lianxijijiren=findViewById(R.id.tv_lianxijijiren);
        tv_daikan=findViewById(R.id.tv_daikan);
        tv_huifang=findViewById(R.id.tv_huifang);

        // Created here, before getZCGroupInfo is called, so that its callback can clear and refill
        // the list.
        agentAcList = new ArrayList<>();
        if(from.equals("kehu")){
            tv_title.setText("报备详情");
            dbid=getIntent().getStringExtra("dbid");
            entity= (KeHuBaoBeiBean.ResultBean) getIntent().getSerializableExtra("entity");
            getbbStatus();
        }else if(from.equals("baobei")){
            tv_title.setText("报备详情");
            dbid=getIntent().getStringExtra("dbid");
            entity= (KeHuBaoBeiBean.ResultBean) getIntent().getSerializableExtra("entity");
            getbbStatus();
        }else if(from.equals("daikan")){
            // Hidden in this mode because the hint popup built by loadDataForSpinner reads entity,
            // which stays null when the screen is opened from "daikan".
            iv_tishi.setVisibility(View.GONE);
            tv_title.setText("新盘带看详情");
            dbid=getIntent().getStringExtra("dbid");
            daikanBeen= (DiakanjilluBeen.ResultBean) getIntent().getSerializableExtra("entity");
            getdkStatus();
        }
        getZCGroupInfo();
    }
    /**
     * Runs from the getbbStatus callback once bbzt is known. It sets the status colour and text
     * and the button visibility, shows the remaining time to the bbbhsj deadline, and then
     * requests both lists.
     */
    private void initdata(){
        if(!StringUtils.isEmpty(bbzt)) {
            if (bbzt.equals("1")) {
                tv_riv.setTextColor(getResources().getColor(R.color.red_riv));
                tv_status.setTextColor(getResources().getColor(R.color.red_riv));
                tv_status.setText("审核中");
                // getGaojing() == 1 hides tv_lianxianchang and tv_daikan in each of the four
                // status branches; any other value shows tv_lianxikehu together with a
                // status-dependent mix of the other buttons.
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
                        tv_lianxianchang.setVisibility(View.GONE);
                        tv_daikan.setVisibility(View.GONE);
                        tv_huifang.setVisibility(View.GONE);
                    } else {
                        tv_lianxikehu.setVisibility(View.VISIBLE);
                        tv_lianxianchang.setVisibility(View.VISIBLE);
                        tv_daikan.setVisibility(View.GONE);
                    }
            } else if (bbzt.equals("2")) {
                tv_riv.setTextColor(getResources().getColor(R.color.green_youxiao));
                tv_status.setTextColor(getResources().getColor(R.color.green_youxiao));
                tv_status.setText("有效");
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
                        tv_lianxianchang.setVisibility(View.GONE);
                        tv_daikan.setVisibility(View.GONE);
                        if (daikanBeen!=null &&TextUtils.isEmpty(daikanBeen.getHfnr())){
                            tv_huifang.setVisibility(View.VISIBLE);
                        }else{
                            tv_huifang.setVisibility(View.GONE);
                        }
                    } else {
                        tv_lianxikehu.setVisibility(View.VISIBLE);
                        tv_lianxianchang.setVisibility(View.GONE);
                        // Only status "2" without the getGaojing() flag shows tv_daikan, labelled
                        // here since initdata2 may label the same view differently.
                        tv_daikan.setText("带看");
                        tv_daikan.setVisibility(View.VISIBLE);
                    }

            } else if (bbzt.equals("3")) {
                tv_riv.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_status.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_status.setText("无效");
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
                        tv_lianxianchang.setVisibility(View.GONE);
                        tv_daikan.setVisibility(View.GONE);
                        tv_huifang.setVisibility(View.GONE);
                } else {
                    tv_lianxikehu.setVisibility(View.VISIBLE);
                    tv_lianxianchang.setVisibility(View.VISIBLE);
                    tv_daikan.setVisibility(View.GONE);
                }
            } else if (bbzt.equals("4")) {
                tv_riv.setTextColor(getResources().getColor(R.color.green_youxiao));
                tv_status.setTextColor(getResources().getColor(R.color.green_youxiao));
                tv_status.setText("有效");
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 1) {
                        tv_lianxianchang.setVisibility(View.GONE);
                        tv_daikan.setVisibility(View.GONE);
                        tv_huifang.setVisibility(View.GONE);
                } else {
                    tv_lianxianchang.setVisibility(View.VISIBLE);
                    tv_daikan.setVisibility(View.GONE);
                }
            }
        }
        // Runs after the status block, so whatever was set above, tv_lianxikehu ends up hidden in
        // "kehu" mode and shown in the other modes.
        if(from.equals("kehu")) {
            tv_lianxikehu.setVisibility(View.GONE);
        }else{
            tv_lianxikehu.setVisibility(View.VISIBLE);
        }
        tv_name.setText(entity.getKhxm());
        if(StringUtils.isEmpty(entity.getPtr())){
            // An empty ptr is shown as a fixed placeholder rather than a blank.
            tv_pkr.setText("无");
        }else {
            tv_pkr.setText(entity.getPtr());
        }
        tv_loupan.setText(entity.getLp());
        // Joins name and number, e.g. brkname "Li" and brknum "12" give "Li(12)".
        tv_dkname.setText(entity.getBrkname()+"("+entity.getBrknum()+")");
        if(StringUtils.isEmpty(entity.getYjdk())){
            tv_dktime.setText("");
        }else {
            tv_dktime.setText(entity.getYjdk());
        }
        String bbbhsj=entity.getBbbhsj();
        tv_bhtime.setText(entity.getBbbhsj());
        String days = "";
        //判断当前日期和bbbhsj的差值
        if(StringUtils.isEmpty(bbbhsj)){//没有时间，即报备保护期为0
            ll_sydays.setVisibility(View.GONE);
            tv_guoqi.setVisibility(View.GONE);
            tv_bhtime.setText("无报备保护期，以带看为准");
        }else{

            // The current time is formatted and re-parsed with the same pattern, which drops the
            // seconds, so curTime and expTime are both whole-minute values in seconds.
            long curTime= TimeTool.string2Milliseconds(TimeTool.getCurTimeString(dateFormat),dateFormat)/1000;
            long expTime=TimeTool.string2Milliseconds(bbbhsj,dateFormat)/1000;
            long seconds=0;
            if(curTime<=expTime){//还在时间内
                seconds=expTime-curTime;
                // 259200 is three days of seconds. Above it the countdown row stays hidden; at or
                // below it the largest unit that fits is shown. For example, 190800 s gives
                // 190800/86400 = "2天", and 5400 s gives 5400/3600 = "1小时". At exactly 86400 it
                // falls through to hours and shows 24. At 60 s or less, days stays "" and the
                // row's visibility is not changed.
                if(seconds>259200){//大于3天,显示原本布局
                    ll_sydays.setVisibility(View.GONE);
                }else{//小于三天
                    if(seconds>86400){//大于一天,显示xx天
                        ll_sydays.setVisibility(View.VISIBLE);
                        days=(seconds/86400)+"天";
                    }else{//小于一天
                        if(seconds>3600){//大于一时,显示xx小时
                            ll_sydays.setVisibility(View.VISIBLE);
                            days=(seconds/3600)+"小时";
                        }else{//小于一时,显示每分
                            if(seconds>60){//大于一分钟
                                ll_sydays.setVisibility(View.VISIBLE);
                                days=(seconds/60)+"分钟";
                            }

                        }
                    }
                }
                // Status "3" overrides the countdown with the expired marker and hides tv_daikan.
                // Other non-empty statuses write days into tv_days. An empty bbzt does neither.
                if(!StringUtils.isEmpty(bbzt)){
                    if(bbzt.equals("3")){
                        ll_sydays.setVisibility(View.GONE);
                        tv_guoqi.setVisibility(View.VISIBLE);
                        tv_daikan.setVisibility(View.GONE);
                    }else{
                        tv_days.setText(days);
                        tv_guoqi.setVisibility(View.GONE);
                    }
                }
            }else{
                // Past the deadline, the countdown is replaced by the expired marker and tv_daikan
                // is hidden, whatever the status.
                ll_sydays.setVisibility(View.GONE);
                tv_guoqi.setVisibility(View.VISIBLE);
                tv_daikan.setVisibility(View.GONE);
            }
        }
        // Both list requests are sent only after the status has arrived. They run independently,
        // and each fills its own list.
        loadForecastDetailInfo();
        queryStatusDetailInfo();
    }
    /**
     * Counterpart of initdata for "daikan" mode, run from the getdkStatus callback once dkzt is
     * known. It uses daikanBeen throughout, hides the status header, and applies the same
     * countdown rules with dkzt in place of bbzt.
     */
    private void initdata2(){
        if(MyApplication.getInstance().getSpUtil().getGaojing()==0){
            tv_huifang.setVisibility(View.GONE);
            tv_lianxianchang.setVisibility(View.VISIBLE);
            // Of dkzt "1" to "4", only "2" shows tv_daikan, with a retry label; onClick then uses
            // dkzt "1" or "2" to choose the extras for DaikanSubmitActivity.
            if(dkzt.equals("1")){
                tv_lianxikehu.setVisibility(View.VISIBLE);
                tv_daikan.setVisibility(View.GONE);
            }else if(dkzt.equals("2")){//有重新带看按钮
                tv_lianxikehu.setVisibility(View.VISIBLE);
                tv_daikan.setText("重新带看");
                tv_daikan.setVisibility(View.VISIBLE);
            }else if(dkzt.equals("3")){
                tv_lianxikehu.setVisibility(View.VISIBLE);
                tv_daikan.setVisibility(View.GONE);
            }else if(dkzt.equals("4")){
                tv_lianxikehu.setVisibility(View.VISIBLE);
                tv_daikan.setVisibility(View.GONE);
            }
        }else{
            // When getGaojing() is not 0, the submit and on-site contact buttons are hidden, and
            // tv_huifang appears only for dkzt "2" when daikanBeen has no hfnr yet.
            tv_daikan.setVisibility(View.GONE);
            tv_lianxianchang.setVisibility(View.GONE);
            tv_lianxijijiren.setVisibility(View.VISIBLE);
            if(dkzt.equals("2")){
                if(StringUtils.isEmpty(daikanBeen.getHfnr())){//若未回访，显示回访按钮
                    tv_huifang.setVisibility(View.VISIBLE);
                }
            }
        }

        tv_riv.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_name.setText(daikanBeen.getKhxm());
        tv_pkr.setText(daikanBeen.getPtr());
        tv_loupan.setText(daikanBeen.getDklp());
        tv_dkname.setText(daikanBeen.getBrkname()+"("+daikanBeen.getBrknum()+")");
        if(StringUtils.isEmpty(daikanBeen.getYjdk())){
            tv_dktime.setText("");
        }else {
            tv_dktime.setText(daikanBeen.getYjdk());
        }
        String bbbhsj=daikanBeen.getBbbhsj();
        tv_bhtime.setText(daikanBeen.getBbbhsj());
        String days="";
        //判断当前日期和bbbhsj的差值
        if(StringUtils.isEmpty(bbbhsj)){//没有时间，即报备保护期为0
            ll_sydays.setVisibility(View.GONE);
            tv_guoqi.setVisibility(View.GONE);
            // An empty deadline shows a short placeholder here, where initdata writes a longer
            // explanation.
            tv_bhtime.setText("暂无");
        }else{

            long curTime= TimeTool.string2Milliseconds(TimeTool.getCurTimeString(dateFormat),dateFormat)/1000;
            long expTime=TimeTool.string2Milliseconds(bbbhsj,dateFormat)/1000;
            long seconds=0;
            if(curTime<=expTime){//还在时间内
                seconds=expTime-curTime;
                if(seconds>259200){//大于3天,显示原本布局
                    ll_sydays.setVisibility(View.GONE);
                }else{//小于三天
                    if(seconds>86400){//大于一天,显示xx天
                        ll_sydays.setVisibility(View.VISIBLE);
                        days=(seconds/86400)+"天";
                    }else{//小于一天
                        if(seconds>3600){//大于一时,显示xx小时
                            ll_sydays.setVisibility(View.VISIBLE);
                            days=(seconds/3600)+"小时";
                        }else{//小于一时,显示每分
                            if(seconds>60){//大于一分钟
                                ll_sydays.setVisibility(View.VISIBLE);
                                days=(seconds/60)+"分钟";
                            }

                        }
                    }
                }

                // dkzt "3" switches to the expired marker. Other values only set tv_days, leaving
                // tv_guoqi as it was, whereas initdata hides it explicitly.
                if(dkzt.equals("3")){
                    ll_sydays.setVisibility(View.GONE);
                    tv_guoqi.setVisibility(View.VISIBLE);
                    tv_daikan.setVisibility(View.GONE);
                }else{
                    tv_days.setText(days);
                }
            }else{
                ll_sydays.setVisibility(View.GONE);
                tv_guoqi.setVisibility(View.VISIBLE);
                tv_daikan.setVisibility(View.GONE);
            }
        }
        loadForecastDetailInfo();
        queryStatusDetailInfo();
    }

    /**
     * All seven clickable views share the single onClick below, which dispatches on the view id.
     */
    private void listener() {
        iv_back.setOnClickListener(this);
        iv_tishi.setOnClickListener(this);
        tv_lianxikehu.setOnClickListener(this);
        tv_lianxianchang.setOnClickListener(this);
        tv_lianxijijiren.setOnClickListener(this);
        tv_daikan.setOnClickListener(this);
        tv_huifang.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tishi:
                // The first tap builds a fresh popup and shows it 10 px right of and 200 px above
                // iv_tishi's lower-left corner. The next tap dismisses it. Dismissing by an
                // outside touch also resets flag through the dismiss listener.
                if(flag){
                    flag = false;
                    loadDataForSpinner();
                    popupWindow.showAsDropDown(iv_tishi, 10, -200);
                }else{
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_lianxikehu://拨打客户电话
                // Dials the customer's khdh from whichever record the mode loaded; an unknown mode
                // dials nothing.
                switch (from) {
                    case "kehu":
                    case "baobei":
                        PhoneUtil.call(this, entity.getKhdh());
                        break;
                    case "daikan":
                        PhoneUtil.call(this, daikanBeen.getKhdh());
                        break;
                }
                break;
            case R.id.tv_lianxianchang:
                // The contact choice falls back in three steps: the record's own aczy and aczg
                // joined into one list, then agentAcList if getZCGroupInfo has filled it, then a
                // direct call to acdh.
                List<ConnectBeen> ltd = new ArrayList<>();
                switch (from) {
                    case "kehu":
                    case "baobei":
                        if (!TextUtils.isEmpty(entity.getAczy()) || !TextUtils.isEmpty(entity.getAczg())) {
                            ltd = RalrolixUtil.joinList(entity.getAczy(), entity.getAczg());
                            RalrolixUtil.showActionSheetDialog(this, ltd, llBottomContainer, scrollViewContainer);
                        } else {
                            if (agentAcList != null && agentAcList.size() > 0) {
                                RalrolixUtil.showActionSheetDialog(this, agentAcList, llBottomContainer, scrollContainer);
                            } else {
                                PhoneUtil.call(this, entity.getAcdh());
                            }
                        }
                        break;
                    case "daikan":
                        if (!TextUtils.isEmpty(daikanBeen.getAczy()) || !TextUtils.isEmpty(daikanBeen.getAczg())) {
                            ltd = RalrolixUtil.joinList(daikanBeen.getAczy(), daikanBeen.getAczg());
                            RalrolixUtil.showActionSheetDialog(this, ltd, llBottomContainer, scrollViewContainer);
                        } else {
                            if (agentAcList != null && agentAcList.size() > 0) {
                                RalrolixUtil.showActionSheetDialog(this, agentAcList, llBottomContainer, scrollContainer);
                            } else {
                                PhoneUtil.call(this, daikanBeen.getAcdh());
                            }
                        }
                        break;
                    // For an unknown mode, the action sheet is opened with the empty list created
                    // above.
                    default:
                        RalrolixUtil.showActionSheetDialog(this, ltd, llBottomContainer, scrollViewContainer);
                        break;
                }
                break;
            case R.id.tv_daikan:
                // "kehu" and "baobei" both forward as "baobei" with entity. "daikan" forwards as
                // "daikan" for dkzt "1" or "daikanbohui" for dkzt "2". Any other dkzt starts the
                // activity with no extras.
                Intent daikanIntent = new Intent(this, DaikanSubmitActivity.class);
                switch (from) {
                    case "kehu":
                    case "baobei":
                        daikanIntent.putExtra("from", "baobei");
                        daikanIntent.putExtra("entity", entity);
                        break;
                    case "daikan":
                        if (dkzt.equals("1")) {
                            daikanIntent.putExtra("from", "daikan");
                            daikanIntent.putExtra("entity", daikanBeen);
                        } else if (dkzt.equals("2")) {
                            daikanIntent.putExtra("from", "daikanbohui");
                            daikanIntent.putExtra("entity", daikanBeen);
                        }
                        break;
                }
                startActivity(daikanIntent);
                break;
            case R.id.tv_huifang:
                // Opens the return-visit screen in "new" mode with the record loaded in "daikan"
                // mode.
                Intent huifangIntent = new Intent(this, DaikanHuifangActivity.class);
                huifangIntent.putExtra("from", "new");
                huifangIntent.putExtra("entity", daikanBeen);
                startActivity(huifangIntent);
                break;
        }
    }
    /**
     * Rebuilds the hint popup on every call: non-focusable, dismissed by outside touches, and with
     * text built from entity's protection settings. bhjzsk "0", "1" and "2" each pick a wording,
     * and any other value leaves it empty. For example, bhjzsk "1", bbbhmr 7 and dkbhmr 30 give
     * "报备保护期：报备审核通过7天\n带看保护期：30天".
     */
    private void loadDataForSpinner() {
        mDialogView = inflater.inflate(R.layout.pop_baobeitishi, null);
        popupWindow = new PopupWindow(mDialogView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag = true;
            }
        });
        TextView tv_content=mDialogView.findViewById(R.id.tv_content);
        String baobeizhouqi="";
        if(!TextUtils.isEmpty(entity.getBhjzsk())) {
            if (entity.getBhjzsk().equals("0")) {
                baobeizhouqi = "报备提交" + entity.getBbbhmr() + "天后23:59:59";
            } else if (entity.getBhjzsk().equals("1")) {
                baobeizhouqi = "报备审核通过" + entity.getBbbhmr() + "天";
            } else if (entity.getBhjzsk().equals("2")) {
                baobeizhouqi = "报备审核通过当日23:59:59";
            }
        }
        // A bbbhmr of zero or less adds a leading line about having no protection period, with the
        // bhjzsk wording on the next line.
        if(entity.getBbbhmr()<=0){
            tv_content.setText("报备保护期：无报备保护期，以带看为准\n"+baobeizhouqi+"\n"+"带看保护期："+entity.getDkbhmr()+"天");
        }else{
            tv_content.setText("报备保护期："+baobeizhouqi+"\n"+"带看保护期："+entity.getDkbhmr()+"天");
        }
    }
    /**
     * Builds a full-screen popup showing the on-site contact's name and phone for the current
     * mode. Tapping the background dismisses it, and the call icon dials the same acdh. In
     * "daikan" mode only the phone is filled in.
     */
    private void showChoose(View v) {
        View mPopContent = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_lianxianchang, null, false);
        LinearLayout bgLayout;

        ImageView iv_pic, iv_call;
        TextView tv_name, tv_phone;

        morepop = new PopupWindow(mPopContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Overrides the focusable flag passed to the constructor just above.
        morepop.setFocusable(false);
        bgLayout = mPopContent.findViewById(R.id.ll_bg);
        iv_pic = mPopContent.findViewById(R.id.iv_pic);
        tv_name = mPopContent.findViewById(R.id.tv_name);
        tv_phone = mPopContent.findViewById(R.id.tv_phone);
        iv_call = mPopContent.findViewById(R.id.iv_call);
        if(from.equals("kehu")){
            tv_name.setText(entity.getAcxm());
            tv_phone.setText(entity.getAcdh());
        }else if(from.equals("baobei")){
            tv_name.setText(entity.getAcxm());
            tv_phone.setText(entity.getAcdh());
        }else if(from.equals("daikan")){
            tv_phone.setText(daikanBeen.getAcdh());
        }

        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepop.dismiss();
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(from.equals("kehu")){
                    PhoneUtil.call(ForecastDetailActivity.this,entity.getAcdh());
                }else if(from.equals("baobei")){
                    PhoneUtil.call(ForecastDetailActivity.this,entity.getAcdh());
                }else if(from.equals("daikan")){
                    PhoneUtil.call(ForecastDetailActivity.this,daikanBeen.getAcdh());
                }
            }
        });

        // Anchored to the bottom of the window that holds v, at no offset.
        morepop.showAtLocation(v, Gravity.BOTTOM,0, 0);
    }
    /**
     * Posts dbid to fetch the on-site team. On status 0 it rebuilds agentAcList from the returned
     * entries, copying id, name, IM account and phone into ConnectBeen objects. On failure the
     * list keeps its earlier contents, empty at first.
     */
    private void getZCGroupInfo() {
        url = Api.NewwebPath + "/premises/getResidentTeamIm";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("dbid", dbid);
        p.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取驻场团队信息..", false, false, new ResultCallback<ResponseDatabeen<AcGroupResult>>() {
            @Override
            public void onSuccess(ResponseDatabeen<AcGroupResult> acGroupResult) {
                if (acGroupResult != null) {
                    if (acGroupResult.getStatus() == 0) {
                        // Cleared before refilling so that a repeated response does not duplicate
                        // contacts.
                        agentAcList.clear();
                        for (int i = 0; i < acGroupResult.getResult().getDatas().size(); i++) {
                            ACGroupBeen bean = acGroupResult.getResult().getDatas().get(i);
                            ConnectBeen connectBeen = new ConnectBeen();
                            connectBeen.setAgentId(bean.getId());
                            connectBeen.setName(bean.getName());
                            connectBeen.setImAccount(bean.getImAccount());
                            connectBeen.setPhone(bean.getPhone());
                            agentAcList.add(connectBeen);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }
    /**
     * Stores the returned status string in bbzt and only then calls initdata. A failure or a
     * non-zero status leaves the detail fields and lists unfilled.
     */
    private void getbbStatus() {
        url = Api.NewwebPath + "/customer/getRecordStatus";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("dbid", dbid);
        p.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取报备状态值", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                if (response != null) {
                    if (response.getStatus() == 0) {
                        bbzt=response.getResult();
                        initdata();
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * Keyed by daikanBeen's hisid rather than dbid. On status 0 it stores the result in dkzt and
     * calls initdata2, so the "daikan" screen is filled only on success.
     */
    private void getdkStatus() {
        url = Api.NewwebPath + "/customer/getLookRecordStatus";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("hisid", daikanBeen.getHisid());
        p.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取带看状态值", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> response) {
                if (response != null) {
                    if (response.getStatus() == 0) {
                        dkzt=response.getResult();
                        initdata2();
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }
    /**
     * Sends the logged-in acc_id along with dbid. A non-empty result replaces gjList and gets a
     * new adapter, while an empty one leaves lv_guiji as it was.
     */
    private void queryStatusDetailInfo() {
        url = Api.NewwebPath + "/distriRecord/queryStatusDetail";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        map.put("distribRecord_id", dbid);
        p.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取状态详情", false, false, new ResultCallback<ResponseDatabeen<QueryStatusDetailEntity>>() {
            @Override
            public void onSuccess(ResponseDatabeen<QueryStatusDetailEntity> response) {
                if (response != null) {
                    if (response.getStatus() == 0) {
                        List<QueryStatusDetailEntity.DatasBean> datas= response.getResult().getDatas();
                        if(datas.size()>0){
                            gjList.clear();
                            gjList.addAll(datas);
                            baobeiguijiAdapter=new BaobeiguijiAdapter(ForecastDetailActivity.this,gjList);
                            lv_guiji.setAdapter(baobeiguijiAdapter);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }
    /**
     * hisid is always sent empty. isbd is "0" in "kehu" and "baobei" modes and empty in "daikan"
     * mode. A non-empty timeline replaces dkList and shows lv_dkjl, and an empty one hides it.
     */
    private void loadForecastDetailInfo() {
        url = Api.NewwebPath + "/distriRecord/queryTimeLine";
        CRequestData p = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("dbid", dbid);
        map.put("hisid", "");
        if(from.equals("kehu")){
            map.put("isbd", "0");
        }else if(from.equals("baobei")){
            map.put("isbd", "0");
        }else if(from.equals("daikan")){
            map.put("isbd", "");
        }
        p.setParameterMap(map);
        HttpNetWork.post(this, url, true, "获取报备详情", false, false, new ResultCallback<ResponseDatabeen<ForecastDetailEntity>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ForecastDetailEntity> response) {
                if (response.getStatus() == 0) {
                    List<ForecastDetailEntity.DatasBean> datas= response.getResult().getDatas();
                    if(datas.size()>0){
                        dkList.clear();
                        dkList.addAll(datas);
                        lv_dkjl.setVisibility(View.VISIBLE);
                        daikanjiluAdapter=new BaobeixqjiluAdapter(ForecastDetailActivity.this,ForecastDetailActivity.this,dkList);
                        lv_dkjl.setAdapter(daikanjiluAdapter);
                    }else{
                        lv_dkjl.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, p.getParameterMap());
    }

    /**
     * The system back action ends the screen the same way the back icon does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
