package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for TUIKit's ChatLayout, built in code: title bar, notice strip, message list and
 * input bar of a one-to-one chat over the in-process IM stand-in (V2TIMManager). setChatInfo shows
 * the chat's name and its stored messages; typed text and sendMessage go to the chat's peer
 * through the IM stand-in, and the list shows them once sent (a failure is shown as a toast).
 * While attached, the list follows the chat as messages come in; the messages shown are marked read.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final NoticeLayout noticeLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged() {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        noticeLayout = new NoticeLayout(context);
        addView(noticeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the default look and lets the input bar send. Safe to call again. */
    public void initDefault() {
        titleBar.setBackgroundColor(Color.WHITE);
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Shows the chat with info's peer; its name also becomes the peer's name in the conversation list. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName());
        if (!TextUtils.isEmpty(info.getChatName())) {
            V2TIMManager.getInstance().setUserNickName(info.getId(), info.getChatName());
        }
        loadMessages();
    }

    /** Sends msg to the chat's peer. Failed messages are not kept here, so retry has no effect. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        V2TIMManager.getInstance().sendC2CMessage(msg.getTimMessage(), chatInfo.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                loadMessages();
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), "消息发送失败:" + code + " " + desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addConversationListener(conversationListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeConversationListener(conversationListener);
        super.onDetachedFromWindow();
    }

    /** Leaves the chat; the layout no longer follows it. */
    public void exitChat() {
        chatInfo = null;
    }

    private void loadMessages() {
        if (chatInfo == null) {
            return;
        }
        final String peer = chatInfo.getId();
        V2TIMManager.getInstance().getC2CHistoryMessageList(peer, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    infos.addAll(MessageInfoUtil.TIMMessage2MessageInfo(message));
                }
                messageLayout.setMessages(infos);
                V2TIMManager.getInstance().markC2CMessageAsRead(peer, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                messageLayout.setMessages(new ArrayList<MessageInfo>());
            }
        });
    }
}
