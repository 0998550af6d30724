/*
 * Builds an Android screen that creates or edits a customer record with one or more 求购 or 求租
 * demands and saves it in one request. The "from" intent extra, kept in froms, picks the prefill:
 * the "kehu" and "kehu2" edit paths fetch the customer through Download, while "yezhu",
 * "yezhulist", "shanghu", "shanghulist", "weituo", "im", "tonghua", "tuijian" and "shangji" copy
 * values from a passed entity or from plain extras. Each picker fills the shared hexins list and
 * opens showChoose, whose integer mode decides which state field the OK button writes. Demands are
 * staged in two inline forms, appended to leadList and shown by the inner adapter. Savedeatil
 * posts everything, then may send a follow-up request carrying the new customer id for the source
 * record before the screen closes.
 */
package com.ralrolix.plus.activity.kehu;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.AddFromchooseAdapter;
import com.ralrolix.plus.adapter.AddchooseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.CityBeen;
import com.ralrolix.plus.been.FangdongBeen;
import com.ralrolix.plus.been.FangdongDeatilBeen;
import com.ralrolix.plus.been.ImUserBeen;
import com.ralrolix.plus.been.KehuDeatilBeen;
import com.ralrolix.plus.been.KehufromBeen1;
import com.ralrolix.plus.been.KehuxuqiuBeen;
import com.ralrolix.plus.been.QuyuBeen;
import com.ralrolix.plus.been.ShanghuBeen;
import com.ralrolix.plus.been.ShanghuDeatilBeen;
import com.ralrolix.plus.been.TonghuaBeen;
import com.ralrolix.plus.been.TuiJianDetailBean;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All form state lives in fields of this activity. Listeners, popup callbacks and the inner
 * adapter read and write those fields directly, so what Savedeatil sends is whatever the last
 * popup OK, prefill method or row edit left there.
 */
