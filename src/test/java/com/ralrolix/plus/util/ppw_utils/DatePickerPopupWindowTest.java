/*
 * Builds the viewing-time popup on an inflated layout, starting at 2023-01-31 09:05. It gives the
 * view a fixed size so its NumberPicker wheels can scroll. It then turns the month wheel step by
 * step, checking how many days the day wheel allows and the formatted time.
 */
package com.ralrolix.plus.util.ppw_utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The viewing-time picker of the pre-registration screen. */
@RunWith(AppTestRunner.class)
public class DatePickerPopupWindowTest {

    /** Turns the wheel one step down (to the next value), as a swipe or a D-pad press does. */
    private static void next(NumberPicker wheel) {
        // Key down starts an animated scroll. Twenty 50 ms steps, each with computeScroll, give it
        // one second of looper time to settle, since no frames are drawn.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.computeScroll();
        }
        // The key up ends the press so the next call starts from a released key.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void dayWheelFollowsTheLengthOfThePickedMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_predicttakelooktime, null, true);
        Map<String, Integer> now = new HashMap<>();
        now.put("y1", 2023);
        now.put("m1", 1);
        now.put("d1", 31);
        now.put("h1", 9);
        now.put("min1", 5);
        DatePickerPopupWindow window = new DatePickerPopupWindow(activity, now, view);
        // The wheels cannot scroll with zero size, so the view is measured at exactly 1080 px wide
        // and at most 1000 px tall, then laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        NumberPicker month = view.findViewById(R.id.np2);
        NumberPicker day = view.findViewById(R.id.np3);
        // The keys y1, m1, d1, h1 and min1 set the starting time, and m1 counts months from 1.
        assertEquals("2023-01-31 09:05", window.getTime());

        next(month);
        // February 2023 has 28 days because 2023 is not a leap year. Day 31 from January is
        // clamped to 28, as the next line shows.
        assertEquals(28, day.getMaxValue());
        assertEquals("2023-02-28 09:05", window.getTime());
        next(month);
        // March gives 31 days.
        assertEquals(31, day.getMaxValue());
        next(month);
        // April gives 30 days.
        assertEquals(30, day.getMaxValue());
    }
}
