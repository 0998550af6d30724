/*
 * Lets a user add a merchant or, when started with an id, edit one, then posts the record to the
 * server. onCreate reads the id, initView wires the views and starts requests for cities,
 * districts, sources and business types, and edit mode also loads the merchant's details to
 * prefill the form. Tapping a choice field builds the shared chooseList from those lists and opens
 * a bottom popup. Its confirm button writes the pick into fields such as cityid or yetai. Shop
 * rows come from the house picker's result and are edited in place through the inner adapter, and
 * Saveshanghu validates the form and sends it all.
 */
package com.ralrolix.plus.activity.shanghu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.AddFromchooseAdapter;
import com.ralrolix.plus.adapter.AddchooseAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BankuaiBeen;
import com.ralrolix.plus.been.CityBeen;
import com.ralrolix.plus.been.QuyuBeen;
import com.ralrolix.plus.been.ShanghuBeen;
import com.ralrolix.plus.been.ShanghuDeatilBeen;
import com.ralrolix.plus.been.ShanghuHouseBeen;
import com.ralrolix.plus.been.ShanghufromBeen;
import com.ralrolix.plus.been.ShopYetaiBeen;
import com.ralrolix.plus.been.TypesBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that keeps all form state in fields; the popups, the date picker and the inner adapter
 * read and write these same fields rather than passing values between them.
 */
