/*
 * Prompts for a live room number in the shared centred dialog and reports Enter or Cancel to an
 * optional listener. The listener is copied from the Builder at construction, so later Builder
 * changes do not reach a built dialog.
 */
package com.ralrolix.plus.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralrolix.plus.R;

/**
 * Asks for the number of the live room to enter. Enter closes the dialog and hands the text as
 * typed to onSubmit; Cancel closes it and calls onCancel.
 */
public class LiveNumerInputDialog extends BaseDialog {

    public interface LiveNumberInputClickListener {
        void onSubmit(String number);

        void onCancel();
    }

    private final LiveNumberInputClickListener listener;

    private LiveNumerInputDialog(Builder builder) {
        super(builder.context);
        listener = builder.listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_live_number_input;
    }

    @Override
    protected void onCreateDialog(Bundle savedInstanceState, View view) {
        final EditText etNumber = view.findViewById(R.id.et_live_number);
        // Asks for the soft keyboard to show when the dialog window gets focus, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        view.findViewById(R.id.tv_live_number_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_live_number_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // No trimming or check happens here: an untouched field gives an empty string.
                    listener.onSubmit(etNumber.getText().toString());
                }
            }
        });
    }

    /**
     * Only context and listener can be set; a null listener makes both buttons just close the
     * dialog.
     */
    public static class Builder {
        private Context context;
        private LiveNumberInputClickListener listener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder Listener(LiveNumberInputClickListener listener) {
            this.listener = listener;
            return this;
        }

        public LiveNumerInputDialog build() {
            return new LiveNumerInputDialog(this);
        }
    }
}
