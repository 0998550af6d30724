package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for TUIKit's MessageCustomHolder: one row of MessageLayout (avatar and the message's
 * bubble, msgContentFrame, whose background is the bubble). Content views go into
 * msgContentFrame.
 */
public class MessageCustomHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
    public final FrameLayout msgContentFrame;
    public final TextView avatarView;

    public MessageCustomHolder(LinearLayout row, TextView avatarView, FrameLayout msgContentFrame) {
        super(row);
        this.avatarView = avatarView;
        this.msgContentFrame = msgContentFrame;
    }

    @Override
    public void addMessageContentView(View view) {
        msgContentFrame.addView(view);
    }
}
