/*
 * Confirmation dialog that fills three text views from a map under the keys name, store and tel,
 * and reports the user's choice to an optional listener.
 */
package com.ralrolix.plus.activity.v22;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class OuterCallDialog extends BaseDialog {
    Map<String, String> map = new HashMap<>();
    OnOuterCallOnClickListener mListener;

    /**
     * Leaves the map empty, so the three lookups below return null.
     */
    public OuterCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OuterCallDialog(Context context, Map<String, String> map) {
        super(context);
        this.map = map;
    }

    @Override
    protected void onCreateDialog(Bundle savedInstanceState, View view) {
        TextView tvCallName = view.findViewById(R.id.tv_call_name);
        TextView tvCallStoreInfo = view.findViewById(R.id.tv_call_store_info);
        TextView tvCallTel = view.findViewById(R.id.tv_call_tel);
        tvCallName.setText(map.get("name"));
        tvCallStoreInfo.setText(map.get("store"));
        tvCallTel.setText(map.get("tel"));
        // Confirm only notifies the listener; the dialog stays open unless the listener dismisses
        // it.
        view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCall();
                }
            }
        });
        // Cancel notifies first and then dismisses, and it still dismisses when no listener is
        // set.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Can be set before or after the dialog is shown, since the click handlers read the field at
     * click time.
     */
    public void setCallOnClickListener(OnOuterCallOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.layout_outer_call_dialog;
    }

    public interface OnOuterCallOnClickListener {
        void onCall();

        void onCancel();
    }
}
