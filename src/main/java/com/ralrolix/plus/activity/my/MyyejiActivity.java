/*
 * Shows the user's daily performance figures for two days side by side: a fixed panel for today
 * and a second panel whose day the user picks. initView labels both panels with today's date,
 * builds the date picker and requests today's report with type 1, which fills both panels.
 * Confirming a day in the picker relabels the second panel and requests that day with type 2,
 * which fills only the second panel. Getyeji passes its reply through the yeijBeen field, which
 * initData and initDataold read, so those two must run only after that field is set.
 */
package com.ralrolix.plus.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.YeijBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.TimeTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class MyyejiActivity extends BaseActivity {

    private ImageView iv_back;

    /**
     * Labels of the today panel; tv_nowtime shows its date and never changes after start-up.
     */
    private TextView tv_nowtime;
    private TextView tv_rengou;
    private TextView tv_qianyue;
    private TextView tv_newEnd;
    private TextView tv_erEnd;
    private TextView tv_renk;
    private TextView tv_sell;
    private TextView tv_newyeji;
    private TextView tv_qyyj;
    private TextView tv_cjyj;

    /**
     * Labels of the picked-day panel; tv_oldtime shows the picked date and opens the picker when
     * tapped.
     */
    private TextView tv_oldtime;
    private TextView tv_oldrengou;
    private TextView tv_oldqianyue;
    private TextView tv_oldnewEnd;
    private TextView tv_olderEnd;
    private TextView tv_oldrenk;
    private TextView tv_oldsell;
    private TextView tv_oldnewyeji;
    private TextView tv_oldqyyj;
    private TextView tv_oldcjyj;

    /**
     * Built once in initTimePicker and reused for every tap on the picked date.
     */
    private TimePickerView pvTime;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Header label inside the picker's custom layout. It is bound in customLayout and rewritten as
     * the wheels turn.
     */
    TextView tv_date;

    private String url;

    /**
     * Latest report, written by Getyeji's callback and read by initData and initDataold.
     */
    private YeijBeen yeijBeen;

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyeji);

        initView();
        listener();
    }
    private void initView(){

        iv_back=findViewById(R.id.iv_back);

        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("我的业绩");

        tv_nowtime=findViewById(R.id.tv_nowtime);
        tv_rengou=findViewById(R.id.tv_rengou);
        tv_qianyue=findViewById(R.id.tv_qianyue);
        tv_newEnd=findViewById(R.id.tv_newEnd);
        tv_erEnd=findViewById(R.id.tv_erEnd);
        tv_renk=findViewById(R.id.tv_renk);
        tv_sell=findViewById(R.id.tv_sell);
        tv_newyeji=findViewById(R.id.tv_newyeji);
        tv_qyyj=findViewById(R.id.tv_qyyj);
        tv_cjyj=findViewById(R.id.tv_cjyj);

        tv_oldtime=findViewById(R.id.tv_oldtime);
        tv_oldrengou=findViewById(R.id.tv_oldrengou);
        tv_oldqianyue=findViewById(R.id.tv_oldqianyue);
        tv_oldnewEnd=findViewById(R.id.tv_oldnewEnd);
        tv_olderEnd=findViewById(R.id.tv_olderEnd);
        tv_oldrenk=findViewById(R.id.tv_oldrenk);
        tv_oldsell=findViewById(R.id.tv_oldsell);
        tv_oldnewyeji=findViewById(R.id.tv_oldnewyeji);
        tv_oldqyyj=findViewById(R.id.tv_oldqyyj);
        tv_oldcjyj=findViewById(R.id.tv_oldcjyj);

        Calendar calendar=Calendar.getInstance();
        mYear=calendar.get(Calendar.YEAR);
        mMonth=calendar.get(Calendar.MONTH);
        mDay=calendar.get(Calendar.DAY_OF_MONTH);

        // Same pattern as getTime, so the labels and the reportDay parameter share one format.
        SimpleDateFormat simpl= new SimpleDateFormat("yyyy-MM-dd");

        //获取当前时间
        tv_nowtime.setText(TimeTool.getCurTimeString(simpl));
        // Both panels start on today; only the second can change later.
        tv_oldtime.setText(TimeTool.getCurTimeString(simpl));

        initTimePicker();//时间选择器

        // 获取当前
        String time=tv_nowtime.getText().toString().trim();
        // Reads the date back from the label so the requested day matches the one shown. Type 1
        // fills both panels.
        Getyeji(time,1);

    }

    /**
     * Fetches the report for one day, with stime in yyyy-MM-dd form, and routes it by type: 1
     * fills both panels, and any other value fills only the picked-day panel.
     */
    private void Getyeji(String stime,int type){

        url= Api.EswebPath+"/mobile/user/dayReport";
        CRequestData crequestdata = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("reportDay", stime);
        crequestdata.setParameterMap(map);
        HttpNetWork.post(this, url, false, "加载业绩...", false, false, new ResultCallback<ResponseDatabeen<YeijBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<YeijBeen> data) {
                yeijBeen=new YeijBeen();
                // A status other than 0 leaves every label unchanged. Only a status-0 reply with a
                // null result resets the figures to zero.
                if(data.getStatus()==0){
                    yeijBeen = data.getResult();
                    if(yeijBeen!=null){
                        if(type==1)
                            initData();
                        else
                            initDataold();
                    }else {
                        // No report for that day: type 1 zeroes both panels, and any other type
                        // zeroes only the picked-day panel. This matches the panels that initData
                        // and initDataold fill.
                        if(type==1){
                            tv_rengou.setText("0");
                            tv_qianyue.setText("0");
                            tv_newEnd.setText("0");
                            tv_erEnd.setText("0");
                            tv_renk.setText("0");
                            tv_sell.setText("0");
                            tv_newyeji.setText("0");
                            tv_qyyj.setText("0");
                            tv_cjyj.setText("0");
                            tv_oldrengou.setText("0");
                            tv_oldqianyue.setText("0");
                            tv_oldnewEnd.setText("0");
                            tv_olderEnd.setText("0");
                            tv_oldrenk.setText("0");
                            tv_oldsell.setText("0");
                            tv_oldnewyeji.setText("0");
                            tv_oldqyyj.setText("0");
                            tv_oldcjyj.setText("0");
                        }else {
                            tv_oldrengou.setText("0");
                            tv_oldqianyue.setText("0");
                            tv_oldnewEnd.setText("0");
                            tv_olderEnd.setText("0");
                            tv_oldrenk.setText("0");
                            tv_oldsell.setText("0");
                            tv_oldnewyeji.setText("0");
                            tv_oldqyyj.setText("0");
                            tv_oldcjyj.setText("0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyyejiActivity.this, "加载业绩失败", Toast.LENGTH_SHORT).show();
            }
        }, crequestdata.getParameterMap());

    }

    /**
     * Writes the same reply into both panels, so after start-up the picked-day panel shows today's
     * figures until another day is picked.
     */
    private void initData(){

        // 新房认购套数
        tv_rengou.setText(yeijBeen.getNewhouseOrder()+"");
        // 新房签约套数
        tv_qianyue.setText(yeijBeen.getNewhouseSign()+"");
        // 新房成交套数
        tv_newEnd.setText(yeijBeen.getNewhouseTrade()+"");
        // 二手房过户
        tv_erEnd.setText(yeijBeen.getSecondAdjust()+"");
        // 二手房出租
        tv_renk.setText(yeijBeen.getSecondRent()+"");
        // 二手房出售
        tv_sell.setText(yeijBeen.getSecondSell()+"");
        // 新房认购业绩(万元)
        tv_newyeji.setText(yeijBeen.getNewhouseOrderS()+"");
        // 新房签约业绩(万元)
        tv_qyyj.setText(yeijBeen.getSignAdjust()+"");
        // 二手房成交业绩(万元)
        tv_cjyj.setText(yeijBeen.getTradeAdjust()+"");

        tv_oldrengou.setText(yeijBeen.getNewhouseOrder()+"");
        tv_oldqianyue.setText(yeijBeen.getNewhouseSign()+"");
        tv_oldnewEnd.setText(yeijBeen.getNewhouseTrade()+"");
        tv_olderEnd.setText(yeijBeen.getSecondAdjust()+"");
        tv_oldrenk.setText(yeijBeen.getSecondRent()+"");
        tv_oldsell.setText(yeijBeen.getSecondSell()+"");
        tv_oldnewyeji.setText(yeijBeen.getNewhouseOrderS()+"");
        tv_oldqyyj.setText(yeijBeen.getSignAdjust()+"");
        tv_oldcjyj.setText(yeijBeen.getTradeAdjust()+"");

    }
    /**
     * Counterpart of initData that touches only the picked-day panel, so today's figures stay as
     * first loaded.
     */
    private void initDataold(){

        // 新房认购套数
        tv_oldrengou.setText(yeijBeen.getNewhouseOrder()+"");
        // 新房签约套数
        tv_oldqianyue.setText(yeijBeen.getNewhouseSign()+"");
        // 新房成交套数
        tv_oldnewEnd.setText(yeijBeen.getNewhouseTrade()+"");
        // 二手房过户
        tv_olderEnd.setText(yeijBeen.getSecondAdjust()+"");
        // 二手房出租
        tv_oldrenk.setText(yeijBeen.getSecondRent()+"");
        // 二手房出售
        tv_oldsell.setText(yeijBeen.getSecondSell()+"");
        // 新房认购业绩(万元)
        tv_oldnewyeji.setText(yeijBeen.getNewhouseOrderS()+"");
        // 新房签约业绩(万元)
        tv_oldqyyj.setText(yeijBeen.getSignAdjust()+"");
        // 二手房成交业绩(万元)
        tv_oldcjyj.setText(yeijBeen.getTradeAdjust()+"");

    }

    private void listener(){

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_oldtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the picker with tv_oldtime as the view it was shown from.
               if(pvTime!=null){
                   pvTime.show(tv_oldtime);
               }
            }
        });
    }

    private void initTimePicker() {
        // 控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar nowday=Calendar.getInstance();
        // The range starts on day 1 of month index 1, which is February, two years back. With a
        // current year Y, the first selectable day is 1 February of Y−2.
        int startyear=nowday.get(Calendar.YEAR);
        int startmonth=nowday.get(Calendar.MONTH);
        int startday=nowday.get(Calendar.DAY_OF_MONTH);
        Calendar sc=Calendar.getInstance();
        sc.set(startyear-2,1,1);

        Calendar ec=Calendar.getInstance();
        // The range ends today. set changes only year, month and day, so both bounds keep the
        // current time of day from getInstance.
        ec.set(startyear,startmonth,startday);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_oldtime.setText(getTime(date));
                Getyeji(getTime(date),2);
            }
        })
                .setDate(nowday)// 默认选中时间
                .setRangDate(sc,ec)// 时间范围
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Bound here because this view exists only in the picker's custom layout.
                        // The change listener below writes to it.
                        tv_date=v.findViewById(R.id.tv_date);
                        final TextView tv_flags=v.findViewById(R.id.tv_pop_title);
                        TextView tv_cancle=v.findViewById(R.id.tv_cancle);
                        TextView tv_ok=v.findViewById(R.id.tv_ok);
                        tv_flags.setVisibility(View.GONE);
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the date on the wheels to onTimeSelect before
                                // the dialog closes. Cancel only dismisses, so nothing reloads.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Keeps the header showing the date currently on the wheels, in the same
                        // format as the labels.
                        tv_date.setText(getTime(date));
                    }
                }) //监听
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(2.0f)
                .build();

        // When the picker has a dialog, its container is stretched to full width, and the
        // container and window are pinned to the bottom of the screen with a slide animation.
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

    private String getTime(Date date) {
        // Builds a new formatter on each call, in the default locale. The output is a four-digit
        // year, two-digit month and two-digit day joined by hyphens, matching the labels and the
        // reportDay value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
