/*
 * Shows one valuation record fetched by the id passed in the launching Intent, and lets the user
 * call its contact, mark it invalid with a reason, or hand it to YezhuAddActivity. onCreate binds
 * the views and starts GetDeatil. A successful response is stored in gujiaDeatilBeen and passed to
 * initData, which fills the views, copies the contact phone into calledNo and then calls
 * BindsmallPhone to fetch a second number into smaPhone. The call dialog uses smaPhone once it is
 * non-empty. A successful invalidation and a RESULT_OK return from request 121 both rerun
 * GetDeatil, so the screen is redrawn from a fresh server response.
 */
package com.ralrolix.plus.activity.gujia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.GujiaDeatilBeen;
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

public class GujiaDeatilActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Shared by all three request methods; each one overwrites it just before posting.
     */
    private String url;
    private TextView tv_name;
    private TextView tv_time, tv_house, tv_type, tv_quyu,tv_mianji,tv_zxtype,tv_chewei, tv_status,tv_riv,tv_reason;
    /**
     * Starts as an empty instance, so the call dialog and the YezhuAddActivity handoff still have
     * a non-null bean before the first response arrives.
     */
    private GujiaDeatilBeen gujiaDeatilBeen = new GujiaDeatilBeen();
    private ImageView iv_call;
    /**
     * Stays -1 when the launching Intent has no "id" extra.
     */
    private Integer id = -1;
    /**
     * Empty until initData copies the contact phone into it.
     */
    private String calledNo = "";
    /**
     * Filled only by a successful bind response; while it is empty the dialog falls back to
     * calledNo.
     */
    private String smaPhone = "";
    private View bottom_xian;
    private LinearLayout ll_bottom, ll_wuxiao;
    private TextView tv_wuxiao,tv_jiasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gujia_deatil);
        // A missing extra still leads to a detail request, sent with id -1.
        id = getIntent().getIntExtra("id", -1);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("估价详情");
        tv_time = findViewById(R.id.tv_time);
        tv_riv = findViewById(R.id.tv_riv);
        tv_status = findViewById(R.id.tv_status);
        tv_name = findViewById(R.id.tv_name);
        iv_call = findViewById(R.id.iv_call);
        tv_house = findViewById(R.id.tv_house);
        tv_type = findViewById(R.id.tv_type);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_mianji = findViewById(R.id.tv_mianji);
        tv_zxtype = findViewById(R.id.tv_zxtype);
        tv_chewei = findViewById(R.id.tv_chewei);
        ll_wuxiao = findViewById(R.id.ll_wuxiao);
        tv_reason = findViewById(R.id.tv_reason);
        bottom_xian = findViewById(R.id.bottom_xian);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_wuxiao = findViewById(R.id.tv_wuxiao);
        tv_jiasi = findViewById(R.id.tv_jiasi);
        // Started only after every view is bound, because the response handler writes into these
        // views through initData.
        GetDeatil();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCall(view);
            }
        });
        tv_wuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOut(view);
            }
        });
        tv_jiasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends -4 as the id together with whatever bean was loaded last. Request code 121
                // is the one onActivityResult checks before reloading.
                Intent intent = new Intent(GujiaDeatilActivity.this, YezhuAddActivity.class);
                intent.putExtra("id", -4);
                intent.putExtra("entity", gujiaDeatilBeen);
                startActivityForResult(intent, 121);
            }
        });
    }

    /**
     * Builds a full-screen confirm popup that shows the contact's nickname, or the fallback text
     * when it is empty, and the number that will be dialed.
     */
    private void showCall(View parent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_call, null, false);
        final PopupWindow pw = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView tvName = popView.findViewById(R.id.tv_name);
        TextView tvPhone = popView.findViewById(R.id.tv_phone);
        TextView tvOk = popView.findViewById(R.id.tv_ok);
        TextView tvCancle = popView.findViewById(R.id.tv_cancle);
        if (StringUtils.isEmpty(gujiaDeatilBeen.getNickName())){
            tvName.setText("未知");
        }else {
            tvName.setText(gujiaDeatilBeen.getNickName());
        }
        // Display and dialing make the same choice, so the number shown is the number called.
        // Before the bind request succeeds, this is the raw contact phone.
        if (StringUtils.isEmpty(smaPhone)) {
            tvPhone.setText(calledNo);
        } else {
            tvPhone.setText(smaPhone);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(smaPhone)) {
                    PhoneUtil.call(GujiaDeatilActivity.this, calledNo);
                } else {
                    PhoneUtil.call(GujiaDeatilActivity.this, smaPhone);
                }
                // The popup is dismissed right after the dial request is handed off.
                pw.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts calledNo with the stored caller and login identifiers to the bind endpoint. The
     * returned string becomes the number used for calls.
     */
    private void BindsmallPhone() {
        url = Api.EswebPath + "/app/customer/bind";
        String ts = System.currentTimeMillis() + "";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> entity = new LinkedHashMap<>();
        entity.put("calledNo", calledNo);
        entity.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        entity.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // Keeps the first 10 digits of the millisecond clock, which is whole seconds. For example,
        // a 13-digit value 1234567890123 becomes 1234567890.
        entity.put("ts", ts.substring(0, 10));
        entity.put("type", "PER_PERSON");
        requestData.setParameterMap(entity);
        HttpNetWork.post(this, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                // A non-zero status or a failure leaves smaPhone as it was. On first load it stays
                // empty, and calls go to calledNo.
                if (databeen.getStatus() == 0) {
                    smaPhone = databeen.getResult();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Full-screen popup for entering an invalidation reason. Only the OK button sends anything.
     */
    private void showOut(View parent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_wuxiao, null, false);
        final PopupWindow pw = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView et_reson = popView.findViewById(R.id.et_reson);
        TextView tv_remarkNum = popView.findViewById(R.id.tv_remarkNum);
        TextView tvOk = popView.findViewById(R.id.tv_ok);
        TextView tvCancle = popView.findViewById(R.id.tv_cancle);
        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounts after every edit using the whole untrimmed text. For example, 12 typed
                // characters show 12/100.
                tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is only whitespace trims to empty, so the toast appears and the popup
                // stays open.
                if (StringUtils.isEmpty(et_reson.getText().toString().trim())) {
                    ToastTool.showToast("请输入无效原因");
                    return;
                }
                Getinvalid(et_reson.getText().toString().trim());
                // The popup closes as soon as the request is sent, without waiting for the
                // server's answer.
                pw.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unlike the other two requests, the fields are nested as a map under a single "parameter"
     * key. The record is identified by the loaded bean's id, not by the id field.
     */
    private void Getinvalid(String reason) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("disableReason", reason);
        parameter.put("weituoId", gujiaDeatilBeen.getId());
        url = Api.ZhaopuPath + "/somhec/agent/disablePinggu";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> entity = new LinkedHashMap<>();
        entity.put("parameter", parameter);
        requestData.setParameterMap(entity);

        HttpNetWork.post(this, url, false, "获取评估列表...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if (databeen.getStatus() == 0) {
                    // Reloading redraws the screen, which then takes the invalid-state branch if
                    // the server has updated the record. A non-zero status neither reloads nor
                    // shows a toast.
                    GetDeatil();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastTool.showToast("设置无效失败，请重试");
            }
        }, requestData.getParameterMap());
    }

    /**
     * Fetches the record for the id taken from the Intent. It runs on first display, after a
     * successful invalidation, and after a RESULT_OK return from request 121.
     */
    private void GetDeatil() {
        url = Api.ZhaopuPath + "/somhec/agent/get/pinggu";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", id);
        requestData.setParameterMap(entity);

        // This is the only request here that passes true as the third argument.
        HttpNetWork.post(this, url, true, "获取估价详情...", false, false, new ResultCallback<ResponseDatabeen<GujiaDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<GujiaDeatilBeen> databeen) {
                // On a non-zero status or a failure, the previous bean and views stay as they
                // were.
                if (databeen.getStatus() == 0) {
                    gujiaDeatilBeen = databeen.getResult();
                    initData();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Renders the bean. The handle state picks the status colour and text, and decides which of
     * the action bar and the reason panel is visible.
     */
    private void initData() {
        // State 1 shows the action buttons, 2 hides both areas, and 3 shows the stored reason. Any
        // other value leaves colours and visibility as the layout or the previous render left
        // them.
        if (gujiaDeatilBeen.getHandleState()==1){
            tv_riv.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setText("待处理");
            bottom_xian.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_wuxiao.setVisibility(View.GONE);
        }else if (gujiaDeatilBeen.getHandleState()==2){
            tv_riv.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setText("已加私");
            bottom_xian.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_wuxiao.setVisibility(View.GONE);
        }else if (gujiaDeatilBeen.getHandleState()==3){
            tv_riv.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setText("无效");
            bottom_xian.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_wuxiao.setVisibility(View.VISIBLE);
            tv_reason.setText(gujiaDeatilBeen.getDisableReason());
        }
        if (StringUtils.isEmpty(gujiaDeatilBeen.getNickName())){
            tv_name.setText("未知");
        }else {
            tv_name.setText(gujiaDeatilBeen.getNickName());
        }
        tv_time.setText("提交时间："+gujiaDeatilBeen.getCreateTime());
        tv_house.setText(gujiaDeatilBeen.getEstateName());
        // Joins three location parts with "|". Java string concatenation prints a null part as
        // "null".
        tv_quyu.setText(gujiaDeatilBeen.getCityName()+"|"+gujiaDeatilBeen.getDistrictName()+"|"+gujiaDeatilBeen.getBlockName());
        tv_type.setText(gujiaDeatilBeen.getPingguType());
        tv_mianji.setText(gujiaDeatilBeen.getArea());
        tv_zxtype.setText(gujiaDeatilBeen.getZhuangxiu());
        tv_chewei.setText(gujiaDeatilBeen.getCarPark());
        // Each render replaces calledNo and starts a new bind request. Until that request answers,
        // the dialog keeps any smaPhone from an earlier bind.
        calledNo = gujiaDeatilBeen.getContactPhone();
        BindsmallPhone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the handoff started with code 121 reloads the record. Cancelling
        // leaves the screen unchanged.
        if (requestCode==121&&resultCode==RESULT_OK){
            GetDeatil();
        }
    }
}
