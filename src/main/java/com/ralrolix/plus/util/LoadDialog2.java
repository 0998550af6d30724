package com.ralrolix.plus.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;

/**
 * The list screens' loading indicator: a bare spinner over the page, without dimming it, with the
 * message below it when one is given. Kept apart from LoadDialog so that a list load and a
 * network call's dialog do not close each other.
 */
public class LoadDialog2 {
    private static Dialog mDialog;

    public static void showDialog(Context context, String msg, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(context);
            textView.setText(msg);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            panel.addView(textView);
        }

        mDialog = new Dialog(context, R.style.myDialogStyle_transparent);
        mDialog.setContentView(panel);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setDimAmount(0f);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public static boolean dialogIsShowIng() {
        return mDialog != null && mDialog.isShowing();
    }
}
