/*
 * Shows a search screen built from its layout alone; nothing is loaded and no listeners are set
 * here.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

public class GongkeSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongke_search);
    }




}
