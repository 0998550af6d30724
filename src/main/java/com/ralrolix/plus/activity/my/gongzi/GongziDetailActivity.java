package com.ralrolix.plus.activity.my.gongzi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

/**
 * Pay detail screen with four collapsible sections (ll_yf, ll_jl, ll_jq, ll_kk). Each section is
 * opened and closed by tapping its own heji row, and the sections toggle independently of one
 * another.
 */
public class GongziDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_history;

    private TextView tv_time;
    private TextView tv_gongzi;
    private TextView tv_card;
    private TextView tv_sqgz;
    private TextView tv_ges;
    private TextView tv_shiji;
    private TextView tv_shk;

    private LinearLayout ll_yfheji;
    private TextView tv_yfheji;
    private LinearLayout ll_yf;
    private TextView tv_yfjiben;
    private TextView tv_yfbt;
    private TextView tv_yftc;

    private LinearLayout ll_jlheji;
    private TextView tv_jlheji;
    private LinearLayout ll_jl;
    private TextView tv_jljtbt;
    private TextView tv_jlqtbt;
    private TextView tv_jlbf;
    private TextView tv_shifaweifu;
    private TextView tv_jlqtbf;

    private LinearLayout ll_jqheji;
    private TextView tv_jqheji;
    private LinearLayout ll_jq;
    private TextView tv_jqcj;
    private TextView tv_jqgongs;
    private TextView tv_jqbing;

    private LinearLayout ll_kkheji;
    private TextView tv_kkheji;
    private LinearLayout ll_kk;
    private TextView tv_kkchidao;
    private TextView tv_shijia;
    private TextView tv_kuanggong;
    private TextView tv_kkqt;
    private TextView tv_wuxian;

    private TextView tv_mxsqyf;
    private TextView tv_mxyk;
    private TextView tv_mxshyf;
    private TextView tv_mxshkk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzi_detail);
        initView();
        // Must run after initView. listener() dereferences the views looked up there, so calling
        // it first would throw a NullPointerException.
        listener();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的工资");
        ll_history = (LinearLayout) findViewById(R.id.ll_history);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_gongzi = (TextView) findViewById(R.id.tv_gongzi);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_sqgz = (TextView) findViewById(R.id.tv_sqgz);
        tv_ges = (TextView) findViewById(R.id.tv_ges);
        tv_shiji = (TextView) findViewById(R.id.tv_shiji);
        tv_shk = (TextView) findViewById(R.id.tv_shk);
        ll_yfheji = (LinearLayout) findViewById(R.id.ll_yfheji);
        tv_yfheji = (TextView) findViewById(R.id.tv_yfheji);
        ll_yf = (LinearLayout) findViewById(R.id.ll_yf);
        tv_yfjiben = (TextView) findViewById(R.id.tv_yfjiben);
        tv_yfbt = (TextView) findViewById(R.id.tv_yfbt);
        tv_yftc = (TextView) findViewById(R.id.tv_yftc);
        ll_jlheji = (LinearLayout) findViewById(R.id.ll_jlheji);
        tv_jlheji = (TextView) findViewById(R.id.tv_jlheji);
        ll_jl = (LinearLayout) findViewById(R.id.ll_jl);
        tv_jljtbt = (TextView) findViewById(R.id.tv_jljtbt);
        tv_jlqtbt = (TextView) findViewById(R.id.tv_jlqtbt);
        tv_jlbf = (TextView) findViewById(R.id.tv_jlbf);
        tv_shifaweifu = (TextView) findViewById(R.id.tv_shifaweifu);
        tv_jlqtbf = (TextView) findViewById(R.id.tv_jlqtbf);
        ll_jqheji = (LinearLayout) findViewById(R.id.ll_jqheji);
        tv_jqheji = (TextView) findViewById(R.id.tv_jqheji);
        ll_jq = (LinearLayout) findViewById(R.id.ll_jq);
        tv_jqcj = (TextView) findViewById(R.id.tv_jqcj);
        tv_jqgongs = (TextView) findViewById(R.id.tv_jqgongs);
        tv_jqbing = (TextView) findViewById(R.id.tv_jqbing);
        ll_kkheji = (LinearLayout) findViewById(R.id.ll_kkheji);
        tv_kkheji = (TextView) findViewById(R.id.tv_kkheji);
        ll_kk = (LinearLayout) findViewById(R.id.ll_kk);

        tv_kkchidao = (TextView) findViewById(R.id.tv_kkchidao);
        tv_shijia = (TextView) findViewById(R.id.tv_shijia);
        tv_kuanggong = (TextView) findViewById(R.id.tv_kuanggong);
        tv_kkqt = (TextView) findViewById(R.id.tv_kkqt);
        tv_wuxian = (TextView) findViewById(R.id.tv_wuxian);
        tv_mxsqyf = (TextView) findViewById(R.id.tv_mxsqyf);
        tv_mxyk = (TextView) findViewById(R.id.tv_mxyk);
        tv_mxshyf = (TextView) findViewById(R.id.tv_mxshyf);
        // Each lookup relies on the id existing in activity_gongzi_detail. If the id of one of the
        // clickable rows is missing, listener() throws.
        tv_mxshkk = (TextView) findViewById(R.id.tv_mxshkk);
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_yfheji.setOnClickListener(this);
        ll_jlheji.setOnClickListener(this);
        ll_jqheji.setOnClickListener(this);
        ll_kkheji.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_yfheji:
                // INVISIBLE is treated as hidden, so a section hidden in either way opens on tap.
                // Closing always uses GONE, so a closed section gives up its layout space. The
                // first state of each section comes from the layout file. The same rule is
                // repeated for the other three sections, so a change here should be made in all
                // four branches.
                if (ll_yf.getVisibility() == View.GONE || ll_yf.getVisibility() == View.INVISIBLE) {
                    ll_yf.setVisibility(View.VISIBLE);
                } else {
                    ll_yf.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_jlheji:
                if (ll_jl.getVisibility() == View.GONE || ll_jl.getVisibility() == View.INVISIBLE) {
                    ll_jl.setVisibility(View.VISIBLE);
                } else {
                    ll_jl.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_jqheji:
                if (ll_jq.getVisibility() == View.GONE || ll_jq.getVisibility() == View.INVISIBLE) {
                    ll_jq.setVisibility(View.VISIBLE);
                } else {
                    ll_jq.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_kkheji:
                if (ll_kk.getVisibility() == View.GONE || ll_kk.getVisibility() == View.INVISIBLE) {
                    ll_kk.setVisibility(View.VISIBLE);
                } else {
                    ll_kk.setVisibility(View.GONE);
                }
                break;
        }

    }

}
