/*
 * Builds a vertical footer holding a centred row with a progress spinner and a grey hint text, all
 * sized in whole dp. setState switches the row between the hint and the spinner. XListView drives
 * the pull-up by raising the row's bottom margin, which opens empty space under the row. hide and
 * show collapse or restore the row.
 */
package com.ralrolix.plus.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of XListView: a hint (or a spinner while loading); its bottom margin grows
 * while the list is pulled up past its end.
 */
class XListViewFooter extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // One dp in whole pixels, truncated. With density 2.75 it is 2 px, so 10 * dp is 20 px
        // rather than 27.5.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, 10 * dp, 0, 10 * dp);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        // Hidden until the loading state.
        mContentView.addView(mProgressBar, new LayoutParams(24 * dp, 24 * dp));

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setText("查看更多");
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = 10 * dp;
        mContentView.addView(mHintView, hintParams);
    }

    /**
     * Any state other than loading or ready shows the normal hint and hides the spinner.
     */
    void setState(int state) {
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
        }
    }

    void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Clamping at 0 keeps the margin from going below the resting layout.
        lp.bottomMargin = Math.max(height, 0);
        // The params are set again so the new margin triggers a layout.
        mContentView.setLayoutParams(lp);
    }

    int getBottomMargin() {
        // 0 at rest, and never negative because setBottomMargin clamps it.
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /**
     * Collapses the footer to nothing.
     */
    void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 together with GONE leaves no visible row, even while the footer view stays in
        // the list.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT restores the row's natural height, padding included.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
