/*
 * Collects one batch registration and posts it in a single request: premises entries, customer
 * entries (each with optional companions), an expected time, a remark and an escort phone. The
 * screen can open prefilled from intent extras with one customer ("kehu") or one premises
 * ("loupan"). Further items come back from picker screens through onActivityResult under request
 * codes 100, 200 and 201. checkLouPanList and contactInforNewList are the shared state behind both
 * list adapters, and they are copied into plist and clist only when the confirm button is pressed.
 * A successful response opens a popup whose button closes the screen with result code 110.
 */
package com.ralrolix.plus.activity.newyudengji;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ChooseJingjirenActivity;
import com.ralrolix.plus.adapter.AddpeitongAdapter;
import com.ralrolix.plus.adapter.PiLiangLouPanAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.piliangyudengji.KeHuToServer;
import com.ralrolix.plus.been.piliangyudengji.LouPan;
import com.ralrolix.plus.been.piliangyudengji.LouPanToServer;
import com.ralrolix.plus.been.piliangyudengji.YuDengjiBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.PropertyColor;
import com.ralrolix.plus.util.SpannableStringUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity owns every list the nested customer adapter edits, and that adapter calls back into
 * keHuChickShowAdapter to refresh, so the two are built to work as a pair.
 */
public class PiliangyudengjiActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_daikanren;
    private TextView tv_dkname, tv_gonghao;
    private EditText et_dkphone;
    private LinearLayout ll_xuanzheloupan;
    private MyListView lv_loupan_hasselect;
    private LinearLayout ll_addkehu;
    private RecyclerView lv_kehu;
    /**
     * Draws contactInforNewList rows, each with its own companion sub-list and relationship
     * chooser.
     */
    private PiLiangKeHuChickShowAdapter keHuChickShowAdapter;
    /**
     * Replaced with a new instance whenever checkLouPanList is swapped or shrinks, so the list
     * view always holds an adapter over the current list object.
     */
    private PiLiangLouPanAdapter louPanShowAdapter;
    private Button bt_ok;
    private TextView tv_time;
    private EditText et_remark;
    private TextView tv_remarkNum;

    /**
     * Selected premises as returned by the picker; the source for plist on submit.
     */
    private List<LouPan.DatasBean> checkLouPanList = new ArrayList<>();
    /**
     * Customer entries shown in lv_kehu; their companion lists are edited in place by the nested
     * adapter.
     */
    private List<KeHuToServer> contactInforNewList = new ArrayList<>();
    /**
     * Rebuilt from checkLouPanList on each confirm tap, so stale entries from an earlier tap never
     * carry over.
     */
    private List<LouPanToServer> plist = new ArrayList<>();
    /**
     * Rebuilt from contactInforNewList on each confirm tap, copying id, name, phone and
     * companions.
     */
    private List<KeHuToServer> clist = new ArrayList<>();
    /**
     * Entry mode from the launching intent; "kehu" and "loupan" each prefill one item, and any
     * other value prefills nothing.
     */
    private String from = "";
    private String name = "";
    private String phone = "";
    private String sex = "";
    private String houseName = "";
    private String houseId = "";
    private String wuye = "";
    private String wuyeId = "";
    private TimePickerView pvTime;
    /**
     * Static, so the result popup reference outlives a single activity instance; the popup's own
     * button sets it back to null.
     */
    private static PopupWindow carPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piliangyudengji);
        // Read before initView, because initView branches on it to decide which item to prefill.
        from = getIntent().getStringExtra("from");
        // Views must be bound before initClick attaches listeners to them.
        initView();
        initClick();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发起报备");
        ll_daikanren = findViewById(R.id.ll_daikanren);
        tv_dkname = findViewById(R.id.tv_dkname);
        tv_gonghao = findViewById(R.id.tv_gonghao);
        et_dkphone = findViewById(R.id.et_dkphone);
        ll_xuanzheloupan = findViewById(R.id.ll_xuanzheloupan);
        lv_loupan_hasselect = findViewById(R.id.lv_loupan_hasselect);
        ll_addkehu = findViewById(R.id.ll_addkehu);
        lv_kehu = findViewById(R.id.lv_kehu);
        // lv_kehu is a RecyclerView, so it needs a layout manager before the adapter can lay out
        // any rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_kehu.setLayoutManager(layoutManager);
        // Holds a reference to the activity's list, so row deletions inside the adapter also
        // shrink contactInforNewList.
        keHuChickShowAdapter = new PiLiangKeHuChickShowAdapter(this, contactInforNewList);
        lv_kehu.setAdapter(keHuChickShowAdapter);
        louPanShowAdapter = new PiLiangLouPanAdapter(this, checkLouPanList);
        bt_ok = findViewById(R.id.bt_ok);
        tv_time = findViewById(R.id.tv_time);
        if (from.equals("kehu")) {
            // The customer id defaults to -1 when the launcher supplies none.
            Integer id = getIntent().getIntExtra("id", -1);
            name = getIntent().getStringExtra("name");
            phone = getIntent().getStringExtra("phone");
            sex = getIntent().getStringExtra("sex");
            // A screen opened for one fixed customer hides the add-customer entry, so only this
            // prefilled customer can be sent.
            ll_addkehu.setVisibility(View.GONE);
            KeHuToServer keHuToServer = new KeHuToServer();
            keHuToServer.setId(id);
            keHuToServer.setName(name);
            keHuToServer.setPhone(phone);
            keHuToServer.setGender(sex);
            contactInforNewList.add(keHuToServer);
            // The adapter already holds this same list, so setList here mainly triggers a redraw
            // with the new row.
            keHuChickShowAdapter.setList(contactInforNewList);
        } else if (from.equals("loupan")) {
            houseName = getIntent().getStringExtra("premisesName");
            houseId = getIntent().getStringExtra("premisesId");
            wuye = getIntent().getStringExtra("premisesType");
            wuyeId = getIntent().getStringExtra("premisesTypeId");
            // Builds one premises entry from the extras so it shows and submits exactly like an
            // entry returned by the picker.
            LouPan.DatasBean datasBean = new LouPan.DatasBean();
            datasBean.setPremisesName(houseName);
            datasBean.setPremisesId(houseId);
            datasBean.setPropertyName(wuye);
            datasBean.setPropertyId(wuyeId);
            checkLouPanList.add(datasBean);
            if (checkLouPanList.size() > 0) {
                // In the other entry paths, the premises list view gets an adapter only after the
                // picker returns under request 200.
                louPanShowAdapter = new PiLiangLouPanAdapter(this, checkLouPanList);
                lv_loupan_hasselect.setAdapter(louPanShowAdapter);
            }
        }
        // The default expected time is the current moment, formatted by TimeTool; on submit this
        // text is parsed back with the pattern "yyyy-MM-dd HH:mm".
        tv_time.setText(TimeTool.getTime4(System.currentTimeMillis()));
        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);
        // The escort name, staff number and phone start from the stored login profile; request 100
        // can replace all three.
        tv_dkname.setText(MyApplication.getInstance().getSpUtil().getName());
        tv_gonghao.setText(MyApplication.getInstance().getSpUtil().getGongid());
        et_dkphone.setText(MyApplication.getInstance().getSpUtil().getPhone());
    }

    private void initClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a chooser under request code 100; a result of 101 fills the escort fields in
        // onActivityResult.
        ll_daikanren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiliangyudengjiActivity.this, ChooseJingjirenActivity.class);
                intent.putExtra("type", "baobei");
                startActivityForResult(intent, 100);
            }
        });
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running length against 200, for example 37 characters gives "37/200";
                // only the counter changes here.
                tv_remarkNum.setText(String.valueOf(et_remark.getText().length()) + "/" + 200);
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen time travels as a text label and is turned back into epoch
                // milliseconds only at submit time.
                long yjDate = TimeTool.convertFormatTimeToTimeMillis(tv_time.getText().toString(), "yyyy-MM-dd HH:mm");
                String remark = et_remark.getText().toString().trim();
                String dkphone = et_dkphone.getText().toString().trim();
                // Clearing first means tapping confirm twice sends each premises only once, not
                // twice.
                plist.clear();
                for (LouPan.DatasBean bean : checkLouPanList) {
                    // Only the premises id and the property id go to the server; the names are
                    // used only for display.
                    LouPanToServer louPanToServer = new LouPanToServer(bean.getPremisesId(), bean.getPropertyId());
                    plist.add(louPanToServer);
                }
                clist.clear();
                for (int i = 0; i < contactInforNewList.size(); i++) {
                    // Copies each customer into a fresh object, so the entries sent never share
                    // state with the displayed rows, apart from the companion list, which is
                    // passed by reference.
                    KeHuToServer keHuToServer = new KeHuToServer();
                    keHuToServer.setId(contactInforNewList.get(i).getId());
                    keHuToServer.setName(contactInforNewList.get(i).getName());
                    keHuToServer.setPhone(contactInforNewList.get(i).getPhone());
                    // Every submitted customer carries gender "0", whatever gender value the shown
                    // entry holds.
                    keHuToServer.setGender("0");
                    keHuToServer.setPtrL(contactInforNewList.get(i).getPtrL());
                    clist.add(keHuToServer);
                }
                // Validation runs in a fixed order: premises, then customers, then escort phone
                // presence, then phone format; the first failure stops the submit.
                if (plist == null || plist.size() == 0) {
                    ToastTool.showToast("请选择楼盘");
                    return;
                }
                if (clist == null || clist.size() == 0) {
                    ToastTool.showToast("请选择客户");
                    return;
                }
                if (dkphone == null || dkphone.length() == 0) {
                    ToastTool.showToast("请输入带看人手机号");
                    return;
                }
                // StringUtils.isPhone decides the format; on rejection the submit stops here
                // without a toast from this method.
                if (!StringUtils.isPhone(dkphone)) {
                    return;
                }
                // The expected time is sent as a decimal string of milliseconds, for example
                // "1700000000000".
                SubmitPiliangYuDengJiAsyncTask(String.valueOf(yjDate), remark, dkphone, plist, clist);
            }
        });
        ll_xuanzheloupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiliangyudengjiActivity.this, BaobeiloupanActivity.class);
                // The picker receives choose=1 when more than one customer is listed and 0
                // otherwise, so it knows how many customers are already chosen.
                if (contactInforNewList.size() > 1) {
                    intent.putExtra("choose", 1);
                } else {
                    intent.putExtra("choose", 0);
                }
                // Passes the current selection so the picker can start from it; the result under
                // request 200 replaces the whole list.
                intent.putExtra("checkLouPanList", (Serializable) checkLouPanList);
                startActivityForResult(intent, 200);
            }
        });
        ll_addkehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no customers yet, the add screen always opens. With one or more customers
                // it opens only while at most one premises is selected, so several premises and
                // several customers are never built together from this button.
                if (contactInforNewList.size() <= 0) {
                    Intent intent = new Intent(PiliangyudengjiActivity.this, BaobeiAddkehuActivity.class);
                    intent.putExtra("contactInforNewList", (Serializable) contactInforNewList);
                    startActivityForResult(intent, 201);
                } else {
                    if (checkLouPanList.size() > 1) {
                        ToastTool.showToast("因为选择了多个楼盘，只能选择一个客户");
                    } else {
                        Intent intent = new Intent(PiliangyudengjiActivity.this, BaobeiAddkehuActivity.class);
                        intent.putExtra("contactInforNewList", (Serializable) contactInforNewList);
                        startActivityForResult(intent, 201);
                    }
                }
            }
        });
        // The picker must exist before the time label's click listener can show it; the null check
        // below covers a failed build.
        initTimePicker();
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTime != null) {
                    // tv_title is only the anchor view passed to the picker's show call.
                    pvTime.show(tv_title);
                }
            }
        });
        lv_loupan_hasselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removes the tapped premises by its row index. The notify hides the row when the
                // list becomes empty; otherwise a fresh adapter is set over the same list.
                checkLouPanList.remove(i);
                louPanShowAdapter.notifyDataSetChanged();
                if (checkLouPanList.size() > 0) {
                    louPanShowAdapter = new PiLiangLouPanAdapter(PiliangyudengjiActivity.this, checkLouPanList);
                    lv_loupan_hasselect.setAdapter(louPanShowAdapter);
                }
                ToastTool.showToast("删除成功");
            }
        });
    }

    /**
     * Builds a bottom-sheet picker limited to today through 31 December five years ahead, with
     * minute precision. A pick is written to tv_time only when it is later than the current
     * minute.
     */
    private void initTimePicker() {
        // 控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();//起始时间
        // Only year, month and day are set, so startDate keeps the current hour and minute from
        // Calendar.getInstance().
        startDate.set(year, month, day);
        Calendar endDate = Calendar.getInstance();//终止时间
        // Calendar months count from zero, so 11 is December; if the current year is Y, the last
        // date offered is 31 December of Y+5.
        endDate.set(year + 5, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time4 = TimeTool.getTime4(System.currentTimeMillis());
                // Both sides are reduced to minute-precision strings and parsed back, so seconds
                // are ignored. If it is now 10:05, a pick of 10:05 is refused and 10:06 is
                // accepted.
                if (TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd HH:mm") > TimeTool.convertFormatTimeToTimeMillis(time4, "yyyy-MM-dd HH:mm")) {
                    tv_time.setText(getTime(date));
                    tv_time.setVisibility(View.VISIBLE);
                } else {
                    ToastTool.showToast("请选择当前之后的时间");
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Kept in the tv_date field so the change listener further down can update
                        // the header while the wheels move.
                        tv_date = v.findViewById(R.id.tv_date);
                        LinearLayout timepicker = v.findViewById(R.id.timepicker);
                        TextView tvCancel = v.findViewById(R.id.tv_cancle);
                        TextView btnSubmit = v.findViewById(R.id.tv_ok);
                        tv_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the header shows or hides the wheel area without closing
                                // the picker.
                                if (timepicker.getVisibility() == View.GONE) {
                                    timepicker.setVisibility(View.VISIBLE);
                                } else {
                                    timepicker.setVisibility(View.GONE);
                                }
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current value to the
                                // OnTimeSelectListener above; the future-time check runs there
                                // before the picker closes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // The header shows the wheels' value in the longer display format of
                        // getTime2 while the user scrolls.
                        tv_date.setText(getTime2(date));
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(2.0f)
                .build();
        // When the picker runs as a dialog, its container is stretched to full width and pinned to
        // the bottom of the screen, with a slide animation.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Assigned inside customLayout; read by the time change listener.
     */
    TextView tv_date;

    private String getTime(Date date) {
        // Produces the same minute-precision pattern used for parsing in onTimeSelect and at
        // submit, so the text and the millisecond value round-trip.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private String getTime2(Date date) {
        // Display-only format for the picker header, with unit characters after each field; it is
        // never parsed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return format.format(date);
    }

    /**
     * Set to the batch endpoint on each submit.
     */
    private String url;

    /**
     * Shows each customer entry with name and phone, a delete control, and a panel for adding
     * companions with a chosen relationship. Each bind creates an AddpeitongAdapter over that
     * entry's companion list. After any structural change the whole list is refreshed through
     * keHuChickShowAdapter, so every row binds again and the listeners pick up fresh positions.
     */
    public class PiLiangKeHuChickShowAdapter extends RecyclerView.Adapter<PiLiangKeHuChickShowAdapter.ViewHolder> {
        private List<KeHuToServer> list;
        private Context context;
        /**
         * The relationship attached to the next companion added. It is one field for the whole
         * adapter rather than one per row, and it goes back to empty after each add.
         */
        private String guanxi = "";

        public PiLiangKeHuChickShowAdapter(Context context, List<KeHuToServer> list) {
            this.list = list;
            this.context = context;
        }

        public void setList(List<KeHuToServer> list) {
            // Swaps the backing list, needed after request 201 returns a new list object from the
            // add screen.
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so setList(null) shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addkehu, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Rebuilt on every bind; the companion rows come from the entry's own list.
            final AddpeitongAdapter addpeitongAdapter = new AddpeitongAdapter(context, list.get(position).getPtrL());
            holder.lv_peikan.setAdapter(addpeitongAdapter);
            holder.tv_name.setText(list.get(position).getName());
            holder.tv_phone.setText(list.get(position).getPhone());
            holder.iv_delete_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The full refresh right after it
                    // rebinds every row, so later taps see up-to-date positions.
                    list.remove(position);
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });
            holder.ll_guanxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows or hides the relationship chips for this row only.
                    if (holder.ll_gxtab.getVisibility() == View.GONE) {
                        holder.ll_gxtab.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_gxtab.setVisibility(View.GONE);
                    }
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows or hides the companion input form for this row.
                    if (holder.ll_peikanadd.getVisibility() == View.VISIBLE) {
                        holder.ll_peikanadd.setVisibility(View.GONE);
                    } else {
                        holder.ll_peikanadd.setVisibility(View.VISIBLE);
                    }
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });
            addpeitongAdapter.setScOnClickListener(new AddpeitongAdapter.ScOnClickListener() {
                @Override
                public void onClick(int pos) {
                    // Removes one companion from the sub-adapter's list and hides the sub-list
                    // once it is empty.
                    addpeitongAdapter.getList().remove(pos);
                    if (addpeitongAdapter.getList().size() <= 0) {
                        holder.lv_peikan.setVisibility(View.GONE);
                    }
                    addpeitongAdapter.notifyDataSetChanged();
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });
            holder.tv_fq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear resets all four chips before this one is highlighted, so at most one
                    // chip looks selected in the row. The same order is followed by the three
                    // handlers below.
                    Clear(holder);
                    guanxi = "夫妻";
                    holder.tv_guanxi.setText(guanxi);
                    holder.tv_fq.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_fq.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_py.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "朋友";
                    holder.tv_guanxi.setText(guanxi);
                    holder.tv_py.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_py.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_zn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "子女";
                    holder.tv_guanxi.setText(guanxi);
                    holder.tv_zn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_zn.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_qt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "其他";
                    holder.tv_guanxi.setText(guanxi);
                    holder.tv_qt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_qt.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });

            // The first tap opens the input form. A tap while the form is open validates the name,
            // the phone, its format, that it differs from the customer's phone, and that it is not
            // already a companion phone, then appends the companion.
            holder.ll_peikan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ll_peikanadd.getVisibility() == View.VISIBLE) {
                        if (StringUtils.isEmpty(holder.et_ptname.getText().toString())) {
                            ToastTool.showToast("请输入陪同人姓名");
                            return;
                        }
                        if (StringUtils.isEmpty(holder.et_ptphone.getText().toString())) {
                            ToastTool.showToast("请输入电话");
                            return;
                        }
                        if (!StringUtils.isPhone(holder.et_ptphone.getText().toString())) {
                            return;
                        }
                        if (holder.et_ptphone.getText().toString().equals(list.get(position).getPhone())) {
                            ToastTool.showToast("陪同人的电话不能与客户电话相同");
                            return;
                        }
                        // Checks for duplicates against the companions already stored on the
                        // entry; for example, adding a phone that is already listed stops here
                        // with a toast.
                        for (int i = 0; i < list.get(position).getPtrL().size(); i++) {
                            if (holder.et_ptphone.getText().toString().equals(list.get(position).getPtrL().get(i).getPhone())) {
                                ToastTool.showToast("请勿输入相同电话的陪同人");
                                return;
                            }
                        }
                        KeHuToServer.PeitongBeen been = new KeHuToServer.PeitongBeen();
                        been.setName(holder.et_ptname.getText().toString());
                        been.setPhone(holder.et_ptphone.getText().toString());
                        // Takes whatever relationship was last chosen; it is empty if no chip was
                        // tapped since the previous add.
                        been.setRelatCustomer(guanxi);

                        addpeitongAdapter.getList().add(been);
                        addpeitongAdapter.notifyDataSetChanged();
                        if (addpeitongAdapter.getList().size() > 0) {
                            holder.lv_peikan.setVisibility(View.VISIBLE);
                            // Writes the sub-adapter's list back to the entry, so the submit loop
                            // copies the new companion through getPtrL.
                            list.get(position).setPtrL(addpeitongAdapter.getList());
                        }
                        // Resets the form and the relationship state so the next companion starts
                        // blank.
                        holder.et_ptname.setText("");
                        holder.et_ptphone.setText("");
                        guanxi = "";
                        holder.tv_guanxi.setText(guanxi);
                        Clear(holder);
                        holder.ll_peikanadd.setVisibility(View.GONE);
                        keHuChickShowAdapter.notifyDataSetChanged();
                    } else {
                        holder.ll_peikanadd.setVisibility(View.VISIBLE);
                        keHuChickShowAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Puts all four relationship chips back to the unselected text color and background.
         */
        private void Clear(ViewHolder holder) {
            holder.tv_fq.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_py.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_zn.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_qt.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_fq.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_py.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_zn.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_qt.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id changes when an earlier row is deleted.
            return position;
        }

        /**
         * Caches the row's views once per inflated item_addkehu layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_phone;
            ImageView iv_delete;
            EditText et_ptname, et_ptphone;
            LinearLayout ll_peikanadd, ll_peikan, ll_guanxi, ll_gxtab;
            MyListView lv_peikan;
            TextView tv_guanxi;
            TextView tv_fq;
            TextView tv_py;
            TextView tv_zn;
            TextView tv_qt;
            ImageView iv_delete_1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                iv_delete_1 = itemView.findViewById(R.id.iv_delete_1);
                ll_peikanadd = itemView.findViewById(R.id.ll_peikanadd);
                iv_delete = itemView.findViewById(R.id.iv_delete);
                et_ptname = itemView.findViewById(R.id.et_ptname);
                et_ptphone = itemView.findViewById(R.id.et_ptphone);
                ll_peikan = itemView.findViewById(R.id.ll_peikan);
                lv_peikan = itemView.findViewById(R.id.lv_peikan);
                tv_guanxi = itemView.findViewById(R.id.tv_guanxi);
                ll_guanxi = itemView.findViewById(R.id.ll_guanxi);
                ll_gxtab = itemView.findViewById(R.id.ll_gxtab);
                tv_fq = itemView.findViewById(R.id.tv_fq);
                tv_py = itemView.findViewById(R.id.tv_py);
                tv_zn = itemView.findViewById(R.id.tv_zn);
                tv_qt = itemView.findViewById(R.id.tv_qt);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // The premises picker reports success with 202; the returned list replaces
                // checkLouPanList, and a new adapter is set over it.
                if (resultCode == 202) {
                    if (data == null) {
                        return;
                    }
                    checkLouPanList = (List<LouPan.DatasBean>) data.getSerializableExtra("checkLouPanList");
                    louPanShowAdapter = new PiLiangLouPanAdapter(PiliangyudengjiActivity.this, checkLouPanList);
                    lv_loupan_hasselect.setAdapter(louPanShowAdapter);
                }
                break;
            case 201:
                // A null intent leaves the customer list as it was. A non-203 result with data
                // still rebinds the adapter to the existing list.
                if (data == null) {
                    return;
                }
                if (resultCode == 203) {
                    // Replaces the field with a new list object, so the adapter and later submits
                    // both use the returned list.
                    contactInforNewList = (List<KeHuToServer>) data.getSerializableExtra("contactInforNewList");
                }
                keHuChickShowAdapter.setList(contactInforNewList);
                break;
            case 100:
                // The escort chooser answers with 101 and fills name, phone and staff number; any
                // other result leaves the fields unchanged.
                if (resultCode == 101) {
                    if (data == null) {
                        return;
                    }
                    String dengjiManName = data.getStringExtra("name");
                    String dengjiManPhone = data.getStringExtra("phone");
                    String gongid = data.getStringExtra("gonghao");
                    tv_dkname.setText(dengjiManName);
                    et_dkphone.setText(dengjiManPhone);
                    tv_gonghao.setText(gongid);
                }
                break;
        }
    }

    private void SubmitPiliangYuDengJiAsyncTask(String yjDate, String remark, String dkphone,
                                                List<LouPanToServer> plist, List<KeHuToServer> clist) {
        // Posts everything in one request; LinkedHashMap keeps the parameters in insertion order.
        url = Api.NewwebPath + "/distriRecord/shanghejiaBatchRecord";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // acc_id and brkphone come from the stored profile, not from the form, so changing the
        // escort fields does not change them.
        map.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        map.put("yjDate", yjDate);
        map.put("remark", remark);
        map.put("dkphone", dkphone);
        map.put("plist", plist);
        map.put("clist", clist);
        map.put("brkphone", MyApplication.getInstance().getSpUtil().getPhone());
        cRequestData.setParameterMap(map);
        // HttpNetWork.post is given a progress message to show while the request runs.
        HttpNetWork.post(this, url, false, "正在提交，请稍后...",
                false, false, new ResultCallback<ResponseDatabeen<YuDengjiBeen>>() {
                    @Override
                    public void onSuccess(ResponseDatabeen<YuDengjiBeen> result) {
                        if (result != null) {
                            // Only status 0 opens the result popup; other statuses and a null
                            // result produce no UI from here.
                            if (result.getStatus() == 0) {
                                String title = result.getResult().getTitle();
                                String detail = result.getResult().getDetail();
                                showPiLiangYuDengJiServer(bt_ok, title, detail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }

                }, cRequestData.getParameterMap());
    }

    /**
     * Shows the server's title and detail in a full-screen popup over parent. Phone numbers in the
     * detail text get click handling through SpannableStringUtil, and the button closes the
     * activity.
     */
    private void showPiLiangYuDengJiServer(View parent, String titleText, String contentText) {
        // Inflated with the application context and no parent view; the popup supplies the window.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.ppw_yudengji_server, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        ImageView iv_line = view.findViewById(R.id.iv_line);
        // The detail text scrolls inside its view when it is longer than the space it has.
        tv_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button bt_iKnow = view.findViewById(R.id.bt_iKnow);
        carPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The constructor asks for a focusable popup, and this call turns focus off again before
        // it is shown.
        carPw.setFocusable(false);
        tv_title.setText(titleText == null ? "" : titleText);
        // An empty or null detail hides both the detail view and its divider, leaving only the
        // title and the button.
        if (contentText == null || contentText.length() == 0) {
            tv_detail.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        } else {
            tv_detail.setText(contentText);
            SpannableStringUtil spannableStringUtil = new SpannableStringUtil();
            spannableStringUtil.setSpannableStringUtilLisener(new SpannableStringUtil.SpannableStringUtilLisener() {
                @Override
                public void doOnClick(String phone) {
                    // A tapped number opens the call popup anchored at the same parent view.
                    PropertyColor.showPhoneCallPPw(parent, phone, null);
                }
            });
            spannableStringUtil.setTelUrl(tv_detail, contentText);
            tv_detail.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        }
        bt_iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carPw != null && carPw.isShowing()) {
                    carPw.dismiss();
                }
                carPw = null;
                // Result code 110 with an empty intent tells the launching screen the batch was
                // accepted.
                setResult(110, new Intent());
                finish();
            }
        });
        // Centered on the screen; bt_ok is the anchor passed in by the caller.
        carPw.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