public class ShanghuAddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_name, et_phone;
    private TextView tv_yetai, tv_from, tv_city, tv_quyu, tv_bankuai;
    private EditText et_address, et_remark;
    private LinearLayout ll_addhouse;
    private RecyclerView rlv_list;
    /**
     * Adapter for the shop rows; it binds straight from this activity's shopList field.
     */
    private AddshopAdapter addshopAdapter;
    private TextView tv_remarkNum;
    private TextView tv_ok;
    /**
     * Houses linked to this merchant, one per shop row and in the same order; handed to the house
     * picker so it receives the current set. In edit mode only the house ids are filled.
     */
    private List<ShanghuHouseBeen.ResultBean> houseList = new ArrayList<>();
    /**
     * Shop rows shown in rlv_list and sent as businessList on save; the row adapter, the date
     * picker and the business-type popup all change its entries in place.
     */
    private List<ShanghuDeatilBeen.OperViewInfoListBean> shopList = new ArrayList<>();
    private TextView tv_date;
    /**
     * Popup most recently built by showChoose or showFromChoose; each open replaces it, so the
     * dismiss calls act on the latest one.
     */
    private PopupWindow morepop;
    /**
     * Label and value of the item tapped in the open chooser; they are applied only when its
     * confirm button is pressed.
     */
    private String choose = "";
    private int status = -1;
    /**
     * Items of the open chooser, rebuilt just before each showChoose call; status holds the
     * dictionary value for city, district and block, and the list index for business types.
     */
    private List<TypesBeen> chooseList = new ArrayList<>();
    /**
     * Which date the picker edits: 0 for a row's start date, 1 for its end date; the row's click
     * handler sets it before initTimePicker reads it.
     */
    private int time = 0;
    private long starttime, endtime;
    private String yetai = "", city = "", quyu = "", ban = "", guimo = "", start = "", end = "";
    /**
     * Ids sent on save, where 0 means nothing is chosen. cityid starts from the stored settings
     * value and decides which city's districts GetDistrict requests.
     */
    private int cityid = 0, quyuid = 0, banid = 0;

    /**
     * Lookup lists filled by the Get* requests and read when a chooser opens; a failed or empty
     * response leaves the previous contents in place.
     */
    private List<ShopYetaiBeen.ResultBean> yetaiList = new ArrayList<>();
    private List<CityBeen.ResultBean> cityList = new ArrayList<>();
    private List<QuyuBeen.ResultBean> quyuList = new ArrayList<>();
    private List<BankuaiBeen.ResultBean> banList = new ArrayList<>();
    //来源
    private String from = "", from1 = "", from2 = "";
    /**
     * Source tree from GetShopfrom; each top-level entry holds a sublist that fills the second
     * column of the source popup.
     */
    private List<ShanghufromBeen.ResultBean> fromBeen1 = new ArrayList<>();
    /**
     * Adapters for the two source columns, created once and reused each time the source popup
     * opens.
     */
    private AddFromchooseAdapter adapter1, adapter2;
    private List<TypesBeen> fromslist1 = new ArrayList<>();
    private List<TypesBeen> fromslist2 = new ArrayList<>();
    /**
     * Details of the merchant being edited; replaced by GetShopDeatil's result and read by
     * initDte.
     */
    private ShanghuDeatilBeen deatilBeen = new ShanghuDeatilBeen();
    /**
     * -1 means add mode; any other value is the merchant id that is loaded and then sent back on
     * save.
     */
    private int id = -1;
    /**
     * Request address, overwritten by each request method before it posts.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghu_add);
        // Without an id extra the activity stays in add mode.
        if (getIntent() != null) id = getIntent().getIntExtra("id", -1);
        // initView must run before listener, because listener attaches handlers to the views that
        // initView looks up.
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加商户");
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tv_yetai = findViewById(R.id.tv_yetai);
        tv_from = findViewById(R.id.tv_from);
        tv_city = findViewById(R.id.tv_city);
        tv_quyu = findViewById(R.id.tv_quyu);
        tv_bankuai = findViewById(R.id.tv_bankuai);
        et_address = findViewById(R.id.et_address);
        ll_addhouse = findViewById(R.id.ll_addhouse);
        rlv_list = findViewById(R.id.rlv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_list.setLayoutManager(layoutManager);
        // The adapter is attached before any data arrives and draws from shopList, which stays
        // empty until a house is added or details load.
        addshopAdapter = new AddshopAdapter(this);
        rlv_list.setAdapter(addshopAdapter);
        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);
        tv_ok = findViewById(R.id.tv_ok);
        // Default city for the district request below; in edit mode, initDte replaces it when the
        // merchant has a city.
        cityid = MyApplication.getInstance().getSpUtil().getErshouCityid();
        adapter1 = new AddFromchooseAdapter(this, fromslist1);
        adapter2 = new AddFromchooseAdapter(this, fromslist2);
        // Edit mode retitles the screen and requests details. Both modes then run the lookup
        // requests, and the details response may be handled before or after them.
        if (id == -1) {
            tv_title.setText("添加商户");
        } else {
            tv_title.setText("编辑商户");
            GetShopDeatil();
        }
        // GetDistrict uses the cityid read above, so the listed districts match the stored city
        // until a city is picked or details load. Blocks are not requested here; they load only
        // once a district id is known.
        GetCity();
        GetDistrict();
        GetShopfrom();
        GetYetai();
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_yetai.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_quyu.setOnClickListener(this);
        tv_bankuai.setOnClickListener(this);
        ll_addhouse.setOnClickListener(this);
        // Save uses a debouncing listener, which ignores taps that follow too soon after one it
        // has already handled.
        tv_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Saveshanghu();
            }
        });
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200; for example, 37 characters shows 37/200.
                tv_remarkNum.setText(et_remark.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each chooser case refills the shared list right before opening, because the popup reads
        // whatever the list holds at that moment.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_from:
                // Rebuilds the first source column from fromBeen1 on each open, using the list
                // index as status so it matches positions in fromBeen1.
                fromslist1.clear();
                for (int i = 0; i < fromBeen1.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = fromBeen1.get(i).getName();
                    been.status = i;
                    fromslist1.add(been);
                }
                adapter1.setList(fromslist1);
                showFromChoose(tv_from, "来源");
                break;
            case R.id.tv_city:
                // City items carry the dictionary value as status, and that value becomes cityid
                // on confirm.
                chooseList.clear();
                for (int i = 0; i < cityList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = cityList.get(i).getDictLabel();
                    been.status = cityList.get(i).getDictValue();
                    chooseList.add(been);
                }
                showChoose(tv_city, "城市", "city", -1);
                break;
            case R.id.tv_quyu:
                chooseList.clear();
                for (int i = 0; i < quyuList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = quyuList.get(i).getDictLabel();
                    been.status = quyuList.get(i).getDictValue();
                    chooseList.add(been);
                }
                showChoose(tv_quyu, "区域", "quyu", -1);
                break;
            case R.id.tv_bankuai:
                // Blocks depend on a district, so the block chooser is refused until a district id
                // is set, either by a pick or by loaded details.
                if (quyuid == 0) {
                    ToastTool.showToast("请选择区域");
                    return;
                }
                chooseList.clear();
                for (int i = 0; i < banList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = banList.get(i).getDictLabel();
                    been.status = banList.get(i).getDictValue();
                    chooseList.add(been);
                }
                showChoose(tv_bankuai, "板块", "ban", -1);
                break;
            case R.id.tv_yetai:
                chooseList.clear();
                // Business types use the list index as status, but only the label is kept on
                // confirm.
                for (int i = 0; i < yetaiList.size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = yetaiList.get(i).getDictLabel();
                    been.status = i;
                    chooseList.add(been);
                }
                showChoose(tv_yetai, "经营业态", "operType", -1);
                break;
            case R.id.ll_addhouse:
                // Opens the house picker with the current houses; its result comes back in
                // onActivityResult under request code 100.
                Intent intent = new Intent(this, ShanghuAddhouseActivity.class);
                intent.putExtra("addHouse", (Serializable) houseList);
                intent.putExtra("from", "shanghu");
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Two-column source picker. Tapping a first-column item lists its children in the second
     * column, tapping a child composes from as parent-dash-child, and confirm shows from in the
     * given view.
     */
    private void showFromChoose(View view, String title) {
        View v = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_fromchoose, null, false);
        LinearLayout ll_bg = v.findViewById(R.id.ll_bg);
        TextView tv_title = v.findViewById(R.id.tv_title);
        ListView lv_list2 = v.findViewById(R.id.lv_list2);
        ListView lv_list3 = v.findViewById(R.id.lv_list3);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        lv_list2.setAdapter(adapter1);
        lv_list3.setAdapter(adapter2);
        // Full-screen popup; tapping ll_bg dismisses it.
        morepop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morepop.dismiss();
            }
        });
        lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A new first-level pick clears from2 and the child selection, so a child must be
                // picked again. Until then from still holds the previously composed value, and
                // Saveshanghu rejects the empty from2.
                adapter1.setPosition(position);
                from1 = fromslist1.get(position).name;
                from2 = "";
                fromslist2.clear();
                for (int i = 0; i < fromBeen1.get(position).getList().size(); i++) {
                    TypesBeen been = new TypesBeen();
                    been.name = fromBeen1.get(position).getList().get(i).getName();
                    // Children store their parent's position as status, not their own index.
                    been.status = position;
                    fromslist2.add(been);
                }
                adapter2.setList(fromslist2);
                adapter2.setPosition(-1);
            }
        });
        lv_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                from2 = fromslist2.get(position).name;
                // For example, a first-level item A and a child B give from "A-B".
                from = from1 + "-" + from2;
                adapter2.setPosition(position);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm shows from even when no child has been picked since the last first-level
                // tap.
                tv_from.setText(from);
                morepop.dismiss();
            }
        });
        morepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data is ignored; resultCode is not checked.
        if (data == null) return;
        if (requestCode == 100) {
            // Each result adds one house and one matching shop row, keeping houseList and shopList
            // the same length and in the same order.
            ShanghuHouseBeen.ResultBean bean = (ShanghuHouseBeen.ResultBean) data.getSerializableExtra("entity");
            houseList.add(bean);
            ShanghuDeatilBeen.OperViewInfoListBean shopbean = new ShanghuDeatilBeen.OperViewInfoListBean();
            shopbean.setHouseId(bean.getHouseId());
            shopbean.setFullHouseName(bean.getHouseFullName());
            shopbean.setOperName(bean.getHouseFullName());
            shopbean.setTotalAreaLable(bean.getTotalAreaLable());
            shopList.add(shopbean);
            // setList receives shopList itself, so this call only refreshes the rows.
            addshopAdapter.setList(shopList);
        }
    }

    /**
     * Lists shop rows from the activity's shopList; its click handlers open the business-type
     * chooser and the date picker for the bound row.
     */
    public class AddshopAdapter extends RecyclerView.Adapter<AddshopAdapter.ViewHolder> {
        private Context context;

        public AddshopAdapter(Context context) {
            this.context = context;
        }

        /**
         * Points the activity's shopList at the given list and redraws every row; each call in
         * this activity passes shopList itself.
         */
        public void setList(List<ShanghuDeatilBeen.OperViewInfoListBean> beenList) {
            shopList = beenList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addshop, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_name.setText(shopList.get(position).getFullHouseName());
            holder.tv_mj.setText(shopList.get(position).getTotalAreaLable());
            holder.tv_jyyt_2.setText(shopList.get(position).getBusinessFormat());
            holder.tv_stime.setText(shopList.get(position).getOperRentStartday());
            holder.tv_etime.setText(shopList.get(position).getOperRentLastday());
            holder.tv_jyyt_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseList.clear();
                    for (int i = 0; i < FilterDataSource.createJingyingYetai().length; i++) {
                        TypesBeen typesBeen = new TypesBeen();
                        typesBeen.name = FilterDataSource.createJingyingYetai()[i];
                        typesBeen.status = i;
                        chooseList.add(typesBeen);
                    }
                    // A row's business-type choices come from the fixed FilterDataSource array,
                    // not from yetaiList; position tells the popup which row to update.
                    showChoose(holder.tv_jyyt_2, "经营业态", "operType2", position);
                }
            });
            holder.tv_stime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // time must be set before initTimePicker, because the range, the title and the
                    // select handler all branch on it.
                    time = 0;
                    // The picker is rebuilt on each tap, so its range and target row always match
                    // the field that was tapped.
                    initTimePicker(holder.tv_stime, holder.tv_etime, position);
                    if (pvTime != null) {
                        pvTime.show(view);
                    }
                }
            });
            holder.tv_etime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    time = 1;
                    initTimePicker(holder.tv_stime, holder.tv_etime, position);
                    if (pvTime != null) {
                        pvTime.show(view);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return shopList == null ? 0 : shopList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so a row's id changes when rows are added above it.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_mj, tv_jyyt_2, tv_stime, tv_etime;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_mj = itemView.findViewById(R.id.tv_mj);
                tv_jyyt_2 = itemView.findViewById(R.id.tv_jyyt_2);
                tv_stime = itemView.findViewById(R.id.tv_stime);
                tv_etime = itemView.findViewById(R.id.tv_etime);
            }
        }
    }

    //获取详情
    private void GetShopDeatil() {
        // Fetches one merchant by id for the current user. Only a status of 0 replaces deatilBeen
        // and fills the form; a failure leaves the form as it was.
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsDetail";
        CRequestData shopData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("id", id);
        shopData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "", false, false, new ResultCallback<ResponseDatabeen<ShanghuDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ShanghuDeatilBeen> databeen) {
                if (databeen.getStatus() == 0) {
                    deatilBeen = databeen.getResult();
                    initDte();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, shopData.getParameterMap());
    }

    /**
     * Copies deatilBeen into the views and into the fields that Saveshanghu sends, so saving
     * without further changes resends the loaded values.
     */
    private void initDte() {
        et_name.setText(deatilBeen.getMerchantsName());
        et_phone.setText(deatilBeen.getPhone());
        tv_yetai.setText(deatilBeen.getOperType());
        if (id != -1) {
            // While editing, the phone field is locked, so the save always carries the loaded
            // phone.
            et_phone.setEnabled(false);
        }
        // City, district and block are filled from the details, so a save without new picks keeps
        // the stored ones; a merchant with no city keeps cityid from stored settings. Their
        // districts and the district's blocks are fetched for the choosers. The address is cleared.
        if (deatilBeen.getCityId() != 0) {
            cityid = deatilBeen.getCityId();
            GetDistrict();
        }
        quyuid = deatilBeen.getDistrictId();
        banid = deatilBeen.getBlockId();
        // A district id of 0 or less has no blocks to fetch.
        if (quyuid > 0) GetBlock(quyuid);
        tv_city.setText(deatilBeen.getCityIdLabel());
        tv_quyu.setText(deatilBeen.getDistrictIdLabel());
        tv_bankuai.setText(deatilBeen.getBlockIdLabel());
        et_address.setText("");
        et_remark.setText(deatilBeen.getRemark());
        // Both source levels come straight from the record, so a loaded merchant passes the source
        // checks in Saveshanghu whenever both values are non-empty.
        from1 = deatilBeen.getSource3();
        from2 = deatilBeen.getInfoSource();
        // from is rebuilt with the same parent-dash-child form that the source popup produces.
        from = from1 + "-" + from2;
        tv_from.setText(from);
        yetai = deatilBeen.getOperType();
        // start and end are fields that only the date picker's select handler assigns.
        starttime = TimeTool.convertFormatTimeToTimeMillis(start, "yyyy-MM-dd");
        endtime = TimeTool.convertFormatTimeToTimeMillis(end, "yyyy-MM-dd");
        // Rows are replaced only when the record has some; a merchant with no rows leaves shopList
        // and houseList as they were.
        if (deatilBeen.getOperViewInfoList().size() > 0) {
            shopList.clear();
            shopList.addAll(deatilBeen.getOperViewInfoList());
            addshopAdapter.setList(shopList);
            // houseList is rebuilt with ids only, in row order, so the house picker receives the
            // linked houses.
            houseList.clear();
            for (int i = 0; i < shopList.size(); i++) {
                ShanghuHouseBeen.ResultBean resultBean = new ShanghuHouseBeen.ResultBean();
                resultBean.setHouseId(shopList.get(i).getHouseId());
                houseList.add(resultBean);
            }
        }
    }

    //保存商户
    private void Saveshanghu() {
        // Checks run in the order name, phone, business type, first source level, second source
        // level; the first one that fails shows a toast and stops the save.
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastTool.showToast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastTool.showToast("请输入电话");
            return;
        }
        if (StringUtils.isEmpty(yetai)) {
            ToastTool.showToast("请选择经营业态");
            return;
        }
        if (StringUtils.isEmpty(from1)) {
            ToastTool.showToast("请选择来源");
            return;
        }
        if (StringUtils.isEmpty(from2)) {
            ToastTool.showToast("请选择来源");
            return;
        }

        // City, district and block ids go out as currently held, 0 where none is set, and
        // estateName is always sent empty.
        Map<String, Object> oMap = new HashMap<>();
        // The id is added only in edit mode, so add mode sends no id.
        if (id != -1) oMap.put("id", id);
        oMap.put("merchantsName", et_name.getText().toString().trim());
        oMap.put("phone", et_phone.getText().toString().trim());
        oMap.put("operType", yetai);
        oMap.put("source3", from1);
        oMap.put("infoSource", from2);
        oMap.put("cityId", cityid);
        oMap.put("districtId", quyuid);
        oMap.put("blockId", banid);
        oMap.put("estateName", "");
        // The remark is sent untrimmed, unlike the name and phone.
        oMap.put("remark", et_remark.getText().toString());
        // Rows go out as the shopList objects themselves, carrying any business type and dates set
        // on them.
        oMap.put("businessList", shopList);

        url = Api.EswebPath + "/mobile/merchantInfo/saveMerchants";
        CRequestData recordData = new CRequestData();
        LinkedHashMap<String, Object> hMap = new LinkedHashMap<>();
        hMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // The form is nested under data, next to userId.
        hMap.put("data", oMap);
        recordData.setParameterMap(hMap);
        HttpNetWork.post(this, url, true, "保存商户信息...", false, false, new ResultCallback<ResponseDatabeen<ShanghuBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ShanghuBeen> databeen) {
                // The screen closes only on status 0; any other status or a failure keeps the form
                // open for another try.
                if (databeen.getStatus() == 0) {
                    ToastTool.showToast("添加成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, recordData.getParameterMap());
    }

    /**
     * 查询字典对应城市
     */
    private void GetCity() {
        // Lists cities for the current user; cityList is replaced only on status 0 with a
        // non-empty result.
        url = Api.EswebPath + "/mobile/dict/listCity";
        CRequestData citydata = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        citydata.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取城市列表...", false, false, new ResultCallback<ResponseDatabeen<List<CityBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<CityBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<CityBeen.ResultBean> list = databeen.getResult();
                    if (list.size() > 0) {
                        cityList.clear();
                        cityList.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, citydata.getParameterMap());
    }

    /**
     * 查询字典对应区域集合
     */
    private void GetDistrict() {
        // Can be called again before an earlier response arrives, for example after loading
        // details or picking a city; whichever response is handled last fills quyuList.
        url = Api.EswebPath + "/mobile/dict/listDistrict";
        CRequestData quyudata = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // Districts are requested for the city id held when the request is built.
        parameterMap.put("cityId", cityid);
        quyudata.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取区域列表...", false, false, new ResultCallback<ResponseDatabeen<List<QuyuBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<QuyuBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<QuyuBeen.ResultBean> list = databeen.getResult();
                    if (list.size() > 0) {
                        quyuList.clear();
                        quyuList.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, quyudata.getParameterMap());
    }

    /**
     * 查询字典对应板块
     */
    private void GetBlock(int districtId) {
        // Fetches the given district's blocks into banList; an empty result leaves banList
        // unchanged.
        url = Api.EswebPath + "/mobile/dict/listBlock";
        CRequestData bankuaidata = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("districtId", districtId);
        bankuaidata.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取板块列表...", false, false, new ResultCallback<ResponseDatabeen<List<BankuaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<BankuaiBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<BankuaiBeen.ResultBean> list = databeen.getResult();
                    if (list.size() > 0) {
                        banList.clear();
                        banList.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, bankuaidata.getParameterMap());
    }

    //查询商户来源
    private void GetShopfrom() {
        // Sends no userId, unlike the city, district and block requests.
        url = Api.EswebPath + "/mobile/dict/listMerchantSource";
        // This local named from hides the from field only inside this method.
        CRequestData from = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        from.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取商户来源", false, false, new ResultCallback<ResponseDatabeen<List<ShanghufromBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShanghufromBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<ShanghufromBeen.ResultBean> list = databeen.getResult();
                    if (list.size() > 0) {
                        fromBeen1.clear();
                        fromBeen1.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, from.getParameterMap());
    }

    //业态
    private void GetYetai() {
        // Fills yetaiList, which is read when the merchant's business-type chooser opens.
        url = Api.EswebPath + "/mobile/merchantInfo/getMerchantsOperationType";
        CRequestData yetaidata = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        yetaidata.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取经营业态...", false, false, new ResultCallback<ResponseDatabeen<List<ShopYetaiBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<ShopYetaiBeen.ResultBean>> databeen) {
                if (databeen.getStatus() == 0) {
                    List<ShopYetaiBeen.ResultBean> list = databeen.getResult();
                    if (list.size() > 0) {
                        yetaiList.clear();
                        yetaiList.addAll(list);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, yetaidata.getParameterMap());
    }

    /**
     * Single-column chooser shared by every field. tag decides which fields the confirm writes,
     * and position is the shop row for operType2 and -1 otherwise.
     */
    private void showChoose(TextView v, String title, String tag, int position) {
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_choose, null, false);
        LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ListView lv_list = view.findViewById(R.id.lv_list);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        morepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        morepop.setFocusable(false);
        // Each open builds a new adapter over the shared chooseList, so the caller must fill that
        // list before calling.
        AddchooseAdapter adapter = new AddchooseAdapter(this, chooseList);
        lv_list.setAdapter(adapter);
        // Cleared on each open, so confirming without tapping an item writes an empty label and,
        // for city, district and block, the id 0.
        choose = "";
        status = 0;
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morepop.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping only records the pick; nothing is written until confirm.
                adapter.setPosition(i);
                choose = chooseList.get(i).name;
                status = chooseList.get(i).status;
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (tag) {
                    case "from":
                        from = choose;
                        v.setText(from);
                        break;
                    case "city":
                        city = choose;
                        cityid = status;
                        // A new city clears the district and block picked before and fetches its
                        // own districts.
                        quyu = "";
                        quyuid = 0;
                        ban = "";
                        banid = 0;
                        tv_quyu.setText("");
                        tv_bankuai.setText("");
                        GetDistrict();
                        v.setText(city);
                        break;
                    case "quyu":
                        quyu = choose;
                        // Picking a district fetches its blocks; unlike a city pick, it leaves
                        // banid and the block text as they were.
                        quyuid = status;
                        GetBlock(quyuid);
                        v.setText(quyu);
                        break;
                    case "ban":
                        ban = choose;
                        banid = status;
                        v.setText(ban);
                        break;
                    case "operType"://经营业态
                        yetai = choose;
                        v.setText(yetai);
                        break;
                    case "operType2"://商铺经营业态
                        // Updates the row at the position captured when that row was bound.
                        shopList.get(position).setBusinessFormat(choose);
                        v.setText(choose);
                        break;
                }
                // The popup closes after any tag has been handled.
                morepop.dismiss();
            }
        });
        // Anchored at the bottom of the tapped view's window; the popup fills the screen.
        morepop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaced by each initTimePicker call; the cancel and confirm buttons act on the current
     * picker.
     */
    private TimePickerView pvTime;//时间选择器

    //底部选择时间
    private void initTimePicker(TextView tv_stime, TextView tv_etime, int position) {
        // Today bounds both ranges: start dates run up to today, and end dates run from today.
        Calendar nowTime = Calendar.getInstance();
        int month = nowTime.get(Calendar.MONTH);
        int day = nowTime.get(Calendar.DAY_OF_MONTH);
        int year = nowTime.get(Calendar.YEAR);
        //起始时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        if (time == 0) {
            // Calendar months are zero-based, so month index 1 is the second month of 1949.
            startDate.set(1949, 1, 1);
            endDate.set(year, month, day);
        } else if (time == 1) {
            startDate.set(year, month, day);
            // Month index 11 and day 31 give the last day of the year 100 years ahead.
            endDate.set(year + 100, 11, 31);
        }
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // An end date is checked against the start date of its own row, picked or loaded;
                // a row with no start accepts any end. When it fails, the row and its end text
                // stay unchanged.
                if (time == 0) {
                    // starttime keeps the last start picked on any row, not one per row.
                    starttime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    start = TimeTool.getTime3(starttime);
                    // Writes the chosen start into the shop row at the tapped position.
                    shopList.get(position).setOperRentStartday(start);
                    tv_stime.setText(getTime(date));
                } else if (time == 1) {
                    // endtime is assigned before the check, so a rejected end still updates it.
                    endtime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd");
                    if (TimeTool.convertFormatTimeToTimeMillis(shopList.get(position).getOperRentStartday(), "yyyy-MM-dd") > endtime) {
                        ToastTool.showToast("结束时间不能早于开始时间");
                        return;
                    }
                    end = TimeTool.getTime3(endtime);
                    shopList.get(position).setOperRentLastday(end);
                    tv_etime.setText(getTime(date));
                }
            }
        }).setDate(nowTime)//设置选中时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {//自定义布局
                        // tv_date is kept in a field so the scroll listener below can update it.
                        tv_date = v.findViewById(R.id.tv_date);
                        TextView tvTitle = v.findViewById(R.id.tv_pop_title);
                        TextView tvCancle = v.findViewById(R.id.tv_cancle);
                        TextView tvOk = v.findViewById(R.id.tv_ok);
                        if (time == 0) {
                            tvTitle.setText("开始经营时间");
                        } else if (time == 1) {
                            tvTitle.setText("租约到期时间");
                        }
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes the picker without calling onTimeSelect, so the
                                // row stays unchanged.
                                pvTime.dismiss();
                            }
                        });
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the wheels' date to onTimeSelect, so
                                // validation and row updates happen only on confirm.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {//滚轮滑动时回调
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Shows the date under the wheels as they scroll, in the same format the
                        // row fields use.
                        tv_date.setText(getTime(date));
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Runs only when the picker has a dialog, pinning it full width at the bottom with a slide
        // animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
            }
        }
    }

    private String getTime(Date date) {
        // Formats as a four-digit year, month and day joined by hyphens, the pattern this activity
        // passes to TimeTool for parsing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
