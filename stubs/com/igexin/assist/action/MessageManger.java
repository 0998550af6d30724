/*
 * Stand-in for the Getui assist channel's MessageManger (the SDK is not available here).
 * Keeps the messages it is given; nothing is sent on.
 */
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageManger {
    private static final MessageManger INSTANCE = new MessageManger();

    private final List<MessageBean> messages = new ArrayList<>();

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(MessageBean message) {
        messages.add(message);
    }
}
