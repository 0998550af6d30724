/*
 * Builds a confirmation dialog from a Builder. The Builder's values are copied into final fields
 * at construction, so changing the Builder after build does not affect the dialog. The fields are
 * bound to the views when the dialog is created, and every handler dismisses before calling the
 * optional listener.
 */
package com.ralrolix.plus.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrolix.plus.R;

/**
 * A confirmation: a message, Cancel and a confirm button, and a close icon in the corner that can
 * be hidden. Every button closes the dialog; confirm calls onSubmit with the message, cancel and
 * close call onCancel.
 */
public class MessageDialog extends BaseDialog {

    public interface LiveClickListener {
        void onSubmit(String message);

        void onCancel();
    }

    private final String text;
    private final String sureText;
    private final boolean closeVisible;
    private final LiveClickListener listener;

    private MessageDialog(Builder builder) {
        super(builder.context);
        text = builder.text;
        sureText = builder.sureText;
        closeVisible = builder.closeVisible;
        listener = builder.listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_message;
    }

    @Override
    protected void onCreateDialog(Bundle savedInstanceState, View view) {
        TextView tvText = view.findViewById(R.id.tv_message_text);
        TextView tvSure = view.findViewById(R.id.tv_message_sure);
        View ivClose = view.findViewById(R.id.iv_message_close);
        tvText.setText(text);
        // A null sureText leaves the confirm label that the layout defines.
        if (sureText != null) {
            tvSure.setText(sureText);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so hiding it does not shift the
        // layout.
        ivClose.setVisibility(closeVisible ? View.VISIBLE : View.INVISIBLE);
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        ivClose.setOnClickListener(cancel);
        view.findViewById(R.id.tv_message_cancel).setOnClickListener(cancel);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Passes back the same text the dialog was built with, or null if text was
                    // never set.
                    listener.onSubmit(text);
                }
            }
        });
    }

    public static class Builder {
        private Context context;
        private String text;
        private String sureText;
        /**
         * Defaults to true, so the close icon shows unless closeVisible(false) is called.
         */
        private boolean closeVisible = true;
        private LiveClickListener listener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder sureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder closeVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder Listener(LiveClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }
}