public class KehuAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, tv_more, tv_tishi, tv_line, tv_age, tv_sex, tv_city, tv_quyu, tv_ban, tv_from, tv_hun, tv_ok, tv_car, tv_work, tv_zj;
    /**
     * The four grade buttons inside ll_line. Tapping one restyles all four through Clear, stores
     * its letter in line and shows that letter in tv_line.
     */
    private TextView tv_a, tv_b, tv_c, tv_d;
    private LinearLayout ll_more, ll_line;
    private EditText et_name, et_phone, et_phone2, et_gou_remark, et_zu_remark;
    private TextView tv_gou_type, tv_gou_yt, tv_gou_zongys, tv_gou_syyxquyu, tv_gou_syyxban, tv_gou_cyyxqy, tv_gou_cyyxban, tv_gou_zjys, tv_gou_fk, tv_gou_md, tv_gou_zynum, tv_gou_yxlc, tv_gou_mj, tv_gou_zyyq, tv_gou_hx;
    private LinearLayout ll_gouxuqiu, ll_show_gou;
    private TextView tv_gou_remarkNum;
    private ImageView iv_delete_gou, iv_show_gou;

    private TextView tv_zu_yt, tv_zu_zj, tv_zu_yxqy, tv_zu_ban, tv_zu_cyyxquyu, tv_zu_cyyxban, tv_zu_yxlc, tv_zu_mj, tv_zu_fk, tv_zu_hx;
    private LinearLayout ll_zuxuqiu, ll_show_zu;
    private TextView tv_zu_remarkNum;
    private ImageView iv_delete_zu, iv_show_zu;

    private RecyclerView rv_xuqiu;

    private LinearLayout ll_gou, ll_zu;

    /**
     * Source entities passed through the "entity" extra. Only the one matching froms is set. The
     * save callback reads its id again after saving to build the follow-up request.
     */
    private ImUserBeen imUserBeen;
    private TonghuaBeen.ResultBean thBean;
    private WeituoBeen.ResultBean weituoBeen;
    private FangdongDeatilBeen yehzuBeen;
    private FangdongBeen.ResultBean yezhulistBeen;
    private ShanghuDeatilBeen shopBeen;
    private ShanghuBeen.ResultBean shoplistBeen;

    /**
     * Customer loaded by Download on the edit paths. After a successful save it is replaced by the
     * returned customer so its id and name can be read.
     */
    private KehuDeatilBeen deatilBeen;
    private TuiJianDetailBean detailBean;

    /**
     * phone is the number actually sent. For sources that show a placeholder in et_phone it is set
     * from the entity and never read back from the field. businessId comes from the "businessid"
     * extra and is sent only when froms is "im".
     */
    private String phone = "", businessId;
    /**
     * Location ids of the customer itself, sent as cityId, districtId and blockId. A value of 0
     * means none chosen, and it blocks the district or block picker that depends on it.
     */
    private int cityid = 0, quyuid = 0, banid = 0;
    /**
     * from1 to from4 are sent as source1, source2, source3 and source. from is the joined label
     * shown in tv_from, and the save button refuses an empty one.
     */
    private String from = "", from1 = "", from2 = "", from3 = "", from4 = "";
    /**
     * Profile values set by showChoose modes 1 to 7 and 56 and by the grade buttons. city, quyu
     * and ban only hold labels. The id fields above are what gets sent for the location.
     */
    private String line = "", age = "", sex = "", hunyin = "", city = "", quyu = "", ban = "", car = "", work = "", workline = "";
    /**
     * Request path, overwritten by each request method just before it posts.
     */
    private String url;
    /**
     * Customer id. -1 marks a new customer on the "kehu" path and a positive value marks an edit.
     * Any value other than -1 is sent as customerId.
     */
    private int id;
    //构造数据----求购 地址id 须构造名称和id 板块同 其他不同
    private int gsyquyuid = 0, gcyquyuid = 0, gsybanid = 0, gcybanid = 0;
    /**
     * Staging values of the inline 求购 form, filled by showChoose modes 8 to 22. They are copied
     * into a KehuxuqiuBeen when ll_gou is tapped while the form is open or when saving. In the id
     * fields, 0 means none.
     */
    private String gtype = "", gyt = "", gzongjia = "", gsyqy = "", gcyqy = "", gsyban = "", gcyaban = "", gzj = "", gfk = "", gmudi = "", gzhiye = "", glc = "", gmj = "", gzuyue = "", ghxgz = "";

    //租房地址id 须构造名称和id 其他不同
    private int zsyquyuid = 0, zcyquyuid = 0, zsybanid = 0, zcybanid = 0;
    /**
     * Staging values of the inline 求租 form, filled by modes 23 to 32. The form is only accepted
     * when zsyquyuid is non-zero.
     */
    private String zyt = "", zzj = "", zsyqy = "", zcyqy = "", zsyban = "", zcyban = "", zlc = "", zmj = "", zfk = "", zhxgz = "";


    /**
     * Value of the "from" extra. initView, the save listener, Savedeatil and the save callback
     * compare it with fixed strings to choose prefill, validation and follow-up behaviour.
     */
    private String froms = "";

    /**
     * Two-level source tree from GetKehufrom. fromslist1 mirrors its top level. fromslist2 holds
     * the children of the top item tapped last in the source popup.
     */
    private List<KehufromBeen1.ResultBean> kehufromBeen1 = new ArrayList<>();
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    /**
     * Dictionaries behind the city, district and block pickers. quyuList belongs to the cityid
     * sent by the last GetDistrict. banList belongs to the district id passed to the last
     * GetBlock, so every block picker, including the per-row ones, lists that last fetched set.
     */
    private List<CityBeen.ResultBean> cityList = new ArrayList<>();
    private List<QuyuBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();

    /**
     * Adapters for the two columns of the source popup. They are created once in initView and
     * reused each time the popup opens, so earlier highlights carry over.
     */
    private AddFromchooseAdapter adapter1;
    private AddFromchooseAdapter adapter2;

    //选择
    private List<TypesBeen> hexins = new ArrayList<>();

    //需求
    private KehuxuqiuAdapter kehuxuqiuAdapter;
    /**
     * Demands to be saved, in display order. The inner adapter reads this field directly instead
     * of keeping a copy. Appending to it and then calling setList or notifyDataSetChanged is how
     * new rows appear.
     */
    private List<KehuxuqiuBeen> leadList = new ArrayList<>();
    //求购和求租数据
    //求购或求租id
    private int syqyid = 0, sybanid = 0, cyqyid = 0, cybanid = 0;
    /**
     * Scratch values for modes 40 to 55. Those modes also write the value straight into the row at
     * the given position.
     */
    private String type = "", yt = "", ys = "", syqy = "", syban = "", cyqy = "", cyban = "";
    private String zjys = "", fk = "", mudi = "", zynum = "", lc = "", mj = "", zuyue = "", hexin = "";

    /**
     * Current popup selection. choose is the item's name. status is its value, which is either a
     * list index or a dictionary id, depending on how hexins was filled.
     */
    private String choose = "";
    private int status = 0;

    /**
     * The popup on screen. showChoose and showFromChoose both replace this field, so the dismiss
     * calls in their listeners act on the popup created most recently.
     */
    private PopupWindow morepop;

    /**
     * froms is read before initView because initView branches on it with froms.equals. The "from"
     * extra must therefore be present, or that call throws NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_add);
        froms = getIntent().getStringExtra("from");
        initView();
        listener();
    }

    /**
     * Binds the views, prefills the form for the current source, creates the adapters and starts
     * the dictionary requests. The source branch runs before GetDistrict, so a cityid taken from
     * an entity, not the stored default, is the one sent for districts.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ll_more = findViewById(R.id.ll_more);
        tv_more = findViewById(R.id.tv_more);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tv_tishi = findViewById(R.id.tv_tishi);
        et_phone2 = findViewById(R.id.et_phone2);
        tv_line = findViewById(R.id.tv_line);
        ll_line = findViewById(R.id.ll_line);
        tv_a = findViewById(R.id.tv_a);
        tv_b = findViewById(R.id.tv_b);
        tv_c = findViewById(R.id.tv_c);
        tv_d = findViewById(R.id.tv_d);
        tv_age = findViewById(R.id.tv_age);
        tv_sex = findViewById(R.id.tv_sex);
        tv_city = findViewById(R.id.tv_city);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_ban = findViewById(R.id.tv_ban);
        tv_from = findViewById(R.id.tv_from);
        tv_hun = findViewById(R.id.tv_hun);
        tv_car = findViewById(R.id.tv_car);
        tv_work = findViewById(R.id.tv_work);
        tv_zj = findViewById(R.id.tv_zj);
        rv_xuqiu = findViewById(R.id.rv_xuqiu);
        // Vertical list of the demands already added. Its rows are built by KehuxuqiuAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_xuqiu.setLayoutManager(layoutManager);
        ll_gouxuqiu = findViewById(R.id.ll_gouxuqiu);
        iv_delete_gou = findViewById(R.id.iv_delete_gou);
        iv_show_gou = findViewById(R.id.iv_show_gou);
        ll_show_gou = findViewById(R.id.ll_show_gou);
        tv_gou_type = findViewById(R.id.tv_gou_type);
        tv_gou_yt = findViewById(R.id.tv_gou_yt);
        tv_gou_zongys = findViewById(R.id.tv_gou_zongys);
        tv_gou_syyxquyu = findViewById(R.id.tv_gou_syyxquyu);
        tv_gou_syyxban = findViewById(R.id.tv_gou_syyxban);
        tv_gou_cyyxqy = findViewById(R.id.tv_gou_cyyxqy);
        tv_gou_cyyxban = findViewById(R.id.tv_gou_cyyxban);
        tv_gou_zjys = findViewById(R.id.tv_gou_zjys);
        tv_gou_fk = findViewById(R.id.tv_gou_fk);
        tv_gou_md = findViewById(R.id.tv_gou_md);
        tv_gou_zynum = findViewById(R.id.tv_gou_zynum);
        tv_gou_yxlc = findViewById(R.id.tv_gou_yxlc);
        tv_gou_mj = findViewById(R.id.tv_gou_mj);
        tv_gou_zyyq = findViewById(R.id.tv_gou_zyyq);
        tv_gou_hx = findViewById(R.id.tv_gou_hx);
        et_gou_remark = findViewById(R.id.et_gou_remark);
        tv_gou_remarkNum = findViewById(R.id.tv_gou_remarkNum);
        ll_zuxuqiu = findViewById(R.id.ll_zuxuqiu);
        iv_delete_zu = findViewById(R.id.iv_delete_zu);
        iv_show_zu = findViewById(R.id.iv_show_zu);
        ll_show_zu = findViewById(R.id.ll_show_zu);
        tv_zu_yt = findViewById(R.id.tv_zu_yt);
        tv_zu_zj = findViewById(R.id.tv_zu_zj);
        tv_zu_cyyxquyu = findViewById(R.id.tv_zu_cyyxquyu);
        tv_zu_cyyxban = findViewById(R.id.tv_zu_cyyxban);
        tv_zu_yxqy = findViewById(R.id.tv_zu_yxqy);
        tv_zu_ban = findViewById(R.id.tv_zu_ban);
        tv_zu_yxlc = findViewById(R.id.tv_zu_yxlc);
        tv_zu_mj = findViewById(R.id.tv_zu_mj);
        tv_zu_fk = findViewById(R.id.tv_zu_fk);
        tv_gou_zyyq = findViewById(R.id.tv_gou_zyyq);
        tv_zu_hx = findViewById(R.id.tv_zu_hx);
        et_zu_remark = findViewById(R.id.et_zu_remark);
        tv_zu_remarkNum = findViewById(R.id.tv_zu_remarkNum);
        ll_gou = findViewById(R.id.ll_gou);
        ll_zu = findViewById(R.id.ll_zu);
        tv_ok = findViewById(R.id.tv_ok);
        // Starts from the city stored in preferences. "yezhu", "yezhulist" and "weituo" overwrite
        // it with the entity's city below, and initData does the same for the edit paths.
        cityid = MyApplication.getInstance().getSpUtil().getErshouCityid();
        // Picks the prefill by source. With "kehu", a missing "id" int extra yields -1: a new
        // customer whose source defaults to 线下 / 经纪人自建客源. Any other id loads that customer. If
        // froms matches none of these strings, the form stays empty and id keeps its default 0.
        if (froms.equals("kehu")) {
            id = getIntent().getIntExtra("id", -1);
            if (id == -1) {
                tv_title.setText("添加客户");
                from1 = "线下";
                from2 = "经纪人自建客源";
            } else {
                tv_title.setText("编辑客户");
                // Download's callback runs initData, which refills the form and the demand rows
                // from the server copy.
                Download();
            }
        } else if (froms.equals("kehu2")) {
            // Here the id arrives as a string extra and is parsed. A non-numeric value throws
            // NumberFormatException.
            id = Integer.valueOf(getIntent().getStringExtra("id"));
            tv_title.setText("编辑客户");
            Download();
        } else if (froms.equals("yezhu")) {
            // Each entity branch casts the serializable extra to the type its init method expects.
            // A different object under "entity" throws ClassCastException here.
            yehzuBeen = (FangdongDeatilBeen) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            inityezhuData();
        } else if (froms.equals("yezhulist")) {
            yezhulistBeen = (FangdongBeen.ResultBean) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            inityezhulistData();
        } else if (froms.equals("shanghu")) {
            shopBeen = (ShanghuDeatilBeen) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            initshopData();
        } else if (froms.equals("shanghulist")) {
            shoplistBeen = (ShanghuBeen.ResultBean) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            initshoplistData();
        } else if (froms.equals("weituo")) {
            weituoBeen = (WeituoBeen.ResultBean) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            initweituolistData();
        } else if (froms.equals("im")) {
            imUserBeen = (ImUserBeen) getIntent().getSerializableExtra("entity");
            // businessId is only used when saving, where it is sent as opportunityId.
            businessId = getIntent().getStringExtra("businessid");
            tv_title.setText("添加客户");
            initImData();
        } else if (froms.equals("tonghua")) {
            thBean = (TonghuaBeen.ResultBean) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            initThData();
        } else if (froms.equals("tuijian")) {
            detailBean = (TuiJianDetailBean) getIntent().getSerializableExtra("entity");
            tv_title.setText("添加客户");
            initTJData();
        } else if (froms.equals("shangji")) {
            tv_title.setText("添加客户");
            initSJ();
        }
        // initData, reached from Download's callback, calls kehuxuqiuAdapter.setList, so the
        // adapter must be created here before any row data is handed to it.
        adapter1 = new AddFromchooseAdapter(this, fromslist1);
        adapter2 = new AddFromchooseAdapter(this, fromslist2);
        kehuxuqiuAdapter = new KehuxuqiuAdapter(KehuAddActivity.this);
        rv_xuqiu.setAdapter(kehuxuqiuAdapter);
        // Fetches the source tree, the cities and the districts of the current cityid. Until a
        // response fills the matching list field, its picker opens with an empty list.
        GetKehufrom();
        GetCity();
        GetDistrict();
        // Only the branches that set quyuid before this line ("yezhu", "yezhulist", "weituo") can
        // have a district here, so only they preload its blocks for tv_ban.
        if (quyuid > 0) {
            GetBlock(quyuid);
        }
        // Name filter that keeps or drops each inserted chunk as a whole. Letters, including CJK
        // characters that Character.isLetterOrDigit accepts, digits, '_' and '-' pass. Typing "张三"
        // is kept. Pasting "Li Lei" returns "" for the entire paste because of the space.
        et_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                // null tells the framework to insert the source unchanged.
                return null;
            }
        }});
    }

    /**
     * Prefill for "shangji". Name and phone come from plain string extras and the phone field is
     * locked. The source label is fixed to 网络端口-商合找铺 with tv_from disabled. from1 and from2 are
     * still set here, so they are sent as source1 and source2.
     */
    private void initSJ() {
        et_name.setText(getIntent().getStringExtra("name"));
        et_phone.setText(getIntent().getStringExtra("phone"));
        phone = getIntent().getStringExtra("phone");
        // phone keeps the extra's value. The save listener exempts "shangji" from the isPhone
        // check, so this number is sent as given.
        et_phone.setEnabled(false);
        from1 = "线下";
        from2 = "经纪人自建客源";
        from3 = "网络端口";
        from4 = "商合找铺";
        from = from3 + "-" + from4;
        tv_from.setText(from);
        tv_from.setEnabled(false);
    }

    //读取业主个人数据
    private void inityezhuData() {
        from1 = "线下";
        from2 = "经纪人自建客源";
        et_name.setText(yehzuBeen.getLandlordName());
        et_phone.setText(yehzuBeen.getPhone());
        // The phone is locked, so the save listener uses phone instead of reading the field.
        et_phone.setEnabled(false);
        phone = yehzuBeen.getPhone();
        tv_age.setText(yehzuBeen.getAgeClassLabel());
        // Owners store sex as "0" (男) and "1" (女), as EnumData.getSex reads it. Any other code leaves sex empty.
        if (yehzuBeen.getSex().equals("0")) {
            sex = "男";
            tv_sex.setText("男");
        } else if (yehzuBeen.getSex().equals("1")) {
            sex = "女";
            tv_sex.setText("女");
        }
        tv_quyu.setText(yehzuBeen.getDistrictIdLabel());
        tv_ban.setText(yehzuBeen.getBlockIdLabel());
        tv_from.setText(yehzuBeen.getInfoSource());
        tv_hun.setText(yehzuBeen.getMaritalStatus());
        tv_car.setText(yehzuBeen.getTrafficTypeLabel());
        tv_work.setText(yehzuBeen.getProfessionClassLabel());
        tv_zj.setText(yehzuBeen.getProfessionRankLabel());
        age = yehzuBeen.getAgeClassLabel();
        hunyin = yehzuBeen.getMaritalStatus();
        car = yehzuBeen.getTrafficTypeLabel();
        // These ids are what gets saved. The labels shown above only matter for display.
        cityid = yehzuBeen.getCityId();
        quyuid = yehzuBeen.getDistrictId();
        banid = yehzuBeen.getBlockId();
        from = yehzuBeen.getInfoSource();
        work = yehzuBeen.getProfessionClassLabel();
        workline = yehzuBeen.getProfessionRankLabel();
    }

    //读取业主列表数据
    private void inityezhulistData() {
        et_name.setText(yezhulistBeen.getLandlordName());
        et_phone.setText(yezhulistBeen.getPhone());
        et_phone.setEnabled(false);
        et_phone.setEnabled(false);
        phone = yezhulistBeen.getPhone();
        tv_age.setText(yezhulistBeen.getAgeClassLabel());
        // Same sex code mapping as for a single owner record ("0" 男, "1" 女). Other codes leave sex empty.
        if (yezhulistBeen.getSex().equals("0")) {
            sex = "男";
            tv_sex.setText("男");
        } else if (yezhulistBeen.getSex().equals("1")) {
            sex = "女";
            tv_sex.setText("女");
        }
        tv_city.setText(yezhulistBeen.getCityIdLabel());
        tv_quyu.setText(yezhulistBeen.getDistrictIdLabel());
        tv_ban.setText(yezhulistBeen.getBlockIdLabel());
        tv_from.setText(yezhulistBeen.getInfoSource());
        tv_hun.setText(yezhulistBeen.getMaritalStatus());
        tv_car.setText(yezhulistBeen.getTrafficTypeLabel());
        tv_work.setText(yezhulistBeen.getProfessionClassLabel());
        tv_zj.setText(yezhulistBeen.getProfessionRankLabel());
        age = yezhulistBeen.getAgeClassLabel();
        hunyin = yezhulistBeen.getMaritalStatus();
        car = yezhulistBeen.getTrafficTypeLabel();
        cityid = yezhulistBeen.getCityId();
        quyuid = yezhulistBeen.getDistrictId();
        banid = yezhulistBeen.getBlockId();
        from = yezhulistBeen.getInfoSource();
        work = yezhulistBeen.getProfessionClassLabel();
        workline = yezhulistBeen.getProfessionRankLabel();
    }

    //读取商户个人数据
    private void initshopData() {
        et_name.setText(shopBeen.getMerchantsName());
        et_phone.setText(shopBeen.getPhone());
        et_phone.setEnabled(false);
        phone = shopBeen.getPhone();
        tv_age.setText("");
        tv_sex.setText("");
        tv_quyu.setText("");
        tv_ban.setText("");
        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");

        from1 = "线下";
        from2 = "经纪人自建客源";
        // from1 and from2 take the 线下 defaults, while the two deeper levels come from the entity.
        from3 = shopBeen.getSource3();
        from4 = shopBeen.getInfoSource();
        from = from3 + "-" + from4;
        tv_from.setText(from);
    }

    //读取商户列表数据
    private void initshoplistData() {
        et_name.setText(shoplistBeen.getMerchantsName());
        et_phone.setText(shoplistBeen.getPhone());
        et_phone.setEnabled(false);
        phone = shoplistBeen.getPhone();
        tv_age.setText("");
        tv_sex.setText("");
        tv_quyu.setText("");
        tv_ban.setText("");
        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");

        from3 = shoplistBeen.getSource3();
        from4 = shoplistBeen.getInfoSource();
        from = from3 + "-" + from4;
        tv_from.setText(from);
    }

    //读取委托列表数据
    private void initweituolistData() {
        et_name.setText(weituoBeen.getNickName());
        et_phone.setText("添加私客后可查看电话");
        phone = weituoBeen.getContactPhone();
        // Hides the hint under the phone field, since the user cannot edit the number on this
        // path.
        tv_tishi.setVisibility(View.GONE);
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);
        tv_age.setText("");
        tv_sex.setText("");
        tv_city.setText(weituoBeen.getCityName());
        tv_quyu.setText(weituoBeen.getDistrictName());

        from1 = "线上";
        from2 = "商合找铺-帮我找房";
        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_from.setEnabled(false);

        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");
        cityid = weituoBeen.getCityId();
        quyuid = weituoBeen.getDistrictId();
        // Block ids and names arrive as parallel comma-separated strings, and only the first pair
        // is used. For ids "12,15" and names "A,B", banid becomes 12 and tv_ban shows "A". A
        // non-numeric first id throws NumberFormatException.
        if (!StringUtils.isEmpty(weituoBeen.getBlockIds())) {
            String[] ids = weituoBeen.getBlockIds().split(",");
            String[] names = weituoBeen.getBlockName().split(",");
            banid = Integer.valueOf(ids[0]);
            tv_ban.setText(names[0]);
        }
        // The demand type decides which inline form opens. 求租 fills the rent form and 求购 fills the
        // buy form, and in both the entity's district becomes the first-choice district, which
        // satisfies that form's non-zero district check. Any other type opens neither form.
        if (weituoBeen.getDemandType().equals("求租")) {
            ll_zuxuqiu.setVisibility(View.VISIBLE);
            zyt = weituoBeen.getPropertyType();
            tv_zu_yt.setText(zyt);
            zzj = weituoBeen.getPrice();
            tv_zu_zj.setText(zzj);
            zsyquyuid = weituoBeen.getDistrictId();
            zsyqy = weituoBeen.getDistrictName();
            tv_zu_yxqy.setText(zsyqy);
            zmj = weituoBeen.getArea();
            tv_zu_mj.setText(zmj);
            // The remark watcher updates the 0/150 counter as this text is set.
            et_zu_remark.setText(weituoBeen.getRemark());
        } else if (weituoBeen.getDemandType().equals("求购")) {
            ll_gouxuqiu.setVisibility(View.VISIBLE);
            gyt = weituoBeen.getPropertyType();
            tv_gou_yt.setText(gyt);
            gzongjia = weituoBeen.getPrice();
            tv_gou_zongys.setText(gzongjia);
            gsyquyuid = weituoBeen.getDistrictId();
            gsyqy = weituoBeen.getDistrictName();
            tv_gou_syyxquyu.setText(gsyqy);
            gmj = weituoBeen.getArea();
            tv_gou_mj.setText(gmj);
            et_gou_remark.setText(weituoBeen.getRemark());
        }
    }

    //读取Im数据
    private void initImData() {
        et_name.setText(imUserBeen.getName());
        et_phone.setText("添加私客后可查看电话");
        phone = imUserBeen.getPhone();
        tv_tishi.setVisibility(View.GONE);
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);
        from1 = "线上";
        from2 = "IM-经纪人展位";
        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_from.setEnabled(false);
        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");
    }

    //读取通话数据
    private void initThData() {
        et_name.setText(thBean.getUserName());
        et_phone.setText("添加私客后可查看电话");
        phone = thBean.getCusNo();
        tv_tishi.setVisibility(View.GONE);
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);
        from1 = "线上";
        // A callInfo of "1" gives the source 线上-经纪人渗透. Any other value, including an empty one,
        // gives 线上-电话.
        if (thBean.getCallInfo().equals("1")) {
            from2 = "经纪人渗透";
        } else {
            from2 = "电话";
        }

        from = from1 + "-" + from2;
        tv_from.setText(from);
        tv_from.setText(from);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_from.setEnabled(false);
        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");
    }

    //读取推荐数据
    private void initTJData() {
        et_name.setText(detailBean.result.recommendName);
        et_phone.setText("添加私客后可查看电话");
        // The entity supplies a plain-text number field that is used as phone.
        phone = detailBean.result.recommendPhoneDecode;
        tv_tishi.setVisibility(View.GONE);
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);
        from1 = "";
        from2 = "";
        from3 = "网络端口";
        from4 = "商合找铺";
        from = from3 + "-" + from4;
        tv_from.setText(from);
        tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_from.setEnabled(false);

        tv_hun.setText("");
        tv_car.setText("");
        tv_work.setText("");
        tv_zj.setText("");
        tv_line.setText("");
    }

    /**
     * Fills the edit form from deatilBeen after Download. Ids arrive as strings and are parsed
     * only when non-empty. A missing district therefore leaves quyuid at its previous value
     * instead of resetting it.
     */
    private void initData() {
        if (!StringUtils.isEmpty(deatilBeen.getCityId())) {
            cityid = Integer.valueOf(deatilBeen.getCityId());
        }
        if (!StringUtils.isEmpty(deatilBeen.getDistrictId())) {
            quyuid = Integer.valueOf(deatilBeen.getDistrictId());
        }
        if (!StringUtils.isEmpty(deatilBeen.getBlockId())) {
            banid = Integer.valueOf(deatilBeen.getBlockId());
        }
        et_name.setText(deatilBeen.getCustomerName());
        et_phone.setText(deatilBeen.getPhone());
        // Existing customers cannot change their main number. It is shown in red and the save
        // listener reuses phone.
        et_phone.setTextColor(getResources().getColor(R.color.red_kehu));
        et_phone.setEnabled(false);
        phone = deatilBeen.getPhone();
        et_phone2.setText(deatilBeen.getPhonePlus());
        tv_age.setText(deatilBeen.getAge());
        tv_sex.setText(deatilBeen.getSex());
        tv_quyu.setText(deatilBeen.getDistrictIdLabel());
        tv_ban.setText(deatilBeen.getBlockIdLabel());
        tv_hun.setText(deatilBeen.getMaritalStatus());
        tv_car.setText(deatilBeen.getTrafficType());
        tv_work.setText(deatilBeen.getProfessionClass());
        tv_zj.setText(deatilBeen.getProfessionRank());
        // The grade must be mirrored into line, because the save listener checks line, not the
        // label.
        tv_line.setText(deatilBeen.getCustomerGrade());

        line = deatilBeen.getCustomerGrade();

        // A customer whose source1 is 线上 gets a locked, greyed source field, the same state the
        // "weituo", "im" and "tonghua" prefills set.
        if (StringUtils.isEmpty(deatilBeen.getSource1())) {
            from1 = "";
        } else {
            from1 = deatilBeen.getSource1();
            if (deatilBeen.getSource1().equals("线上")) {
                tv_from.setEnabled(false);
                tv_from.setTextColor(getResources().getColor(R.color.main_noselect));
            }
        }

        if (StringUtils.isEmpty(deatilBeen.getSource2())) {
            from2 = "";
        } else {
            from2 = deatilBeen.getSource2();
        }

        if (StringUtils.isEmpty(deatilBeen.getSource3())) {
            from3 = "";
        } else {
            from3 = deatilBeen.getSource3();
        }

        if (StringUtils.isEmpty(deatilBeen.getSource())) {
            from4 = "";
        } else {
            from4 = deatilBeen.getSource();
        }

        // Rebuilds the joined label. Without source1 only the last two levels appear, e.g.
        // "网络端口-商合找铺". With it all four appear, e.g. "线下-经纪人自建客源-网络端口-商合找铺".
        if (from1.equals("")) {
            from = from3 + "-" + from4;
        } else {
            from = from1 + "-" + from2 + "-" + from3 + "-" + from4;
        }
        tv_from.setText(from);
        // The picker-backed fields are copied too, so a save without touching them sends the
        // loaded values back unchanged.
        hunyin = deatilBeen.getMaritalStatus();
        age = deatilBeen.getAge();
        sex = deatilBeen.getSex();
        car = deatilBeen.getTrafficType();
        work = deatilBeen.getProfessionClass();
        workline = deatilBeen.getProfessionRank();

        // Copies every saved demand into a fresh KehuxuqiuBeen, including the district and block
        // labels that the rows display. An empty demand list leaves the rows as they were.
        if (deatilBeen.getLeadList().size() > 0) {
            for (int i = 0; i < deatilBeen.getLeadList().size(); i++) {
                KehuxuqiuBeen been = new KehuxuqiuBeen();
                been.setDemandType(deatilBeen.getLeadList().get(i).getDemandType());
                been.setBuyType(deatilBeen.getLeadList().get(i).getBuyType());
                been.setDemandType(deatilBeen.getLeadList().get(i).getDemandType());
                been.setDemandBizType(deatilBeen.getLeadList().get(i).getDemandBizType());
                been.setBuyTotalBudget(deatilBeen.getLeadList().get(i).getBuyTotalBudget());
                been.setRentBudget(deatilBeen.getLeadList().get(i).getRentBudget());
                been.setDemandDistrictId(deatilBeen.getLeadList().get(i).getDemandDistrictId());
                been.setDemandDistrictId2(deatilBeen.getLeadList().get(i).getDemandDistrictId2());
                been.setDemandBlocks(deatilBeen.getLeadList().get(i).getDemandBlocks());
                been.setDemandBlocks2(deatilBeen.getLeadList().get(i).getDemandBlocks2());
                been.setDemandDistrictIdLabel(deatilBeen.getLeadList().get(i).getDemandDistrictIdLabel());
                been.setDemandDistrictId2Label(deatilBeen.getLeadList().get(i).getDemandDistrictId2Label());
                been.setDemandBlocksLabel(deatilBeen.getLeadList().get(i).getDemandBlocksLabel());
                been.setDemandBlocks2Label(deatilBeen.getLeadList().get(i).getDemandBlocks2Label());
                been.setBuyBudget(deatilBeen.getLeadList().get(i).getBuyBudget());
                been.setPaymentType(deatilBeen.getLeadList().get(i).getPaymentType());
                been.setBuyPurpose(deatilBeen.getLeadList().get(i).getBuyPurpose());
                been.setBuyNumber(deatilBeen.getLeadList().get(i).getBuyNumber());
                been.setDemandFloor(deatilBeen.getLeadList().get(i).getDemandFloor());
                been.setDemandArea(deatilBeen.getLeadList().get(i).getDemandArea());
                been.setDemandCareLease(deatilBeen.getLeadList().get(i).getDemandCareLease());
                been.setMainFocus(deatilBeen.getLeadList().get(i).getMainFocus());
                been.setRemark(deatilBeen.getLeadList().get(i).getRemark());
                leadList.add(been);
            }
            // setList assigns the same list back to leadList and calls notifyDataSetChanged, which
            // draws the loaded rows.
            kehuxuqiuAdapter.setList(leadList);
        }
    }

    /**
     * Routes almost every tappable view to onClick. The save button and the two remark counters
     * get their own listeners.
     */
    private void listener() {
        iv_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_quyu.setOnClickListener(this);
        tv_ban.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        tv_hun.setOnClickListener(this);
        tv_car.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_zj.setOnClickListener(this);
        tv_line.setOnClickListener(this);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        tv_d.setOnClickListener(this);
        iv_delete_gou.setOnClickListener(this);
        iv_show_gou.setOnClickListener(this);
        tv_gou_type.setOnClickListener(this);
        tv_gou_yt.setOnClickListener(this);
        tv_gou_zongys.setOnClickListener(this);
        tv_gou_syyxquyu.setOnClickListener(this);
        tv_gou_syyxban.setOnClickListener(this);
        tv_gou_cyyxqy.setOnClickListener(this);
        tv_gou_cyyxban.setOnClickListener(this);
        tv_gou_zjys.setOnClickListener(this);
        tv_gou_fk.setOnClickListener(this);
        tv_gou_md.setOnClickListener(this);
        tv_gou_zynum.setOnClickListener(this);
        tv_gou_yxlc.setOnClickListener(this);
        tv_gou_mj.setOnClickListener(this);
        tv_gou_zyyq.setOnClickListener(this);
        tv_gou_hx.setOnClickListener(this);
        iv_delete_zu.setOnClickListener(this);
        iv_show_zu.setOnClickListener(this);
        tv_zu_yt.setOnClickListener(this);
        tv_zu_zj.setOnClickListener(this);
        tv_zu_yxqy.setOnClickListener(this);
        tv_zu_ban.setOnClickListener(this);
        tv_zu_cyyxquyu.setOnClickListener(this);
        tv_zu_cyyxban.setOnClickListener(this);
        tv_zu_yxlc.setOnClickListener(this);
        tv_zu_mj.setOnClickListener(this);
        tv_zu_fk.setOnClickListener(this);
        tv_zu_hx.setOnClickListener(this);
        ll_gou.setOnClickListener(this);
        ll_zu.setOnClickListener(this);
        // Save uses a debounced listener, so a quick double tap does not start two saves. Checks
        // run in order: name, main number, optional second number, grade, then source. Savedeatil
        // then checks the open demand forms and that at least one demand exists.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastTool.showToast("请输入客户姓名");
                } else {
                    // Only a new "kehu" customer types the number. Every other path set phone
                    // during prefill, and on some of them et_phone holds placeholder text that
                    // must not be read as a number.
                    if (froms.equals("kehu")) {
                        if (id == -1) {
                            phone = et_phone.getText().toString();
                        }
                    }
                    // "shangji" skips the main number check. When the check fails, this listener
                    // ends without sending anything.
                    if (froms.equals("shangji") || StringUtils.isPhone(phone)) {
                        // The second number is optional. When present it must pass isPhone and
                        // must not equal phone as a string, or the save stops here.
                        if (!StringUtils.isEmpty(et_phone2.getText().toString().trim())) {
                            if (!StringUtils.isPhone(et_phone2.getText().toString().trim())) {
                                return;
                            } else if (et_phone2.getText().toString().equals(phone)) {
                                ToastTool.showToast("电话不能相同，请重新输入");
                                return;
                            }
                        }
                        if (StringUtils.isEmpty(line)) {
                            ToastTool.showToast("请选择客户等级");
                        } else if (StringUtils.isEmpty(from)) {
                            ToastTool.showToast("请选择客户来源");
                        } else {
                            Savedeatil();
                        }
                    }
                }
            }
        });
        // Counters only display the current length; they do not limit input.
        et_gou_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 150; for example, 12 characters give "12/150".
                tv_gou_remarkNum.setText(et_gou_remark.getText().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_zu_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_zu_remarkNum.setText(et_zu_remark.getText().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dispatches by view id. Each picker case refills the shared hexins list, then opens
     * showChoose with a mode number that the popup's OK handler maps back to the field being set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Toggles the optional profile section and swaps the label and its start icon to match
            // the new state.
            case R.id.tv_more:
                if (ll_more.getVisibility() == View.GONE) {
                    ll_more.setVisibility(View.VISIBLE);
                    tv_more.setText("收起");
                    tv_more.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.next_up_blue), null, null, null);
                } else {
                    ll_more.setVisibility(View.GONE);
                    tv_more.setText("完善更多客户信息");
                    tv_more.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.next_down_blue), null, null, null);
                }
                break;
            // Toggles the row of grade buttons. The grade itself is set by tv_a to tv_d.
            case R.id.tv_line:
                if (ll_line.getVisibility() == View.VISIBLE) {
                    ll_line.setVisibility(View.GONE);
                } else {
                    ll_line.setVisibility(View.VISIBLE);
                }
                break;
            // The show buttons only fold or unfold the body of an inline form. Its values stay as
            // they are.
            case R.id.iv_show_gou:
                if (ll_show_gou.getVisibility() == View.VISIBLE) {
                    ll_show_gou.setVisibility(View.GONE);
                } else {
                    ll_show_gou.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_show_zu:
                if (ll_show_zu.getVisibility() == View.VISIBLE) {
                    ll_show_zu.setVisibility(View.GONE);
                } else {
                    ll_show_zu.setVisibility(View.VISIBLE);
                }
                break;
            // Discards the unsaved 求购 form. The state fields and labels are cleared and the form
            // is hidden, while demands already in leadList stay. The label strings gsyqy, gcyqy,
            // gsyban and gcyaban keep their text, but only the id fields are ever copied into a
            // demand.
            case R.id.iv_delete_gou:
                gtype = "";
                gyt = "";
                gzongjia = "";
                gsyquyuid = 0;
                gsybanid = 0;
                gcyquyuid = 0;
                gcybanid = 0;
                gzj = "";
                gfk = "";
                gmudi = "";
                gzhiye = "";
                glc = "";
                gmj = "";
                gzuyue = "";
                ghxgz = "";
                et_gou_remark.setText("");

                tv_gou_type.setText("");
                tv_gou_yt.setText("");
                tv_gou_zongys.setText("");
                tv_gou_syyxquyu.setText("");
                tv_gou_syyxban.setText("");
                tv_gou_cyyxqy.setText("");
                tv_gou_cyyxban.setText("");
                tv_gou_zjys.setText("");
                tv_gou_fk.setText("");
                tv_gou_md.setText("");
                tv_gou_zynum.setText("");
                tv_gou_yxlc.setText("");
                tv_gou_mj.setText("");
                tv_gou_zyyq.setText("");
                tv_gou_hx.setText("");
                ll_gouxuqiu.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_zu:
                zyt = "";
                zzj = "";
                zsyquyuid = 0;
                zsybanid = 0;
                zcyquyuid = 0;
                zcybanid = 0;
                zlc = "";
                zmj = "";
                zfk = "";
                zhxgz = "";
                et_zu_remark.setText("");

                tv_zu_yt.setText("");
                tv_zu_zj.setText("");
                tv_zu_yxqy.setText("");
                tv_zu_ban.setText("");
                tv_zu_cyyxquyu.setText("");
                tv_zu_cyyxban.setText("");
                tv_zu_yxlc.setText("");
                tv_zu_mj.setText("");
                tv_zu_fk.setText("");
                tv_zu_hx.setText("");
                ll_zuxuqiu.setVisibility(View.GONE);
                break;
            // The first tap on ll_gou opens an empty 求购 form. A tap while it is open checks buy
            // type, 业态, total budget and first district in that order, appends a new demand,
            // clears the form and hides it. A failed check returns before the adapter refresh at
            // the end of this case.
            case R.id.ll_gou:
                if (ll_gouxuqiu.getVisibility() == View.VISIBLE) {
                    KehuxuqiuBeen been = new KehuxuqiuBeen();
                    if (StringUtils.isEmpty(gtype)) {
                        ToastTool.showToast("请选择购买类型");
                        return;
                    } else if (StringUtils.isEmpty(gyt)) {
                        ToastTool.showToast("请选择需求业态");
                        return;
                    } else if (StringUtils.isEmpty(gzongjia)) {
                        ToastTool.showToast("请选择总价预算");
                        return;
                    } else if (gsyquyuid == 0) {
                        ToastTool.showToast("请选择首要意向区域");
                        return;
                    } else {
                        been.setDemandType("求购");
                        been.setBuyType(gtype);
                        been.setDemandBizType(gyt);
                        been.setBuyTotalBudget(gzongjia);
                        // Ids are stored as strings, so an unchosen block or second district is
                        // sent as "0".
                        been.setDemandDistrictId(String.valueOf(gsyquyuid));
                        been.setDemandBlocks(String.valueOf(gsybanid));
                        been.setDemandDistrictId2(String.valueOf(gcyquyuid));
                        been.setDemandBlocks2(String.valueOf(gcybanid));
                        been.setBuyBudget(gzj);
                        been.setPaymentType(gfk);
                        been.setBuyPurpose(gmudi);
                        been.setBuyNumber(gzhiye);
                        been.setDemandFloor(glc);
                        been.setDemandArea(gmj);
                        been.setDemandCareLease(gzuyue);
                        been.setMainFocus(ghxgz);
                        been.setRemark(et_gou_remark.getText().toString());
                        // The appended demand carries ids but no district or block labels, so its
                        // row shows only the fields set here.
                        leadList.add(been);

                        gtype = "";
                        gyt = "";
                        gzongjia = "";
                        gsyquyuid = 0;
                        gsybanid = 0;
                        gcyquyuid = 0;
                        gcybanid = 0;
                        gzj = "";
                        gfk = "";
                        gmudi = "";
                        gzhiye = "";
                        glc = "";
                        gmj = "";
                        gzuyue = "";
                        ghxgz = "";
                        et_gou_remark.setText("");

                        tv_gou_type.setText("");
                        tv_gou_yt.setText("");
                        tv_gou_zongys.setText("");
                        tv_gou_syyxquyu.setText("");
                        tv_gou_syyxban.setText("");
                        tv_gou_cyyxqy.setText("");
                        tv_gou_cyyxban.setText("");
                        tv_gou_zjys.setText("");
                        tv_gou_fk.setText("");
                        tv_gou_md.setText("");
                        tv_gou_zynum.setText("");
                        tv_gou_yxlc.setText("");
                        tv_gou_mj.setText("");
                        tv_gou_zyyq.setText("");
                        tv_gou_hx.setText("");
                        ll_gouxuqiu.setVisibility(View.GONE);
                    }
                } else {
                    ll_gouxuqiu.setVisibility(View.VISIBLE);
                }
                // Redraws the rows after a tap, whether it opened the form or appended a demand.
                kehuxuqiuAdapter.setList(leadList);
                break;
            // Same flow for the 求租 form. A tap while the form is open requires 业态, rent budget and
            // first district, in that order, before appending.
            case R.id.ll_zu:
                if (ll_zuxuqiu.getVisibility() == View.VISIBLE) {
                    KehuxuqiuBeen been = new KehuxuqiuBeen();
                    if (StringUtils.isEmpty(zyt)) {
                        ToastTool.showToast("请选择需求业态");
                        return;
                    } else if (StringUtils.isEmpty(zzj)) {
                        ToastTool.showToast("请选择租金预算");
                        return;
                    } else if (zsyquyuid == 0) {
                        ToastTool.showToast("请选择意向区域");
                        return;
                    } else {
                        been.setDemandType("求租");
                        been.setDemandBizType(zyt);
                        been.setRentBudget(zzj);
                        been.setDemandDistrictId(String.valueOf(zsyquyuid));
                        been.setDemandBlocks(String.valueOf(zsybanid));
                        been.setDemandDistrictId2(String.valueOf(zcyquyuid));
                        been.setDemandBlocks2(String.valueOf(zcybanid));
                        been.setDemandFloor(zlc);
                        been.setDemandArea(zmj);
                        been.setPaymentType(zfk);
                        been.setMainFocus(zhxgz);
                        been.setRemark(et_zu_remark.getText().toString());
                        leadList.add(been);

                        zyt = "";
                        zzj = "";
                        zsyquyuid = 0;
                        zsybanid = 0;
                        zcyquyuid = 0;
                        zcybanid = 0;
                        zlc = "";
                        zmj = "";
                        zfk = "";
                        zhxgz = "";
                        et_zu_remark.setText("");

                        tv_zu_yt.setText("");
                        tv_zu_zj.setText("");
                        tv_zu_yxqy.setText("");
                        tv_zu_ban.setText("");
                        tv_zu_cyyxquyu.setText("");
                        tv_zu_cyyxban.setText("");
                        tv_zu_yxlc.setText("");
                        tv_zu_mj.setText("");
                        tv_zu_fk.setText("");
                        tv_zu_hx.setText("");
                        ll_zuxuqiu.setVisibility(View.GONE);
                    }
                } else {
                    ll_zuxuqiu.setVisibility(View.VISIBLE);
                }
                kehuxuqiuAdapter.setList(leadList);
                break;
            // Grade buttons: Clear resets all four, then the tapped button is highlighted and its
            // letter is stored in line and shown in tv_line.
            case R.id.tv_a:
                Clear();
                line = "A";
                tv_a.setTextColor(getResources().getColor(R.color.white));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
                break;
            case R.id.tv_b:
                Clear();
                line = "B";
                tv_b.setTextColor(getResources().getColor(R.color.white));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
                break;
            case R.id.tv_c:
                Clear();
                line = "C";
                tv_c.setTextColor(getResources().getColor(R.color.white));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
                break;
            case R.id.tv_d:
                Clear();
                line = "D";
                tv_d.setTextColor(getResources().getColor(R.color.white));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_daikan));
                tv_line.setText(line);
                break;
            // Lists from FilterDataSource use the array index as status, so only the name is
            // stored for these fields.
            case R.id.tv_age:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createAge().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createAge()[i];
                    been.status = i;
                    hexins.add(been);
                }
                // Sex uses mode 56, which sits after the row-edit modes in the OK handler.
                showChoose(tv_age, "年龄", 1, -1);
                break;
            case R.id.tv_sex:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createSex().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createSex()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_sex, "性别", 56, -1);
                break;
            // City items carry dictionary values as status, so mode 33 receives the city id
            // itself.
            case R.id.tv_city:
                hexins.clear();
                for (int i = 0; i < cityList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = cityList.get(i).getDictLabel();
                    been.status = cityList.get(i).getDictValue();
                    hexins.add(been);
                }
                showChoose(tv_city, "城市", 33, -1);
                break;
            // Districts need a non-zero cityid. The list shown is whatever GetDistrict last
            // returned.
            case R.id.tv_quyu:
                if (cityid == 0) {
                    ToastTool.showToast("请选择城市");
                } else {
                    hexins.clear();
                    for (int i = 0; i < quyuList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = quyuList.get(i).getDictLabel();
                        been.status = quyuList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_quyu, "所在区域", 3, -1);
                }
                break;
            // Blocks need a district. banList holds the blocks of the district last passed to
            // GetBlock, which mode 3 refreshes for this field.
            case R.id.tv_ban:
                if (quyuid == 0) {
                    ToastTool.showToast("请选择区域");
                } else {
                    hexins.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = banList.get(i).getDictLabel();
                        been.status = banList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_ban, "所在板块", 4, -1);
                }
                break;
            case R.id.tv_work:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createWork().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createWork()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_work, "职业", 6, -1);
                break;
            case R.id.tv_zj:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createWorkline().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createWorkline()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zj, "职级", 7, -1);
                break;
            case R.id.tv_hun:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createHunyin().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createHunyin()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_hun, "婚姻状况", 2, -1);
                break;
            case R.id.tv_car:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createCar().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createCar()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_car, "交通工具", 5, -1);
                break;
            // The source popup has two levels. The top level is rebuilt from kehufromBeen1 on each
            // open, using the index as status so the child list can be found by position.
            case R.id.tv_from:
                fromslist1.clear();
                for (int i = 0; i < kehufromBeen1.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = kehufromBeen1.get(i).getName();
                    been.status = i;
                    fromslist1.add(been);
                }
                // The adapter keeps its previous highlight, so the top item chosen last time still
                // appears selected.
                adapter1.setList(fromslist1);
                showFromChoose(v, "来源");
                break;
            case R.id.tv_gou_type:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createGoutype().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createGoutype()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_type, "购买类型", 8, -1);
                break;
            case R.id.tv_gou_yt:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createXuqiu().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createXuqiu()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_yt, "需求业态", 9, -1);
                break;
            case R.id.tv_gou_zongys:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createZijin().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createZijin()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_zongys, "总价预算", 10, -1);
                break;
            // The first-choice district returns a dictionary id. Mode 11 then fetches that
            // district's blocks for the block picker below.
            case R.id.tv_gou_syyxquyu:
                hexins.clear();
                for (int i = 0; i < quyuList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = quyuList.get(i).getDictLabel();
                    been.status = quyuList.get(i).getDictValue();
                    hexins.add(been);
                }
                showChoose(tv_gou_syyxquyu, "首要意向区域", 11, -1);
                break;
            // Blocked until a first-choice district exists. It lists banList, which was refreshed
            // by whichever district picker ran last, on any form.
            case R.id.tv_gou_syyxban:
                if (gsyquyuid == 0) {
                    ToastTool.showToast("请选择意向区域");
                } else {
                    hexins.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = banList.get(i).getDictLabel();
                        been.status = banList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_gou_syyxban, "首要意向板块", 12, -1);
                }
                break;
            case R.id.tv_gou_cyyxqy:
                hexins.clear();
                for (int i = 0; i < quyuList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = quyuList.get(i).getDictLabel();
                    been.status = quyuList.get(i).getDictValue();
                    hexins.add(been);
                }
                showChoose(tv_gou_cyyxqy, "次要意向区域", 13, -1);
                break;
            // Blocked while no second district is chosen. Otherwise it behaves like the
            // first-choice block picker.
            case R.id.tv_gou_cyyxban:
                if (gcyquyuid == 0) {
                    ToastTool.showToast("请选择意向区域");
                } else {
                    hexins.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = banList.get(i).getDictLabel();
                        been.status = banList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_gou_cyyxban, "次要意向板块", 14, -1);
                }
                break;
            case R.id.tv_gou_zjys:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createZongjia().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createZongjia()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_zjys, "资金预算", 15, -1);
                break;
            case R.id.tv_gou_fk:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createFukuan().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createFukuan()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_fk, "付款方式", 16, -1);
                break;
            case R.id.tv_gou_md:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createDemand().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createDemand()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_md, "购买目的", 17, -1);
                break;
            case R.id.tv_gou_zynum:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createZhiye().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createZhiye()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_zynum, "置业次数", 18, -1);
                break;
            case R.id.tv_gou_yxlc:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createLouceng().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createLouceng()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_yxlc, "意向楼层", 19, -1);
                break;
            case R.id.tv_gou_mj:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createMianji().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createMianji()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_mj, "意向面积", 20, -1);
                break;
            case R.id.tv_gou_zyyq:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createZuyue().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createZuyue()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_zyyq, "租约需求", 21, -1);
                break;
            case R.id.tv_gou_hx:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createGuanzhu().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createGuanzhu()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_gou_hx, "核心关注", 22, -1);
                break;


            // The rent-form pickers mirror the buy form with modes 23 to 32. The rent budget list
            // comes from createZujin.
            case R.id.tv_zu_yt:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createXuqiu().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createXuqiu()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_yt, "需求业态", 23, -1);
                break;
            case R.id.tv_zu_zj:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createZujin().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createZujin()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_zj, "租金预算", 24, -1);
                break;
            // Mode 25 both stores the district id and fetches its blocks. The rent block picker
            // below stays blocked while zsyquyuid is 0.
            case R.id.tv_zu_yxqy:
                hexins.clear();
                for (int i = 0; i < quyuList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = quyuList.get(i).getDictLabel();
                    been.status = quyuList.get(i).getDictValue();
                    hexins.add(been);
                }
                showChoose(tv_zu_yxqy, "意向区域", 25, -1);
                break;
            case R.id.tv_zu_ban:
                if (zsyquyuid == 0) {
                    ToastTool.showToast("请选择意向区域");
                } else {
                    hexins.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = banList.get(i).getDictLabel();
                        been.status = banList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_zu_ban, "意向板块", 26, -1);
                }
                break;
            case R.id.tv_zu_cyyxquyu:
                hexins.clear();
                for (int i = 0; i < quyuList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = quyuList.get(i).getDictLabel();
                    been.status = quyuList.get(i).getDictValue();
                    hexins.add(been);
                }
                showChoose(tv_zu_cyyxquyu, "次要意向区域", 27, -1);
                break;
            case R.id.tv_zu_cyyxban:
                if (zcyquyuid == 0) {
                    ToastTool.showToast("请选择意向区域");
                } else {
                    hexins.clear();
                    for (int i = 0; i < banList.size(); i++) {
                        TypesBeen been = new TypesBeen();
                        been.name = banList.get(i).getDictLabel();
                        been.status = banList.get(i).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(tv_zu_cyyxban, "次要意向板块", 28, -1);
                }
                break;
            case R.id.tv_zu_yxlc:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createLouceng().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createLouceng()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_yxlc, "意向楼层", 29, -1);
                break;
            case R.id.tv_zu_mj:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createMianji().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createMianji()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_mj, "意向面积", 30, -1);
                break;
            case R.id.tv_zu_fk:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createFukuan().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createFukuan()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_fk, "付款方式", 31, -1);
                break;
            case R.id.tv_zu_hx:
                hexins.clear();
                for (int i = 0; i < FilterDataSource.createGuanzhu().length; i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = FilterDataSource.createGuanzhu()[i];
                    been.status = i;
                    hexins.add(been);
                }
                showChoose(tv_zu_hx, "核心关注", 32, -1);
                break;
        }
    }

    /**
     * Puts all four grade buttons in the unselected colour and background, so exactly one looks
     * selected after a tap handler highlights its own.
     */
    private void Clear() {
        tv_a.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_b.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_c.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_d.setTextColor(getResources().getColor(R.color.main_noselect));

        tv_a.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_b.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_c.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_d.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
    }

    /**
     * Opens a full-screen bottom popup listing hexins. parent is the label that shows the result,
     * mode selects which state field OK writes, and position is the leadList index for modes 40 to
     * 55 and -1 otherwise. Tapping the background dismisses it without writing anything.
     */
    private void showChoose(TextView parent, String title, int mode, int position) {
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_choose, null, false);
        LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.lv_list);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        // A new popup is created on each call, filling the window in both directions.
        // setFocusable(false) then overrides the focusable flag passed to the constructor.
        morepop = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);
        // hexins is passed by reference, so callers must fill it before calling. Refilling it
        // later for another popup changes this list's data too.
        AddchooseAdapter addchooseAdapter = new AddchooseAdapter(KehuAddActivity.this, hexins);
        listView.setAdapter(addchooseAdapter);
        // The choice is reset before each popup opens. If OK is pressed without tapping an item,
        // the target field gets "" and the id fields get -1, except that modes 11, 25 and 44 keep their previous choice.
        choose = "";
        status = -1;
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepop.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an item only records it and marks it in the adapter. Nothing is written
                // until OK.
                addchooseAdapter.setPosition(position);
                choose = hexins.get(position).name;
                status = hexins.get(position).status;
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode table: 1 to 7 and 56 are profile fields, 3 and 4 the customer's district
                // and block, 8 to 22 the 求购 form, 23 to 32 the 求租 form, 33 the city, and 40 to 55
                // edit the demand at position. The modes that pick a district (3, 11, 13, 25, 27,
                // 44, 46) also call GetBlock with the new id.
                switch (mode) {
                    case 1:
                        age = choose;
                        parent.setText(age);
                        break;
                    case 2:
                        hunyin = choose;
                        parent.setText(hunyin);
                        break;
                    case 3:
                        // Here status is the district dictionary id. The block list is refreshed,
                        // but banid and tv_ban keep their old values.
                        quyuid = status;
                        quyu = choose;
                        GetBlock(quyuid);
                        parent.setText(quyu);
                        break;
                    case 4:
                        banid = status;
                        ban = choose;
                        parent.setText(ban);
                        break;
                    case 5:
                        car = choose;
                        parent.setText(car);
                        break;
                    case 6:
                        work = choose;
                        parent.setText(work);
                        break;
                    case 7:
                        workline = choose;
                        parent.setText(workline);
                        break;
                    case 8:
                        gtype = choose;
                        parent.setText(gtype);
                        break;
                    case 9:
                        gyt = choose;
                        parent.setText(gyt);
                        break;
                    case 10:
                        gzongjia = choose;
                        parent.setText(gzongjia);
                        break;
                    case 11:
                        // Without a tapped item, this mode keeps the previous first-choice
                        // district and skips the block fetch.
                        if (status == -1) {
                            break;
                        }
                        gsyquyuid = status;
                        gsyqy = choose;
                        GetBlock(gsyquyuid);
                        parent.setText(gsyqy);
                        break;
                    case 12:
                        gsybanid = status;
                        gsyban = choose;
                        parent.setText(gsyban);
                        break;
                    case 13:
                        gcyquyuid = status;
                        gcyqy = choose;
                        GetBlock(gcyquyuid);
                        parent.setText(gcyqy);
                        break;
                    case 14:
                        gcybanid = status;
                        gcyaban = choose;
                        parent.setText(gcyaban);
                        break;
                    case 15:
                        gzj = choose;
                        parent.setText(gzj);
                        break;
                    case 16:
                        gfk = choose;
                        parent.setText(gfk);
                        break;
                    case 17:
                        gmudi = choose;
                        parent.setText(gmudi);
                        break;
                    case 18:
                        gzhiye = choose;
                        parent.setText(gzhiye);
                        break;
                    case 19:
                        glc = choose;
                        parent.setText(glc);
                        break;
                    case 20:
                        gmj = choose;
                        parent.setText(gmj);
                        break;
                    case 21:
                        gzuyue = choose;
                        parent.setText(gzuyue);
                        break;
                    case 22:
                        ghxgz = choose;
                        parent.setText(ghxgz);
                        break;


                    case 23:
                        zyt = choose;
                        parent.setText(zyt);
                        break;
                    case 24:
                        zzj = choose;
                        parent.setText(zzj);
                        break;
                    case 25:
                        if (status == -1) {
                            break;
                        }
                        zsyqy = choose;
                        zsyquyuid = status;
                        GetBlock(zsyquyuid);
                        parent.setText(zsyqy);
                        break;
                    case 26:
                        zsyban = choose;
                        zsybanid = status;
                        parent.setText(zsyban);
                        break;
                    case 27:
                        zcyqy = choose;
                        zcyquyuid = status;
                        GetBlock(zcyquyuid);
                        parent.setText(zcyqy);
                        break;
                    case 28:
                        zcyban = choose;
                        zcybanid = status;
                        parent.setText(zcyban);
                        break;
                    case 29:
                        zlc = choose;
                        parent.setText(zlc);
                        break;
                    case 30:
                        zmj = choose;
                        parent.setText(zmj);
                        break;
                    case 31:
                        zfk = choose;
                        parent.setText(zfk);
                        break;
                    case 32:
                        zhxgz = choose;
                        parent.setText(zhxgz);
                        break;
                    case 33:
                        // Here status is the city dictionary id.
                        cityid = status;
                        city = choose;
                        // A new city clears the district and block chosen before and refetches
                        // its own districts.
                        quyu = "";
                        quyuid = 0;
                        ban = "";
                        banid = 0;
                        tv_quyu.setText("");
                        tv_ban.setText("");
                        GetDistrict();
                        parent.setText(city);
                        break;
                    // Modes 40 to 55 write into leadList.get(position) and into the label, so the
                    // row's data changes without a redraw while the label already shows the new
                    // text.
                    case 40:
                        type = choose;
                        leadList.get(position).setBuyType(type);
                        parent.setText(type);
                        break;
                    case 41:
                        yt = choose;
                        leadList.get(position).setDemandBizType(yt);
                        parent.setText(yt);
                        break;
                    case 42:
                        ys = choose;
                        leadList.get(position).setBuyTotalBudget(ys);
                        parent.setText(ys);
                        break;
                    case 43:
                        ys = choose;
                        leadList.get(position).setRentBudget(ys);
                        parent.setText(ys);
                        break;
                    case 44:
                        if (status == -1) {
                            break;
                        }
                        syqy = choose;
                        syqyid = status;
                        // Row district ids are stored as strings together with their labels, so
                        // onBindViewHolder can restore both when the row is rebound.
                        leadList.get(position).setDemandDistrictId(String.valueOf(syqyid));
                        leadList.get(position).setDemandDistrictIdLabel(syqy);
                        parent.setText(syqy);
                        GetBlock(syqyid);
                        break;
                    case 45:
                        syban = choose;
                        sybanid = status;
                        leadList.get(position).setDemandBlocks(String.valueOf(sybanid));
                        leadList.get(position).setDemandBlocksLabel(syban);
                        parent.setText(syban);
                        break;
                    case 46:
                        cyqy = choose;
                        cyqyid = status;
                        leadList.get(position).setDemandDistrictId2(String.valueOf(cyqyid));
                        leadList.get(position).setDemandDistrictId2Label(cyqy);
                        parent.setText(cyqy);
                        GetBlock(cyqyid);
                        break;
                    case 47:
                        cyban = choose;
                        cybanid = status;
                        leadList.get(position).setDemandBlocks2(String.valueOf(cybanid));
                        leadList.get(position).setDemandBlocks2Label(cyban);
                        parent.setText(cyban);
                        break;
                    case 48:
                        zjys = choose;
                        leadList.get(position).setBuyBudget(zjys);
                        parent.setText(zjys);
                        break;
                    case 49:
                        fk = choose;
                        leadList.get(position).setPaymentType(fk);
                        parent.setText(fk);
                        break;
                    case 50:
                        mudi = choose;
                        leadList.get(position).setBuyPurpose(mudi);
                        parent.setText(mudi);
                        break;
                    case 51:
                        zynum = choose;
                        leadList.get(position).setBuyNumber(zynum);
                        parent.setText(zynum);
                        break;
                    case 52:
                        lc = choose;
                        leadList.get(position).setDemandFloor(lc);
                        parent.setText(lc);
                        break;
                    case 53:
                        mj = choose;
                        leadList.get(position).setDemandArea(mj);
                        parent.setText(mj);
                        break;
                    case 54:
                        zuyue = choose;
                        leadList.get(position).setDemandCareLease(zuyue);
                        parent.setText(zuyue);
                        break;
                    case 55:
                        hexin = choose;
                        leadList.get(position).setMainFocus(hexin);
                        parent.setText(hexin);
                        break;
                    case 56:
                        sex = choose;
                        parent.setText(sex);
                        break;
                }
                // Every mode, including one not in the table, closes the popup after writing.
                morepop.dismiss();
            }
        });
        // parent only tells the popup which window to attach to; the content is pinned to that
        // window's bottom.
        morepop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Two-column source picker. Tapping a top item sets from3, clears from4 and loads that item's
     * children into the second column. Tapping a child sets from4 and rebuilds from as
     * from3-from4. OK copies from into tv_from, and from1 and from2 are never changed here.
     */
    private void showFromChoose(View view, String title) {
        View view1 = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_fromchoose, null, false);
        LinearLayout ll_bg = view1.findViewById(R.id.ll_bg);
        TextView tv_title = view1.findViewById(R.id.tv_title);
        ListView lv_list2 = view1.findViewById(R.id.lv_list2);
        ListView lv_list3 = view1.findViewById(R.id.lv_list3);
        TextView tv_ok = view1.findViewById(R.id.tv_ok);
        tv_title.setText(title);

        lv_list2.setAdapter(adapter1);
        lv_list3.setAdapter(adapter2);

        morepop = new PopupWindow(view1, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepop.dismiss();
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter1.setPosition(position);
                // from itself is rebuilt only when a child is tapped. A top-level tap alone leaves
                // the previous joined label in from.
                from3 = fromslist1.get(position).name;
                from4 = "";
                fromslist2.clear();
                for (int i = 0; i < kehufromBeen1.get(position).getList().size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = kehufromBeen1.get(position).getList().get(i).getName();
                    // Children carry the parent index as status. The child list is rebuilt from
                    // scratch on every top-level tap.
                    been.status = position;
                    fromslist2.add(been);
                }
                adapter2.setList(fromslist2);
                // Clears the child highlight, so no child appears chosen for the new parent.
                adapter2.setPosition(-1);
            }
        });
        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                from4 = fromslist2.get(position).name;
                // For example, top "网络端口" and child "商合找铺" give from "网络端口-商合找铺".
                from = from3 + "-" + from4;
                adapter2.setPosition(position);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK updates the label. Dismissing through the background leaves tv_from as
                // it was, even though the from fields may already hold new values.
                tv_from.setText(from);
                morepop.dismiss();
            }
        });
        morepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the two-level source tree with no parameters. The list is replaced only when status is
     * 0 and the result is non-empty. In any other case, and on failure, the previous contents
     * stay.
     */
    private void GetKehufrom() {
        url = Api.EswebPath + "/mobile/dict/listInfoSource3";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "获取客户来源三四级", false, false, new ResultCallback<ResponseDatabeen<List<KehufromBeen1.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<KehufromBeen1.ResultBean>> entity) {
                if (entity.getStatus() == 0) {
                    List<KehufromBeen1.ResultBean> memberlist = entity.getResult();
                    if (memberlist.size() > 0) {
                        kehufromBeen1.clear();
                        kehufromBeen1.addAll(memberlist);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Loads the cities visible to the stored user id into cityList. It uses the same rule: replace
     * only on status 0 with a non-empty result.
     */
    private void GetCity() {
        url = Api.EswebPath + "/mobile/dict/listCity";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "获取城市列表...", false, false, new ResultCallback<ResponseDatabeen<List<CityBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<CityBeen.ResultBean>> entity) {
                if (entity.getStatus() == 0) {
                    List<CityBeen.ResultBean> memberlist = entity.getResult();
                    if (memberlist.size() > 0) {
                        cityList.clear();
                        cityList.addAll(memberlist);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Loads districts for cityid as it is at call time. Mode 33 calls this again after a city
     * change. An empty result keeps the previous city's districts in quyuList.
     */
    private void GetDistrict() {
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("cityId", cityid);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<QuyuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<QuyuBeen.ResultBean>> entity) {
                if (entity.getStatus() == 0) {
                    List<QuyuBeen.ResultBean> memberlist = entity.getResult();
                    if (memberlist.size() > 0) {
                        quyuList.clear();
                        quyuList.addAll(memberlist);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Loads blocks for the given district id into the single banList shared by the customer, buy,
     * rent and row block pickers. The parameter shadows the quyuid field, so the field is not
     * changed here.
     */
    private void GetBlock(int quyuid) {
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("districtId", quyuid);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> entity) {
                if (entity.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> memberlist = entity.getResult();
                    if (memberlist.size() > 0) {
                        banList.clear();
                        banList.addAll(memberlist);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * Fetches the customer named by id for the edit paths and, on status 0, hands it to initData.
     * On any other status deatilBeen is left as an empty object and the form stays as initView
     * left it.
     */
    private void Download() {
        url = Api.EswebPath + "/mobile/customer/getCustomer";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("customerId", id);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, true, "加载客户信息...", false, false, new ResultCallback<ResponseDatabeen<KehuDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<KehuDeatilBeen> entity) {
                // deatilBeen is replaced before the status check, so after a non-zero status it no
                // longer holds any earlier customer.
                deatilBeen = new KehuDeatilBeen();
                if (entity.getStatus() == 0) {
                    deatilBeen = entity.getResult();
                    initData();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * Folds any open inline form into leadList, then posts the whole customer with all its
     * demands. An open form that fails its checks stops the save with a toast. With no demands at
     * all the save is refused, so every customer sent carries at least one demand.
     */
    private void Savedeatil() {
        if (ll_gouxuqiu.getVisibility() == View.VISIBLE) {
            KehuxuqiuBeen been = new KehuxuqiuBeen();
            if (StringUtils.isEmpty(gtype)) {
                ToastTool.showToast("请选择购买类型");
                return;
            } else if (StringUtils.isEmpty(gyt)) {
                ToastTool.showToast("请选择需求业态");
                return;
            } else if (StringUtils.isEmpty(gzongjia)) {
                ToastTool.showToast("请选择总价预算");
                return;
            } else if (gsyquyuid == 0) {
                ToastTool.showToast("请选择首要意向区域");
                return;
            } else {
                been.setDemandType("求购");
                been.setBuyType(gtype);
                been.setDemandBizType(gyt);
                been.setBuyTotalBudget(gzongjia);
                been.setDemandDistrictId(String.valueOf(gsyquyuid));
                been.setDemandBlocks(String.valueOf(gsybanid));
                been.setDemandDistrictId2(String.valueOf(gcyquyuid));
                been.setDemandBlocks2(String.valueOf(gcybanid));
                been.setBuyBudget(gzj);
                been.setPaymentType(gfk);
                been.setBuyPurpose(gmudi);
                been.setBuyNumber(gzhiye);
                been.setDemandFloor(glc);
                been.setDemandArea(gmj);
                been.setDemandCareLease(gzuyue);
                been.setMainFocus(ghxgz);
                been.setRemark(et_gou_remark.getText().toString());
                leadList.add(been);
                // The form is hidden after appending, so a repeated save, for example after a
                // failed request, does not append the same demand a second time.
                ll_gouxuqiu.setVisibility(View.GONE);
            }
        }
        if (ll_zuxuqiu.getVisibility() == View.VISIBLE) {
            KehuxuqiuBeen been = new KehuxuqiuBeen();
            if (StringUtils.isEmpty(zyt)) {
                ToastTool.showToast("请选择需求业态");
                return;
            } else if (StringUtils.isEmpty(zzj)) {
                ToastTool.showToast("请选择租金预算");
                return;
            } else if (zsyquyuid == 0) {
                ToastTool.showToast("请选择意向区域");
                return;
            } else {
                been.setDemandType("求租");
                been.setDemandBizType(zyt);
                been.setRentBudget(zzj);
                been.setDemandDistrictId(String.valueOf(zsyquyuid));
                been.setDemandBlocks(String.valueOf(zsybanid));
                been.setDemandDistrictId2(String.valueOf(zcyquyuid));
                been.setDemandBlocks2(String.valueOf(zcybanid));
                been.setDemandFloor(zlc);
                been.setDemandArea(zmj);
                been.setPaymentType(zfk);
                been.setMainFocus(zhxgz);
                been.setRemark(et_zu_remark.getText().toString());
                leadList.add(been);
                ll_zuxuqiu.setVisibility(View.GONE);
            }
        }

        // The progress dialog is shown before posting and dismissed in both callbacks.
        if (leadList.size() > 0) {
            ProgressDialog mDlg = new ProgressDialog(this);
            mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDlg.setMessage("保存中...");
            mDlg.setIndeterminate(false);
            mDlg.show();
            // Customer payload. id is -1 only for a new "kehu" customer. Sources that never set it
            // keep the default 0, which is sent as customerId 0.
            Map<String, Object> deatil = new HashMap<>();
            if (id != -1) {
                deatil.put("customerId", id);
            }
            deatil.put("customerName", et_name.getText().toString().trim());
            deatil.put("phone", phone);
            deatil.put("phonePlus", et_phone2.getText().toString().trim());
            deatil.put("age", "" + age);
            deatil.put("sex", "" + sex);
            deatil.put("cityId", cityid);
            deatil.put("districtId", quyuid);
            deatil.put("blockId", banid);
            deatil.put("customerGrade", line);
            deatil.put("maritalStatus", hunyin);
            deatil.put("professionClass", work);
            deatil.put("professionRank", workline);
            deatil.put("source1", from1);
            deatil.put("source2", from2);
            deatil.put("source3", from3);
            deatil.put("source", from4);
            deatil.put("trafficType", car);
            // The demand objects are added to the payload as objects, not pre-converted text.
            deatil.put("leadList", leadList);
            url = Api.EswebPath + "/mobile/customer/saveCustomer";
            CRequestData requestData = new CRequestData();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("userId", MyApplication.getInstance().getSpUtil().getId());
            // The customer map is nested under "customer", beside the user id, rather than
            // flattened into the request.
            map.put("customer", deatil);

            // Source-specific ids: the IM opportunity from the "businessid" extra, and for
            // "shangji" the string "id" extra.
            if (StringUtils.equals("im", froms)) {
                map.put("opportunityId", businessId);
            }

            if (froms.equals("shangji")) {
                map.put("commonOpportunityId", getIntent().getStringExtra("id"));
            }
            requestData.setParameterMap(map);
            // On status 0, the saved customer's id drives a source-specific follow-up request.
            // finish() below runs right after that request is started, whatever its outcome. A
            // non-zero status keeps the screen open with the dialog dismissed.
            HttpNetWork.post(KehuAddActivity.this, url, false, "保存客户信息...", false, false, new ResultCallback<ResponseDatabeen<KehuDeatilBeen>>() {
                @Override
                public void onSuccess(ResponseDatabeen<KehuDeatilBeen> entity) {
                    if (mDlg.isShowing()) {
                        mDlg.dismiss();
                    }
                    if (entity.getStatus() == 0) {
                        deatilBeen = entity.getResult();
                        if (froms.equals("yezhu")) {
                            Yezhujiasi(deatilBeen.getCustomerId(), yehzuBeen.getId());
                        } else if (froms.equals("yezhulist")) {
                            Yezhujiasi(deatilBeen.getCustomerId(), yezhulistBeen.getId());
                        } else if (froms.equals("shanghu")) {
                            Shopjiasi(deatilBeen.getCustomerId(), shopBeen.getId());
                        } else if (froms.equals("shanghulist")) {
                            Shopjiasi(deatilBeen.getCustomerId(), shoplistBeen.getId());
                        } else if (froms.equals("weituo")) {
                            Weituo(deatilBeen.getCustomerId(), weituoBeen.getId());
                        } else if (froms.equals("im")) {
                            Imjiasi(deatilBeen.getCustomerId(), imUserBeen.getId());
                        } else if (froms.equals("tuijian")) {
                            TJjiasi();
                        } else if (froms.equals("kehu2")) {
                            Intent intent = new Intent();
                            intent.putExtra("name", deatilBeen.getCustomerName());
                            setResult(100, intent);
                        } else if (froms.equals("shangji")) {
                            LiveEventBus.get("refreshBusinessMessage").post("go");
                        }
                        finish();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (mDlg.isShowing()) {
                        mDlg.dismiss();
                    }
                }
            }, requestData.getParameterMap());
        } else {
            ToastTool.showToast("请添加一个需求");
        }
    }

    /**
     * Posts the customer id, the IM entity's id and the stored job id, wrapped under "parameter",
     * to the ZhaopuPath service, and finishes on status 0. The id is read from imUserBeen, the
     * same value the caller passes as targetId.
     */
    private void Imjiasi(int customerId, int targetId) {
        Map<String, Object> im = new HashMap<>();
        im.put("customerId", customerId);
        im.put("id", imUserBeen.getId());
        im.put("myJobId", MyApplication.getInstance().getSpUtil().getGongid());
        url = Api.ZhaopuPath + "/somhec/agent/privateappuser";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("parameter", im);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "im加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> entity) {
                if (entity.getStatus() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Sends the customer id, the entity id as weituoId and the entity's agent job id under
     * "parameter". It finishes on status 0.
     */
    private void Weituo(int customerId, int targetId) {
        Map<String, Object> im = new HashMap<>();
        im.put("customerId", customerId);
        im.put("weituoId", targetId);
        im.put("agentJobId", weituoBeen.getAgentJobId());
        url = Api.ZhaopuPath + "/somhec/agent/privateZhaofang";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("parameter", im);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "委托加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> entity) {
                if (entity.getStatus() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Sends flat parameters on EswebPath: the stored user id, the customer id and merchantsId. It
     * finishes on status 0.
     */
    private void Shopjiasi(int customerId, int targetId) {
        url = Api.EswebPath + "/mobile/merchants/privateMerchant";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("customerId", customerId);
        map.put("merchantsId", targetId);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "商户加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> entity) {
                if (entity.getStatus() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Sends only the id and agentId from detailBean. The saved customer id is not part of this
     * request.
     */
    private void TJjiasi() {
        url = Api.ZhaopuPath + "/somhec/agent/privateRecommend";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", detailBean.result.id);
        map.put("agentId", detailBean.result.agentId);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "推荐加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> entity) {
                if (entity.getStatus() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * Posts userId, customerId and landlordId. Both the detail and list owner paths use it, since
     * only the entity id differs.
     */
    private void Yezhujiasi(int customerId, int targetId) {
        url = Api.EswebPath + "/mobile/customer/privateLandlord";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("customerId", customerId);
        map.put("landlordId", targetId);
        requestData.setParameterMap(map);
        HttpNetWork.post(KehuAddActivity.this, url, false, "业主加私...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> entity) {
                if (entity.getStatus() == 0) {
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * Rows for leadList, read straight from the activity field. Each row shows one demand and
     * edits its fields in place through showChoose modes 40 to 55, with the row index as position.
     * Its remark is edited through a per-row TextWatcher.
     */
    public class KehuxuqiuAdapter extends RecyclerView.Adapter<KehuxuqiuAdapter.ViewHolder> {
        private Context context;

        public KehuxuqiuAdapter(Context context) {
            this.context = context;
        }

        /**
         * Assigns the given list to the activity's leadList, then redraws every row.
         */
        public void setList(List<KehuxuqiuBeen> leadList) {
            KehuAddActivity.this.leadList = leadList;
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public KehuxuqiuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The row view is inflated against the RecyclerView parent, which gives it the
            // parent's layout params, without attaching it.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kehuxuqiu, viewGroup, false);
            return new KehuxuqiuAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull KehuxuqiuAdapter.ViewHolder viewHolder, int i) {
            // 求购 rows show the buy-only rows and the total budget. Every other type is laid out as
            // a rent row, and the buy-only rows are hidden and blanked so a recycled holder shows
            // no stale values.
            if (leadList.get(i).getDemandType().equals("求购")) {
                viewHolder.tv_xqtype.setText("购房需求");
                viewHolder.ll_gou_type.setVisibility(View.VISIBLE);
                viewHolder.tv_type.setText(leadList.get(i).getBuyType());
                viewHolder.tv_ysname.setText("总价预算");
                viewHolder.tv_ys.setText(leadList.get(i).getBuyTotalBudget());
                viewHolder.ll_zjys.setVisibility(View.VISIBLE);
                viewHolder.tv_zjys.setText(leadList.get(i).getBuyBudget());
                viewHolder.ll_goumudu.setVisibility(View.VISIBLE);
                viewHolder.tv_md.setText(leadList.get(i).getBuyPurpose());
                viewHolder.ll_zhiye.setVisibility(View.VISIBLE);
                viewHolder.tv_zynum.setText(leadList.get(i).getBuyNumber());
                viewHolder.ll_zuyue.setVisibility(View.VISIBLE);
                viewHolder.tv_zyyq.setText(leadList.get(i).getDemandCareLease());
            } else {
                viewHolder.tv_xqtype.setText("租房需求");
                viewHolder.ll_gou_type.setVisibility(View.GONE);
                viewHolder.tv_type.setText("");
                viewHolder.tv_ysname.setText("租金预算");
                viewHolder.tv_ys.setText(leadList.get(i).getRentBudget());
                viewHolder.ll_zjys.setVisibility(View.GONE);
                viewHolder.tv_zjys.setText("");
                viewHolder.ll_goumudu.setVisibility(View.GONE);
                viewHolder.tv_md.setText("");
                viewHolder.ll_zhiye.setVisibility(View.GONE);
                viewHolder.tv_zynum.setText("");
                viewHolder.ll_zuyue.setVisibility(View.GONE);
                viewHolder.tv_zyyq.setText("");
            }

            // Copies this row's ids into the activity-wide fields tested by the row block pickers.
            // An empty string leaves the previous value. Binding runs per row, so these fields
            // hold the ids of the most recently bound row.
            if (!StringUtils.isEmpty(leadList.get(i).getDemandDistrictId())) {
                syqyid = Integer.valueOf(leadList.get(i).getDemandDistrictId());
            }
            if (!StringUtils.isEmpty(leadList.get(i).getDemandBlocks())) {
                sybanid = Integer.valueOf(leadList.get(i).getDemandBlocks());
            }
            if (!StringUtils.isEmpty(leadList.get(i).getDemandDistrictId2())) {
                cyqyid = Integer.valueOf(leadList.get(i).getDemandDistrictId2());
            }
            if (!StringUtils.isEmpty(leadList.get(i).getDemandBlocks2())) {
                cybanid = Integer.valueOf(leadList.get(i).getDemandBlocks2());
            }
            viewHolder.tv_yt.setText(leadList.get(i).getDemandBizType());
            viewHolder.tv_syyxquyu.setText(leadList.get(i).getDemandDistrictIdLabel());
            viewHolder.tv_syyxban.setText(leadList.get(i).getDemandBlocksLabel());
            viewHolder.tv_cyyxqy.setText(leadList.get(i).getDemandDistrictId2Label());
            viewHolder.tv_cyyxban.setText(leadList.get(i).getDemandBlocks2Label());
            viewHolder.tv_fk.setText(leadList.get(i).getPaymentType());
            viewHolder.tv_yxlc.setText(leadList.get(i).getDemandFloor());
            viewHolder.tv_mj.setText(leadList.get(i).getDemandArea());
            viewHolder.tv_hx.setText(leadList.get(i).getMainFocus());

            // Removes by index, then notifyDataSetChanged rebinds every row, so later rows get
            // listeners with their new indexes.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leadList.remove(i);
                    kehuxuqiuAdapter.notifyDataSetChanged();
                }
            });

            // Folds or unfolds the row body only. No data changes.
            viewHolder.iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.ll_xuqiu.getVisibility() == View.VISIBLE) {
                        viewHolder.ll_xuqiu.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_xuqiu.setVisibility(View.VISIBLE);
                    }
                }
            });

            viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createGoutype().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createGoutype()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    // Passing i makes the OK handler write into this row. Modes 40 to 55 read
                    // leadList.get(position).
                    showChoose(viewHolder.tv_type, "购买类型", 40, i);
                }
            });

            viewHolder.tv_yt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createXuqiu().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createXuqiu()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_yt, "需求业态", 41, i);
                }
            });

            // The budget list depends on the row's type: createZijin with mode 42 for 求购, and
            // createZujin with mode 43 otherwise.
            viewHolder.tv_ys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    if (leadList.get(i).getDemandType().equals("求购")) {
                        for (int j = 0; j < FilterDataSource.createZijin().length; j++) {
                            TypesBeen been = new TypesBeen();
                            been.name = FilterDataSource.createZijin()[j];
                            been.status = j;
                            hexins.add(been);
                        }
                        showChoose(viewHolder.tv_ys, "总价预算", 42, i);
                    } else {
                        for (int j = 0; j < FilterDataSource.createZujin().length; j++) {
                            TypesBeen been = new TypesBeen();
                            been.name = FilterDataSource.createZujin()[j];
                            been.status = j;
                            hexins.add(been);
                        }
                        showChoose(viewHolder.tv_ys, "租金预算", 43, i);
                    }
                }
            });

            viewHolder.tv_syyxquyu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < quyuList.size(); j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = quyuList.get(j).getDictLabel();
                        been.status = quyuList.get(j).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_syyxquyu, "首要意向区域", 44, i);
                }
            });

            // The row block picker needs syqyid, which binding or mode 44 sets.
            viewHolder.tv_syyxban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (syqyid == 0) {
                        ToastTool.showToast("请选择意向区域");
                    } else {
                        hexins.clear();
                        for (int j = 0; j < banList.size(); j++) {
                            TypesBeen been = new TypesBeen();
                            been.name = banList.get(j).getDictLabel();
                            been.status = banList.get(j).getDictValue();
                            hexins.add(been);
                        }
                        showChoose(viewHolder.tv_syyxban, "首要意向板块", 45, i);
                    }
                }
            });

            viewHolder.tv_cyyxqy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < quyuList.size(); j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = quyuList.get(j).getDictLabel();
                        been.status = quyuList.get(j).getDictValue();
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_cyyxqy, "次要意向区域", 46, i);
                }
            });

            // The same check as above, using cyqyid, which binding or mode 46 sets.
            viewHolder.tv_cyyxban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cyqyid == 0) {
                        ToastTool.showToast("请选择意向区域");
                    } else {
                        hexins.clear();
                        for (int j = 0; j < banList.size(); j++) {
                            TypesBeen been = new TypesBeen();
                            been.name = banList.get(j).getDictLabel();
                            been.status = banList.get(j).getDictValue();
                            hexins.add(been);
                        }
                        showChoose(viewHolder.tv_cyyxban, "次要意向板块", 47, i);
                    }
                }
            });

            viewHolder.tv_zjys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createZongjia().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createZongjia()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_zjys, "资金预算", 48, i);
                }
            });

            viewHolder.tv_fk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createFukuan().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createFukuan()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_fk, "付款方式", 49, i);
                }
            });

            viewHolder.tv_md.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createDemand().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createDemand()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_md, "购买目的", 50, i);
                }
            });

            viewHolder.tv_zynum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createZhiye().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createZhiye()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_zynum, "置业次数", 51, i);
                }
            });

            viewHolder.tv_yxlc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createLouceng().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createLouceng()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_yxlc, "意向楼层", 52, i);
                }
            });

            viewHolder.tv_mj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createMianji().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createMianji()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_mj, "意向面积", 53, i);
                }
            });

            viewHolder.tv_zyyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createZuyue().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createZuyue()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_zyyq, "租约需求", 54, i);
                }
            });

            viewHolder.tv_hx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hexins.clear();
                    for (int j = 0; j < FilterDataSource.createGuanzhu().length; j++) {
                        TypesBeen been = new TypesBeen();
                        been.name = FilterDataSource.createGuanzhu()[j];
                        been.status = j;
                        hexins.add(been);
                    }
                    showChoose(viewHolder.tv_hx, "核心关注点", 55, i);
                }
            });

            // Holders are recycled, so the watcher left by the previous binding is removed before
            // setText. Otherwise setting this row's remark would also write it into the old row's
            // demand.
            if (viewHolder.et_remark.getTag() instanceof TextWatcher) {
                viewHolder.et_remark.removeTextChangedListener((TextWatcher) viewHolder.et_remark.getTag());
            }
            // The text is set before the new watcher is added, so loading it does not trigger a
            // write back.
            viewHolder.et_remark.setText(leadList.get(i).getRemark());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Each edit writes the full text into this row's demand at once, so Savedeatil
                // sends the latest remark without reading any row views.
                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtils.isEmpty(s.toString())) {
                        leadList.get(i).setRemark("");
                    } else {
                        leadList.get(i).setRemark(s.toString());
                    }
                }
            };

            viewHolder.et_remark.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next binding of this holder can find and remove
            // it.
            viewHolder.et_remark.setTag(textWatcher);

            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leadList.remove(i);
                    kehuxuqiuAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Checks for null because setList can assign any list, including null, to the field
            // this count reads.
            return leadList == null ? 0 : leadList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Holds the views of item_kehuxuqiu, looked up once when the holder is created and reused
         * on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_xqtype, tv_type, tv_yt, tv_ysname, tv_ys, tv_syyxquyu, tv_syyxban, tv_cyyxqy, tv_cyyxban, tv_zjys, tv_fk, tv_md, tv_zynum, tv_yxlc, tv_mj, tv_zyyq, tv_hx;
            LinearLayout ll_xuqiu, ll_gou_type, ll_zjys, ll_goumudu, ll_zhiye, ll_zuyue, ll_showzu;
            EditText et_remark;
            ImageView iv_delete, iv_show;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_showzu = itemView.findViewById(R.id.ll_showzu);
                iv_delete = itemView.findViewById(R.id.iv_delete);
                tv_xqtype = itemView.findViewById(R.id.tv_xqtype);
                iv_show = itemView.findViewById(R.id.iv_show);
                ll_xuqiu = itemView.findViewById(R.id.ll_xuqiu);

                ll_gou_type = itemView.findViewById(R.id.ll_gou_type);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_yt = itemView.findViewById(R.id.tv_yt);
                tv_ysname = itemView.findViewById(R.id.tv_ysname);
                tv_ys = itemView.findViewById(R.id.tv_ys);
                tv_syyxquyu = itemView.findViewById(R.id.tv_syyxquyu);
                tv_syyxban = itemView.findViewById(R.id.tv_syyxban);
                tv_cyyxqy = itemView.findViewById(R.id.tv_cyyxqy);
                tv_cyyxban = itemView.findViewById(R.id.tv_cyyxban);
                ll_zjys = itemView.findViewById(R.id.ll_zjys);
                tv_zjys = itemView.findViewById(R.id.tv_zjys);
                tv_fk = itemView.findViewById(R.id.tv_fk);
                ll_goumudu = itemView.findViewById(R.id.ll_goumudu);
                tv_md = itemView.findViewById(R.id.tv_md);
                ll_zhiye = itemView.findViewById(R.id.ll_zhiye);
                tv_zynum = itemView.findViewById(R.id.tv_zynum);
                tv_yxlc = itemView.findViewById(R.id.tv_yxlc);
                tv_mj = itemView.findViewById(R.id.tv_mj);
                ll_zuyue = itemView.findViewById(R.id.ll_zuyue);
                tv_zyyq = itemView.findViewById(R.id.tv_zyyq);
                tv_hx = itemView.findViewById(R.id.tv_hx);
                et_remark = itemView.findViewById(R.id.et_remark);
            }
        }
    }
}
