/*
 * Extends the Getui PushService. When the service starts, a registration ID stored in the
 * "shanghe_msg_sp" preferences is handed to the SDK as a "token" message with an "OP_" prefix.
 * Nothing is sent when that stored ID is empty.
 */
package com.ralrolix.plus.getui;

import com.igexin.assist.MessageBean;
import com.igexin.assist.action.MessageManger;
import com.igexin.sdk.PushService;
import com.ralrolix.plus.util.SharePreferenceUtil;

public class DemoPushService extends PushService {
    public static final String SP_FILE_NAME = "shanghe_msg_sp";
    public SharePreferenceUtil mSpUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mSpUtil == null) {
            mSpUtil = new SharePreferenceUtil(this, SP_FILE_NAME);
        }

        if (!mSpUtil.getRegId().isEmpty()) {
            //token不为空，向个推通信，说明是oppo的设备
            MessageBean msg = new MessageBean(this, "token", "OP_" + mSpUtil.getRegId());
            MessageManger.getInstance().addMessage(msg);
        }
    }
}
