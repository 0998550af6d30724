/*
 * Runs a countdown on a verification-code TextView. While ticking, it disables the view and shows
 * the remaining seconds; on finish, it restores the label, clickability and color.
 */
package com.ralrolix.plus.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralrolix.plus.R;

public class TimeCount extends CountDownTimer {
    Context ctx;
    /**
     * One minute in milliseconds; the constructor does not read it.
     */
    public static int Time = 1 * 60 * 1000;
    TextView btnGetVerCode;

    public TimeCount(long millisInFuture, long countDownInterval,
                     TextView btnGetVerCode, Context ctx) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.btnGetVerCode = btnGetVerCode;
        this.ctx = ctx;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        btnGetVerCode.setText("获取验证码");
        btnGetVerCode.setClickable(true);
        btnGetVerCode.setTextColor(ctx.getResources().getColor(R.color.login_them));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        btnGetVerCode.setClickable(false);
        // Integer division truncates, so 59500 ms left shows 59.
        btnGetVerCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        btnGetVerCode.setTextColor(ctx.getResources().getColor(R.color.black_typeface));
    }
}
