package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for TUIKit's ConversationListLayout: a RecyclerView of the logged-in user's
 * conversations from the in-process IM stand-in (V2TIMManager), the most recent first, kept
 * current while it is attached. Empty when no one is logged in. The rows show no unread dot.
 */
public class ConversationListLayout extends RecyclerView {
    private final ConversationListAdapter adapter = new ConversationListAdapter();
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged() {
            loadConversation();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        setAdapter(adapter);
    }

    /** Reads the conversations again from the IM stand-in. */
    public void loadConversation() {
        V2TIMManager.getInstance().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                List<ConversationInfo> infos = new ArrayList<>();
                for (V2TIMConversation conversation : conversations) {
                    ConversationInfo info = new ConversationInfo();
                    info.setId(conversation.getUserID());
                    info.setTitle(conversation.getShowName());
                    V2TIMMessage last = conversation.getLastMessage();
                    info.setLastMessageText(last.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? last.getTextElem().getText() : "[自定义消息]");
                    info.setLastMessageTime(last.getTimestamp());
                    infos.add(info);
                }
                adapter.setData(infos);
            }

            @Override
            public void onError(int code, String desc) {
                adapter.setData(new ArrayList<ConversationInfo>());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addConversationListener(conversationListener);
        loadConversation();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeConversationListener(conversationListener);
        super.onDetachedFromWindow();
    }

    /** Text size of the names, in sp. */
    public void setItemTopTextSize(int size) {
        adapter.setItemTopTextSize(size);
    }

    /** Text size of the last messages, in sp. */
    public void setItemBottomTextSize(int size) {
        adapter.setItemBottomTextSize(size);
    }

    /** Text size of the times, in sp. */
    public void setItemDateTextSize(int size) {
        adapter.setItemDateTextSize(size);
    }

    /** Corner radius of the avatars, in dp. */
    public void setItemAvatarRadius(int radius) {
        adapter.setItemAvatarRadius(radius);
    }

    public void disableItemUnreadDot(boolean disable) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        adapter.setOnItemLongClickListener(listener);
    }
}
