/*
 * Shows full-screen PopupWindow dialogs: a description dialog with one confirm button, and
 * phone-call or two-button dialogs. Each entry point inflates a layout and fills the title, body
 * text and button label only when they are non-empty, so otherwise the layout's own text stays. It
 * then wires click handlers and creates the popup, shown centered at MATCH_PARENT size. Two static
 * fields hold the open popup: popupWindow for the description dialog, and carPw shared by both
 * phone-call variants and showDialogPPw2. While one carPw dialog is showing, a request for any
 * other carPw dialog returns without showing anything. The shorter overloads delegate to the full
 * versions, passing null or true for the arguments they omit.
 */
package com.ralrolix.plus.util.ppw_utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

public class PpwDesDialogUtils {

    /**
     * Popup of the description dialog. It is replaced on each successful show and checked so that
     * a second request made while it is visible is dropped.
     */
    private static PopupWindow popupWindow;
    /**
     * Popup shared by both showPhoneCallPPw variants and showDialogPPw2, so an open dialog of any
     * of these three blocks the others.
     */
    private static PopupWindow carPw;

    /**
     * Passes null for submit_bt, so the button keeps the label defined in the layout.
     */
    public static void showDialogPPw(final Context context, String title, String desc, OnPpwDesDialogUtilsListener listener){
        showDialogPPw(context, title, desc, null, listener);
    }

