/*
 * Covers the login screen's refusals; each test starts from a LoginActivity newly built in open.
 * tapLogin fills the phone and password fields and taps login. The first test covers the checks
 * made before any request: the agreement box, a blank phone and a blank password. The second
 * covers the server's answers, and in both tests no further activity may be started.
 */
package com.ralrolix.plus.activity.start;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.AccountJobsTest.account;
import static com.ralrolix.plus.jobs.AccountJobsTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void tapLogin(String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, password);
        tap(login.findViewById(R.id.tv_login));
    }

    private static void expectToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void asksForTheAgreementPhoneAndPasswordBeforeSending() {
        // With the agreement box unchecked the agreement toast comes first, even though phone and
        // password are valid.
        tapLogin(PHONE, PASSWORD);
        assertEquals("请阅读并同意《系统用户隐私协议》和《用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // A lone space must count as no phone, and a lone space as no password below.
        tapLogin(" ", PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tapLogin(PHONE, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void staysWhenTheServerRefusesOrTheAccountHasNoAccid() {
        String phone = account(0, 0);
        // Blanking accid on the server's account makes a correct password still end in the
        // no-account toast.
        server(phone).addProperty("accid", "");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        tapLogin(phone, "wrong-password");
        // These toasts follow a server answer, so expectToast waits for them instead of asserting
        // directly.
        expectToast("密码或验证码错误");
        tapLogin(phone, PASSWORD);
        expectToast("未获取到商合通账号，请确认本手机号码已开通商合通认证");
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
