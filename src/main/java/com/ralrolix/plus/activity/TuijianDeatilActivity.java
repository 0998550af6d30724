/*
 * Shows one recommendation's details, loaded by the id extra, and lets the user call the
 * recommended person, mark the recommendation invalid, or pass it on to KehuAddActivity. initView
 * and onResume both request the detail, and each successful response is deserialized into
 * detailBean and drawn by initData. initData then stores the decoded phone in calledNo and asks
 * the bind endpoint for a second number, kept in smaPhone. The call popup dials smaPhone when it
 * is set, else calledNo. Marking the recommendation invalid posts the reason and, on status 0,
 * reloads the detail so the new state is drawn.
 */
package com.ralrolix.plus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.TuiJianDetailBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.JsonUtils;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.LinkedHashMap;

import kotlin.text.Regex;

public class TuijianDeatilActivity extends BaseActivity {

    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_type;
    private TextView tv_city;
    private TextView tv_beizhu;
    private TextView tv_reason;
    private TextView tv_riv;
    private TextView tv_status;

    private TextView tv_from_person;

    private TextView tv_jiasi;
    private TextView tv_wuxiao;

    private ImageView iv_back;
    private TextView tv_title;

    private ImageView iv_call;

    /**
     * Shared by all three requests; each one overwrites it just before posting.
     */
    private String url;

    private LinearLayout ll_wuxiao_reason;

    private LinearLayout ll_bottom;
    /**
     * Null until the first detail response is parsed; showCall and Getinvalid return early while
     * it is null, and the tv_jiasi click forwards whatever it holds at that moment.
     */
    private TuiJianDetailBean detailBean = null;



