package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilTest {

    /**
     * The days the pre-registration notice was confirmed, per project: none on a fresh install
     * (the screen then starts a new map), and what was saved comes back.
     */
    @Test
    public void noticeDaysStartEmptyAndComeBackAsSaved() {
        SharePreferenceUtil sp = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
        assertNull(sp.getYuDengJiTime());
        Map<String, String> days = new HashMap<>();
        days.put("5001", "2025-01-05");
        days.put("5002", "2025-01-06");
        sp.setYuDengJiTime(days);
        assertEquals(days, new SharePreferenceUtil(RuntimeEnvironment.getApplication()).getYuDengJiTime());
    }
}
