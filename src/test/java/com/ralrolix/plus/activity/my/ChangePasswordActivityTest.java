/*
 * Fills ChangePasswordActivity through save(...), which types phone, code and both passwords and
 * returns the toast from tapping tv_ok. Each case checks a refusal raised before anything is sent;
 * no login is needed.
 */
package com.ralrolix.plus.activity.my;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {
    private String save(ChangePasswordActivity change, String phone, String code, String password1, String password2) {
        type(change, R.id.et_phone, phone);
        type(change, R.id.et_code, code);
        type(change, R.id.et_password1, password1);
        type(change, R.id.et_password2, password2);
        return toastOf(change.findViewById(R.id.tv_ok));
    }

    @Test
    public void checksCodePasswordsAndPhoneBeforeSending() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("请输入验证码", save(change, PHONE, "", "newpass88", "newpass88"));
        // "short" has five characters and is refused in either password field, while "newpass88"
        // has nine and passes.
        assertEquals("请输入8位数以上的密码", save(change, PHONE, "123456", "short", "newpass88"));
        assertEquals("请输入8位数以上的密码", save(change, PHONE, "123456", "newpass88", "short"));
        // With code and passwords valid, the eleven-digit 12345678901 is refused as not a real
        // phone number.
        assertEquals("请输入真实的电话号码", save(change, "12345678901", "123456", "newpass88", "newpass88"));
    }
}
