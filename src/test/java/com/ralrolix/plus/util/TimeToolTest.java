package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(AppTestRunner.class)
public class TimeToolTest {

    /**
     * The viewing, report and reminder screens turn picked times into milliseconds to compare them
     * and show stored times back: a time that is missing or unreadable is 0 (or -1 for
     * string2Milliseconds), never an exception.
     */
    @Test
    public void pickedTimesBecomeMillisecondsAndBack() {
        long time = new GregorianCalendar(2025, Calendar.JANUARY, 5, 14, 30).getTimeInMillis();
        assertEquals(time, TimeTool.convertFormatTimeToTimeMillis("2025-01-05 14:30", "yyyy-MM-dd HH:mm"));
        assertEquals("2025-01-05 14:30", TimeTool.getTime4(time));
        assertEquals("2025-01-05", TimeTool.getTime3(time));
        assertEquals("14:30", TimeTool.getTime6(time));
        assertEquals(0, TimeTool.convertFormatTimeToTimeMillis(null, "yyyy-MM-dd"));
        assertEquals(0, TimeTool.convertFormatTimeToTimeMillis("null", "yyyy-MM-dd"));
        assertEquals(0, TimeTool.convertFormatTimeToTimeMillis("明天", "yyyy-MM-dd"));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(time, TimeTool.string2Milliseconds("2025-01-05 14:30:00", format));
        assertEquals(-1, TimeTool.string2Milliseconds("", format));
    }
}
