/*
 * Shows the activity_tuijian layout and nothing else; it binds no views, listeners or data.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

public class TuiJianActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
    }
}
