/*
 * Shows a live broadcast's details from a Builder and reports which button was pressed. The dialog
 * keeps the Builder itself and reads its fields only in onCreateDialog, which runs when the dialog
 * is first shown. Builder setters called after build but before show therefore still take effect.
 * Both buttons dismiss before calling the listener, if there is one.
 */
package com.ralrolix.plus.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;

/**
 * The live broadcast about to be entered: cover, title, anchor, start date and time, and a start
 * button labelled with subText. Start closes the dialog and calls onSubmit with the anchor name;
 * the close icon closes it and calls onCancel.
 */
public class LiveDetailDialog extends BaseDialog {

    public interface LiveDetailClickListener {
        void onSubmit(String name);

        void onCancel();
    }

    private final Builder builder;

    /**
     * Reached only through Builder.build; builder.context becomes the dialog's context.
     */
    private LiveDetailDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_live_detail;
    }

    @Override
    protected void onCreateDialog(Bundle savedInstanceState, View view) {
        ImageView ivCover = view.findViewById(R.id.iv_live_cover);
        TextView tvTitle = view.findViewById(R.id.tv_live_title);
        TextView tvName = view.findViewById(R.id.tv_live_name);
        TextView tvDate = view.findViewById(R.id.tv_live_date);
        TextView tvTime = view.findViewById(R.id.tv_live_time);
        TextView tvSubmit = view.findViewById(R.id.tv_live_submit);

        // Glide loads the cover asynchronously into the ImageView; the rest of the binding does
        // not wait for it.
        Glide.with(getContext()).load(builder.url).into(ivCover);
        tvTitle.setText(builder.title);
        // A null name or date shows the label with nothing after it, e.g. a null name gives "主播："
        // alone. Title, time and subText are set as given.
        tvName.setText("主播：" + (builder.name == null ? "" : builder.name));
        tvDate.setText("开播时间：" + (builder.date == null ? "" : builder.date));
        tvTime.setText(builder.time);
        // A null or empty time hides the view entirely, e.g. time "" gives GONE, so it takes no
        // space.
        tvTime.setVisibility(builder.time == null || builder.time.isEmpty() ? View.GONE : View.VISIBLE);
        tvSubmit.setText(builder.subText);

        view.findViewById(R.id.iv_live_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    // onSubmit gets builder.name, which is null if name was never set.
                    builder.listener.onSubmit(builder.name);
                }
            }
        });
    }

    /**
     * Every setter returns this for chaining; any field left unset stays null.
     */
    public static class Builder {
        private Context context;
        private String date;
        private String subText;
        private String name;
        private String time;
        private String url;
        private String title;
        private LiveDetailClickListener listener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Start date and time of the broadcast.
         */
        public Builder date(String date) {
            this.date = date;
            return this;
        }

        /**
         * Label of the start button.
         */
        public Builder subText(String subText) {
            this.subText = subText;
            return this;
        }

        /**
         * The anchor's name.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Start time of day, shown on the cover.
         */
        public Builder time(String time) {
            this.time = time;
            return this;
        }

        /**
         * Cover picture url.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Optional: with no listener, both buttons just close the dialog.
         */
        public Builder Listener(LiveDetailClickListener listener) {
            this.listener = listener;
            return this;
        }

        public LiveDetailDialog build() {
            return new LiveDetailDialog(this);
        }
    }
}
