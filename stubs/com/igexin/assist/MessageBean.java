/*
 * Stand-in for the Getui assist channel's MessageBean (the SDK is not available here).
 * A message for the Getui service: its type (e.g. "token") and content, with the sending context.
 */
package com.igexin.assist;

import android.content.Context;

public class MessageBean {
    private final Context context;
    private final String messageType;
    private final String content;

    public MessageBean(Context context, String messageType, String content) {
        this.context = context;
        this.messageType = messageType;
        this.content = content;
    }
}
