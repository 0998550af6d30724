/*
 * Checks that binding a WeChat identity to a phone fails on a wrong code. The activity is started
 * directly with an openId built from a fresh account's phone and is submitted with a bad code. It
 * must stay open, and the server record's wxOpenId must stay empty.
 */
package com.ralrolix.plus.activity.start;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.AccountJobsTest.account;
import static com.ralrolix.plus.jobs.AccountJobsTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void aWrongCodeBindsNothing() {
        String phone = account(0, 0);
        // Building the openId from the phone keeps it distinct for each account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("openId", "wx-" + phone).putExtra("nickName", "");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, "000000");
        bind.findViewById(R.id.bind).performClick();
        // The error toast appears only after the server answers, so the test waits for it instead
        // of asserting at once.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("", server(phone).get("wxOpenId").getAsString());
    }
}
