/*
 * Shows the settings screen by inflating activity_setting on creation and adds no behaviour beyond
 * BaseActivity.
 */
package com.ralrolix.plus.activity.my;

import android.os.Bundle;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
