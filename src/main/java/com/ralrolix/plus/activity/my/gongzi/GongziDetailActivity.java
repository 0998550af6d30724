/*
 * Salary detail screen that binds its layout's views and lets the user expand or collapse four
 * breakdown sections by tapping their total rows. onCreate runs initView, which looks up every
 * view by id, and only then runs listener, which makes this activity the click handler for the
 * back button, the history row and the four total rows. onClick finishes on back and otherwise
 * flips the detail section that belongs to the tapped total row. No state is kept beyond each
 * view's own visibility.
 */
package com.ralrolix.plus.activity.my.gongzi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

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

    /**
     * Each breakdown uses the same pairing: a tappable total row (ll_*heji) with its amount text,
     * and a detail LinearLayout (ll_yf here) that onClick shows or hides. The jl, jq and kk groups
     * below repeat it.
     */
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
        // initView must come first, because listener dereferences iv_back, ll_history and the
        // total rows, which stay null until initView assigns them; swapping the two calls would
        // throw a NullPointerException.
        initView();
        listener();
    }

    /**
     * findViewById returns null for an id that is absent from activity_gongzi_detail. For the six
     * clickable views this would surface as a crash in listener, while the text-only views would
     * simply be left null.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的工资");
        ll_history = findViewById(R.id.ll_history);

        tv_time = findViewById(R.id.tv_time);
        tv_gongzi = findViewById(R.id.tv_gongzi);
        tv_card = findViewById(R.id.tv_card);
        tv_sqgz = findViewById(R.id.tv_sqgz);
        tv_ges = findViewById(R.id.tv_ges);
        tv_shiji = findViewById(R.id.tv_shiji);
        tv_shk = findViewById(R.id.tv_shk);
        ll_yfheji = findViewById(R.id.ll_yfheji);
        tv_yfheji = findViewById(R.id.tv_yfheji);
        ll_yf = findViewById(R.id.ll_yf);
        tv_yfjiben = findViewById(R.id.tv_yfjiben);
        tv_yfbt = findViewById(R.id.tv_yfbt);
        tv_yftc = findViewById(R.id.tv_yftc);
        ll_jlheji = findViewById(R.id.ll_jlheji);
        tv_jlheji = findViewById(R.id.tv_jlheji);
        ll_jl = findViewById(R.id.ll_jl);
        tv_jljtbt = findViewById(R.id.tv_jljtbt);
        tv_jlqtbt = findViewById(R.id.tv_jlqtbt);
        tv_jlbf = findViewById(R.id.tv_jlbf);
        tv_shifaweifu = findViewById(R.id.tv_shifaweifu);
        tv_jlqtbf = findViewById(R.id.tv_jlqtbf);
        ll_jqheji = findViewById(R.id.ll_jqheji);
        tv_jqheji = findViewById(R.id.tv_jqheji);
        ll_jq = findViewById(R.id.ll_jq);
        tv_jqcj = findViewById(R.id.tv_jqcj);
        tv_jqgongs = findViewById(R.id.tv_jqgongs);
        tv_jqbing = findViewById(R.id.tv_jqbing);
        ll_kkheji = findViewById(R.id.ll_kkheji);
        tv_kkheji = findViewById(R.id.tv_kkheji);
        ll_kk = findViewById(R.id.ll_kk);

        tv_kkchidao = findViewById(R.id.tv_kkchidao);
        tv_shijia = findViewById(R.id.tv_shijia);
        tv_kuanggong = findViewById(R.id.tv_kuanggong);
        tv_kkqt = findViewById(R.id.tv_kkqt);
        tv_wuxian = findViewById(R.id.tv_wuxian);
        tv_mxsqyf = findViewById(R.id.tv_mxsqyf);
        tv_mxyk = findViewById(R.id.tv_mxyk);
        tv_mxshyf = findViewById(R.id.tv_mxshyf);
        tv_mxshkk = findViewById(R.id.tv_mxshkk);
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
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_yfheji:
                // GONE and INVISIBLE both count as hidden, so a section that starts INVISIBLE
                // opens on the first tap. A shown section collapses to GONE, which frees its
                // layout space. Example: GONE, tap, VISIBLE, tap, GONE.
                if (ll_yf.getVisibility() == View.GONE || ll_yf.getVisibility() == View.INVISIBLE) {
                    ll_yf.setVisibility(View.VISIBLE);
                } else {
                    ll_yf.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_jlheji:
                // Same toggle as the ll_yf branch, applied to ll_jl under the ll_jlheji row.
                if (ll_jl.getVisibility() == View.GONE || ll_jl.getVisibility() == View.INVISIBLE) {
                    ll_jl.setVisibility(View.VISIBLE);
                } else {
                    ll_jl.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_jqheji:
                // Same toggle again, this time for ll_jq under the ll_jqheji row.
                if (ll_jq.getVisibility() == View.GONE || ll_jq.getVisibility() == View.INVISIBLE) {
                    ll_jq.setVisibility(View.VISIBLE);
                } else {
                    ll_jq.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_kkheji:
                // Same toggle for ll_kk under the ll_kkheji row, the last of the four sections.
                if (ll_kk.getVisibility() == View.GONE || ll_kk.getVisibility() == View.INVISIBLE) {
                    ll_kk.setVisibility(View.VISIBLE);
                } else {
                    ll_kk.setVisibility(View.GONE);
                }
                break;
        }

    }

}
