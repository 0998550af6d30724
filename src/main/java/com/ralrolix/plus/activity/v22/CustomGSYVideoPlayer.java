/*
 * Video player variant that inflates its own layout and replaces the stock start button with a
 * custom icon and an error panel that has a retry button. updateStartImage switches between the
 * pause icon, the play icon and the error panel according to mCurrentState. The double-tap and
 * swipe gesture handlers are overridden with empty bodies, so those gestures do nothing.
 */
package com.ralrolix.plus.activity.v22;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ralrolix.plus.R;

public class CustomGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void updateStartImage() {
        // mStartButton must be a RelativeLayout in video_layout_custom that holds img_custom_start
        // and ll_error, or this cast and the lookups below fail.
        RelativeLayout startLayout = (RelativeLayout) mStartButton;
        ImageView startBtn = startLayout.findViewById(R.id.img_custom_start);
        LinearLayout errorLayout  =  startLayout.findViewById(R.id.ll_error);
        Button resetBtn =  errorLayout.findViewById(R.id.btn_custom_reset_play);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startBtn.setImageResource(R.mipmap.ic_pause_custom);
            startBtn.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            resetBtn.setOnClickListener(null);
        }else if (mCurrentState == CURRENT_STATE_ERROR) {
            errorLayout.setVisibility(VISIBLE);
            startBtn.setVisibility(GONE);
            // The retry listener is attached only in the error state and cleared in the other
            // states, so a tap calls startPlayLogic only while the error panel is visible.
            resetBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPlayLogic();
                }
            });

        }else {
            errorLayout.setVisibility(GONE);
            startBtn.setImageResource(R.mipmap.ic_play_custom);
            startBtn.setVisibility(VISIBLE);
            resetBtn.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_custom;
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }



    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        //不需要滑动调整进度
    }
}
