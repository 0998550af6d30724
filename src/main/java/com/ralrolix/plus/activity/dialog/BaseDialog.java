package com.ralrolix.plus.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrolix.plus.R;

/**
 * A centred dialog on a transparent window, 80% of the screen wide. Subclasses give the layout
 * (setLayout) and bind its views in onCreateDialog.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.myDialogStyle_transparent);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(setLayout(), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        onCreateDialog(savedInstanceState, view);
    }

    /**
     * Binds the views of the inflated layout.
     */
    protected abstract void onCreateDialog(Bundle savedInstanceState, View view);

    /**
     * @return the layout resource of the dialog
     */
    protected abstract int setLayout();
}
