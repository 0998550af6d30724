package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/*
 * Stand-in for TUIKit's InputLayout, built in code: a text field with a send button that hands
 * the typed text, as a text MessageInfo, to the MessageHandler (ChatLayout sends it). Text input
 * only: there are no photo, capture, video or file actions, so the disable* calls have nothing to
 * switch. Above the field is the app's own action row, as the app's customised input bar had it:
 * the call button (id tv_call, hidden until the app shows it) and the add-as-customer button (id
 * tv_jia), whose ids are looked up by name in the app's resources.
 */
public class InputLayout extends LinearLayout {
    private final EditText textInput;
    private MessageHandler messageHandler;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        int padding = ScreenUtil.getPxByDp(8);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setPadding(padding, padding, padding, 0);
        addView(actions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView call = actionButton(context, "tv_call", "拨打电话");
        call.setVisibility(GONE);
        actions.addView(call);
        actions.addView(actionButton(context, "tv_jia", "添加客户"));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(padding, padding, padding, padding);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textInput = new EditText(context);
        textInput.setTextSize(15);
        textInput.setMaxLines(4);
        textInput.setBackgroundColor(Color.WHITE);
        textInput.setPadding(padding, padding, padding, padding);
        inputRow.addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (text.trim().length() == 0 || messageHandler == null) {
                    return;
                }
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                textInput.setText("");
            }
        });
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = padding;
        inputRow.addView(send, sendParams);
    }

    private TextView actionButton(Context context, String idName, String text) {
        TextView button = new TextView(context);
        button.setId(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        button.setText(text);
        button.setTextSize(13);
        button.setTextColor(Color.parseColor("#0F5CAE"));
        int horizontal = ScreenUtil.getPxByDp(12);
        int vertical = ScreenUtil.getPxByDp(5);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(ScreenUtil.getPxByDp(1), Color.parseColor("#0F5CAE"));
        background.setCornerRadius(ScreenUtil.getPxByDp(14));
        button.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = ScreenUtil.getPxByDp(8);
        button.setLayoutParams(params);
        return button;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void disableCaptureAction(boolean disable) {
    }

    public void disableSendFileAction(boolean disable) {
    }

    public void disableSendPhotoAction(boolean disable) {
    }

    public void disableVideoRecordAction(boolean disable) {
    }
}
