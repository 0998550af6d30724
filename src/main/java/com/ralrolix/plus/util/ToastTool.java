package com.ralrolix.plus.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralrolix.plus.api.MyApplication;

/**
 * Short toasts on the application context. A new toast replaces the one still showing, and a call
 * from a worker thread is moved to the main thread.
 */
public class ToastTool {
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
