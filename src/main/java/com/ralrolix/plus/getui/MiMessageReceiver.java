/*
 * Receives the push SDK's registration result, forwards it unchanged to a MiuiPushReceiver, and
 * then stores the registration ID through PushUtil when the "register" command succeeded.
 */
package com.ralrolix.plus.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.MiuiPushReceiver;
import com.ralrolix.plus.util.PushUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {


        // The forwarding happens before any checks, so the wrapped receiver sees every result,
        // including failed ones.
        miuiPushReceiver.onReceiveRegisterResult(context, message);

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        final String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String alias = (arguments != null && arguments.size() > 1) ? arguments.get(1) : null;

        // Only a "register" command with result code 0 and a non-empty first argument updates
        // PushUtil; other commands and failures are ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                if (!TextUtils.isEmpty(regId)) {
                    PushUtil.getInstance().setRegId(regId);

                }

            }
        }


    }

    /**
     * One instance per receiver object, created when this receiver is constructed.
     */
    private MiuiPushReceiver miuiPushReceiver = new MiuiPushReceiver();


}
