package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/*
 * Stand-in for TUIKit's ConversationLayout, built in code: a title bar (id conversation_title,
 * looked up by name in the app's resources, as the app finds it by that id) over the
 * ConversationListLayout of the in-process IM stand-in's conversations.
 */
public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        titleBar.setId(context.getResources().getIdentifier("conversation_title", "id", context.getPackageName()));
        titleBar.setTitle("会话");
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Loads the conversation list. */
    public void initDefault() {
        conversationList.loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Deletes the conversation and its messages; the list follows. */
    public void deleteConversation(int position, ConversationInfo conversation) {
        V2TIMManager.getInstance().deleteConversation(conversation.getId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), "删除会话失败:" + code + " " + desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
