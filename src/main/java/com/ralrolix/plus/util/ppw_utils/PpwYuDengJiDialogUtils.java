/*
 * Shows two kinds of notice popups over the full screen. The first has a tappable image that
 * toggles its selected state, and its confirm button hands that state to the listener before
 * closing. The second only closes on its button; when a listener variant is used, phone numbers in
 * its text are made tappable through SpannableStringUtil, and a tap dials the number, notifies the
 * listener and closes. All four methods share one static popupWindow, so while any of these
 * dialogs is open, every show call here returns without effect. Only the buttons or a tapped
 * number close these dialogs, since no root-layout tap handler is set.
 */
package com.ralrolix.plus.util.ppw_utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.SpannableStringUtil;
import com.ralrolix.plus.util.StringUtils;

/**
 * 介绍:预登记提交弹框 布置
 */
public class PpwYuDengJiDialogUtils {

    /**
     * Shared by all four dialogs here; it is checked at the start of each call to drop a request
     * while one is showing.
     */
    private static PopupWindow popupWindow;

    /**
     * The popup is anchored on its own content view. The selection starts in whatever state the
     * layout defines.
     */
    public static void showYuDengJiXuZhiPPw(final Context context, String desc, final OnPpwDialogUtilsListener listener){
        if (popupWindow != null && popupWindow.isShowing()){
            return;
        }
        final View view =  LayoutInflater.from(context).inflate(R.layout.ppw_ydj_dialog_utils, null, false);

        TextView tv_str_des = view.findViewById(R.id.tv_str_des);
        ImageView iv_is_select = view.findViewById(R.id.iv_is_select);
        if (!StringUtils.isEmpty(desc)){
            tv_str_des.setText(desc);
        }

        Button btn_dialog_ok = view.findViewById(R.id.btn_dialog_ok);
        iv_is_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state; the value is read only when confirm is
                // pressed.
                iv_is_select.setSelected(!iv_is_select.isSelected());
            }
        });
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()){
                    if (listener != null){
                        // Passes the current state: starting unselected, one tap gives true and
                        // two taps give false.
                        listener.doOnButtonClick(iv_is_select.isSelected());
                    }
                    popupWindow.dismiss();
                }

            }
        });


        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Same dialog as the previous overload, but placed through the caller's view instead of its
     * own content view.
     */
    public static void showYuDengJiXuZhiPPw(final Context context,View view, String desc, final OnPpwDialogUtilsListener listener){
        if (popupWindow != null && popupWindow.isShowing()){
            return;
        }
        final View vie =  LayoutInflater.from(context).inflate(R.layout.ppw_ydj_dialog_utils, null, false);

        TextView tv_str_des = vie.findViewById(R.id.tv_str_des);
        ImageView iv_is_select = vie.findViewById(R.id.iv_is_select);
        if (!StringUtils.isEmpty(desc)){
            tv_str_des.setText(desc);
        }

        Button btn_dialog_ok = vie.findViewById(R.id.btn_dialog_ok);
        iv_is_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_is_select.setSelected(!iv_is_select.isSelected());
            }
        });
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()){
                    if (listener != null){
                        listener.doOnButtonClick(iv_is_select.isSelected());
                    }
                    popupWindow.dismiss();
                }

            }
        });


        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(vie, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
        /**---------------------------------暂停预登记  提醒-------------------------------------------------*/
    public static void showZanTingYuDengJiPPw(final Context context, String desc) {
        // Takes no listener; the confirm button only closes the dialog.
        if (popupWindow != null && popupWindow.isShowing()){
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ppw_ztydj_dialog_utils, null, false);
        TextView tv_str_des = view.findViewById(R.id.tv_str_des);
        if (!StringUtils.isEmpty(desc)){
            tv_str_des.setText(desc);
        }
        Button btn_dialog_ok = view.findViewById(R.id.btn_dialog_ok);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
    }

    /**
     * When desc is non-empty, it sets the text and then passes it to SpannableStringUtil.setTelUrl
     * with a click listener. An empty desc leaves the layout text and makes nothing tappable.
     */
    public static void showZanTingYuDengJiPPw(final Context context, String desc, final OnPpwDialogUtilsListener2 listener) {
        if (popupWindow != null && popupWindow.isShowing()){
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ppw_ztydj_dialog_utils, null, false);
        final TextView tv_str_des = view.findViewById(R.id.tv_str_des);
        if (!StringUtils.isEmpty(desc)) {
            tv_str_des.setText(desc);
            SpannableStringUtil util = new SpannableStringUtil();
            util.setSpannableStringUtilLisener(new SpannableStringUtil.SpannableStringUtilLisener() {
                @Override
                public void doOnClick(String num) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // Dialing happens only while the popup is showing. The order is: call
                        // first, then notify the listener, then dismiss.
                        PhoneUtil.call(MyApplication.getInstance(), num);
                        if (listener != null) {
                            listener.doOnPhoneClick(num);
                        }
                        popupWindow.dismiss();
                    }
                }
            });
            util.setTelUrl(tv_str_des, desc);
        }
        Button btn_dialog_ok = view.findViewById(R.id.btn_dialog_ok);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

            }
        });


        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Receives the toggle image's selected state when the confirm button is pressed.
     */
    public interface OnPpwDialogUtilsListener{
        void doOnButtonClick(boolean select);
    }

    /**
     * Receives the number that was tapped in the pause notice, after the call to PhoneUtil.call
     * has been made.
     */
    public interface OnPpwDialogUtilsListener2{

        void doOnPhoneClick(String num);
    }
}
