/*
 * Shows one customer's record, chosen by the "id" intent extra, across four tab panels. It loads
 * the follow-up list and the customer detail by separate posts, and offers a popup for adding a
 * follow-up entry. The popup needs a recommendation type and a chosen house, which comes back from
 * AddGenjinHouseActivity through onActivityResult. The fields isNew, houseName, houseId and genjin
 * are shared between the popup, the picker result and the two submit methods. After a successful
 * submit, Getgenjin runs again so the list shows the new entry.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.KehuGenjinAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.KehuDeatilBeen;
import com.ralrolix.plus.been.KehuGenjinBeen;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.RalrolixUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * It implements OnClickListener, so one onClick serves the back button, the four tabs, the
 * purchase/rent toggle and the add button. tv_right has its own debounced listener instead.
 */
public class GongkeDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_right;
    /**
     * Each rl_n is a tab. Its label tv_tab_n and marker tv_xian_n change with the selection in
     * onClick and Clear.
     */
    private RelativeLayout rl_1, rl_2, rl_3, rl_4;
    private TextView tv_tab_1, tv_xian_1, tv_tab_2, tv_xian_2, tv_tab_3, tv_xian_3, tv_tab_4, tv_xian_4;
    /**
     * These are the tab panels in tab order: rl_1 shows scrll_jiben, rl_2 shows scrll_xuqiu, rl_3
     * shows ll_genjin and rl_4 shows rl_chengjiao.
     */
    private ScrollView scrll_jiben, scrll_xuqiu;
    private LinearLayout ll_genjin;
    private RelativeLayout rl_chengjiao;

    /**
     * initData fills these from deatilBeen after the detail request succeeds.
     */
    private TextView tv_name, tv_phone, tv_age, tv_quyu, tv_ban, tv_from, tv_hun,
            tv_car, tv_work, tv_zj, tv_line;

    /**
     * Toggle pair: tv_gou shows ll_gou and hides ll_zu, and tv_zu does the reverse.
     */
    private TextView tv_gou, tv_zu;
    private LinearLayout ll_gou, ll_zu;

    private TextView tv_gou_md, tv_gou_type, tv_gou_zynum, tv_gou_yxdd, tv_gou_yxqy, tv_gou_ban,
            tv_gou_yt, tv_gou_yxlc, tv_gou_mj, tv_gou_ys, tv_gou_zj, tv_gou_hx, tv_gou_remark;

    private TextView tv_zu_yxdd, tv_zu_yxqy, tv_zu_ban, tv_zu_yt, tv_zu_yxlc, tv_zu_mj, tv_zu_ys,
            tv_zu_zj, tv_zu_hx, tv_zu_remark;

    /**
     * lv_genjin gets a new KehuGenjinAdapter each time a follow-up list load succeeds.
     */
    private MyListView lv_genjin, lv_cjList;
    private TextView tv_add;

    /**
     * Every request method overwrites this just before posting, so it only holds the URL of the
     * most recently started request.
     */
    private String url;
    private KehuGenjinAdapter genjinAdapter;
    /**
     * Backing list for the follow-up adapter. A load replaces its contents only when the server
     * returns at least one entry.
     */
    private List<KehuGenjinBeen.ResultBean> genList = new ArrayList<>();

    /**
     * The latest customer detail, which initData reads. Download replaces it with an empty
     * instance before checking the status.
     */
    private KehuDeatilBeen deatilBeen;

    private List<KehuDeatilBeen> cjList = new ArrayList<>();

    /**
     * Customer id taken from the intent, or -1 when the extra is absent. It is sent as customerId,
     * cst_id or custId depending on the endpoint.
     */
    private Integer id;

    /**
     * The most recently created popup. Its isShowing state is what stops showFollowPpw from
     * stacking a second popup.
     */
    private PopupWindow followPpw;
    /**
     * genjin holds the trimmed text captured on OK. houseName and houseId come from the picker
     * result. The type buttons reset houseName, houseId and loupanId to empty.
     */
    private String genjin = "", houseName = "", houseId = "", loupanId = "";
    /**
     * 1新房2二手房
     */
    private int isNew = 2;

    private String goucyhx, gouzyhx, gouyxqy, zucyhx , zucyqy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongke_details);
        // initView and listener only run here. listener must come second because it dereferences
        // views that initView looks up.
        if (getIntent() != null) {
            // Falls back to -1 when the caller passed no "id".
            id = getIntent().getIntExtra("id", -1);
            initView();
            listener();
        }
    }

    /**
     * Binds every view first and then starts both loads, because the load callbacks write into
     * these views.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_right = findViewById(R.id.tv_right);

        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        rl_3 = findViewById(R.id.rl_3);
        rl_4 = findViewById(R.id.rl_4);

        tv_tab_1 = findViewById(R.id.tv_tab_1);
        tv_tab_2 = findViewById(R.id.tv_tab_2);
        tv_tab_3 = findViewById(R.id.tv_tab_3);
        tv_tab_4 = findViewById(R.id.tv_tab_4);
        tv_xian_1 = findViewById(R.id.tv_xian_1);
        tv_xian_2 = findViewById(R.id.tv_xian_2);
        tv_xian_3 = findViewById(R.id.tv_xian_3);
        tv_xian_4 = findViewById(R.id.tv_xian_4);

        scrll_jiben = findViewById(R.id.scrll_jiben);
        scrll_xuqiu = findViewById(R.id.scrll_xuqiu);
        ll_genjin = findViewById(R.id.ll_genjin);
        rl_chengjiao = findViewById(R.id.rl_chengjiao);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_age = findViewById(R.id.tv_age);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_ban = findViewById(R.id.tv_ban);
        tv_from = findViewById(R.id.tv_from);
        tv_hun = findViewById(R.id.tv_hun);
        tv_car = findViewById(R.id.tv_car);
        tv_work = findViewById(R.id.tv_work);
        tv_zj = findViewById(R.id.tv_zj);
        tv_line = findViewById(R.id.tv_line);

        tv_gou = findViewById(R.id.tv_gou);
        tv_zu = findViewById(R.id.tv_zu);
        ll_gou = findViewById(R.id.ll_gou);
        ll_zu = findViewById(R.id.ll_zu);

        //购
        tv_gou_md = findViewById(R.id.tv_gou_md);
        tv_gou_type = findViewById(R.id.tv_gou_type);
        tv_gou_zynum = findViewById(R.id.tv_gou_zynum);
        tv_gou_yxdd = findViewById(R.id.tv_gou_yxdd);
        tv_gou_yxqy = findViewById(R.id.tv_gou_yxqy);
        tv_gou_ban = findViewById(R.id.tv_gou_ban);
        tv_gou_yt = findViewById(R.id.tv_gou_yt);
        tv_gou_yxlc = findViewById(R.id.tv_gou_yxlc);
        tv_gou_mj = findViewById(R.id.tv_gou_mj);
        tv_gou_ys = findViewById(R.id.tv_gou_ys);
        tv_gou_zj = findViewById(R.id.tv_gou_zj);
        tv_gou_hx = findViewById(R.id.tv_gou_hx);
        tv_gou_remark = findViewById(R.id.tv_gou_remark);

        //租
        tv_zu_yxdd = findViewById(R.id.tv_zu_yxdd);
        tv_zu_yxqy = findViewById(R.id.tv_zu_yxqy);
        tv_zu_ban = findViewById(R.id.tv_zu_ban);
        tv_zu_yt = findViewById(R.id.tv_zu_yt);
        tv_zu_yxlc = findViewById(R.id.tv_zu_yxlc);
        tv_zu_mj = findViewById(R.id.tv_zu_mj);
        tv_zu_ys = findViewById(R.id.tv_zu_ys);
        tv_zu_zj = findViewById(R.id.tv_zu_zj);
        tv_zu_hx = findViewById(R.id.tv_zu_hx);
        tv_zu_remark = findViewById(R.id.tv_zu_remark);

        lv_genjin = findViewById(R.id.lv_genjin);
        lv_cjList = findViewById(R.id.lv_cjList);
        tv_add = findViewById(R.id.tv_add);

        //加载跟进列表
        Getgenjin();
        //加载客户详情
        Download();
    }

    /**
     * 加载跟进列表
     */
    private void Getgenjin() {
        // Follow-up list for this customer as seen by the current user, whose id comes from the
        // shared-preferences helper.
        url = Api.EswebPath + "/mobile/customer/getCustomerFollowups";
        CRequestData mData = new CRequestData();
        LinkedHashMap<String, Object> mapForData = new LinkedHashMap<>();
        mapForData.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mapForData.put("customerId", id);
        mData.setParameterMap(mapForData);
        HttpNetWork.post(this, url, false, "加载客户跟进列表...", false, false,
                new ResultCallback<ResponseDatabeen<List<KehuGenjinBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehuGenjinBeen.ResultBean>> databeen) {
                        // Status 0 counts as success. Any other status leaves genList and the
                        // current adapter untouched, and a failure is ignored.
                        if (databeen.getStatus() == 0) {
                            List<KehuGenjinBeen.ResultBean> result = databeen.getResult();
                            // An empty result does not clear genList. Earlier entries stay and are
                            // shown again through the new adapter set below.
                            if (result.size() > 0) {
                                genList.clear();
                                genList.addAll(result);
                            }
                            // A fresh adapter is set on every successful load instead of notifying
                            // the old one, so the list always reflects genList at this moment.
                            genjinAdapter = new KehuGenjinAdapter(GongkeDetailsActivity.this, genList);
                            lv_genjin.setAdapter(genjinAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, mData.getParameterMap());
    }

    /**
     * 加载客户详情
     */
    private void Download() {
        url = Api.EswebPath + "/mobile/customer/getCustomer";
        CRequestData mData = new CRequestData();
        LinkedHashMap<String, Object> mapForData = new LinkedHashMap<>();
        mapForData.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mapForData.put("customerId", id);
        mData.setParameterMap(mapForData);
        HttpNetWork.post(this, url, false, "加载房东详情...", false, false,
                new ResultCallback<ResponseDatabeen<KehuDeatilBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<KehuDeatilBeen> databeen) {
                        // On a non-zero status deatilBeen stays as this empty object and initData
                        // is skipped, so the detail views keep whatever they showed before.
                        deatilBeen = new KehuDeatilBeen();
                        if (databeen.getStatus() == 0) {
                            deatilBeen = databeen.getResult();
                            initData();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, mData.getParameterMap());
    }

    /**
     * Copies eleven detail fields into the basic-info views. It assumes deatilBeen is non-null and
     * is only called from the Download success path.
     */
    private void initData() {
        tv_name.setText(deatilBeen.getCustomerName());
        tv_phone.setText(deatilBeen.getPhone());
        tv_age.setText(deatilBeen.getAge());
        tv_quyu.setText(deatilBeen.getDistrictIdLabel());
        tv_ban.setText(deatilBeen.getBlockIdLabel());
        tv_from.setText(deatilBeen.getSource());
        tv_hun.setText(deatilBeen.getMaritalStatus());
        tv_car.setText(deatilBeen.getTrafficType());
        tv_work.setText(deatilBeen.getProfessionClass());
        tv_zj.setText(deatilBeen.getProfessionRank());
        tv_line.setText(deatilBeen.getCustomerGrade());
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        // The debouncing listener from the utility library ignores rapid repeat taps, so one burst
        // of taps sends a single toPrivate request.
        tv_right.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Shezhisiyou();
            }
        });

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);

        tv_gou.setOnClickListener(this);
        tv_zu.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();//返回
                break;
            // Every tab case calls Clear first and then highlights one label, marker and panel, so
            // exactly one panel is visible after any tab click.
            case R.id.rl_1:
                Clear();
                tv_tab_1.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.VISIBLE);
                scrll_jiben.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_2:
                Clear();
                tv_tab_2.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_2.setVisibility(View.VISIBLE);
                scrll_xuqiu.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_3:
                Clear();
                tv_tab_3.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_3.setVisibility(View.VISIBLE);
                ll_genjin.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_4:
                Clear();
                tv_tab_4.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_4.setVisibility(View.VISIBLE);
                rl_chengjiao.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add://添加跟进   弹出窗口
                showFollowPpw(v);
                break;
            // Selecting tv_gou gives it bg_select with white text and gives tv_zu its unselected
            // drawable with theme text. The tv_zu case mirrors this with the _2 drawables.
            case R.id.tv_gou:
                tv_gou.setBackground(getResources().getDrawable(R.drawable.bg_select));
                tv_gou.setTextColor(getResources().getColor(R.color.white));
                tv_zu.setBackground(getResources().getDrawable(R.drawable.bg_selectno_2));
                tv_zu.setTextColor(getResources().getColor(R.color.theme));
                ll_zu.setVisibility(View.GONE);
                ll_gou.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_zu:
                tv_gou.setBackground(getResources().getDrawable(R.drawable.bg_selectno));
                tv_gou.setTextColor(getResources().getColor(R.color.theme));
                tv_zu.setBackground(getResources().getDrawable(R.drawable.bg_select_2));
                tv_zu.setTextColor(getResources().getColor(R.color.white));
                ll_zu.setVisibility(View.VISIBLE);
                ll_gou.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 清除颜色
     */
    private void Clear() {
        // Resets all four tabs to the unselected colour and hides every marker and panel. Callers
        // then reveal the single chosen tab.
        tv_tab_1.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_2.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_3.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_4.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_xian_1.setVisibility(View.GONE);
        tv_xian_2.setVisibility(View.GONE);
        tv_xian_3.setVisibility(View.GONE);
        tv_xian_4.setVisibility(View.GONE);

        scrll_jiben.setVisibility(View.GONE);
        scrll_xuqiu.setVisibility(View.GONE);
        ll_genjin.setVisibility(View.GONE);
        rl_chengjiao.setVisibility(View.GONE);
    }

    /**
     * 设置为私有
     */
    private void Shezhisiyou() {
        // Posts toPrivate for this customer. On status 0 it only records result code 100; the
        // activity stays open, and other statuses and failures show nothing.
        url = Api.EswebPath + "/mobile/customer/toPrivate";
        CRequestData mData = new CRequestData();
        LinkedHashMap<String, Object> mapForData = new LinkedHashMap<>();
        mapForData.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mapForData.put("customerId", id);
        mData.setParameterMap(mapForData);
        HttpNetWork.post(this, url, true, "设为私有...", false, false,
                new ResultCallback<ResponseDatabeen<KehuDeatilBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<KehuDeatilBeen> databeen) {
                        if (databeen.getStatus() == 0) {
                            // The caller receives code 100 only when this activity later finishes,
                            // for example through iv_back.
                            setResult(100);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, mData.getParameterMap());
    }

    /**
     * activity返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 comes from the house picker, which is started with request code 100; the
        // request code itself is not checked. A null intent leaves everything unchanged.
        if (resultCode == 100) {
            if (null == data) {
                return;
            }
            // The picker returns a serialized HouselistBeen.ResultBean under "entity".
            HouselistBeen.ResultBean entity = (HouselistBeen.ResultBean) data.getSerializableExtra("entity");
            houseName = entity.getHouseFullName();
            // String concatenation turns the numeric house id into text, so an id of 57 is stored
            // as "57".
            houseId = entity.getHouseId() + "";
            // showFollowPpw returns early while the popup is showing. It is dismissed first
            // so the call below builds a fresh popup that displays the new houseName.
            if (followPpw != null && followPpw.isShowing()) {
                followPpw.dismiss();
            }
            // Reopens the popup anchored at tv_add. Since houseName is now non-empty, the popup
            // shows the chosen house instead of the placeholder.
            showFollowPpw(tv_add);
        }
    }

    /**
     * 添加跟进信息
     */
    public void showFollowPpw(View view) {
        // While a popup is already showing, a second tap on tv_add does nothing.
        if (followPpw != null && followPpw.isShowing()) {
            return;
        }
        // A new view tree is inflated on every call, so text typed into an earlier popup is not
        // carried over.
        View followPpwView = LayoutInflater.from(this)
                .inflate(R.layout.ppw_add_kehufollow, null, false);
        TextView tv_er = followPpwView.findViewById(R.id.tv_er);
        TextView tv_new = followPpwView.findViewById(R.id.tv_new);
        TextView tv_cname = followPpwView.findViewById(R.id.tv_cname);//推荐类型名称
        TextView tv_houseName = followPpwView.findViewById(R.id.tv_houseName);

        tv_er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching type clears houseId, loupanId and houseName. A popup opened later
                // shows the placeholder through the houseName check below.
                isNew = 2;
                tv_er.setSelected(true);
                tv_new.setSelected(false);
                tv_cname.setText("推荐房源");
                tv_houseName.setText("请选择");
                houseId = "";
                loupanId = "";
                houseName = "";
            }
        });
        // Mirrors the tv_er handler for the other type: isNew becomes 1 and the label switches to
        // the project wording.
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = 1;
                tv_er.setSelected(false);
                tv_new.setSelected(true);
                tv_cname.setText("推荐项目");
                tv_houseName.setText("请选择");
                houseId = "";
                loupanId = "";
                houseName = "";
            }
        });

        // isNew is a field that outlives each popup, so a reopened popup restores the last chosen
        // type. It defaults to 2.
        if (this.isNew == 1) {
            tv_er.setSelected(false);
            tv_new.setSelected(true);
            tv_cname.setText("推荐项目");
        } else if (this.isNew == 2) {
            tv_er.setSelected(true);
            tv_new.setSelected(false);
            tv_cname.setText("推荐房源");
        }
        LinearLayout layout = followPpwView.findViewById(R.id.ll_cohouse);
        // An empty houseName, whether never picked or cleared by a type switch, shows the "请选择"
        // placeholder.
        if (StringUtils.isEmpty(houseName)) {
            tv_houseName.setText("请选择");
        } else {
            tv_houseName.setText(houseName);
        }
        EditText et_follow = followPpwView.findViewById(R.id.et_follow);
        // The input filter from RalrolixUtil is applied before any text is typed, so it limits what
        // can reach the checks in the OK handler.
        et_follow.setFilters(new InputFilter[]{RalrolixUtil.getInputFilter()});
        Button okButton = followPpwView.findViewById(R.id.btn_dialog_ok);
        Button cancelButton = followPpwView.findViewById(R.id.btn_dialog_cancel);
        // With isNew 2, tapping the house row opens AddGenjinHouseActivity with request code 100,
        // and its answer arrives in onActivityResult.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNew == 1) {
                } else if (isNew == 2) {
                    Intent intent = new Intent(GongkeDetailsActivity.this, AddGenjinHouseActivity.class);//跳转到房源界面
                    startActivityForResult(intent, 100);
                }
            }
        });
        // Cancel only dismisses the popup. houseName, houseId and isNew keep their values for the
        // next popup.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followPpw != null && followPpw.isShowing()) {
                    followPpw.dismiss();
                }
            }
        });
        // Checks run in order: non-empty text, then the Chinese-character regex, then
        // RalrolixUtil.isMatchRules. The first check that fails stops submission.
        okButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Stored in a field rather than passed along, because Addnewgenjin and Addgenjin
                // read genjin directly.
                genjin = et_follow.getText().toString().trim();
                if (StringUtils.isEmpty(genjin)) {
                    ToastTool.showToast("请输入跟进信息");
                    return;
                }
                // The text must contain at least 8 characters in U+4E00–U+9FFF. Digits, Latin
                // letters, spaces and punctuation may appear between them, so both
                // "客户今天来看房了很满意" and "客户今天来看房，很满意" pass.
                if (!RegexUtils.isMatch("^(?:[^\\u4E00-\\u9FFF]*[\\u4E00-\\u9FFF]){8}[\\s\\S]*$", genjin)) {
                    ToastUtils.showShort("跟进内容必须包含中文且中文必须大于8字");
                    return;
                }
                // When isMatchRules rejects the text, this handler returns without showing any
                // message of its own.
                if (!RalrolixUtil.isMatchRules(genjin)) {
                    return;
                }
                // isNew picks the endpoint: 1 posts through Addnewgenjin and 2 through Addgenjin.
                if (isNew == 1) {
                    Addnewgenjin();
                } else if (isNew == 2) {
                    Addgenjin();
                }
            }
        });
        // A full-screen, focusable popup with a transparent background, placed at offset 0,0 in
        // the anchor view's window.
        followPpw = new PopupWindow(followPpwView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        followPpw.setFocusable(true);
        followPpw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        followPpw.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 新房跟进
     */
    private void Addnewgenjin() {
        // New-house follow-up. The premise id and name come from loupanId and houseName, distId is
        // sent empty, and the text goes as content with the customer as cst_id.
        url = Api.EswebPath + "/mobile/customer/genjinXinFang";
        CRequestData mData = new CRequestData();
        LinkedHashMap<String, Object> mapForData = new LinkedHashMap<>();
        mapForData.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mapForData.put("premise_id", loupanId);
        mapForData.put("premise_name", houseName);
        mapForData.put("distId", "");
        mapForData.put("content", genjin);
        mapForData.put("cst_id", id);
        mData.setParameterMap(mapForData);
        HttpNetWork.post(this, url, true, "添加跟进信息...", false, false,
                new ResultCallback<ResponseDatabeen<String>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<String> databeen) {
                        // On status 0 the popup closes and the list reloads so the new entry
                        // appears. Other statuses show "添加失败" and keep the popup open.
                        if (databeen.getStatus() == 0) {
                            if (followPpw != null && followPpw.isShowing()) {
                                followPpw.dismiss();
                            }
                            Getgenjin();
                        } else {
                            ToastTool.showToast("添加失败");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, mData.getParameterMap());
    }

    /**
     * 添加二手房跟进
     */
    private void Addgenjin() {
        // A loading dialog is shown unless one is already up, and both callbacks dismiss it.
        if (!LoadDialog.dialogIsShowIng()) {
            LoadDialog.showDialog(this, "添加中..", false);
        }
        // These fields are nested under a "data" key in the outer map. The single houseId is sent
        // as houseIds and is empty when no house was picked.
        Map<String, Object> mapForData1 = new HashMap<>();
        mapForData1.put("custId", id);
        mapForData1.put("remark", genjin);
        mapForData1.put("houseIds", houseId);
        url = Api.EswebPath + "/mobile/customer/addCustomerFollowup";
        CRequestData mData = new CRequestData();
        LinkedHashMap<String, Object> mapForData = new LinkedHashMap<>();
        mapForData.put("userId", MyApplication.getInstance().getSpUtil().getId());
        mapForData.put("data", mapForData1);
        mData.setParameterMap(mapForData);
        // HttpNetWork2 delivers the raw response text, which is parsed with Gson into ToppicBeen
        // just to read its status.
        HttpNetWork2.post(this, url, false, "添加跟进...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoadDialog.dismissDialog();
                ToppicBeen result = new Gson().fromJson(data, ToppicBeen.class);
                // On status 0 the popup closes and the follow-up list reloads. Any other status
                // leaves the popup open with its text and shows no message.
                if (result.getStatus() == 0) {
                    if (followPpw != null && followPpw.isShowing()) {
                        followPpw.dismiss();
                    }
                    Getgenjin();//加载跟进
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request only removes the loading dialog, and the popup stays open.
                LoadDialog.dismissDialog();
            }
        }, mData.getParameterMap());
    }

}
