/*
 * Plays the video named by the "path" extra as soon as the screen opens, with a MediaController
 * for pausing and seeking; the back icon finishes the activity.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;

/**
 * Plays one video: extra "path" is a local file path or an http(s) address.
 */
public class VideoActivity extends BaseActivity {
    private VideoView vv_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        vv_video = findViewById(R.id.vv_video);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vv_video.setMediaController(new MediaController(this));
        vv_video.setVideoPath(getIntent().getStringExtra("path"));
        vv_video.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player so playback does not outlive the activity.
        vv_video.stopPlayback();
        super.onDestroy();
    }
}
