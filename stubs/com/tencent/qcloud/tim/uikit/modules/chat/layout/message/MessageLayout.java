package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for TUIKit's MessageLayout, built in code: a RecyclerView of a chat's messages, the
 * peer's on the left and the user's own on the right, each with a letter avatar and a bubble.
 * Text messages show their text; custom messages are drawn by the app's
 * IOnCustomMessageDrawListener (or show "[自定义消息]" when it adds nothing).
 */
public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private IOnCustomMessageDrawListener customMessageDrawListener;
    private int avatarRadius = 4;
    private int[] avatarSize = new int[]{40, 40};
    private int leftChatContentFontColor = Color.parseColor("#333333");
    private int rightChatContentFontColor = Color.WHITE;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        setBackgroundColor(Color.parseColor("#F2F3F5"));
    }

    /** Corner radius of the avatars in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        adapter.notifyDataSetChanged();
    }

    /** Width and height of the avatars in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customMessageDrawListener = listener;
        adapter.notifyDataSetChanged();
    }

    /** Shows these messages, oldest first, and scrolls to the last. */
    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageCustomHolder> {

        @NonNull
        @Override
        public MessageCustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = ScreenUtil.getPxByDp(10);
            row.setPadding(padding, padding, padding, 0);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView avatar = new TextView(context);
            avatar.setGravity(Gravity.CENTER);
            avatar.setTextColor(Color.WHITE);
            avatar.setTextSize(16);
            FrameLayout frame = new FrameLayout(context);
            return new MessageCustomHolder(row, avatar, frame);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageCustomHolder holder, int position) {
            MessageInfo info = messages.get(position);
            V2TIMMessage message = info.getTimMessage();
            boolean self = info.isSelf();
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            row.setGravity(self ? Gravity.END : Gravity.START);

            String name = TextUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName();
            holder.avatarView.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
            GradientDrawable avatarBackground = new GradientDrawable();
            avatarBackground.setColor(Color.parseColor("#8FA3BF"));
            avatarBackground.setCornerRadius(ScreenUtil.getPxByDp(avatarRadius));
            holder.avatarView.setBackground(avatarBackground);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(avatarSize[0]), ScreenUtil.getPxByDp(avatarSize[1]));

            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(self ? Color.parseColor("#2D7BE5") : Color.WHITE);
            bubble.setCornerRadius(ScreenUtil.getPxByDp(6));
            holder.msgContentFrame.setBackground(bubble);
            holder.msgContentFrame.removeAllViews();
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int gap = ScreenUtil.getPxByDp(8);
            if (self) {
                frameParams.rightMargin = gap;
                frameParams.leftMargin = ScreenUtil.getPxByDp(48);
                row.addView(holder.msgContentFrame, frameParams);
                row.addView(holder.avatarView, avatarParams);
            } else {
                frameParams.leftMargin = gap;
                frameParams.rightMargin = ScreenUtil.getPxByDp(48);
                row.addView(holder.avatarView, avatarParams);
                row.addView(holder.msgContentFrame, frameParams);
            }

            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (customMessageDrawListener != null) {
                    customMessageDrawListener.onDraw(holder, info);
                }
                if (holder.msgContentFrame.getChildCount() == 0) {
                    addText(holder, "[自定义消息]", self);
                }
            } else {
                addText(holder, message.getTextElem().getText(), self);
            }
        }

        private void addText(MessageCustomHolder holder, String text, boolean self) {
            TextView textView = new TextView(holder.itemView.getContext());
            int padding = ScreenUtil.getPxByDp(10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(15);
            textView.setTextColor(self ? rightChatContentFontColor : leftChatContentFontColor);
            textView.setText(text);
            holder.addMessageContentView(textView);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
