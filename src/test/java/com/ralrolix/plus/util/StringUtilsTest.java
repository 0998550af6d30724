package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class StringUtilsTest {

    /** Server values may arrive as the text "null"; HttpNetWork and the screens treat that as empty. */
    @Test
    public void blankAndTheTextNullCountAsEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("   "));
        assertTrue(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isEmpty("NULL"));
        assertFalse(StringUtils.isEmpty("Null"));
        assertFalse(StringUtils.isEmpty("\t"));
        assertFalse(StringUtils.isEmpty("李明"));
    }

    /** The phone check of the customer, owner and merchant forms: each refusal says why. */
    @Test
    public void phoneNeedsElevenDigitsWithAKnownPrefix() {
        assertTrue(StringUtils.isPhone("13900000001"));
        assertTrue(StringUtils.isPhone("16612345678"));
        assertFalse(StringUtils.isPhone("1390000000"));
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtils.isPhone("12345678901"));
        assertEquals("请输入真实的电话号码", ShadowToast.getTextOfLatestToast());
    }
}
