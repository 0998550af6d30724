/*
 * Robolectric tests of the loan calculator and its result screen. calculator() waits until the
 * server's benchmark rate fills in, and calculate() from ToolsJobsTest opens the result for the
 * typed loan. The expected figures are those of the standard equal-principal and equal-installment
 * formulas. The rate test hands LoanRateListActivity's result back by hand with receiveResult,
 * because Robolectric does not deliver results between activities on its own.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.ToolsJobsTest.calculate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The loan calculator's rules: the repayment kinds, the three loan tabs, input checks, rate choice. */
@RunWith(AppTestRunner.class)
public class DaikuanActivityTest {

    /** The calculator with the server's benchmark rates filled in. */
    static DaikuanActivity calculator() {
        DaikuanActivity loan = Robolectric.buildActivity(DaikuanActivity.class).setup().get();
        // 4.90 is the commercial base rate that every expected figure below is computed from.
        waitFor(() -> text(loan, R.id.et_counter_lv).equals("4.90"));
        return loan;
    }

    @Test
    public void equalPrincipalShowsTheFirstMonth() {
        DaikuanActivity loan = calculator();
        loan.findViewById(R.id.tv_bj).performClick();
        type(loan, R.id.et_commerce_loans, "100");
        type(loan, R.id.et_mortgage_years, "30");
        LoanCounterResultActivity result = calculate(loan);
        assertEquals("等额本金", text(result, R.id.tv_type));
        assertEquals("首月还款", text(result, R.id.tv_mean_month_des));
        // Equal principal on 100万 over 360 months at 4.90%: 1,000,000/360 = 2777.78 of principal
        // plus 1,000,000 × 0.049/12 = 4083.33 of interest gives 6861.11, and the total interest
        // 4083.33 × 361/2 = 737,041.67 shows as 73.70万.
        assertEquals("6861.11元", text(result, R.id.tv_mean_month));
        assertEquals("73.70万元", text(result, R.id.tv_total_accrual));
    }

    @Test
    public void eachTabComputesItsOwnLoan() {
        DaikuanActivity loan = calculator();
        loan.findViewById(R.id.rl_2).performClick();
        type(loan, R.id.et_fund_loans, "50");
        type(loan, R.id.et_mortgage_years, "20");
        LoanCounterResultActivity fund = calculate(loan);
        assertEquals("公积金贷款计算结果", text(fund, R.id.tv_title));
        // Equal installments on 50万 over 240 months at the fund's 3.25% come to 2835.98.
        assertEquals("2835.98元", text(fund, R.id.tv_mean_month));
        assertEquals("3.25%", text(fund, R.id.tv_loan_rate));

        loan.findViewById(R.id.rl_3).performClick();
        type(loan, R.id.et_fund_loans, "50");
        type(loan, R.id.et_commerce_loans, "50");
        type(loan, R.id.et_mortgage_years, "20");
        LoanCounterResultActivity both = calculate(loan);
        assertEquals("混合型贷款计算结果", text(both, R.id.tv_title));
        // The combined tab adds both parts: 2835.98 for the fund half plus 3272.22 for the
        // commercial half at 4.90% gives 6108.20.
        assertEquals("6108.20元", text(both, R.id.tv_mean_month));
        assertEquals("100.00万元", text(both, R.id.tv_total_loans));

        // Back on the commercial tab, a commercial loan again.
        loan.findViewById(R.id.rl_1).performClick();
        type(loan, R.id.et_commerce_loans, "50");
        type(loan, R.id.et_mortgage_years, "20");
        LoanCounterResultActivity business = calculate(loan);
        assertEquals("商业贷款计算结果", text(business, R.id.tv_title));
        assertEquals("3272.22元", text(business, R.id.tv_mean_month));
    }

    @Test
    public void aCombinedLoanWithoutAFundPartNeedsNoFundRate() {
        DaikuanActivity loan = calculator();
        loan.findViewById(R.id.rl_3).performClick();
        type(loan, R.id.et_commerce_loans, "100");
        type(loan, R.id.et_mortgage_years, "30");
        type(loan, R.id.et_fund_loans_rate, "");
        // With no fund part the cleared fund rate is not needed, since 5307.27 is 100万 over 360
        // months at 4.90% alone; switching to the fund tab then brings 3.25 back.
        assertEquals("5307.27元", text(calculate(loan), R.id.tv_mean_month));
        loan.findViewById(R.id.rl_2).performClick();
        assertEquals("3.25", text(loan, R.id.et_fund_loans_rate));
    }

    @Test
    public void inputIsChecked() {
        DaikuanActivity loan = calculator();
        type(loan, R.id.et_mortgage_years, "30");
        loan.findViewById(R.id.bt_calculate_now).performClick();
        assertEquals("请输入贷款总额", ShadowToast.getTextOfLatestToast());
        type(loan, R.id.et_commerce_loans, "100");
        type(loan, R.id.et_mortgage_years, "60");
        loan.findViewById(R.id.bt_calculate_now).performClick();
        assertEquals("贷款年限不能超过50年", ShadowToast.getTextOfLatestToast());
        // A term over 50 years is refused, and the field is also cut back to 50.
        assertEquals("50", text(loan, R.id.et_mortgage_years));
        type(loan, R.id.et_mortgage_years, "0");
        loan.findViewById(R.id.bt_calculate_now).performClick();
        assertEquals("按揭年限不能为0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void aRateFromTheListScalesTheBaseRate() {
        DaikuanActivity loan = calculator();
        loan.findViewById(R.id.tv_counter_new_lv).performClick();
        Intent toList = shadowOf(loan).getNextStartedActivityForResult().intent;
        LoanRateListActivity rates = Robolectric.buildActivity(LoanRateListActivity.class, toList).setup().get();
        ListView list = rates.findViewById(R.id.lv_loan_rate);
        // Rows are built through the list's adapter, and the click goes to the row's name view.
        list.getAdapter().getView(8, null, list).findViewById(R.id.tv_loan_rate_name).performClick();
        assertTrue(rates.isFinishing());
        shadowOf(loan).receiveResult(toList, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        // Row 8 scales the base rate by 1.1: 4.90 × 1.1 = 5.39.
        assertEquals("5.39", text(loan, R.id.et_counter_lv));
        assertEquals("最新基准利率1.1倍", text(loan, R.id.tv_counter_new_lv));

        // The list opens again on the chosen row; the base rate is scaled, not the last choice.
        loan.findViewById(R.id.tv_counter_new_lv).performClick();
        Intent again = shadowOf(loan).getNextStartedActivityForResult().intent;
        LoanRateListActivity rates2 = Robolectric.buildActivity(LoanRateListActivity.class, again).setup().get();
        ListView list2 = rates2.findViewById(R.id.lv_loan_rate);
        assertTrue(list2.getAdapter().getView(8, null, list2).findViewById(R.id.tv_loan_rate_name).isSelected());
        list2.getAdapter().getView(1, null, list2).findViewById(R.id.tv_loan_rate_name).performClick();
        shadowOf(loan).receiveResult(again, shadowOf(rates2).getResultCode(), shadowOf(rates2).getResultIntent());
        // Row 1 gives 3.43 = 4.90 × 0.7, taken from the base rate; scaling the last choice would
        // have given 5.39 × 0.7 ≈ 3.77.
        assertEquals("3.43", text(loan, R.id.et_counter_lv));
    }
}
