/*
 * Shows a fixed list of loan-rate multipliers, highlights the row whose position the caller passed
 * in the "index" extra, and returns the tapped choice to the caller. onCreate reads the index
 * before initView builds the list, so the first getView calls can already mark the current row. A
 * tap sends back the multiplier, its label and its position under result code 107, then closes the
 * screen. The back arrow closes the screen without setting a result.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

public class LoanRateListActivity extends BaseActivity {

    private ImageView iv_back;
    private ListView lv_loan_rate;
    private MyAdapter adapter;
    /**
     * loanRates and loanNames are parallel arrays: entry i of each describes the same choice.
     * getCount uses the names' length but the click guard uses the rates' length, so both arrays
     * must keep the same length.
     */
    private double[] loanRates={1.0,0.7,0.75,0.8,0.85,0.9,0.95,1.05,1.1,1.2,1.3};
    private String[] loanNames={"最新基准利率","最新基准利率7折","最新基准利率7.5折","最新基准利率8折","最新基准利率8.5折","最新基准利率9折","最新基准利率9.5折","最新基准利率1.05倍","最新基准利率1.1倍","最新基准利率1.2倍","最新基准利率1.3倍"};
    /**
     * -1 when the caller sends no "index" extra; -1 matches no row, so nothing starts highlighted.
     */
    private int index;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_rate_list);
        index=getIntent().getIntExtra("index",-1);
        initView();

    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("贷款利率");
        lv_loan_rate = findViewById(R.id.lv_loan_rate);
         adapter=new MyAdapter();
        lv_loan_rate.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return loanNames.length;
        }

        @Override
        public Object getItem(int i) {
            return loanNames[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates only when the ListView has no recycled row to hand back.
            if (view == null) {
                view = View.inflate(LoanRateListActivity.this, R.layout.item_loan_rate_list, null);
            }
            final TextView tv_loan_rate_name = view.findViewById(R.id.tv_loan_rate_name);
            tv_loan_rate_name.setText(loanNames[position]);
            // Selection is set in both branches because a recycled row keeps the selected state it
            // had at its previous position.
            if (index == position) {
                tv_loan_rate_name.setSelected(true);
            } else {
                tv_loan_rate_name.setSelected(false);
            }
            tv_loan_rate_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, tapping position 2 returns rateValue 0.75 with loanNames[2] and
                    // index 2 under result code 107. The caller must match on 107, not RESULT_OK.
                    if (position >= 0 && position < loanRates.length) {
                        tv_loan_rate_name.setSelected(true);
                        index=position;
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("rateValue", loanRates[position]);
                        intent.putExtra("rateName", loanNames[position]);
                        intent.putExtra("index",position);
                        setResult(107, intent);
                        finish();
                    }
                }
            });
            return view;
        }
    }
}
