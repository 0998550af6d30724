/*
 * Shows one second-hand viewing record, loaded by the id passed in the launching intent, and lets
 * the user audit it. onCreate binds the views, and initview ends by calling queryDetailInfo. A
 * successful response replaces deatilBeen and calls initdata, which sets the status, the visible
 * buttons, the log list, the video thumbnail and the photo grid. The three audit buttons open the
 * popup from showOut, which checks the reason text and calls Wuxiao, Bohui or Tongguo. Each of
 * those posts to its endpoint and, on status 0, calls queryDetailInfo again so the screen is
 * redrawn from fresh data. deatilBeen, video, url, photoList and gjList are shared by the render,
 * click and request code.
 */
package com.ralrolix.plus.activity.erdaikan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanHuifangActivity;
import com.ralrolix.plus.activity.FujianphotoActivity;
import com.ralrolix.plus.activity.InviteZPActivity;
import com.ralrolix.plus.activity.VideoActivity;
import com.ralrolix.plus.adapter.ErshouDaikanGuijiAdapter;
import com.ralrolix.plus.adapter.PhotoAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ErdaikanDeatilBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.pictureselector.ImageUtils;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every button it registers, so onClick below dispatches on the
 * view id.
 */
public class ErsDaikanDeatilActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, tv_ric, tv_status, tv_name, tv_ptr, tv_house, tv_dktime,
            tv_dkr, tv_gjpk, tv_gjname, tv_reason, tv_pkr, tv_hzr, tv_remark, tv_bohui_reason,
            tv_wuxiao, tv_bohui, tv_tongguo, tv_lianxikehu, tv_lianxijijiren, share_zp,
    tv_huifang,tv_agein;
    private RoundedImageView riv_video;
    private ImageView iv_bofang;
    private MyGridView gv_list;
    private LinearLayout ll_bohui, ll_shenhe, ll_reason, ll_gjpk, ll_guiji, ll_bottomlayout;
    private MyListView lv_guiji;
    private PhotoAdapter photoAdapter;
    private ErshouDaikanGuijiAdapter guijiAdapter;
    /**
     * Overwritten by each request method just before it posts, so it holds the endpoint of the
     * most recent call.
     */
    private String url;
    /**
     * Read from the "id" extra, with -1 when the extra is absent, and sent as consultId in the
     * detail query.
     */
    private Integer id;
    /**
     * Holds full attachment URLs, each prefixed with Api.EswebPath, in grid order so a click
     * position indexes the same photo.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Copy of the record's operation logs that backs the log list adapter.
     */
    private List<ErdaikanDeatilBeen.OperLogsBean> gjList = new ArrayList<>();
    /**
     * Empty placeholder until the first successful query replaces it; click handlers read whatever
     * record was loaded last.
     */
    private ErdaikanDeatilBeen deatilBeen = new ErdaikanDeatilBeen();
    private String[] video;
    /**
     * Compared with "kehu" in initdata; that value hides the call-customer button. getStringExtra
     * replaces the empty default when an intent is present.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ers_daikan_deatil);
        if (getIntent() != null) {
            // getIntExtra returns the -1 default when no "id" extra was supplied.
            id = getIntent().getIntExtra("id", -1);
            from = getIntent().getStringExtra("from");
        }
        // initview starts the detail query as its last step, after every view field has been
        // assigned; listener() then attaches the click handlers.
        initview();
        listener();
    }

    private void initview() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("二手带看详情");
        share_zp = findViewById(R.id.share_zp);
        tv_ric = findViewById(R.id.tv_ric);
        tv_status = findViewById(R.id.tv_status);
        tv_name = findViewById(R.id.tv_name);
        tv_ptr = findViewById(R.id.tv_ptr);
        tv_house = findViewById(R.id.tv_house);
        tv_dktime = findViewById(R.id.tv_dktime);
        tv_dkr = findViewById(R.id.tv_dkr);
        tv_gjpk = findViewById(R.id.tv_gjpk);
        ll_gjpk = findViewById(R.id.ll_gjpk);
        tv_gjname = findViewById(R.id.tv_gjname);
        ll_reason = findViewById(R.id.ll_reason);
        tv_reason = findViewById(R.id.tv_reason);
        tv_pkr = findViewById(R.id.tv_pkr);
        tv_hzr = findViewById(R.id.tv_hzr);
        tv_remark = findViewById(R.id.tv_remark);
        riv_video = findViewById(R.id.riv_video);
        iv_bofang = findViewById(R.id.iv_bofang);
        gv_list = findViewById(R.id.gv_list);
        ll_bohui = findViewById(R.id.ll_bohui);
        tv_bohui_reason = findViewById(R.id.tv_bohui_reason);
        ll_shenhe = findViewById(R.id.ll_shenhe);
        tv_wuxiao = findViewById(R.id.tv_wuxiao);
        tv_bohui = findViewById(R.id.tv_bohui);
        tv_tongguo = findViewById(R.id.tv_tongguo);
        ll_guiji = findViewById(R.id.ll_guiji);
        lv_guiji = findViewById(R.id.lv_guiji);
        ll_bottomlayout = findViewById(R.id.ll_bottomlayout);
        tv_lianxikehu = findViewById(R.id.tv_lianxikehu);
        tv_lianxijijiren = findViewById(R.id.tv_lianxijijiren);
        tv_huifang = findViewById(R.id.tv_huifang);
        tv_agein = findViewById(R.id.tv_agein);
        // Issued last so initdata, which runs on success, finds every view field already set.
        queryDetailInfo();
    }


    /**
     * Draws deatilBeen onto the screen. It runs after each successful query, including the reload
     * that follows an audit action.
     */
    private void initdata() {
        // Flag 0 is pending. When getGaojing is non-zero, the audit bar shows and the bottom bar
        // is hidden. When it is 0, the audit bar is hidden and the bottom bar and share button are
        // shown.
        if (deatilBeen.getConfirmFlag() == 0) {
            tv_ric.setTextColor(getResources().getColor(R.color.red_riv));
            tv_status.setTextColor(getResources().getColor(R.color.red_riv));
            tv_status.setText("待确认");
            ll_bohui.setVisibility(View.GONE);

            if (MyApplication.getInstance().getSpUtil().getGaojing()==0) {
                ll_shenhe.setVisibility(View.GONE);
            } else {
                ll_shenhe.setVisibility(View.VISIBLE);
            }
            ll_guiji.setVisibility(View.GONE);

            if (MyApplication.getInstance().getSpUtil().getGaojing()==0) {
                ll_bottomlayout.setVisibility(View.VISIBLE);
                share_zp.setVisibility(View.VISIBLE);
            } else {
                ll_bottomlayout.setVisibility(View.GONE);
            }
        } else if (deatilBeen.getConfirmFlag() == 1) {
            tv_ric.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setTextColor(getResources().getColor(R.color.green_tongguo));
            tv_status.setText("有效");
            ll_bohui.setVisibility(View.GONE);
            ll_shenhe.setVisibility(View.GONE);
            ll_guiji.setVisibility(View.VISIBLE);
            ll_bottomlayout.setVisibility(View.VISIBLE);
            tv_agein.setVisibility(View.GONE);
            if (MyApplication.getInstance().getSpUtil().getGaojing()==0) {
                tv_huifang.setVisibility(View.GONE);
                tv_lianxijijiren.setVisibility(View.GONE);
                // Launched with from "kehu", the call-customer button is hidden; any other value
                // shows it.
                if (from.equals("kehu")) {
                    tv_lianxikehu.setVisibility(View.GONE);
                } else {
                    tv_lianxikehu.setVisibility(View.VISIBLE);
                }
            } else {
                tv_huifang.setVisibility(View.VISIBLE);
            }

            // The adapter is rebuilt only for a non-empty log list, so an empty list leaves any
            // earlier adapter in place.
            if (deatilBeen.getOperLogs().size() > 0) {
                gjList.clear();
                gjList.addAll(deatilBeen.getOperLogs());
                guijiAdapter = new ErshouDaikanGuijiAdapter(ErsDaikanDeatilActivity.this, gjList);
                lv_guiji.setAdapter(guijiAdapter);
            }
        }

        // Flags 2 and 3 both show "无效" and put confirmMemo in the rejection row. Because the flags
        // differ, at most one of the two status branches above runs. A flag outside 0–3 leaves the
        // status text unchanged.
        if (deatilBeen.getConfirmFlag() == 3 || deatilBeen.getConfirmFlag() == 2) {
            tv_ric.setTextColor(getResources().getColor(R.color.black_content_1));
            tv_status.setTextColor(getResources().getColor(R.color.black_content_1));
            tv_status.setText("无效");
            ll_bohui.setVisibility(View.VISIBLE);
            tv_bohui_reason.setText(deatilBeen.getConfirmMemo());
            ll_shenhe.setVisibility(View.GONE);
            ll_guiji.setVisibility(View.VISIBLE);
            ll_bottomlayout.setVisibility(View.VISIBLE);
            // Both branches hide the follow-up and repeat buttons. They differ only in whether the
            // call-agent button is shown.
            if (MyApplication.getInstance().getSpUtil().getGaojing()==0) {
                tv_huifang.setVisibility(View.GONE);
                tv_agein.setVisibility(View.GONE);
                tv_lianxijijiren.setVisibility(View.GONE);
                if (from.equals("kehu")) {
                    tv_lianxikehu.setVisibility(View.GONE);
                } else {
                    tv_lianxikehu.setVisibility(View.VISIBLE);
                }
            } else {
                tv_huifang.setVisibility(View.GONE);
                tv_agein.setVisibility(View.GONE);
                tv_lianxijijiren.setVisibility(View.VISIBLE);
                if (from.equals("kehu")) {
                    tv_lianxikehu.setVisibility(View.GONE);
                } else {
                    tv_lianxikehu.setVisibility(View.VISIBLE);
                }
            }

            if (deatilBeen.getOperLogs().size() > 0) {
                gjList.clear();
                gjList.addAll(deatilBeen.getOperLogs());
                guijiAdapter = new ErshouDaikanGuijiAdapter(ErsDaikanDeatilActivity.this, gjList);
                lv_guiji.setAdapter(guijiAdapter);
            }
        }
        tv_name.setText(deatilBeen.getCustomerName());
        tv_ptr.setText(deatilBeen.getCoopCustomers());
        // Joins house name and property type with "-", e.g. "A" and "B" give "A-B". String
        // concatenation writes a null field as "null".
        tv_house.setText(deatilBeen.getHouseName() + "-" + deatilBeen.getPropertyType());
        tv_dktime.setText(deatilBeen.getConsultDate());
        tv_dkr.setText(deatilBeen.getAgentName());
        // Flag 1 shows "是" and the manager name with the department in parentheses, and hides the
        // absence reason. Any other value shows "否" and the absence reason instead.
        if (deatilBeen.getManagerAssistFlag() == 1) {
            tv_gjpk.setText("是");
            ll_gjpk.setVisibility(View.VISIBLE);
            ll_reason.setVisibility(View.GONE);
            tv_gjname.setText(deatilBeen.getManagerName() + "(" + deatilBeen.getManagerDeptName() + ")");
        } else {
            tv_gjpk.setText("否");
            ll_gjpk.setVisibility(View.GONE);
            ll_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(deatilBeen.getManagerAbsentReason());
        }
        // An empty assisting-agent list is shown as "无" rather than a blank field; the cooperating
        // agents below follow the same rule.
        if (StringUtils.isEmpty(deatilBeen.getAssistAgents())) {
            tv_pkr.setText("无");
        } else {
            tv_pkr.setText(deatilBeen.getAssistAgents());
        }
        if (StringUtils.isEmpty(deatilBeen.getCoopAgents())) {
            tv_hzr.setText("无");
        } else {
            tv_hzr.setText(deatilBeen.getCoopAgents());
        }
        tv_remark.setText(deatilBeen.getRemark());


        // With no video URL, the thumbnail and play icon are hidden and video keeps its previous
        // value.
        if (StringUtils.isEmpty(deatilBeen.getVideoUrl())) {
            riv_video.setVisibility(View.GONE);
            iv_bofang.setVisibility(View.GONE);
        } else {
            riv_video.setVisibility(View.VISIBLE);
            iv_bofang.setVisibility(View.VISIBLE);
            // Only the text before the first ':' is tested, so "http" and "https" count as
            // absolute and anything else as a server-relative path.
            video = deatilBeen.getVideoUrl().split(":");
            if (video[0].equals("http") || video[0].equals("https")) {
                // The thumbnail is taken on a background thread. runOnUiThread hands the bitmap
                // back because views may only be changed on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtils.createVideoThumbnail(deatilBeen.getVideoUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                riv_video.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            } else {
                // A relative path gets the same Api.EswebPath prefix that onClick uses when it
                // opens the player.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtils.createVideoThumbnail(Api.EswebPath + deatilBeen.getVideoUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                riv_video.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            }
        }
        // Cleared on every render so a reload after an audit action does not append the photos a
        // second time.
        photoList.clear();
        if (!StringUtils.isEmpty(deatilBeen.getAttachment())) {
            // Attachments are comma-separated relative paths, e.g. "a.jpg,b.jpg" gives two URLs. A
            // string of only commas splits to length 0, and then no adapter is set.
            String[] photos = deatilBeen.getAttachment().split(",");
            if (photos.length > 0) {
                for (int i = 0; i < photos.length; i++) {
                    photoList.add(Api.EswebPath + photos[i]);
                }
                photoAdapter = new PhotoAdapter(this, photoList);
                gv_list.setAdapter(photoAdapter);
            }
        }
    }


    /**
     * Wires the buttons to onClick. The grid gets its own item listener because its clicks carry a
     * position.
     */
    private void listener() {
        iv_back.setOnClickListener(this);
        riv_video.setOnClickListener(this);
        tv_wuxiao.setOnClickListener(this);
        tv_bohui.setOnClickListener(this);
        tv_tongguo.setOnClickListener(this);
        tv_lianxikehu.setOnClickListener(this);
        share_zp.setOnClickListener(this);
        tv_lianxijijiren.setOnClickListener(this);
        tv_huifang.setOnClickListener(this);
        tv_agein.setOnClickListener(this);
        // Passes the full photo URL with from "url" to the viewer. position indexes photoList, the
        // list the grid adapter was built from.
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ErsDaikanDeatilActivity.this, FujianphotoActivity.class);
                intent.putExtra("photo", photoList.get(position));
                intent.putExtra("from", "url");
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on view id. Every branch reads deatilBeen or video as left by the last initdata.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share_zp:
                intent = new Intent(ErsDaikanDeatilActivity.this, InviteZPActivity.class);
                intent.putExtra("lookConfirmJumpUrl",deatilBeen.getLookConfirmJumpUrl());
                intent.putExtra("lookConfirmShareUrl",deatilBeen.getLlookConfirmShareUrl());
                intent.putExtra("surfacePlotUrl",deatilBeen.getSurfacePlotUrl());
                startActivity(intent);
                break;
            // The three audit buttons share one popup, told apart by type: 1 marks invalid, 2
            // rejects, 3 approves.
            case R.id.tv_wuxiao:
                showOut(view, 1);
                break;
            case R.id.tv_bohui:
                showOut(view, 2);
                break;
            case R.id.tv_tongguo:
                showOut(view, 3);
                break;
            case R.id.tv_lianxikehu:
                // Calls the customer's phone; the case below calls the agent's phone instead.
                PhoneUtil.call(ErsDaikanDeatilActivity.this, deatilBeen.getPhone());
                break;
            case R.id.tv_lianxijijiren:
                PhoneUtil.call(ErsDaikanDeatilActivity.this, deatilBeen.getAgentPhone());
                break;
            case R.id.tv_huifang:
                intent = new Intent(this, DaikanHuifangActivity.class);
                intent.putExtra("from", "er");
                // Sends the whole loaded record as the "entity" extra, so the follow-up screen
                // works from this snapshot rather than querying again.
                intent.putExtra("entity", deatilBeen);
                startActivity(intent);
                break;
            case R.id.tv_agein:
                intent = new Intent(this, DaikanActivity.class);
                intent.putExtra("from","daikan");
                // Passes the record id so the viewing screen can start from this record, with from
                // set to "daikan".
                intent.putExtra("id", deatilBeen.getId());
                startActivity(intent);
                break;
            case R.id.riv_video:
                intent = new Intent(this, VideoActivity.class);
                // Uses the same prefix rule as the thumbnail code, so the player gets an absolute
                // URL either way.
                if (video[0].equals("http") || video[0].equals("https")) {
                    intent.putExtra("path", deatilBeen.getVideoUrl());
                } else {
                    intent.putExtra("path", Api.EswebPath + deatilBeen.getVideoUrl());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a full-screen, focusable popup. Types 1 and 2 show a reason box with a live character
     * counter; type 3 shows only a confirmation prompt. The OK button checks the input and calls
     * the matching request method.
     */
    @SuppressLint("SetTextI18n")
    private void showOut(View view, int type) {
        View popupView;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.pop_ershoudaikanshenhe, null, false);
        // Focusable at full screen, so the popup takes input until it is dismissed.
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        // A background drawable is set with focusability so that key and outside-touch events can
        // close the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        TextView tvTishi = popupView.findViewById(R.id.tv_tishi);
        TextView tvBohui = popupView.findViewById(R.id.tv_bohui);
        LinearLayout layout = popupView.findViewById(R.id.ll_reson);
        TextView et_reson = popupView.findViewById(R.id.et_reson);
        TextView tv_remarkNum = popupView.findViewById(R.id.tv_remarkNum);
        TextView tv_ok = popupView.findViewById(R.id.tv_ok);
        TextView tv_cancle = popupView.findViewById(R.id.tv_cancle);
        switch (type) {
            case 1:
                tvTishi.setVisibility(View.GONE);
                tvBohui.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                tvBohui.setText("*无效理由");
                // Updates the counter after each edit, e.g. 12 characters show "12/100".
                et_reson.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
                    }
                });
                break;
            case 2:
                tvTishi.setVisibility(View.GONE);
                tvBohui.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                tvBohui.setText("*驳回理由");
                et_reson.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        tv_remarkNum.setText(et_reson.getText().toString().length() + "/100");
                    }
                });
                break;
            case 3:
                tvTishi.setVisibility(View.VISIBLE);
                tvBohui.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                break;
        }
        // A debouncing listener ignores rapid repeat taps, so one tap sends at most one audit
        // request.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                switch (type) {
                    case 1:
                        // Under five characters shows a toast and returns before dismiss, keeping
                        // the popup and its text open; "abcd" is refused and "abcde" accepted.
                        if (et_reson.getText().toString().length() < 5) {
                            ToastTool.showToast("至少输入5个字");
                            return;
                        }
                        Wuxiao(et_reson.getText().toString());
                        break;
                    case 2:
                        if (et_reson.getText().toString().length() < 5) {
                            ToastTool.showToast("至少输入5个字");
                            return;
                        }
                        Bohui(et_reson.getText().toString());
                        break;
                    case 3:
                        Tongguo();
                        break;
                }
                // Reached after a request is issued, whatever its outcome; the reload happens only
                // in that request's success callback.
                pw.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // Placed at the top centre with zero offsets; the anchor view only supplies the window to
        // attach to.
        final int POP_LOCATE_TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        pw.showAtLocation(view, POP_LOCATE_TOP, 0, 0);
    }

    /**
     * 带看审核无效
     */
    private void Wuxiao(String memo) {
        // Sends the record id and reason under "data", beside userId. On status 0 the details
        // reload; any other status or failure leaves the screen unchanged.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", deatilBeen.getId());
        map1.put("confirmMemo", memo);
        url = Api.EswebPath + "/mobile/user/daikanDisable";
        CRequestData data = new CRequestData();
        // A LinkedHashMap keeps userId ahead of data in insertion order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", map1);
        data.setParameterMap(map);
        HttpNetWork.post(ErsDaikanDeatilActivity.this, url, false, "无效", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if (databeen.getStatus() == 0) {
                    queryDetailInfo();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }

    /**
     * 带看审核驳回
     */
    private void Bohui(String memo) {
        // Builds the same payload shape as Wuxiao and differs only in the endpoint.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", deatilBeen.getId());
        map1.put("confirmMemo", memo);
        url = Api.EswebPath + "/mobile/user/daikanReject";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", map1);
        data.setParameterMap(map);
        // On status 0 the reload redraws the status and buttons from the server's new state.
        HttpNetWork.post(ErsDaikanDeatilActivity.this, url, false, "驳回", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if (databeen.getStatus() == 0) {
                    queryDetailInfo();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }

    /**
     * 带看审核通过
     */
    private void Tongguo() {
        // Sends only the record id, since approval needs no reason text.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", deatilBeen.getId());
        url = Api.EswebPath + "/mobile/user/daikanConfirm";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("data", map1);
        data.setParameterMap(map);
        HttpNetWork.post(ErsDaikanDeatilActivity.this, url, false, "通过", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                // Only a zero status triggers the reload; other responses change nothing on
                // screen.
                if (databeen.getStatus() == 0) {
                    queryDetailInfo();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }


    /**
     * 查询二手带看详情
     */
    private void queryDetailInfo() {
        // Asks for the record named by id, -1 if none was passed. Only status 0 replaces
        // deatilBeen and redraws; any other response keeps the previous record on screen.
        url = Api.EswebPath + "/mobile/user/getConsultById";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // The id is sent as consultId next to the user id from the app's stored settings.
        map.put("consultId", id);
        data.setParameterMap(map);
        HttpNetWork.post(ErsDaikanDeatilActivity.this, url, false, "获取详情", false, false, new ResultCallback<ResponseDatabeen<ErdaikanDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ErdaikanDeatilBeen> databeen) {
                if (databeen.getStatus() == 0) {
                    // The record is replaced before initdata runs because initdata reads only
                    // deatilBeen.
                    deatilBeen = databeen.getResult();
                    initdata();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }
}
