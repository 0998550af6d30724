/*
 * Shows a screen with a fixed title and a back button that closes it. initview finds the views and
 * sets the title, and initdata only attaches that click handler without loading any data.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

public class DaikanDeatilActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan_deatil);
        initview();
        initdata();
    }

    private void initview() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("新盘带看详情");
    }

    private void initdata() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
