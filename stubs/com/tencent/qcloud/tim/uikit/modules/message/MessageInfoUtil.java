package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for TUIKit's MessageInfoUtil: builds MessageInfos for text and custom messages and wraps
 * received V2TIMMessages.
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(V2TIMManager.getInstance().createTextMessage(text));
    }

    /** A custom message carrying data's bytes (platform default charset, as the readers decode them). */
    public static MessageInfo buildCustomMessage(String data) {
        return new MessageInfo(V2TIMManager.getInstance().createCustomMessage(data.getBytes()));
    }

    /** One MessageInfo per V2TIMMessage. */
    public static List<MessageInfo> TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        List<MessageInfo> list = new ArrayList<>();
        list.add(new MessageInfo(timMessage));
        return list;
    }
}
