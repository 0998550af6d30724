/*
 * Receives the push registration ID from OpenClientPushMessageReceiver and stores it through
 * PushUtil; notification clicks are ignored.
 */
package com.ralrolix.plus.getui;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolix.plus.util.PushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOMessageService extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {


        // Empty or null IDs are dropped, so an earlier stored ID is kept.
        if (!TextUtils.isEmpty(regId)) {
            PushUtil.getInstance().setRegId(regId);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    }
}