    private int jiasi = 0;
    /**
     * Recommendation id from the intent, -1 when the extra is absent; GetDeatil sends it as
     * recommendId.
     */
    private Integer id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian_deatil);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);

        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("推荐详情");
        tv_time = findViewById(R.id.tv_time);
        tv_riv = findViewById(R.id.tv_riv);
        tv_status = findViewById(R.id.tv_status);
        tv_from_person = findViewById(R.id.tv_from_person);
        tv_name = findViewById(R.id.tv_name);
        iv_call = findViewById(R.id.iv_call);


        tv_jiasi = findViewById(R.id.tv_jiasi);
        tv_wuxiao = findViewById(R.id.tv_wuxiao);
        tv_city = findViewById(R.id.tv_city);
        tv_type = findViewById(R.id.tv_type);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        ll_wuxiao_reason = findViewById(R.id.ll_wuxiao_reason);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_reason = findViewById(R.id.tv_reason);

        // First load; onResume also calls GetDeatil right after onCreate, so two detail requests
        // go out when the screen opens.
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
                // Opens KehuAddActivity marked as coming from this screen, with the current bean
                // as the entity extra.
                Intent intent = new Intent(TuijianDeatilActivity.this, KehuAddActivity.class);
                intent.putExtra("from", "tuijian");
                intent.putExtra("entity", detailBean);
                startActivity(intent);

            }
        });
    }

    private void showCall(View parent) {
        if (detailBean == null) {
            return;
        }
        // The popup is full-screen and focusable; its own layout supplies the name, number,
        // confirm and cancel views.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_call, null, false);

        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);

        //设置对应的值
        //姓名
        if (StringUtils.isEmpty(detailBean.result.recommendName))
            tv_name.setText("未知");
        else
            tv_name.setText(detailBean.result.recommendName);

        //电话
        if (StringUtils.isEmpty(smaPhone))
            tv_phone.setText(calledNo);
        else
            tv_phone.setText(smaPhone);

        // Dials the same number the popup displayed: the bound number once the bind call has
        // returned one, otherwise the decoded number.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(smaPhone))
                    PhoneUtil.call(TuijianDeatilActivity.this, calledNo);
                else
                    PhoneUtil.call(TuijianDeatilActivity.this, smaPhone);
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
     * Asks the bind endpoint for a number tied to calledNo, using the caller id and login id from
     * the SP store. A status-0 result replaces smaPhone. Any other status, or a failure, leaves
     * the previous value, so calls fall back to calledNo.
     */
    private void BindsmallPhone() {
        url = Api.EswebPath + "/app/customer/bind";
        String ts = System.currentTimeMillis() + "";
        CRequestData dataHelper = new CRequestData();
        LinkedHashMap<String, Object> paramers = new LinkedHashMap<>();
        paramers.put("calledNo", calledNo);
        paramers.put("callerId", MyApplication.getInstance().getSpUtil().getCallerId());
        paramers.put("loginName", MyApplication.getInstance().getSpUtil().getGongid());
        // Keeps the first ten digits of the millisecond clock; for a 13-digit value that is whole
        // seconds.
        paramers.put("ts", ts.substring(0, 10));
        paramers.put("type", "PER_PERSON");
        dataHelper.setParameterMap(paramers);

        HttpNetWork.post(TuijianDeatilActivity.this, url, false, "获取通话记录...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> json) {
                if (json.getStatus() == 0) {
                    smaPhone = json.getResult();
                }

            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, dataHelper.getParameterMap());
    }

    /**
     * Builds the invalid-reason popup. Confirm only proceeds when the text is non-empty and passes
     * isMatchRules.
     */
    private void showOut(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wuxiao, null, false);

        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView et_reson = view.findViewById(R.id.et_reson);
        final TextView tv_remarkNum = view.findViewById(R.id.tv_remarkNum);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);

        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 100, e.g. 12 characters typed gives "12/100".
                tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
            }
        });

        // The debouncing listener ignores rapid repeat taps, so one tap sends one request.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (StringUtils.isEmpty(et_reson.getText().toString())) {
                    ToastTool.showToast("请输入无效原因");
                    return;
                }
                if (!isMatchRules(et_reson.getText().toString())) {
                    return;
                }
                // The reason is trimmed before sending, and the popup closes at once without
                // waiting for the server's reply.
                Getinvalid(et_reson.getText().toString().trim());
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
     * Counts how many single characters fall in the CJK ideograph range U+4E00 to U+9FA5 and
     * rejects the text, with a toast, when fewer than 5 do. Other characters are ignored. For
     * example, "ok" plus five ideographs counts 5 and passes, while four ideographs and any amount
     * of Latin text fails.
     */
    public static boolean isMatchRules(String text) {
        Regex nameRules = new Regex("^[\\u4e00-\\u9fa5]{0,}$");
        // Splitting on the empty pattern yields one string per char, so each regex test sees
        // exactly one character.
        String[] charNames = text.split("");
        int i = 0;
        for (String c : charNames) {
            if (nameRules.matches(c)) {
                i++;
            }
        }
        if (i < 5) {
            ToastUtils.showShort("无效备注必须包含中文且中文必须大于5个字");
            return false;
        }

        return true;
    }

    /**
     * Posts the reason together with the recommendation id and agent id from the loaded bean.
     */
    private void Getinvalid(String reason) {
        if (detailBean == null) {
            return;
        }
        url = Api.ZhaopuPath + "/somhec/agent/disableRecommend";
        CRequestData dataHelper = new CRequestData();
        LinkedHashMap<String, Object> paramers = new LinkedHashMap<>();
        paramers.put("disableReason", reason);
        paramers.put("id", detailBean.result.id);
        paramers.put("agentId", detailBean.result.agentId);
        dataHelper.setParameterMap(paramers);

        HttpNetWork.post(TuijianDeatilActivity.this, url, false, "推荐无效...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> json) {
                if (json.getStatus() == 0) {
                    // Reloads the detail so initData redraws the status as invalid and shows the
                    // reason.
                    GetDeatil();
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, dataHelper.getParameterMap());
    }

    /**
     * Fetches the detail by recommendId; a failure is ignored, leaving the previous bean and views
     * as they were.
     */
    private void GetDeatil() {
        url = Api.ZhaopuPath + "/somhec/agent/recommendDetails";
        CRequestData dataHelper = new CRequestData();
        LinkedHashMap<String, Object> paramers = new LinkedHashMap<>();
        paramers.put("recommendId", id);
        dataHelper.setParameterMap(paramers);

        HttpNetWork2.get(TuijianDeatilActivity.this, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Log.e("success", json);

                // Replaces the bean on every successful response, then redraws everything from it.
                detailBean = JsonUtils.deserialize(json, TuiJianDetailBean.class);

                initData();
            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, dataHelper.getParameterMap());
    }

    private String calledNo = "";
    private String smaPhone = "";

    @SuppressLint("SetTextI18n")
    private void initData() {
        // handleState picks the colour and label: 1 keeps the bottom bar, while 2 and 3 hide it,
        // and 3 also reveals the reason row. Any other value leaves the layout's defaults.
        if (detailBean.result.handleState == 1) {
            tv_riv.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setTextColor(getResources().getColor(R.color.red_bohui));
            tv_status.setText("待处理");
        } else if (detailBean.result.handleState == 2) {
            tv_riv.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setText("已加私");
            ll_bottom.setVisibility(View.GONE);
        } else if (detailBean.result.handleState == 3) {
            tv_riv.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setTextColor(getResources().getColor(R.color.main_noselect));
            tv_status.setText("无效");
            ll_bottom.setVisibility(View.GONE);
            ll_wuxiao_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(detailBean.result.disableReason);
        }

        String phone = "";
        String areaText = "";
        // An empty phone stays "", and the area names are wrapped in full-width brackets, e.g.
        // city "A" with areas "B" shows as "A（B）".
        if (!StringUtils.isEmpty(detailBean.result.recommendPhone)) {
            phone = detailBean.result.recommendPhone;
        }
        if (!StringUtils.isEmpty(detailBean.result.areaNames)) {
            areaText = "（" + detailBean.result.areaNames + "）";
        }

        // The phone is only appended after a known name; with no name the row shows just the
        // placeholder, even if a phone exists.
        if (StringUtils.isEmpty(detailBean.result.recommendName))
            tv_name.setText("未知");
        else
            tv_name.setText(detailBean.result.recommendName + " " + phone);
        tv_time.setText("提交时间：" + detailBean.result.createTime);
        tv_from_person.setText(detailBean.result.appUserName);
        tv_type.setText(detailBean.result.userDemand);
        tv_city.setText(detailBean.result.cityName + areaText);
        tv_beizhu.setText(detailBean.result.remark);


        // Each render resets calledNo from the decoded phone and re-requests the bound number.
        calledNo = detailBean.result.recommendPhoneDecode;
        BindsmallPhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail whenever the screen returns to the foreground, so changes made
        // elsewhere appear on return.
        GetDeatil();
    }
}