    /**
     * Returns at once if popupWindow is already showing, and in that case the listener is never
     * called. An empty title hides the title row, while an empty desc or submit_bt keeps the
     * layout's text.
     */
    public static void showDialogPPw(final Context context, String title, String desc, String submit_bt, final OnPpwDesDialogUtilsListener listener) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.ppw_des_dialog_utils, null, false);
        LinearLayout layout = view.findViewById(R.id.layout_zc_send_dialog);
        TextView tv_dialog_tittle = view.findViewById(R.id.tv_dialog_tittle);
        TextView tv_str_des = view.findViewById(R.id.tv_str_des);
        if (!StringUtils.isEmpty(desc)){
            tv_str_des.setText(desc);
        }
        if (!StringUtils.isEmpty(title)){
            tv_dialog_tittle.setText(title);
            tv_dialog_tittle.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden title takes no space in the layout.
            tv_dialog_tittle.setVisibility(View.GONE);
        }
        //---------------------文本--------------------
        Button btn_dialog_ok = view.findViewById(R.id.btn_dialog_ok);
        if (!StringUtils.isEmpty(submit_bt)){
            btn_dialog_ok.setText(submit_bt);
        }
        // 点击空白区域取消对话框
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handlers read the static field when the click happens, so a click that
                // arrives after the popup was dismissed does nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // 点击确认按钮，回调监听后关闭
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    // The listener may be null, for example from the two-argument overload; the
                    // button then only closes the dialog.
                    if (listener != null) {
                        // The listener runs before dismiss, so the popup still counts as showing.
                        // If the callback calls showDialogPPw again, that call returns early.
                        listener.doOnButtonClick();
                    }
                    popupWindow.dismiss();
                }

            }
        });
        //--------------------设置popupWindow弹窗的基础数据--------------
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        // The transparent background leaves only the inflated layout's own drawing visible over
        // the screen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // The MATCH_PARENT size together with CENTER and zero offsets makes the popup cover the
        // whole window.
        popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates with the application context rather than a caller context. The popup is placed
     * through the caller's view. Unlike the other dialogs, no background drawable is set here.
     */
    public static void showPhoneCallPPw(final View view, final String telNumb, final String titel) {
        if (carPw != null && carPw.isShowing()) {
            return;
        }
        final View vie = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.ppw_news_phone_call_1, null, false);
        Button btn_sure = vie.findViewById(R.id.btn_dialog_ok);
        Button btn_cancel = vie.findViewById(R.id.btn_dialog_cancel);
        TextView tv_news_phone_call_numb = vie.findViewById(R.id.tv_news_phone_call_numb);
        TextView tv_news_phone_tittle = vie.findViewById(R.id.tv_news_phone_tittle);
        if (TextUtils.isEmpty(titel)) {
            tv_news_phone_tittle.setVisibility(View.GONE);
        } else {
            tv_news_phone_tittle.setVisibility(View.VISIBLE);
            tv_news_phone_tittle.setText(titel);
        }
        // The number is set without an empty check, so a null or empty telNumb leaves the number
        // line blank.
        tv_news_phone_call_numb.setText(telNumb);

        carPw = new PopupWindow(vie, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT, true);
        carPw.setFocusable(true);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    carPw.dismiss();
                }
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    // An empty or null number skips dialing, but the dialog still closes.
                    if (!TextUtils.isEmpty(telNumb)) {
                        PhoneUtil.call(MyApplication.getInstance(), telNumb);
                    }
                    carPw.dismiss();
                }
            }
        });
        carPw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Same dialog as the three-argument variant, except that the confirm button also notifies a
     * listener.
     */
    public static void showPhoneCallPPw(final View view, final String telNumb, final String titel, final OnPpwDesDialogUtilsListener listener) {
        if (carPw != null && carPw.isShowing()) {
            return;
        }
        final View vie = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.ppw_news_phone_call_1, null, false);
        Button btn_sure = vie.findViewById(R.id.btn_dialog_ok);
        Button btn_cancel = vie.findViewById(R.id.btn_dialog_cancel);
        TextView tv_news_phone_call_numb = vie.findViewById(R.id.tv_news_phone_call_numb);
        TextView tv_news_phone_tittle = vie.findViewById(R.id.tv_news_phone_tittle);
        if (TextUtils.isEmpty(titel)) {
            tv_news_phone_tittle.setVisibility(View.GONE);
        } else {
            tv_news_phone_tittle.setVisibility(View.VISIBLE);
            tv_news_phone_tittle.setText(titel);
        }
        tv_news_phone_call_numb.setText(telNumb);

        carPw = new PopupWindow(vie, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT, true);
        carPw.setFocusable(true);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    carPw.dismiss();
                }
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    // The order is: listener first, then dialing, then dismiss, so the callback
                    // runs while carPw is still showing.
                    if (listener != null){
                        listener.doOnButtonClick();
                    }
                    if (!TextUtils.isEmpty(telNumb)) {
                        PhoneUtil.call(MyApplication.getInstance(), telNumb);
                    }
                    carPw.dismiss();
                }
            }
        });
        carPw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // showCancel 控制取消按钮是否显示，isPpwCanCancel 控制点击空白区域能否关闭弹窗
    public static void showDialogPPw2(final Context context, String title, String desc, String submit_bt, boolean showCancel,boolean isPpwCanCancel, final OnPpwDesDialogUtilsListener listener) {
        if (carPw != null && carPw.isShowing()) {
            return;
        }
        // Uses the second phone-call layout. The desc text goes into the view that the phone
        // dialogs use for the number.
        final View vie = LayoutInflater.from(context).inflate(R.layout.ppw_news_phone_call_2, null, false);
        Button btn_sure = vie.findViewById(R.id.btn_dialog_ok);
        LinearLayout layout_zc_send_dialog = vie.findViewById(R.id.layout_zc_send_dialog);
        Button btn_cancel = vie.findViewById(R.id.btn_dialog_cancel);
        ImageView iv_item_line = vie.findViewById(R.id.iv_item_line);
        if (showCancel){
            btn_cancel.setVisibility(View.VISIBLE);
            // The divider line is shown or hidden together with the cancel button.
            iv_item_line.setVisibility(View.VISIBLE);
        }else {
            btn_cancel.setVisibility(View.GONE);
            iv_item_line.setVisibility(View.GONE);
        }
        TextView tv_news_phone_call_numb = vie.findViewById(R.id.tv_news_phone_call_numb);
        TextView tv_news_phone_tittle = vie.findViewById(R.id.tv_news_phone_tittle);
        if (TextUtils.isEmpty(title)) {
            tv_news_phone_tittle.setVisibility(View.GONE);
        } else {
            tv_news_phone_tittle.setVisibility(View.VISIBLE);
            tv_news_phone_tittle.setText(title);
        }
        if (!TextUtils.isEmpty(submit_bt)){
            btn_sure.setText(submit_bt);
        }
        if (!TextUtils.isEmpty(desc)){
            // An empty desc keeps the layout's default text in this view.
            tv_news_phone_call_numb.setText(desc);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    carPw.dismiss();
                }
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    if (listener != null){
                        listener.doOnButtonClick();
                    }
                    carPw.dismiss();
                }
            }
        });

        layout_zc_send_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    // With isPpwCanCancel false, taps on the root layout are ignored, and only the
                    // two buttons close the dialog.
                    if (isPpwCanCancel){
                        carPw.dismiss();
                    }
                }
            }
        });

        carPw = new PopupWindow(vie, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        // This overrides the constructor's focusable true with the isPpwCanCancel flag. For
        // example, showDialogPPw2(ctx, t, d, b, true, false, l) shows the cancel button, ignores
        // outer taps and leaves the popup not focusable.
        carPw.setFocusable(isPpwCanCancel);
        carPw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        carPw.showAtLocation(carPw.getContentView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The argument named title is passed as desc, so the text appears in the body and the title
     * row is hidden.
     */
    public static void showDialogPPw(final Context context, String title){
        showDialogPPw(context, null, title, null, null);
    }

    /**
     * Passes isPpwCanCancel as true, so tapping the root layout closes the dialog.
     */
    public static void showDialogPPw2(final Context context, String title, String desc, String submit_bt, boolean showCancel, final OnPpwDesDialogUtilsListener listener){
        showDialogPPw2(context, title, desc, submit_bt, showCancel,true, listener);
    }

    /**
     * Delegates to the single-button showDialogPPw, which uses the popupWindow field and not
     * carPw. The title argument becomes the body text and the title row is hidden.
     */
    public static void showDialogPPw2(final Context context, String title, String submit_bt, OnPpwDesDialogUtilsListener listener){
        showDialogPPw(context, null, title, submit_bt, listener);
    }

    /**
     * Callback for the confirm button. Each caller invokes it before dismissing the popup.
     */
    public interface OnPpwDesDialogUtilsListener {
        void doOnButtonClick();
    }

}
