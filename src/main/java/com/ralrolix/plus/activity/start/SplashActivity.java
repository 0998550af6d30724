package com.ralrolix.plus.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrolix.plus.api.MyApplication;

/**
 * The launcher: a stored session (user token) opens the main screen, otherwise the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (!TextUtils.isEmpty(MyApplication.getInstance().getSpUtil().getId())) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
