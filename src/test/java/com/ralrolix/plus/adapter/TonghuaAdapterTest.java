/*
 * Checks that TonghuaAdapter.converTime turns a count of seconds into hours, minutes and seconds,
 * leaving out leading units that are zero.
 */
package com.ralrolix.plus.adapter;

import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TonghuaAdapterTest {

    @Test
    public void aCallsLengthIsShownInItsLargestUnitsFirst() {
        // 3725 seconds is one hour (3600), two minutes (120) and five seconds.
        assertEquals("1小时2分5秒", TonghuaAdapter.converTime(3725));
        assertEquals("2分5秒", TonghuaAdapter.converTime(125));
        assertEquals("45秒", TonghuaAdapter.converTime(45));
    }
}
