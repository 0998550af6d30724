/*
 * Starts a TimeCount on a TextView with a 1000 ms tick and advances the main looper's clock. It
 * checks the button's label and clickability partway through and again at the end.
 */
package com.ralrolix.plus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The "get code" button of the login, bind-phone and password screens. */
@RunWith(AppTestRunner.class)
public class TimeCountTest {

    @Test
    public void codeButtonCountsDownAMinuteThenWorksAgain() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        new TimeCount(TimeCount.Time, 1000, button, RuntimeEnvironment.getApplication()).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s the label shows 50 s left, so a full run of TimeCount.Time lasts 60 s.
        assertEquals("50秒后重新获取", button.getText().toString());
        assertFalse(button.isClickable());

        // The next 50 s bring the total to 60 s, which ends the count and makes the button
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
