/*
 * Gives every subclass activity a mContext field pointing at itself, set right after
 * super.onCreate, so it is null until that call has run.
 */
package com.ralrolix.plus.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
