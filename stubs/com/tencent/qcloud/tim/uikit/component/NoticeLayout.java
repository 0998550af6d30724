package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/*
 * Stand-in for TUIKit's NoticeLayout, built in code: a notice strip above the chat messages with a
 * text and an extra (action) text in one tinted row (child 0). Hidden until alwaysShow(true); a tap
 * anywhere on it goes to the notice click listener.
 */
public class NoticeLayout extends LinearLayout {
    private final TextView content;
    private final TextView contentExtra;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        int padding = ScreenUtil.getPxByDp(10);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(ScreenUtil.getPxByDp(15), padding, ScreenUtil.getPxByDp(15), padding);
        row.setBackgroundColor(Color.parseColor("#FFF5E1"));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new TextView(context);
        content.setTextSize(13);
        content.setTextColor(Color.parseColor("#333333"));
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        contentExtra = new TextView(context);
        contentExtra.setTextSize(13);
        contentExtra.setTextColor(Color.parseColor("#0F5CAE"));
        row.addView(contentExtra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void alwaysShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getContentExtra() {
        return contentExtra;
    }

    public void setOnNoticeClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
