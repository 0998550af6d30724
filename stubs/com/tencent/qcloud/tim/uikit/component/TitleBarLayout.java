package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/*
 * Stand-in for TUIKit's TitleBarLayout, built in code: a 48dp bar with a left icon (hidden until
 * setLeftIcon; a tap finishes the activity), a centred title and a right icon (hidden until the
 * app shows it).
 */
public class TitleBarLayout extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView title;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(ScreenUtil.getPxByDp(48));
        int iconSize = ScreenUtil.getPxByDp(48);
        int iconPadding = ScreenUtil.getPxByDp(12);

        leftIcon = new ImageView(context);
        leftIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        leftIcon.setVisibility(INVISIBLE);
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(leftIcon, new LayoutParams(iconSize, iconSize));

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightIcon = new ImageView(context);
        rightIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        rightIcon.setVisibility(INVISIBLE);
        addView(rightIcon, new LayoutParams(iconSize, iconSize));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
