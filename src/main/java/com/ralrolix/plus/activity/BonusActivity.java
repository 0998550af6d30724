/*
 * Only inflates activity_bonus as its content view; it sets no listeners, loads no data and keeps
 * no state.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrolix.plus.R;

public class BonusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
    }
}
