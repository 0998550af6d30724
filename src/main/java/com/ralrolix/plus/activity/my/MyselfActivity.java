/*
 * Edits a self-introduction and returns it to the caller. The passed text is prefilled, and Save
 * trims it and finishes with the result. Back finishes without setting a result, so the caller
 * gets RESULT_CANCELED and no data.
 */
package com.ralrolix.plus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

/**
 * 自我介绍: edits the introduction passed in as extra "jieshao" and answers result 11 with the
 * new text as "jieshao".
 */
public class MyselfActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_myself;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself);
        et_myself = findViewById(R.id.et_myself);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        String jieshao = getIntent().getStringExtra("jieshao");
        if (jieshao != null) {
            et_myself.setText(jieshao);
            // Puts the cursor at the end of the prefilled text.
            et_myself.setSelection(jieshao.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // Trimmed, e.g. "  hi " comes back as "hi"; an empty text is returned too.
                intent.putExtra("jieshao", et_myself.getText().toString().trim());
                setResult(11, intent);
                finish();
                break;
        }
    }
}
