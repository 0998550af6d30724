package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/*
 * Stand-in for TUIKit's IOnCustomMessageDrawListener: the app draws each custom message into the
 * given parent (see MessageLayout.setOnCustomMessageDrawListener).
 */
public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
