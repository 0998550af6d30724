package com.ralrolix.plus.been;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Event posted on LiveEventBus from the IM cards: CALLPHONE or ADD_PRIVATE_GUEST.
 */
public class IMEvent implements LiveEvent {

    private String operate;

    public IMEvent(String operate) {
        this.operate = operate;
    }

    public String getOperate() {
        return operate;
    }
}
