/*
 * Shows a server image in a full-screen popup that closes when its root layout is tapped. Both
 * methods build the URL by appending text to Api.NewwebPath and load it with Glide, falling back
 * to the logo drawable if loading fails. An empty text skips loading, so the image view keeps what
 * the layout defines. The two methods differ only in the layout they inflate. They share one
 * static popupWindow, so while either dialog is shown, a call to either one returns without
 * effect.
 */
package com.ralrolix.plus.util.ppw_utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.util.StringUtils;

public class PpwForecastCordUtils {

    /**
     * The only popup for both methods; it is checked at the start of each call to drop requests
     * while one is visible.
     */
    private static PopupWindow popupWindow;

    public static void showDialogPPw(final Context context, String text, View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ppw_forecast_cord_util, null, false);
        ImageView iv_cord = view.findViewById(R.id.iv_cord);
        // For example, a text of "a.png" loads Api.NewwebPath + "a.png" into iv_cord.
        if (!StringUtils.isEmpty(text)){
            Glide.with(context).load(Api.NewwebPath+ text).error(R.drawable.logo).into(iv_cord);
        }

        LinearLayout layout = view.findViewById(R.id.layout_zc_send_dialog);
        // 点击空白区域取消对话框
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // Anchored on the caller's parent view, whose window hosts the popup.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Identical to showDialogPPw except that it inflates the second forecast layout.
     */
    public static void showDialogPPw1(final Context context, String text, View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ppw_forecast_cord_util1, null, false);
        ImageView iv_cord = view.findViewById(R.id.iv_cord);
        if (!StringUtils.isEmpty(text)){
            Glide.with(context).load(Api.NewwebPath + text).error(R.drawable.logo).into(iv_cord);
        }

        LinearLayout layout = view.findViewById(R.id.layout_zc_send_dialog);
        // 点击空白区域取消对话框
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
