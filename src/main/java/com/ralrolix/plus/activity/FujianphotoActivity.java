/*
 * Shows one image in a zoomable custom photo view, with a percentage label while it downloads and
 * a back button that closes the screen. onCreate reads the image source from the "photo" extra,
 * then initView starts the load and listener wires the back button.
 */
package com.ralrolix.plus.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.view.PhotoViewCustom;
import com.sunfusheng.progress.OnProgressListener;

public class FujianphotoActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_progress;
    private Matrix matrix = new Matrix();
    private PhotoViewCustom iv_look_des;
    private String img;
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fujianphoto);
        // The image source is read and the views are set up only inside this branch, when a
        // launching intent is present.
        if (getIntent() != null) {
            img = getIntent().getStringExtra("photo");
            from = getIntent().getStringExtra("from");
            initView();
            listener();
        }

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_progress = findViewById(R.id.tv_progress);
        tv_title.setText("附件");
        iv_look_des = findViewById(R.id.iv_look_des);
        // cusLoad takes the image source, a placeholder drawable shown until the image arrives,
        // and a progress callback that drives the label below the image.
        iv_look_des.cusLoad(img, R.drawable.bg_pic, new OnProgressListener() {
            @Override
            public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                // When loading completes the label is hidden and cleared; otherwise it is shown
                // with the current percentage, so 42 is displayed as "42%".
                if (isComplete) {
                    tv_progress.setVisibility(View.GONE);
                    tv_progress.setText("");
                } else {
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText(percentage + "%");
                }
            }
        });


    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}
