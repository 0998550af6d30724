package com.ralrolix.plus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralrolix.plus.activity.start.LoginActivity;

/**
 * Tells the user that the chat session has ended and sends them to the login screen.
 */
public class LogoutAlertDialog {
    private static AlertDialog mDialog;

    /**
     * @param flag 1: the account signed in on another device; 0: the sign-in has expired
     */
    public static void showLogoutDlg(final Activity activity, int flag) {
        if (activity.isFinishing() || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        String message = flag == 1 ? "您的账号已在其他设备登录，请重新登录" : "登录已过期，请重新登录";
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityTool.skipActivityAndFinishAll(activity, LoginActivity.class);
                    }
                })
                .create();
        mDialog.show();
    }
}
