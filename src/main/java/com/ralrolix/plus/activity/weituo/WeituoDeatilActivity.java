/*
 * Loads one entrust record by the id passed in the launching intent, shows it, and lets the user
 * call the contact, mark the entrust invalid, or add it as a private client or an owner. onCreate
 * reads the id, initView binds the views and starts GetDeatil, and a successful response replaces
 * resultBean and runs initData. initData fills the views, sets jiasi from the demand type, copies
 * the contact phone into calledNo and then starts BindsmallPhone, which may set smaPhone. The call
 * popup prefers smaPhone over calledNo, and a successful invalidation reloads the record through
 * the same GetDeatil and initData path.
 */
package com.ralrolix.plus.activity.weituo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeituoDeatilActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_jiasi;
    private TextView tv_time;
    private TextView tv_riv;
    private TextView tv_status;
    private TextView tv_name;
    private ImageView iv_call;
    private LinearLayout ll_chu;

    private TextView tv_wuye;
    private TextView tv_type;
    private TextView tv_quyu;
    private TextView tv_mianji;
    private TextView tv_zx;
    private TextView tv_zong;
    private TextView tv_qita;
    private TextView tv_xuqiu;
    private LinearLayout ll_wuxiao;
    private TextView tv_reason;
    private View bottom_xian;
    private LinearLayout ll_bottom;
    private TextView tv_wuxiao;
    private LinearLayout ll_qiu;
    /**
     * Each request method overwrites this with its own endpoint just before posting, so it only
     * holds the endpoint of the most recent request.
     */
    private String url;
    /**
     * Starts as an empty bean so the click handlers have an object to read before the detail
     * request returns. Each successful GetDeatil replaces it with the server result.
     */
    private WeituoBeen.ResultBean resultBean=new WeituoBeen.ResultBean();
    /**
     * Chooses where the add button leads: 0 opens KehuAddActivity and 1 opens YezhuAddActivity.
     * initData sets it from the demand type, and it stays 0 until then or when no known type
     * matches.
     */
    private int jiasi=0;
    /**
     * Comes from the "id" intent extra and falls back to -1 when the extra is absent. GetDeatil
     * sends it as the request's "id" parameter.
     */
    private Integer id=-1;
    /**
     * calledNo is the contact phone from the detail response, and smaPhone is the number returned
     * by the bind request. smaPhone stays empty until a bind succeeds, and while it is empty
     * showCall falls back to calledNo.
     */
    private String calledNo="";
    private String smaPhone="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wetuo_deatil);
        // The id must be read before initView, because initView starts the detail request that
        // sends it.
        id=getIntent().getIntExtra("id",-1);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("委托详情");
        tv_time = findViewById(R.id.tv_time);
        tv_riv = findViewById(R.id.tv_riv);
        tv_status = findViewById(R.id.tv_status);
        tv_name = findViewById(R.id.tv_name);
        iv_call = findViewById(R.id.iv_call);
        ll_chu = findViewById(R.id.ll_chu);
        ll_qiu = findViewById(R.id.ll_qiu);
        tv_wuye = findViewById(R.id.tv_wuye);
        tv_type = findViewById(R.id.tv_type);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_mianji = findViewById(R.id.tv_mianji);
        tv_zx = findViewById(R.id.tv_zx);
        tv_zong = findViewById(R.id.tv_zong);
        tv_qita = findViewById(R.id.tv_qita);
        tv_xuqiu = findViewById(R.id.tv_xuqiu);
        ll_wuxiao = findViewById(R.id.ll_wuxiao);
        tv_reason = findViewById(R.id.tv_reason);
        bottom_xian = findViewById(R.id.bottom_xian);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_wuxiao = findViewById(R.id.tv_wuxiao);
        tv_jiasi = findViewById(R.id.tv_jiasi);
        // The request starts only after every view is bound, because its success callback writes
        // to those views through initData.
        GetDeatil();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCall(iv_call);
            }
        });
        tv_wuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showOut(tv_wuxiao);
            }
        });
        tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets receive resultBean as "entity". The client path also marks its
                // origin with "from"="weituo", while the owner path passes id -3 instead.
                if (jiasi==0) {
                    Intent kehu=new Intent(WeituoDeatilActivity.this, KehuAddActivity.class);
                    kehu.putExtra("from","weituo");
                    kehu.putExtra("entity",resultBean);
                    startActivity(kehu);
                } else {
                    Intent yezhu=new Intent(WeituoDeatilActivity.this, YezhuAddActivity.class);
                    yezhu.putExtra("id",-3);
                    yezhu.putExtra("entity",resultBean);
                    startActivity(yezhu);
                }
            }
        });
    }
    /**
     * Builds a full-screen popup that shows the contact name, falling back to "未知" when the
     * nickname is empty, along with the number that would be dialed.
     */
    private void showCall(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) WeituoDeatilActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pop = layoutInflater.inflate(R.layout.pop_call, null, false);
        final PopupWindow pw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_name = pop.findViewById(R.id.tv_name);
        TextView tv_phone = pop.findViewById(R.id.tv_phone);
        TextView tv_ok = pop.findViewById(R.id.tv_ok);
        TextView tv_cancle = pop.findViewById(R.id.tv_cancle);
        if (StringUtils.isEmpty(resultBean.getNickName())) {
            tv_name.setText("未知");
        } else {
            tv_name.setText(resultBean.getNickName());
        }
        // The label and the dialed number use the same choice, so the user always sees the number
        // that will actually be called. If the bind request has not answered yet or returned a
        // nonzero status, smaPhone is empty and calledNo is shown and dialed.
        if (StringUtils.isEmpty(smaPhone)) {
            tv_phone.setText(calledNo);
        } else {
            tv_phone.setText(smaPhone);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(smaPhone)) {
                    PhoneUtil.call(WeituoDeatilActivity.this, calledNo);
                } else {
                    PhoneUtil.call(WeituoDeatilActivity.this, smaPhone);
                }
                // The popup closes right after the call is handed to PhoneUtil.
                pw.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Posts calledNo together with the caller id and login name kept in the app's stored
     * preferences. On status 0 the returned string becomes smaPhone. A nonzero status or a failure
     * leaves smaPhone unchanged, so calls keep using the previous value or calledNo.
     */
    private void BindsmallPhone() {
        url = Api.EswebPath + "/app/customer/bind";
        String ts = "" + System.currentTimeMillis();
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("calledNo", calledNo);
        parameter.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        parameter.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // currentTimeMillis gives a 13-digit decimal string. Keeping its first 10 digits drops the
        // last three, which is the same as dividing by 1000 and yields seconds.
        parameter.put("ts", ts.substring(0,10));
        parameter.put("type", "PER_PERSON");
        data.setParameterMap(parameter);
        HttpNetWork.post(this, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if (databeen.getStatus() == 0) {
                    smaPhone = databeen.getResult();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }
    /**
     * Builds a popup where the user enters an invalidation reason, with a live character counter
     * and confirm and cancel buttons.
     */
    private void showOut(View parent){
        LayoutInflater layoutInflater = (LayoutInflater) WeituoDeatilActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pop = layoutInflater.inflate(R.layout.pop_wuxiao, null, false);
        final PopupWindow pw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView et_reson = pop.findViewById(R.id.et_reson);
        TextView tv_remarkNum =pop.findViewById(R.id.tv_remarkNum);
        TextView tv_ok = pop.findViewById(R.id.tv_ok);
        TextView tv_cancle = pop.findViewById(R.id.tv_cancle);
        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the untrimmed length out of 100, so typing 12 characters
                // displays "12/100". The 100 is only displayed and is not enforced here.
                tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
            }
        });
        // The debouncing listener ignores rapid repeat taps, so one confirmation sends one
        // invalidation request.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The empty check uses the trimmed text.
                if (StringUtils.isEmpty(et_reson.getText().toString().trim())){
                    ToastTool.showToast("请输入无效原因");
                } else {
                    // The trimmed reason is what gets sent. The popup closes at once without
                    // waiting for the response, and any error shows up later as a toast.
                    Getinvalid(et_reson.getText().toString().trim());
                    pw.dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unlike the detail request's flat map, this request nests the reason and the entrust id
     * inside a map under the "parameter" key.
     */
    private void Getinvalid(String s) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("disableReason", s);
        parameter.put("weituoId", resultBean.getId());
        url = Api.ZhaopuPath + "/somhec/agent/disableZhaofang";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("parameter",parameter);
        data.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "委托无效...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if (databeen.getStatus() == 0) {
                    // On success the whole record is reloaded, so the screen shows the state the
                    // server now reports, including the reason panel when handleState becomes 3.
                    GetDeatil();
                } else {
                    ToastTool.showToast("操作失败，请重试");
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastTool.showToast("操作失败，请重试");
            }
        }, data.getParameterMap());
    }

    /**
     * A nonzero status is ignored without feedback and the current display stays as it is. Only a
     * transport failure shows a toast.
     */
    private void GetDeatil() {
        url = Api.ZhaopuPath + "/somhec/agent/get/entrust";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("id",id);
        data.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, true, "获取委托详情...", false, false, new ResultCallback<ResponseDatabeen<WeituoBeen.ResultBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<WeituoBeen.ResultBean> databeen) {
                if (databeen.getStatus() == 0) {
                    // This path runs on every successful load, including the reload after an
                    // invalidation, so initData must tolerate being applied more than once.
                    resultBean = databeen.getResult();
                    initData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastTool.showToast("获取委托详情失败，请重试");
            }
        }, data.getParameterMap());
    }

    /**
     * handleState 1 shows the bottom action bar, 2 hides it, and 3 hides it and shows the reason
     * panel. Any other value leaves the colors and visibility as they were from the layout or the
     * previous load.
     */
    private void initData() {
        if (resultBean.getHandleState()==1) {
            tv_riv.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setText("待处理");
            bottom_xian.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_wuxiao.setVisibility(View.GONE);
        } else if (resultBean.getHandleState()==2) {
            tv_riv.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setText("已加私");
            bottom_xian.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_wuxiao.setVisibility(View.GONE);
        } else if (resultBean.getHandleState()==3) {
            tv_riv.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setText("无效");
            bottom_xian.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_wuxiao.setVisibility(View.VISIBLE);
            tv_reason.setText(resultBean.getDisableReason());
        }
        if (StringUtils.isEmpty(resultBean.getNickName())) {
            tv_name.setText("未知");
        } else {
            tv_name.setText(resultBean.getNickName());
        }
        tv_time.setText("提交时间：" + resultBean.getCreateTime());
        // Offer types ("出租", "出售") show the ll_chu block and set jiasi to 1, while wanted types
        // ("求购", "求租") show ll_qiu and set jiasi to 0. Any other value leaves jiasi, the label and
        // both blocks unchanged.
        if (resultBean.getDemandType().equals("出租") || resultBean.getDemandType().equals("出售")) {
            ll_qiu.setVisibility(View.GONE);
            ll_chu.setVisibility(View.VISIBLE);
            jiasi=1;
            tv_jiasi.setText("加为业主");
        } else if (resultBean.getDemandType().equals("求购") || resultBean.getDemandType().equals("求租")) {
            ll_qiu.setVisibility(View.VISIBLE);
            ll_chu.setVisibility(View.GONE);
            jiasi=0;
            tv_jiasi.setText("加为私客");
        }
        tv_type.setText(resultBean.getWeituoType());
        // City, district and block names are joined with no separator.
        tv_quyu.setText(resultBean.getCityName() + resultBean.getDistrictName() + resultBean.getBlockName());
        tv_wuye.setText(resultBean.getAddress());
        tv_mianji.setText(resultBean.getArea());
        tv_zx.setText(resultBean.getZhuangxiu());
        tv_zong.setText(resultBean.getPrice());
        tv_qita.setText(resultBean.getOther());
        tv_xuqiu.setText(resultBean.getDemand());
        // calledNo is refreshed on every load and a new bind request follows each time. smaPhone
        // changes only when that bind returns status 0, so until then the previous bound number is
        // still preferred.
        calledNo=resultBean.getContactPhone();
        BindsmallPhone();
    }
}
