/*
 * Static UI helpers: a density-based conversion from dp to pixels, and toasts that show a fixed
 * fallback message when the text is empty.
 */
package com.ralrolix.plus.inter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MyUtils {
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * scale + 0.5f);
    }

    public static void toastLong(Context mContext, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "出错了！！！", Toast.LENGTH_LONG).show();
        }
    }

    public static void toastShort(Context mContext, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "出错了！！！", Toast.LENGTH_SHORT).show();
        }
    }
}
