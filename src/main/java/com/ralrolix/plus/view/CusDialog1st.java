/*
 * Wraps an Android Dialog styled with custom_dialog2 that is built once, in the constructor, from
 * a title, an optional layout resource and an outside-touch flag. The nested Builder collects the
 * same values through setters and passes them to that constructor when build is called.
 */
package com.ralrolix.plus.view;

import android.app.Dialog;
import android.content.Context;

import com.ralrolix.plus.R;

public class CusDialog1st {
    private String strMsg;
    private Context mContext;
    private String strTitle;
    private boolean canTouchOutSide;
    private int resLayoutId;
    Dialog dialog;

    /**
     * The dialog is created by init during construction, so every value must be known before this
     * point, either passed here or set on the Builder first.
     */
    public CusDialog1st(Context context,String title, String msg, boolean touchOutSide, int layoutId ) {
        this.mContext = context;
        this.strTitle = title;
        this.strMsg = msg;
        this.canTouchOutSide = touchOutSide;
        this.resLayoutId = layoutId;
        init();
    }

    private void init() {
        dialog = new Dialog(mContext, R.style.custom_dialog2);
        // A layout id of 0 means no layout, and the dialog is then left without a content view.
        if (resLayoutId != 0) {
            dialog.setContentView(resLayoutId);
        }
        dialog.setTitle(strTitle);
        dialog.setCanceledOnTouchOutside(canTouchOutSide);
    }

    public void setTitle(String title) {
        strTitle = title;
    }

    public void show() {
        // The guard makes repeated calls harmless while the dialog is already on screen.
        if (dialog != null && ! dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The setters return void, so they cannot be chained. Unset fields keep their defaults of
     * null, false and 0, and 0 means no layout.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String msg;
        private boolean touchOutSide;
        private int resLayoutId;
        private CusDialog1st dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isTouchOutSide() {
            return touchOutSide;
        }

        public void setTouchOutSide(boolean touchOutSide) {
            this.touchOutSide = touchOutSide;
        }

        public int getResLayoutId() {
            return resLayoutId;
        }

        public void setResLayoutId(int resLayoutId) {
            this.resLayoutId = resLayoutId;
        }

        /**
         * Each call builds a new CusDialog1st from the current field values and keeps only the
         * latest one in the dialog field.
         */
        public CusDialog1st build() {
            // create dialog first
            dialog = new CusDialog1st(context, title, msg, touchOutSide, resLayoutId);
            return dialog;
        }


    }
}
