/*
 * Feedback menu screen. The back icon closes it, the first item opens FankuiActivity, and the
 * other two both open WebDeatilActivity, differing only in the "from" extra, which is "jiancha" or
 * "yijian".
 */
package com.ralrolix.plus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.my.FankuiActivity;
import com.ralrolix.plus.activity.zhaopu.WebDeatilActivity;
import com.ralrolix.plus.base.BaseActivity;

public class MoreFankuiActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_fanhui);
        initView();
    }

    /**
     * The activity itself is the click listener for the back icon and all three items, so every
     * tap goes through onClick.
     */
    private void initView(){
        TextView title = findViewById(R.id.tv_title);
        ImageView back = findViewById(R.id.iv_back);
        ConstraintLayout item1 = findViewById(R.id.item_1);
        ConstraintLayout item2 = findViewById(R.id.item_2);
        ConstraintLayout item3 = findViewById(R.id.item_3);
        title.setText("意见反馈");
        back.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_1:
                intent = new Intent(this, FankuiActivity.class);
                startActivity(intent);
                break;
            case R.id.item_2:
                intent = new Intent(this, WebDeatilActivity.class);
                intent.putExtra("from", "jiancha");
                startActivity(intent);
                break;
            case R.id.item_3:
                intent = new Intent(this, WebDeatilActivity.class);
                intent.putExtra("from", "yijian");
                startActivity(intent);
                break;
        }
    }
}
