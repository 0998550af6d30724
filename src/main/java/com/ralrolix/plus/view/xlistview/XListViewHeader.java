/*
 * Builds a vertical strip whose only child is a container of adjustable height, starting at 0. At
 * the bottom of that container sits a row of fixed contentHeight holding an arrow, a spinner and a
 * hint. XListView grows and shrinks the container through setVisibleHeight, so the row comes into
 * view as the header opens. setState swaps between the arrow with a pull or release hint and the
 * spinner with a refreshing hint, and turns the arrow over when ready.
 */
package com.ralrolix.plus.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header of XListView: an arrow (or a spinner while refreshing) and a hint, at the
 * bottom of a strip whose height follows the finger.
 */
class XListViewHeader extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    /**
     * Starts as normal, matching the arrow and hint the constructor sets up.
     */
    private int mState = STATE_NORMAL;
    /**
     * Height of the arrow and hint row.
     */
    final int contentHeight;

    XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // dp is truncated to whole pixels. With density 1.5 it is 1 px, so contentHeight becomes
        // 60 px rather than 90.
        contentHeight = 60 * dp;

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        // Bottom gravity keeps the row against the container's lower edge, next to the first list
        // item, while the container is shorter than the row.
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Height 0 keeps the header closed until it is pulled.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mContainer.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, contentHeight));

        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
        row.addView(mArrowImageView, new LayoutParams(24 * dp, 24 * dp));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        row.addView(mProgressBar, new LayoutParams(24 * dp, 24 * dp));

        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintTextView.setText("下拉刷新");
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = 10 * dp;
        row.addView(mHintTextView, hintParams);
    }

    void setState(int state) {
        // Repeated calls with the current state, which come on every move, do no work.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrowImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mHintTextView.setText("正在刷新...");
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            // A half turn points the down arrow up in the ready state; the change is not animated.
            mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
            mHintTextView.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
        }
        mState = state;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights are clamped to 0.
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    int getVisibleHeight() {
        // Always a pixel count of 0 or more, because it starts at 0 and only setVisibleHeight
        // changes it.
        return mContainer.getLayoutParams().height;
    }
}
