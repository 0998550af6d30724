package com.tencent.qcloud.tim.uikit.config;

/*
 * Stand-in for TUIKit's general config. Only the read-receipt switch; as the in-process IM has no
 * peers that could read a message, the chat shows no read state.
 */
public class GeneralConfig {
    private boolean showRead;

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

}
