/*
 * Shows one customer's detail screen to an agent. The customer id arrives as the "id" intent
 * extra, each onResume posts it to the customer endpoint, and initData copies the returned bean
 * into the header fields and the lead-requirement list. Below the header, a single MyListView is
 * shared by four record tabs: reports, follow-ups, viewings and deals. Each tab handler sets type,
 * restyles the tab strip through Clear, and calls a loader that posts to the NewwebPath or
 * EswebPath service; a non-empty status-0 result puts a newly built adapter on that list. The
 * viewing and deal tabs add a new/second-hand toggle, and item taps use type, daikanType and the
 * list's current adapter to pick a detail screen. The stored getGaojing() value decides whether
 * the top-right menu and agent action row appear or the revisit button appears instead.
 */
package com.ralrolix.plus.activity.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BaobeiChooseActivity;
import com.ralrolix.plus.activity.erdaikan.DaikanActivity;
import com.ralrolix.plus.activity.erdaikan.ErsDaikanDeatilActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.adapter.BaobeijiluAdapter;
import com.ralrolix.plus.adapter.ChengjiaoAdapter;
import com.ralrolix.plus.adapter.DaikanjiluAdapter;
import com.ralrolix.plus.adapter.KeheXuqiuAdapter;
import com.ralrolix.plus.adapter.KehuChengjiaoAdapter;
import com.ralrolix.plus.adapter.KehuGenjinAdapter;
import com.ralrolix.plus.adapter.NewDaikanjiluAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ChengjiaoBeen;
import com.ralrolix.plus.been.ChengjiaoBeen2;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.been.KehuDeatilBeen;
import com.ralrolix.plus.been.KehuEsdaikanjiluBeen;
import com.ralrolix.plus.been.KehuGenjinBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener: onClick dispatches by view id for every header, tab,
 * toggle and action view registered in listener().
 */
