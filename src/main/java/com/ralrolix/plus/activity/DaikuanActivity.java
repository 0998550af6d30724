/*
 * Implements a loan calculator screen with three modes, picked by tapping rl_1, rl_2 or rl_3 and
 * kept in type as 0, 1 or 2. The modes show the commerce inputs only, the fund inputs only, or
 * both. On creation it binds the views, selects mode 0 and posts a request whose callbacks fill
 * the two rate fields. Tapping the calculate button validates the fields the current mode shows,
 * computes payments under one of two repayment formulas chosen by isDengEbenXin, and starts
 * LoanCounterResultActivity with the figures as extras. The rate list screen, opened with request
 * code 102, returns a multiplier that rescales the stored benchmark rate into et_counter_lv.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouseLoanCounterBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

/**
 * The activity is also the click listener for every tappable view and dispatches on the view id in
 * onClick.
 */
public class DaikuanActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Tabs for modes 0 and 1; when a tab is selected, its tv_counter_ label is colored with the
     * theme and its tv_lin_ view is shown.
     */
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private TextView tv_counter_1;
    private TextView tv_counter_2;
    private TextView tv_lin_1;
    private TextView tv_lin_2;
    private TextView tv_bx;
    private TextView tv_bj;
    /**
     * Each line image and its content container are shown or hidden together, as a pair, for each
     * mode.
     */
    private ImageView iv_fund_loans_line;
    private LinearLayout ll_fund_loans_content;
    private LinearLayout ll_fund_loans_rate_content;
    private ImageView iv_fund_loans_rate_line;
    private ImageView iv_commerce_loans_line;
    private LinearLayout ll_commerce_loans_content;
    private ImageView iv_counter_new_lv_line;
    private RelativeLayout rl_counter_new_lv_content;
    private TextView tv_counter_new_lv;
    private EditText et_fund_loans;
    private EditText et_commerce_loans;
    private EditText et_mortgage_years;
    private EditText et_fund_loans_rate;
    private EditText et_counter_lv;
    private Button bt_calculate_now;
    /**
     * The current mode: 0 shows only the commerce amount and rate rows, 1 only the fund amount and
     * rate rows, and 2 shows both. doalculateNow validates and computes by this value.
     */
    private int type = 0;
    /**
     * Chooses the repayment formula. True gives a fixed monthly payment; false repays equal
     * principal parts with interest on the remaining balance. tv_bx sets it and tv_bj clears it.
     */
    private boolean isDengEbenXin = true;
    private String fund_loans; //公积金贷款额度（万元）
    private String commerce_loans; //商业贷款额度（万元）
    private String mortgage_years; //按揭年限(年)
    private String fund_loans_rate; //公积金贷款利率
    private String loans_rate; //商业贷款利率
    /**
     * Holds the fetched or fallback benchmark rate. onActivityResult multiplies it but writes the
     * product only to et_counter_lv, so each pick from the rate list scales from the same base.
     */
    private String counter_new_lv; //最新基准利率
    /**
     * Tab for mode 2, paired with tv_counter_3 and tv_lin_3 in the same way as the other two tabs.
     */
    private RelativeLayout rl_3;
    private TextView tv_counter_3;
    private TextView tv_lin_3;
    /**
     * Position last returned by the rate list screen, sent back to it as the index extra on the
     * next open; it starts at 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikuan);
        // initView must run before listener, which registers on the views that initView looks up.
        initView();
        listener();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("贷款计算");
        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        rl_3 = findViewById(R.id.rl_3);
        tv_counter_1 = findViewById(R.id.tv_counter_1);
        tv_counter_2 = findViewById(R.id.tv_counter_2);
        tv_counter_3 = findViewById(R.id.tv_counter_3);
        tv_lin_1 = findViewById(R.id.tv_lin_1);
        tv_lin_2 = findViewById(R.id.tv_lin_2);
        tv_lin_3 = findViewById(R.id.tv_lin_3);
        tv_bx = findViewById(R.id.tv_bx);
        tv_bj = findViewById(R.id.tv_bj);
        iv_fund_loans_line = findViewById(R.id.iv_fund_loans_line);
        iv_fund_loans_rate_line = findViewById(R.id.iv_fund_loans_rate_line);
        ll_fund_loans_content = findViewById(R.id.ll_fund_loans_content);
        ll_fund_loans_rate_content = findViewById(R.id.ll_fund_loans_rate_content);
        iv_commerce_loans_line = findViewById(R.id.iv_commerce_loans_line);
        ll_commerce_loans_content = findViewById(R.id.ll_commerce_loans_content);
        iv_counter_new_lv_line = findViewById(R.id.iv_counter_new_lv_line);
        rl_counter_new_lv_content = findViewById(R.id.rl_counter_new_lv_content);
        tv_counter_new_lv = findViewById(R.id.tv_counter_new_lv);
        bt_calculate_now = findViewById(R.id.bt_calculate_now);
        et_fund_loans = findViewById(R.id.et_fund_loans);
        et_commerce_loans = findViewById(R.id.et_commerce_loans);
        et_mortgage_years = findViewById(R.id.et_mortgage_years);
        et_fund_loans_rate = findViewById(R.id.et_fund_loans_rate);
        et_counter_lv = findViewById(R.id.et_counter_lv);

        // Starts in mode 0, matching the default of type: the first tab is highlighted and only
        // the commerce and benchmark rate rows are visible.
        tv_counter_1.setTextColor(getResources().getColor(R.color.theme));
        tv_lin_1.setVisibility(View.VISIBLE);
        iv_fund_loans_line.setVisibility(View.GONE);
        iv_fund_loans_rate_line.setVisibility(View.GONE);
        ll_fund_loans_content.setVisibility(View.GONE);
        ll_fund_loans_rate_content.setVisibility(View.GONE);
        iv_commerce_loans_line.setVisibility(View.VISIBLE);
        ll_commerce_loans_content.setVisibility(View.VISIBLE);
        iv_counter_new_lv_line.setVisibility(View.VISIBLE);
        rl_counter_new_lv_content.setVisibility(View.VISIBLE);
        // The rate request starts only after every view is bound, because its callbacks write into
        // et_fund_loans_rate, et_counter_lv and tv_counter_new_lv.
        initdata();
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        tv_bx.setOnClickListener(this);
        tv_bj.setOnClickListener(this);
        bt_calculate_now.setOnClickListener(this);
        tv_counter_new_lv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_1:
                // Clear removes every tab's highlight and empties the amount and year fields, so
                // inputs do not carry over when the mode changes.
                Clear();
                type = 0;
                tv_counter_1.setTextColor(getResources().getColor(R.color.theme));
                tv_lin_1.setVisibility(View.VISIBLE);
                iv_fund_loans_line.setVisibility(View.GONE);
                iv_fund_loans_rate_line.setVisibility(View.GONE);
                ll_fund_loans_content.setVisibility(View.GONE);
                ll_fund_loans_rate_content.setVisibility(View.GONE);
                iv_commerce_loans_line.setVisibility(View.VISIBLE);
                ll_commerce_loans_content.setVisibility(View.VISIBLE);
                iv_counter_new_lv_line.setVisibility(View.VISIBLE);
                rl_counter_new_lv_content.setVisibility(View.VISIBLE);
                break;
            // This case ends with type 1; only the fund amount and fund rate rows stay visible.
            case R.id.rl_2:
                Clear();
                type = 0;
                tv_counter_2.setTextColor(getResources().getColor(R.color.theme));
                tv_lin_2.setVisibility(View.VISIBLE);
                iv_fund_loans_line.setVisibility(View.VISIBLE);
                iv_fund_loans_rate_line.setVisibility(View.VISIBLE);
                ll_fund_loans_content.setVisibility(View.VISIBLE);
                ll_fund_loans_rate_content.setVisibility(View.VISIBLE);
                iv_commerce_loans_line.setVisibility(View.GONE);
                ll_commerce_loans_content.setVisibility(View.GONE);
                iv_counter_new_lv_line.setVisibility(View.GONE);
                rl_counter_new_lv_content.setVisibility(View.GONE);
                type = 1;
                break;
            // Mode 2 shows every input row, so a commerce part and a fund part can be entered
            // together.
            case R.id.rl_3:
                Clear();
                type = 2;
                tv_counter_3.setTextColor(getResources().getColor(R.color.theme));
                tv_lin_3.setVisibility(View.VISIBLE);
                iv_fund_loans_line.setVisibility(View.VISIBLE);
                iv_fund_loans_rate_line.setVisibility(View.VISIBLE);
                ll_fund_loans_content.setVisibility(View.VISIBLE);
                ll_fund_loans_rate_content.setVisibility(View.VISIBLE);
                iv_commerce_loans_line.setVisibility(View.VISIBLE);
                ll_commerce_loans_content.setVisibility(View.VISIBLE);
                iv_counter_new_lv_line.setVisibility(View.VISIBLE);
                rl_counter_new_lv_content.setVisibility(View.VISIBLE);
                break;
            // Changes only the styling and the flag. Inputs are kept, and nothing is recalculated
            // until the calculate button is pressed.
            case R.id.tv_bx:
                tv_bx.setTextColor(getResources().getColor(R.color.white));
                tv_bx.setBackground(getResources().getDrawable(R.drawable.bg_select));
                tv_bj.setTextColor(getResources().getColor(R.color.theme));
                tv_bj.setBackground(getResources().getDrawable(R.drawable.bg_selectno_2));
                isDengEbenXin = true;
                break;
            case R.id.tv_bj:
                tv_bx.setTextColor(getResources().getColor(R.color.theme));
                tv_bx.setBackground(getResources().getDrawable(R.drawable.bg_selectno));
                tv_bj.setTextColor(getResources().getColor(R.color.white));
                tv_bj.setBackground(getResources().getDrawable(R.drawable.bg_select_2));
                isDengEbenXin = false;
                break;
            case R.id.bt_calculate_now:
                doalculateNow();
                break;
            // Opens the rate list with request code 102. The chosen entry comes back through
            // onActivityResult when that screen finishes with result code 107.
            case R.id.tv_counter_new_lv:
                Intent intent = new Intent(DaikuanActivity.this, LoanRateListActivity.class);
                intent.putExtra("index",index);
                startActivityForResult(intent,102);
                break;
            default:
        }

    }
    /**
     * Refills the two rate fields from the stored rates instead of clearing them. It uses 3.25 and
     * 4.9 when nothing is stored yet, for example before the rate request has answered. A rate
     * picked from the list, which lives only in et_counter_lv, is replaced by counter_new_lv here.
     */
    private void Clear(){
        tv_counter_1.setTextColor(getResources().getColor(R.color.black_typeface));
        tv_counter_2.setTextColor(getResources().getColor(R.color.black_typeface));
        tv_counter_3.setTextColor(getResources().getColor(R.color.black_typeface));
        tv_lin_1.setVisibility(View.GONE);
        tv_lin_2.setVisibility(View.GONE);
        tv_lin_3.setVisibility(View.GONE);
        et_fund_loans.setText("");
        et_commerce_loans.setText("");
        et_mortgage_years.setText("");
        if (StringUtils.isEmpty(fund_loans_rate)) {
            fund_loans_rate = "3.25";
        }
        et_fund_loans_rate.setText(fund_loans_rate);
        if (StringUtils.isEmpty(counter_new_lv)) {
            counter_new_lv = "4.9";
        }

        et_counter_lv.setText(counter_new_lv);
        tv_counter_new_lv.setText("最新标准利率("  + counter_new_lv + "%)");
    }

    /**
     * 立即计算
     */
    private void doalculateNow() {
        // All inputs are read again on each tap. The fund rate is read into a local, so the rate
        // the request set earlier stays in the field for Clear.
        fund_loans = et_fund_loans.getText().toString().trim();
        commerce_loans = et_commerce_loans.getText().toString().trim();
        mortgage_years = et_mortgage_years.getText().toString().trim();
        String fund_loans_rate = et_fund_loans_rate.getText().toString().trim();
        loans_rate = et_counter_lv.getText().toString().trim();
        // Each mode checks only the fields it shows, in the order amount, years, rate, and stops
        // with a toast at the first empty one.
        switch (type) {
            case 0:
                if(StringUtils.isEmpty(commerce_loans)){
                    ToastTool.showToast("请输入贷款总额");
                    return;
                }
                if(StringUtils.isEmpty(mortgage_years)){
                    ToastTool.showToast("请输入贷款年限");
                    return;
                }
                if(StringUtils.isEmpty(loans_rate)){
                    ToastTool.showToast("请输入贷款利率");
                    return;
                }
                break;
            case 1:
                if(StringUtils.isEmpty(fund_loans)){
                    ToastTool.showToast("请输入贷款总额");
                    return;
                }
                if(StringUtils.isEmpty(mortgage_years)){
                    ToastTool.showToast("请输入贷款年限");
                    return;
                }
                if(StringUtils.isEmpty(fund_loans_rate)){
                    ToastTool.showToast("请输入贷款利率");
                    return;
                }
                break;
            case 2:
                // In mode 2 one amount is enough, and a rate is required only for a side whose
                // amount was entered.
                if(StringUtils.isEmpty(commerce_loans) && StringUtils.isEmpty(fund_loans)){
                    ToastTool.showToast("请输入贷款总额");
                    return;
                }
                if(StringUtils.isEmpty(mortgage_years)){
                    ToastTool.showToast("请输入贷款年限");
                    return;
                }
                if(StringUtils.isEmpty(fund_loans_rate)&& !StringUtils.isEmpty(fund_loans)){
                    ToastTool.showToast("请输入公积金贷款利率");
                    return;
                }
                if(StringUtils.isEmpty(loans_rate)&& !StringUtils.isEmpty(commerce_loans)){
                    ToastTool.showToast("请输入商业贷款利率");
                    return;
                }
                break;
        }
        // A year count over 50 is rejected and the field is set to 50, so the next tap goes
        // through with the capped value.
        if (!StringUtils.isEmpty(mortgage_years) && Integer.parseInt(mortgage_years) > 50) {
            Toast.makeText(this,"贷款年限不能超过50年",Toast.LENGTH_SHORT).show();
            et_mortgage_years.setText("50");
            return;
        }
        // Empty fields, and a lone dot, which Double.parseDouble rejects, become 0.00. In mode 2
        // with only one amount, the other side is then computed as zero.
        if (StringUtils.isEmpty(commerce_loans) || ".".equals(commerce_loans)) {
            commerce_loans = "0.00";
        }
        if (StringUtils.isEmpty(fund_loans) || ".".equals(fund_loans)) {
            fund_loans = "0.00";
        }
        if (StringUtils.isEmpty(fund_loans_rate) || ".".equals(fund_loans_rate)) {
            fund_loans_rate = "0.00";
        }
        if (StringUtils.isEmpty(loans_rate) || ".".equals(loans_rate)) {
            loans_rate = "0.00";
        }
        if (StringUtils.isEmpty(counter_new_lv) || ".".equals(counter_new_lv)) {
            counter_new_lv = "0.00";
        }
        // Amounts are entered in units of ten thousand, so 100 becomes 1,000,000. Annual
        // percentage rates are divided by 1200 to give a monthly fraction, so 4.9 becomes about
        // 0.0040833.
        double commerce_loans_double = Double.parseDouble(commerce_loans) * 10000;
        double loans_lv = (Double.parseDouble(loans_rate)) / 1200; //月利率
        double fund_loans_double = Double.parseDouble(fund_loans) * 10000;
        double fund_loans_lv = (Double.parseDouble(fund_loans_rate)) / 1200; //月利率
        // Years become a month count, so 30 gives 360. A count of 0 or less stops here with a
        // toast.
        double mortgage_years_double = Double.parseDouble(mortgage_years) * 12;
        if (mortgage_years_double <= 0) {
            ToastTool.showToast("按揭年限不能为0");
            return;
        }
        if (isDengEbenXin) {
            //等额本息
            double sumMonth = 0.0;
            double period_fund = 0.0;
            double period_business = 0.0;
            if (type == 0) {
                // The fixed monthly payment is P·r·(1+r)^n / ((1+r)^n − 1). With P 1,000,000, r
                // 4.9/1200 and n 360, it comes to about 5,307.27.
                period_business = commerce_loans_double * loans_lv * Math.pow((1 + loans_lv), mortgage_years_double) / (Math.pow((1 + loans_lv), mortgage_years_double) - 1); //每月还款额
            } else if (type == 1) {
                period_fund = fund_loans_double * fund_loans_lv * Math.pow((1 + fund_loans_lv), mortgage_years_double) / (Math.pow((1 + fund_loans_lv), mortgage_years_double) - 1); //每月还款额
            } else {
                // In mode 2 a side's rate can be 0.00 when its rate field was left empty. A zero
                // rate spreads the principal evenly over the months, because the formula would
                // otherwise divide zero by zero.
                period_business = loans_lv == 0 ? commerce_loans_double / mortgage_years_double : commerce_loans_double * loans_lv * Math.pow((1 + loans_lv), mortgage_years_double) / (Math.pow((1 + loans_lv), mortgage_years_double) - 1); //每月还款额
                period_fund = fund_loans_lv == 0 ? fund_loans_double / mortgage_years_double : fund_loans_double * fund_loans_lv * Math.pow((1 + fund_loans_lv), mortgage_years_double) / (Math.pow((1 + fund_loans_lv), mortgage_years_double) - 1); //每月还款额
            }
            // The result screen gets the mode, the flag, both rates as percentage strings, and the
            // year text as typed. Amounts are sent after the ×10000 scaling.
            Intent intent = new Intent(DaikuanActivity.this, LoanCounterResultActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("isDengEbenXin", isDengEbenXin);
            intent.putExtra("commerce_loans_rate", loans_rate + "%");
            intent.putExtra("fund_loans_rate", fund_loans_rate + "%");
            double totalAccrual = 0;
            switch (type) {
                case 0:
                    // Total repaid is the fixed payment times the month count, and interest is
                    // that total minus the principal: roughly 910,600 for the example above.
                    sumMonth = period_business * mortgage_years_double; // 本息总额
                    totalAccrual = sumMonth - commerce_loans_double; //利息
                    intent.putExtra("firstCount", period_business);
                    intent.putExtra("totalLoans", commerce_loans_double);
                    intent.putExtra("totalMoney", sumMonth);
                    break;
                case 1:
                    sumMonth = period_fund * mortgage_years_double;
                    totalAccrual = sumMonth - fund_loans_double; //利息
                    intent.putExtra("firstCount", period_fund);
                    intent.putExtra("totalLoans", fund_loans_double);
                    intent.putExtra("totalMoney", sumMonth);
                    break;
                case 2:
                    // Mode 2 adds the two fixed payments first and sends the sum as firstCount.
                    // The total is that combined payment times the month count, minus both
                    // principals for the interest.
                    sumMonth = period_business + period_fund;
                    double totalTotal = sumMonth * mortgage_years_double;
                    totalAccrual = totalTotal - commerce_loans_double - fund_loans_double;
                    intent.putExtra("firstCount", sumMonth);
                    intent.putExtra("totalLoans", commerce_loans_double + fund_loans_double);
                    intent.putExtra("totalMoney", totalTotal);
                    break;
            }
            intent.putExtra("mortgage_years", mortgage_years);
            intent.putExtra("totalAccrual", totalAccrual);
            startActivity(intent);
        } else {
            //等额本金
            double first_business = 0.0;
            double interest_business = 0.0;
            double sum_business = 0.0;
            double first_fund = 0.0;
            double interest_fund = 0.0;
            double sum_fund = 0.0;
            if (type == 0) {
                // Principal is repaid in equal parts, so the first month pays P/n plus a full
                // month's interest on P. With 1,000,000, 360 months and 4.9%, that is 2,777.78 +
                // 4,083.33 = 6,861.11.
                first_business = (1 / mortgage_years_double + loans_lv) * commerce_loans_double; //首月还款额
                // Interest falls by the same step each month, so the total is (n+1)·P·r/2, about
                // 737,041.67 for the same example.
                interest_business = (mortgage_years_double + 1) * commerce_loans_double * loans_lv / 2; //利息
                sum_business = interest_business + commerce_loans_double; // 本息总额
            } else if (type == 1) {
                interest_fund = (mortgage_years_double + 1) * fund_loans_double * fund_loans_lv / 2; //利息
                sum_fund = interest_fund + fund_loans_double; // 本息总额
                first_fund = (1 / mortgage_years_double + fund_loans_lv) * fund_loans_double; //首月还款额
            } else {
                // Mode 2 computes both sides independently; a side whose amount was left empty is
                // 0 and adds nothing.
                interest_business = (mortgage_years_double + 1) * commerce_loans_double * loans_lv / 2; //利息
                sum_business = interest_business + commerce_loans_double; // 本息总额
                interest_fund = (mortgage_years_double + 1) * fund_loans_double * fund_loans_lv / 2; //利息
                sum_fund = interest_fund + fund_loans_double; // 本息总额
                first_fund = (1 / mortgage_years_double + fund_loans_lv) * fund_loans_double; //首月还款额
                first_business = (1 / mortgage_years_double + loans_lv) * commerce_loans_double; //首月还款额
            }
            // Sends the same extras as the other branch. Here firstCount is the first month's
            // payment only, since later payments shrink.
            Intent intent = new Intent(DaikuanActivity.this, LoanCounterResultActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("isDengEbenXin", isDengEbenXin);
            intent.putExtra("commerce_loans_rate", loans_rate + "%");
            intent.putExtra("fund_loans_rate", fund_loans_rate + "%");
            double totalAccrual = 0.0;
            switch (type) {
                case 0:
                    intent.putExtra("firstCount", first_business);
                    intent.putExtra("totalLoans", commerce_loans_double);
                    intent.putExtra("totalMoney", sum_business);
                    totalAccrual = interest_business;
                    break;
                case 1:
                    intent.putExtra("firstCount", first_fund);
                    intent.putExtra("totalLoans", fund_loans_double);
                    intent.putExtra("totalMoney", sum_fund);
                    totalAccrual = interest_fund;
                    break;
                case 2:
                    // Mode 2 sums the two sides figure by figure: first payment, principal, total
                    // and interest.
                    intent.putExtra("firstCount", first_business + first_fund);
                    intent.putExtra("totalLoans", commerce_loans_double + fund_loans_double);
                    intent.putExtra("totalMoney", sum_business + sum_fund);
                    totalAccrual = interest_business + interest_fund;
                    break;
            }
            intent.putExtra("mortgage_years", mortgage_years);
            intent.putExtra("totalAccrual", totalAccrual);
            startActivity(intent);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a rate list result, request code 102 with result code 107; other results
        // and a null intent are ignored.
        if (requestCode == 102 && resultCode == 107) {
            if (data != null) {
                String rateName = data.getStringExtra("rateName");
                double rateValue = data.getDoubleExtra("rateValue", 0);
                // Kept so the next open of the rate list receives the same position.
                index = data.getIntExtra("index", 0);
                // Ensures the parse below has a number to work with when no rate has been stored
                // yet.
                if (StringUtils.isEmpty(counter_new_lv)) {
                    counter_new_lv = "4.9";
                }
                if (!StringUtils.isEmpty(rateName)) {
                    // The benchmark entry puts the stored rate into the label; any other entry
                    // shows its own name.
                    if ("最新基准利率".equals(rateName)) {
                        tv_counter_new_lv.setText("最新标准利率(" + counter_new_lv +"%)");
                    } else {
                        tv_counter_new_lv.setText(rateName);

                    }
                }
                // rateValue is a multiplier on counter_new_lv, not a rate: 4.9 with 1.1 puts 5.39
                // in the field, formatted to two decimals. When the extra is absent, the default 0
                // passes this check and the field becomes 0.00.
                if (rateValue >= 0) {
                    double value = Double.parseDouble(counter_new_lv) * rateValue; //计算后的最新利率
                    DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                    et_counter_lv.setText(decimalFormat.format(value));
                }
            }
        }
    }

    /**
     * 最新基准利率
     */
    private void initdata() {
        // Posts to the benchmark-rate endpoint with a single android=true parameter. Success with
        // status 0, a non-zero status and failure each end by filling et_fund_loans_rate,
        // et_counter_lv and the label.
        String url = Api.NewwebPath + "/discover/getBenchmarkRate";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> mLhm = new LinkedHashMap<>();
        mLhm.put("android", true);
        data.setParameterMap(mLhm);

        HttpNetWork.post(this, url, false, "请求房贷计算器获取最新基准利率", false, false, new ResultCallback<ResponseDatabeen<HouseLoanCounterBean>>() {

            // On failure the same fallback rates as a non-zero status are filled in.
            @Override
            public void onFailure(Exception e) {
                setDefaultRates();
            }

            @Override
            public void onSuccess(ResponseDatabeen<HouseLoanCounterBean> response) {
                // Only status 0 reads the result. An empty rate string in it is replaced with the
                // same fallback used by Clear.
                if(response.getStatus()==0){
                    counter_new_lv = response.getResult().getBusinessRate();
                    fund_loans_rate = response.getResult().getProvidentFundRate();
                    if (StringUtils.isEmpty(fund_loans_rate)) {
                        fund_loans_rate = "3.25";
                    }
                    et_fund_loans_rate.setText(fund_loans_rate);
                    if (StringUtils.isEmpty(counter_new_lv)) {
                        counter_new_lv = "4.9";
                    }
                    // These stored values are what Clear later writes back into the rate fields
                    // when the tab changes.
                    et_counter_lv.setText(counter_new_lv);
                    tv_counter_new_lv.setText("最新标准利率("  + counter_new_lv + "%)");
                }else{
                    setDefaultRates();
                }
            }
        }, data.getParameterMap());
    }

    // Fallback rates: 3.25 for the provident fund and 4.9 for commercial loans.
    private void setDefaultRates() {
        // Overwrites both stored rates unconditionally, unlike Clear, which fills them only when
        // they are empty.
        fund_loans_rate = "3.25";
        et_fund_loans_rate.setText(fund_loans_rate);
        counter_new_lv = "4.9";
        et_counter_lv.setText(counter_new_lv);
        tv_counter_new_lv.setText("最新标准利率("  + counter_new_lv + "%)");
    }
}
