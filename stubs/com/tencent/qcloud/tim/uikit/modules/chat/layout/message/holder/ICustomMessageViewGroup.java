package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/*
 * Stand-in for TUIKit's ICustomMessageViewGroup: where an IOnCustomMessageDrawListener puts the
 * view it builds for a custom message (the message's bubble).
 */
public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