public class KehuDeatilActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reassigned each time loadDataForSpinner inflates the popup layout, so it only refers to the
     * newest popup's content.
     */
    private View mDialogView;//创建对话框view
    private ImageView iv_back, iv_right, iv_call;
    private TextView tv_title;
    /**
     * Set in initView and used only to inflate the popup layout.
     */
    private LayoutInflater inflater;
    private RelativeLayout rl_jbx, rl_1, rl_2, rl_3, rl_4;
    /**
     * ll_showjb is shown and hidden by taps on rl_jbx. ll_jj holds the agent action buttons and is
     * visible only when getGaojing() is 0. ll_cjtype holds the new/second-hand toggle and is
     * visible only on tabs 3 and 4.
     */
    private LinearLayout ll_showjb, ll_jj, ll_cjtype;
    private TextView tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4;
    /**
     * Underline views that mark the selected tab; Clear hides all four, and each tab case then
     * shows its own.
     */
    private TextView tv_xian_1, tv_xian_2, tv_xian_3, tv_xian_4;
    private TextView tv_name, tv_line, tv_from, tv_sex, tv_first, tv_age, tv_ban, tv_hunyin, tv_quyu, tv_jiaotong, tv_job, tv_workline;
    private TextView tv_new, tv_ers;
    private TextView tv_baobei, tv_yishou, tv_ershou, tv_genjin, tv_huifang;
    /**
     * One list is shared by every record tab, so it shows the adapter from whichever loader last
     * succeeded with rows. The item click handler therefore compares parent.getAdapter() before it
     * indexes a backing list.
     */
    private MyListView lv_jl;
    private RecyclerView rv_xuqiu;
    private KeheXuqiuAdapter xuqiuAdapter;
    /**
     * Backing lists: each is cleared and refilled only by its own loader or initData, then handed
     * to an adapter. The click handler indexes bblist, newdaikanlist and daikanlist by row
     * position.
     */
    private List<KehuDeatilBeen.LeadListBean> xuqiuList = new ArrayList<>();
    private List<KeHuBaoBeiBean.ResultBean> bblist = new ArrayList<>();
    private List<KehuGenjinBeen.ResultBean> genList = new ArrayList<>();
    private List<KehuEsdaikanjiluBeen.ResultBean> daikanlist = new ArrayList<>();
    private List<DiakanjilluBeen.ResultBean> newdaikanlist = new ArrayList<>();
    private List<ChengjiaoBeen.ResultBean> xcjList = new ArrayList<>();
    private List<ChengjiaoBeen2.ResultBean> ecjList = new ArrayList<>();
    private BaobeijiluAdapter baobeijiluAdapter;//报备记录
    private DaikanjiluAdapter daikanjiluAdapter;//带看记录-二手
    private NewDaikanjiluAdapter newDaikanjiluAdapter;//带看记录-新房
    private ChengjiaoAdapter chengjiaoAdapter;//成交记录-二手
    private KehuChengjiaoAdapter chengjiaoJiluAdapter;//成交记录-新房
    private KehuGenjinAdapter genjinAdapter;//跟进记录
    /**
     * Null until the first tap on iv_right; loadDataForSpinner replaces it with a new instance on
     * each opening.
     */
    private PopupWindowCompat popupWindow;
    /**
     * true means the next tap on iv_right opens the popup; false means it dismisses it.
     */
    private boolean flag = true;
    /**
     * Starts as an empty bean, so the action buttons read from a non-null object before the first
     * detail response arrives. Each status-0 response from Download replaces it.
     */
    private KehuDeatilBeen deatilBeen = new KehuDeatilBeen();
    /**
     * Besides choosing the tab, this value drives two checks: the list click handler acts only for
     * 1 and 3, and the shared toggle treats 3 as viewings and any other value as deals.
     */
    private int type = 1;//1-报备信息，2-跟进记录，3-带看记录，4-成交记录
    /**
     * Changed only on the viewing paths; rl_3 resets it to 1 each time the tab is entered.
     */
    private int daikanType = 1;//带看记录默认是新房，1新，2二
    /**
     * Stays -1 when the extra is missing, and that value is then sent as-is in every request that
     * uses id.
     */
    private int id = -1;//标记客户的id
    /**
     * Shared by all loaders; each one overwrites it before posting, so it holds the most recently
     * requested endpoint.
     */
    private String url;
    /**
     * The four parts are rebuilt on every initData call and joined into from.
     */
    private String from = "", from1 = "", from2 = "", from3 = "", from4 = "";//客户来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_deatil);
        // id must be read before initView, because initView ends by calling BaobeiJilu, which
        // sends id in its request.
        if (getIntent() != null) {
            // A missing extra yields -1.
            id = getIntent().getIntExtra("id", -1);
            initView();
            listener();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the edit screen opened from the
        // popup closes, so the header reflects the latest server data.
        Download();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_right = findViewById(R.id.iv_right);
        tv_title.setText("客户详情");
        iv_right.setImageDrawable(getResources().getDrawable(R.drawable.kehumore));
        //高级经纪人和普通经纪人
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            // The menu icon is visible only when getGaojing() is 0; with any other value it is
            // GONE, so the popup cannot be opened.
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
        rl_jbx = findViewById(R.id.rl_jbx);
        tv_name = findViewById(R.id.tv_name);
        tv_line = findViewById(R.id.tv_line);
        iv_call = findViewById(R.id.iv_call);
        tv_from = findViewById(R.id.tv_from);
        tv_sex = findViewById(R.id.tv_sex);
        tv_first = findViewById(R.id.tv_first);
        tv_age = findViewById(R.id.tv_age);
        ll_showjb = findViewById(R.id.ll_showjb);
        tv_ban = findViewById(R.id.tv_ban);
        tv_hunyin = findViewById(R.id.tv_hunyin);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_jiaotong = findViewById(R.id.tv_jiaotong);
        tv_job = findViewById(R.id.tv_job);
        tv_workline = findViewById(R.id.tv_workline);
        rv_xuqiu = findViewById(R.id.rv_xuqiu);
        // Lead requirements are listed vertically in the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_xuqiu.setLayoutManager(manager);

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

        ll_cjtype = findViewById(R.id.ll_cjtype);
        tv_new = findViewById(R.id.tv_new);
        tv_ers = findViewById(R.id.tv_ers);

        lv_jl = findViewById(R.id.lv_jl);

        ll_jj = findViewById(R.id.ll_jj);
        tv_baobei = findViewById(R.id.tv_baobei);
        tv_yishou = findViewById(R.id.tv_yishou);
        tv_ershou = findViewById(R.id.tv_ershou);
        tv_genjin = findViewById(R.id.tv_genjin);
        tv_huifang = findViewById(R.id.tv_huifang);
        // The adapter is built over xuqiuList itself; initData later refills that same list and
        // passes it back through setList.
        xuqiuAdapter = new KeheXuqiuAdapter(this,xuqiuList);
        rv_xuqiu.setAdapter(xuqiuAdapter);
        // This is the same getGaojing() test as for the menu. With 0 the action row ll_jj is shown
        // and the revisit button hidden; any other value does the reverse, so only one of the two
        // is visible.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            ll_jj.setVisibility(View.VISIBLE);
            tv_huifang.setVisibility(View.GONE);
        } else {
            ll_jj.setVisibility(View.GONE);
            tv_huifang.setVisibility(View.VISIBLE);
        }
        // Loads tab 1 data at start-up, matching the default type of 1.
        BaobeiJilu();
    }

    /**
     * 客户详情
     */
    private void Download() {
        // The detail endpoint is on the EswebPath service. The report, new-property viewing and
        // new-property deal loaders use NewwebPath instead.
        url = Api.EswebPath + "/mobile/customer/getCustomer";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // customerId is sent here as an int, while the record loaders send id as a string (id +
        // "").
        paras.put("customerId", id);
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, false, "加载客户信息...", false, false
                , new ResultCallback<ResponseDatabeen<KehuDeatilBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<KehuDeatilBeen> response) {
                        // Only status 0 updates the screen; any other status leaves the previous
                        // bean and views in place.
                        if (response.getStatus() == 0) {
                            // Later taps on call, report and follow-up read from this replaced
                            // bean.
                            deatilBeen = response.getResult();
                            initData();
                        }
                    }

                    // A failed request changes nothing, so the previously shown details stay on
                    // screen.
                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    private void initData() {
        // The name and id are combined: a name "N" with id 12 displays as "N(12)".
        tv_name.setText(deatilBeen.getCustomerName() + "(" + deatilBeen.getCustomerId() + ")");
        tv_line.setText(deatilBeen.getCustomerGrade());
        // The four source levels are joined with "-", and an empty level adds nothing. For
        // example, source1 "A", empty source2, source3 "C" and source "D" give "A-C-D". If source1
        // is empty but source2 is "B", the text starts with "-B".
        if (StringUtils.isEmpty(deatilBeen.getSource1())) {
            from1 = "";
        } else {
            from1 = deatilBeen.getSource1();
        }
        if (StringUtils.isEmpty(deatilBeen.getSource2())) {
            from2 = "";
        } else {
            from2 = "-" + deatilBeen.getSource2();
        }
        if (StringUtils.isEmpty(deatilBeen.getSource3())) {
            from3 = "";
        } else {
            from3 = "-" + deatilBeen.getSource3();
        }
        if (StringUtils.isEmpty(deatilBeen.getSource())) {
            from4 = "";
        } else {
            from4 = "-" + deatilBeen.getSource();
        }

        from = from1 + from2 + from3 + from4;
        tv_from.setText(from);
        tv_first.setText(deatilBeen.getCreateTime());
        // An empty sex shows the placeholder 暂无 instead of a blank field.
        if (StringUtils.isEmpty(deatilBeen.getSex())) {
            tv_sex.setText("暂无");
        } else {
            tv_sex.setText(deatilBeen.getSex());
        }
        tv_age.setText(deatilBeen.getAge());
        tv_ban.setText(deatilBeen.getBlockIdLabel());
        tv_quyu.setText(deatilBeen.getDistrictIdLabel());
        tv_hunyin.setText(deatilBeen.getMaritalStatus());
        tv_jiaotong.setText(deatilBeen.getTrafficType());
        tv_job.setText(deatilBeen.getProfessionClass());
        tv_workline.setText(deatilBeen.getProfessionRank());
        // The lead list is cleared on every load and refilled when the response has entries.
        xuqiuList.clear();
        if (deatilBeen.getLeadList().size() > 0) {
            xuqiuList.addAll(deatilBeen.getLeadList());
        }
        // setList receives the same list instance the adapter was constructed with.
        xuqiuAdapter.setList(xuqiuList);
    }

    private void listener() {
        // Every view registered here is handled by this activity's onClick switch.
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        rl_jbx.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);

        tv_new.setOnClickListener(this);
        tv_ers.setOnClickListener(this);

        tv_baobei.setOnClickListener(this);
        tv_yishou.setOnClickListener(this);
        tv_ershou.setOnClickListener(this);

        tv_genjin.setOnClickListener(this);
        tv_huifang.setOnClickListener(this);

        // Row taps are handled only for type 1 (reports) and type 3 (viewings); in tabs 2 and 4
        // the switch matches nothing and the tap does nothing.
        lv_jl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 1:
                        // This acts only for getGaojing() 0. The adapter identity check matters
                        // while a newly selected tab's request is pending: the list still shows
                        // another tab's rows, and position must not be used to index bblist then.
                        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0 && parent.getAdapter() == baobeijiluAdapter) {
                            Intent intent = new Intent(KehuDeatilActivity.this, ForecastDetailActivity.class);
                            intent.putExtra("from", "kehu");
                            // The detail screen receives both the record's dbid and the whole
                            // record as the "entity" extra.
                            intent.putExtra("dbid", bblist.get(position).getDbid());
                            intent.putExtra("entity", bblist.get(position));
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        // daikanType picks which list the position refers to. New-property
                        // viewings open ForecastDetailActivity with the whole record; second-hand
                        // viewings open ErsDaikanDeatilActivity with only the record id.
                        if (daikanType == 1 && parent.getAdapter() == newDaikanjiluAdapter) {//新房带看
                            Intent intent = new Intent(KehuDeatilActivity.this, ForecastDetailActivity.class);
                            intent.putExtra("from", "daikan");
                            intent.putExtra("dbid", newdaikanlist.get(position).getDbid());
                            intent.putExtra("entity", newdaikanlist.get(position));
                            startActivity(intent);
                        } else if (daikanType == 2 && parent.getAdapter() == daikanjiluAdapter) {
                            Intent intent = new Intent(KehuDeatilActivity.this, ErsDaikanDeatilActivity.class);
                            intent.putExtra("from", "kehu");
                            intent.putExtra("id", daikanlist.get(position).getId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Resets all four tab labels to the unselected colour and hides every underline. Each tab case
     * calls this first and then highlights its own tab, so exactly one tab appears selected.
     */
    private void Clear() {
        tv_tab_1.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_2.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_3.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_tab_4.setTextColor(getResources().getColor(R.color.main_noselect));

        tv_xian_1.setVisibility(View.GONE);
        tv_xian_2.setVisibility(View.GONE);
        tv_xian_3.setVisibility(View.GONE);
        tv_xian_4.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Result code 100 is set before finishing, so the launching screen receives it.
                setResult(100);
                finish();
                break;
            case R.id.iv_right:
                // flag is false while a popup opened by this icon is showing (an outside touch
                // closes it first, so a tap on this icon then only resets flag). Each opening
                // builds a new popup, so popupWindow is null before the first tap, and the next
                // tap dismisses the one just shown.
                if (flag) {
                    flag = false;
                    // This must run before showAsDropDown, because it is what creates the
                    // popupWindow instance that is then shown.
                    loadDataForSpinner();
                    // Offsets are 10 px to the right and 2 px up from the icon's lower-left
                    // corner.
                    popupWindow.showAsDropDown(iv_right, 10, -2);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_jbx:
                // Expands or collapses the extra basic-info section.
                if (ll_showjb.getVisibility() == View.GONE) {
                    ll_showjb.setVisibility(View.VISIBLE);
                } else {
                    ll_showjb.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_call:
                // Dials the phone number from the most recently loaded bean.
                PhoneUtil.call(this, deatilBeen.getPhone());
                break;
            case R.id.rl_1:
                Clear();
                type = 1;
                tv_tab_1.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_1.setVisibility(View.VISIBLE);
                // The reports and follow-ups tabs have no new/second-hand split, so the toggle is
                // hidden.
                ll_cjtype.setVisibility(View.GONE);
                BaobeiJilu();
                break;
            case R.id.rl_2:
                Clear();
                type = 2;
                tv_tab_2.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_2.setVisibility(View.VISIBLE);
                ll_cjtype.setVisibility(View.GONE);
                Getgenjin();
                break;
            case R.id.rl_3:
                Clear();
                type = 3;
                // Re-entering the tab always starts on new-property viewings. Both toggle labels
                // are rewritten because tab 4 reuses the same two TextViews with different text.
                daikanType = 1;
                tv_tab_3.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_3.setVisibility(View.VISIBLE);
                ll_cjtype.setVisibility(View.VISIBLE);
                tv_new.setText("新盘带看");
                tv_ers.setText("二手带看");
                tv_new.setTextColor(getResources().getColor(R.color.theme));
                tv_ers.setTextColor(getResources().getColor(R.color.main_noselect));
                DaikanJilu();
                break;
            case R.id.rl_4:
                Clear();
                type = 4;
                tv_tab_4.setTextColor(getResources().getColor(R.color.theme));
                tv_xian_4.setVisibility(View.VISIBLE);
                // The deals tab reuses the toggle. No separate flag exists for it: the tv_new and
                // tv_ers cases treat any type other than 3 as deals.
                ll_cjtype.setVisibility(View.VISIBLE);
                tv_new.setText("新盘成交");
                tv_ers.setText("二手成交");
                tv_new.setTextColor(getResources().getColor(R.color.theme));
                tv_ers.setTextColor(getResources().getColor(R.color.main_noselect));
                Chengjiaojilu();
                break;
            case R.id.tv_baobei://报备页面
                // Passes the loaded customer's id, name, sex and phone to the batch report screen,
                // tagged with from "kehu".
                Intent intent = new Intent(KehuDeatilActivity.this, PiliangyudengjiActivity.class);
                intent.putExtra("from", "kehu");
                intent.putExtra("id",deatilBeen.getCustomerId());
                intent.putExtra("name",deatilBeen.getCustomerName());
                intent.putExtra("sex",deatilBeen.getSex());
                intent.putExtra("phone",deatilBeen.getPhone());
                startActivity(intent);
                break;
            case R.id.tv_yishou:
                Intent intent2 = new Intent(KehuDeatilActivity.this, BaobeiChooseActivity.class);
                intent2.putExtra("from", "kehu");
                // The id is concatenated with "" so this extra is a String, while the other
                // launches pass the getter's value as returned.
                intent2.putExtra("id", deatilBeen.getCustomerId()+"");
                startActivity(intent2);
                break;
            case R.id.tv_ershou:
                Intent intent3 = new Intent(KehuDeatilActivity.this, DaikanActivity.class);
                intent3.putExtra("from", "kehuxq");
                intent3.putExtra("kehuid", deatilBeen.getCustomerId());
                intent3.putExtra("name", deatilBeen.getCustomerName());
                intent3.putExtra("phone", deatilBeen.getPhone());
                startActivity(intent3);
                break;
            case R.id.tv_genjin:
                Intent intent4 = new Intent(KehuDeatilActivity.this, KehuGenjinActivity.class);
                intent4.putExtra("id", deatilBeen.getCustomerId());
                intent4.putExtra("name", deatilBeen.getCustomerName());
                intent4.putExtra("line", deatilBeen.getCustomerGrade());
                // Request code 100 makes onActivityResult switch to the follow-up tab when this
                // screen returns.
                startActivityForResult(intent4, 100);
                break;
            case R.id.tv_huifang:
                Intent intent5 = new Intent(KehuDeatilActivity.this, GaojingHuifangActivity.class);
                intent5.putExtra("id", deatilBeen.getCustomerId());
                intent5.putExtra("name", deatilBeen.getCustomerName());
                // An empty follow-up count is sent as 0; otherwise the text is parsed, so "3"
                // becomes 3.
                if (StringUtils.isEmpty(deatilBeen.getFollowupCount())) {
                    intent5.putExtra("num", 0);
                } else {
                    intent5.putExtra("num", Integer.valueOf(deatilBeen.getFollowupCount()));
                }
                startActivityForResult(intent5, 100);
                break;
            case R.id.tv_new://新房
                tv_new.setTextColor(getResources().getColor(R.color.theme));
                tv_ers.setTextColor(getResources().getColor(R.color.main_noselect));
                // Type 3 means viewings, so daikanType is updated. Otherwise the toggle belongs to
                // the deals tab, and only the deal list is reloaded.
                if (type == 3) {
                    daikanType = 1;
                    DaikanJilu();//新房带看
                } else {
                    Chengjiaojilu();//新房成交
                }
                break;
            case R.id.tv_ers:
                tv_new.setTextColor(getResources().getColor(R.color.main_noselect));
                tv_ers.setTextColor(getResources().getColor(R.color.theme));
                if (type == 3) {
                    // Switches the viewing source to second-hand, so later row taps open the
                    // second-hand detail screen.
                    daikanType = 2;
                    DaikanJilu2();//二手带看
                } else {
                    Chengjiaojilu2();//二手成交
                }
                break;
        }
    }

    /**
     * 下拉框
     */
    private void loadDataForSpinner() {
        // A new view and popup are built on every opening; the previous popupWindow instance is
        // simply replaced.
        mDialogView = inflater.inflate(R.layout.pop_kehu, null);
        popupWindow = new PopupWindowCompat(mDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable(true), the popup stays non-focusable while outside
        // touches close it, which is the behaviour the flag logic in onClick depends on.
        popupWindow.setFocusable(false);

        TextView tv_bianji = mDialogView.findViewById(R.id.tv_bianji);
        TextView tv_tuijian = mDialogView.findViewById(R.id.tv_tuijian);

        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the id from the launching intent rather than the one
                // in the loaded bean.
                Intent intent = new Intent(KehuDeatilActivity.this, KehuAddActivity.class);
                intent.putExtra("from", "kehu");
                intent.putExtra("id", id);
                startActivity(intent);
                // Resetting flag before dismissing means the next tap on iv_right builds and opens
                // a fresh popup.
                flag = true;
                popupWindow.dismiss();
            }
        });

        tv_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 报备记录
     */
    private void BaobeiJilu() {
        // Report records come from the NewwebPath service.
        url = Api.NewwebPath + "/customer/queryCustomerRecord";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        // The phone and query filters are sent empty, status is the string "0", and custId is sent
        // as a string.
        paras.put("brkphone", "");
        paras.put("custId", id + "");
        paras.put("queryParameter", "");
        paras.put("status", "0");
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("获取报备消息.."), false, false
                , new ResultCallback<ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KeHuBaoBeiBean.ResultBean>> response) {
                        // A status-0 result with rows replaces bblist and shows the list. An empty
                        // result hides the whole list, including whatever an earlier tab had
                        // shown. Any other status changes nothing.
                        if (response.getStatus() == 0) {
                            List<KeHuBaoBeiBean.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                bblist.clear();
                                bblist.addAll(it);
                                // A new adapter is built on each load and stored in the field, so
                                // the row click handler's identity check matches this instance.
                                baobeijiluAdapter = new BaobeijiluAdapter(KehuDeatilActivity.this, bblist);
                                lv_jl.setAdapter(baobeijiluAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * 跟进记录
     */
    private void Getgenjin() {
        // Follow-up records come from the EswebPath service, keyed by the stored user id and the
        // customer id as a string.
        url = Api.EswebPath + "/mobile/customer/getCustomerFollowups";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paras.put("customerId", id + "");
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("获取跟进记录..."), false, false
                , new ResultCallback<ResponseDatabeen<List<KehuGenjinBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehuGenjinBeen.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<KehuGenjinBeen.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                genList.clear();
                                genList.addAll(it);
                                // This adapter is display-only: the row click handler has no case
                                // for type 2.
                                genjinAdapter = new KehuGenjinAdapter(KehuDeatilActivity.this, genList);
                                lv_jl.setAdapter(genjinAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * 新房带看记录
     */
    private void DaikanJilu() {
        // This request also sends the agent's stored phone and the getGaojing() value as the
        // string "isgj".
        url = Api.NewwebPath + "/customer/queryCustomerLook";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        paras.put("isgj", MyApplication.getInstance().getSpUtil().getGaojing() + "");
        paras.put("queryParameter", "");
        paras.put("custId", id + "");
        paras.put("status", "0");
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("新房带看列表..."), false, false
                , new ResultCallback<ResponseDatabeen<List<DiakanjilluBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<DiakanjilluBeen.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<DiakanjilluBeen.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                newdaikanlist.clear();
                                newdaikanlist.addAll(it);
                                // Stored in the field that the row click handler compares against
                                // when daikanType is 1.
                                newDaikanjiluAdapter = new NewDaikanjiluAdapter(KehuDeatilActivity.this, newdaikanlist);
                                lv_jl.setAdapter(newDaikanjiluAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * 二手带看记录
     */
    private void DaikanJilu2() {
        // These filters travel nested under the "data" key. Here custId is an int, and confirmFlag
        // is the string "-1".
        Map<String, Object> map = new HashMap<>();
        map.put("custId", id);//客户id
        map.put("confirmFlag", "-1");

        // Second-hand viewings come from the EswebPath service, keyed by the stored user id.
        url = Api.EswebPath + "/mobile/customer/getConsultList";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paras.put("data", map);
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("获取带看记录.."), false, false
                , new ResultCallback<ResponseDatabeen<List<KehuEsdaikanjiluBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<KehuEsdaikanjiluBeen.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<KehuEsdaikanjiluBeen.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                daikanlist.clear();
                                daikanlist.addAll(it);
                                // Stored in the field that the row click handler compares against
                                // when daikanType is 2.
                                daikanjiluAdapter = new DaikanjiluAdapter(KehuDeatilActivity.this, daikanlist);
                                lv_jl.setAdapter(daikanjiluAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * 新房成交记录
     */
    private void Chengjiaojilu() {
        // New-property deals are filtered only by custId as a string and status "0".
        url = Api.NewwebPath + "/customer/queryCustomerTransaction";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("custId", id + "");
        paras.put("status", "0");
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("获取成交记录..."), false, false
                , new ResultCallback<ResponseDatabeen<List<ChengjiaoBeen.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<ChengjiaoBeen.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<ChengjiaoBeen.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                xcjList.clear();
                                xcjList.addAll(it);
                                // Stored in chengjiaoJiluAdapter; the row click handler has no
                                // case for type 4, so deal rows are display-only.
                                chengjiaoJiluAdapter = new KehuChengjiaoAdapter(KehuDeatilActivity.this, xcjList);
                                lv_jl.setAdapter(chengjiaoJiluAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * 二手成交记录
     */
    private void Chengjiaojilu2() {
        // Second-hand deals come from the EswebPath service.
        url = Api.EswebPath + "/mobile/customer/getTradeList";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> paras = new LinkedHashMap<>();
        paras.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // Unlike the other loaders, this sends the customer id from deatilBeen rather than id, so
        // it relies on Download having already replaced the empty initial bean.
        paras.put("customerId", deatilBeen.getCustomerId()+"");
        cRequestData.setParameterMap(paras);
        HttpNetWork.post(this, url, true, ("获取成交记录..."), false, false
                , new ResultCallback<ResponseDatabeen<List<ChengjiaoBeen2.ResultBean>>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<List<ChengjiaoBeen2.ResultBean>> response) {
                        if (response.getStatus() == 0) {
                            List<ChengjiaoBeen2.ResultBean> it = response.getResult();
                            if (it.size() > 0) {
                                lv_jl.setVisibility(View.VISIBLE);
                                ecjList.clear();
                                ecjList.addAll(it);
                                chengjiaoAdapter = new ChengjiaoAdapter(KehuDeatilActivity.this, ecjList);
                                lv_jl.setAdapter(chengjiaoAdapter);
                            } else {
                                lv_jl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, cRequestData.getParameterMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from a request-100 screen, including a cancel,
        // switches to the follow-up tab. Android delivers this before onResume, so Download then
        // refreshes the header as well.
        if (requestCode == 100) {//跟进或回访返回后切到跟进记录
            Clear();
            // These are the same steps as the rl_2 tab case, so the tab strip, toggle visibility
            // and list all match a manual switch to follow-ups.
            type = 2;
            tv_tab_2.setTextColor(getResources().getColor(R.color.theme));
            tv_xian_2.setVisibility(View.VISIBLE);
            ll_cjtype.setVisibility(View.GONE);
            Getgenjin();
        }
    }
}
