/*
 * Displays a mortgage calculation result passed in entirely through Intent extras, with no
 * calculation of its own. type picks the title and which rate rows are visible: 0 shows only the
 * commercial rate, 1 only the provident-fund rate, and 2 both. isDengEbenXin chooses the
 * equal-installment or equal-principal labels. initview must run before initdata, because initdata
 * writes into the views that initview looks up. Amounts are formatted to two decimals, totals are
 * divided by 10000 and shown in 万元, and any "NaN" in the text is turned into "0".
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.StringUtils;

import java.text.DecimalFormat;

public class LoanCounterResultActivity extends BaseActivity {

    /**
     * Any value other than 0, 1 or 2 matches no case, so the title is not set and the rate rows
     * keep their layout visibility.
     */
    private int type = 0;//0 商业贷款计算结果  1 公积金贷款计算结果 2 混合型贷款计算结果
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_first_money;
    private TextView tv_loan_rate,tv_total_loans,tv_mortgage_years;
    private TextView tv_counter_new_rate,tv_total_money,tv_total_accrual;
    private TextView tv_mean_month,tv_des,tv_mean_month_des;

    private LinearLayout ll_loan_rate_content,ll_counter_new_rate_content;
    private ImageView iv_loan_rate_line,iv_counter_new_rate_line;

    /**
     * Defaults to true when the extra is missing, so the equal-installment labels are the
     * fallback.
     */
    private boolean isDengEbenXin = true;
    /**
     * Shown both as the headline amount and as the per-month figure, which is labelled as monthly
     * average or first month depending on isDengEbenXin.
     */
    private double firstCount = 0; // 首月还款金额
    private double totalLoans = 0; // 贷款总额
    private double totalAccrual = 0; //累计支付利息
    private double totalMoney = 0; // 还款总额
    private String mortgage_years;//贷款年限
    /**
     * Shown as text exactly as received, apart from the NaN replacement.
     */
    private String commerce_loans_rate,fund_loans_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_counter_result);
        type = getIntent().getIntExtra("type",0);
        isDengEbenXin = getIntent().getBooleanExtra("isDengEbenXin",true);
        firstCount = getIntent().getDoubleExtra("firstCount",0);
        totalLoans = getIntent().getDoubleExtra("totalLoans",0.00);
        totalAccrual = getIntent().getDoubleExtra("totalAccrual",0);
        totalMoney = getIntent().getDoubleExtra("totalMoney",0);
        mortgage_years = getIntent().getStringExtra("mortgage_years");
        commerce_loans_rate = getIntent().getStringExtra("commerce_loans_rate");
        fund_loans_rate = getIntent().getStringExtra("fund_loans_rate");
        initview();
        initdata();
    }

    private void initview(){
        iv_back = findViewById(R.id.iv_back);
        tv_title= findViewById(R.id.tv_title);
        tv_first_money= findViewById(R.id.tv_first_money);
        tv_des=findViewById(R.id.tv_des);
        tv_mean_month_des=findViewById(R.id.tv_mean_month_des);

        ll_loan_rate_content=findViewById(R.id.ll_loan_rate_content);
        iv_loan_rate_line=findViewById(R.id.iv_loan_rate_line);
        ll_counter_new_rate_content=findViewById(R.id.ll_counter_new_rate_content);
        iv_counter_new_rate_line=findViewById(R.id.iv_counter_new_rate_line);
        // Only the rows and their divider lines are toggled here. The rate values are still set
        // for both rows in initdata, whether or not they are visible.
        switch (type){
            case 0://商业贷款计算结果
                tv_title.setText("商业贷款计算结果");
                ll_loan_rate_content.setVisibility(View.GONE);
                iv_loan_rate_line.setVisibility(View.GONE);

                ll_counter_new_rate_content.setVisibility(View.VISIBLE);
                iv_counter_new_rate_line.setVisibility(View.VISIBLE);
                break;
            case 1://公积金贷款计算结果
                tv_title.setText("公积金贷款计算结果");
                ll_loan_rate_content.setVisibility(View.VISIBLE);
                iv_loan_rate_line.setVisibility(View.VISIBLE);

                ll_counter_new_rate_content.setVisibility(View.GONE);
                iv_counter_new_rate_line.setVisibility(View.GONE);
                break;
            case 2:
                tv_title.setText("混合型贷款计算结果");
                ll_loan_rate_content.setVisibility(View.VISIBLE);
                iv_loan_rate_line.setVisibility(View.VISIBLE);
                ll_counter_new_rate_content.setVisibility(View.VISIBLE);
                iv_counter_new_rate_line.setVisibility(View.VISIBLE);
                break;
        }
        tv_type =findViewById(R.id.tv_type);
        tv_loan_rate=findViewById(R.id.tv_loan_rate);
        tv_total_loans=findViewById(R.id.tv_total_loans);
        tv_mortgage_years=findViewById(R.id.tv_mortgage_years);
        tv_counter_new_rate=findViewById(R.id.tv_counter_new_rate);
        tv_total_money=findViewById(R.id.tv_total_money);
        tv_total_accrual=findViewById(R.id.tv_total_accrual);
        tv_mean_month=findViewById(R.id.tv_mean_month);

    }

    private void initdata(){
        if(isDengEbenXin){
            tv_type.setText("等额本息");
            // INVISIBLE rather than GONE keeps the description's space, so the layout does not
            // shift between the two repayment types.
            tv_des.setVisibility(View.INVISIBLE);
            tv_mean_month_des.setText("月均还款");
        }else{
            tv_type.setText("等额本金");
            tv_des.setVisibility(View.VISIBLE);
            tv_mean_month_des.setText("首月还款");
        }
        // "#0.00" always gives two decimals and at least one integer digit: 1234.5 becomes
        // "1234.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_first_money.setText(isStrNaN(df.format(firstCount)));
        // Converted to 万元 by dividing by 10000: 1,000,000 becomes "100.00万元".
        tv_total_loans.setText(df.format(totalLoans /10000)+"万元");
        // The years string is used as received with "年" added.
        tv_mortgage_years.setText(mortgage_years+"年");
        tv_counter_new_rate.setText(isStrNaN(commerce_loans_rate));
        tv_loan_rate.setText(isStrNaN(fund_loans_rate));
        tv_total_money.setText(isStrNaN(df.format(totalMoney /10000))+"万元");
        tv_total_accrual.setText(isStrNaN(df.format(totalAccrual /10000))+"万元");
        tv_mean_month.setText(isStrNaN(df.format(firstCount))+"元");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 是否是NaN要变为0
    private String isStrNaN(String str){
        if (StringUtils.isEmpty(str)) {
            str = "";
        }

        str = str.replace("NaN", "0");
        return str;
    }
}
