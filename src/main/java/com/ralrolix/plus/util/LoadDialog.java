/*
 * Builds a loading dialog in code and keeps it in one static field. showDialog first dismisses
 * whatever dialog is held, then builds and shows a new one. dismissDialog always clears the field,
 * so it refers at most to the latest dialog. Calls belong on the main thread, as all Dialog work
 * does.
 */
package com.ralrolix.plus.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;

/**
 * The one loading dialog of the app: a spinner on a dark rounded panel with an optional message
 * below it. Only one is shown at a time.
 */
public class LoadDialog {
    private static Dialog mDialog;

    public static void showDialog(Context context, String msg, boolean cancelable) {
        // A window cannot be added for an activity that is closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        // This is the pixel size of 1dp, truncated, and every size below is a multiple of it. On a
        // 2.75 density screen 1dp is 2 px, so 100dp becomes 200 px, not 275.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setMinimumWidth(100 * dp);
        panel.setMinimumHeight(100 * dp);
        panel.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        GradientDrawable background = new GradientDrawable();
        // The CC alpha makes the panel about 80% opaque black.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * dp);
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar, new LinearLayout.LayoutParams(40 * dp, 40 * dp));

        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(context);
            textView.setText(msg);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10 * dp;
            panel.addView(textView, lp);
        }

        mDialog = new Dialog(context, R.style.myDialogStyle_transparent);
        mDialog.setContentView(panel);
        mDialog.setCancelable(cancelable);
        // Taps outside never close the dialog; back closes it only when cancelable is true.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so the static field stops
        // holding the dialog and its context.
        mDialog = null;
    }

    public static boolean dialogIsShowIng() {
        return mDialog != null && mDialog.isShowing();
    }
}
