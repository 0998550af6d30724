/*
 * Poses as a Xiaomi phone and logs in, then hands MiMessageReceiver a register command result
 * carrying the id mi-reg-1. It checks that the IM SDK's offline push config now holds that id as
 * its token, with business id 18714.
 */
package com.ralrolix.plus.getui;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/** The Xiaomi push channel. */
@RunWith(AppTestRunner.class)
public class MiMessageReceiverTest {

    @Test
    public void aXiaomiPushTokenGoesToTheIMOfflinePush() {
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        login(PHONE, PASSWORD);
        // idle lets login's queued work finish before the register result arrives; the second idle
        // lets the token reach the IM SDK before the config is read.
        idle();
        new MiMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-1"), 0));
        idle();
        V2TIMOfflinePushConfig config = V2TIMManager.getOfflinePushManager().getOfflinePushConfig();
        assertEquals(18714, config.getBusinessID());
        assertEquals("mi-reg-1", config.getToken());
    }
}
