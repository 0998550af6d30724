/*
 * Asks for years of service and returns them to the caller; Back finishes without a result, so the
 * caller sees RESULT_CANCELED.
 */
package com.ralrolix.plus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.ToastTool;

/**
 * 服务年限: answers result 10 with the years typed in, as a number string in extra "age".
 */
public class MyserviceageActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myserviceage);
        et_age = findViewById(R.id.et_age);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed before the check, so input of only spaces counts as empty.
                String age = et_age.getText().toString().trim();
                // MyinfoActivity parses the answer with Integer.valueOf.
                if (TextUtils.isEmpty(age)) {
                    ToastTool.showToast("请输入服务年限");
                    // Returning keeps the screen open for another try.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("age", age);
                // Emptiness is the one check made here; any non-blank text is sent after trimming.
                setResult(10, intent);
                finish();
                break;
        }
    }
}
