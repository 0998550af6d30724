package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    /** The consent flags of the login screen: the default's type picks the stored type. */
    @Test
    public void storesAndReadsByTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(false, SPUtils.get(context, "isFirstInstall", false));
        SPUtils.put(context, "xieyi", "1");
        SPUtils.put(context, "count", 3);
        assertEquals("1", SPUtils.get(context, "xieyi", ""));
        assertEquals(3, SPUtils.get(context, "count", 0));
        assertNull(SPUtils.get(context, "xieyi", new Object()));
        SPUtils.remove(context, "xieyi");
        assertFalse(SPUtils.contains(context, "xieyi"));
    }
}
