/*
 * Checks two pre-registration popups under Robolectric. Each test calls a static
 * PpwYuDengJiDialogUtils method with a callback that appends to a list, then takes the popup from
 * the application shadow. It clicks views inside the popup and checks the recorded callback
 * values, any intent that was started, and that the popup closed.
 */
package com.ralrolix.plus.util.ppw_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The notices of the pre-registration screen. */
@RunWith(AppTestRunner.class)
public class PpwYuDengJiDialogUtilsTest {
    /**
     * setup() takes the activity through its lifecycle to resumed and visible, so popups can be
     * attached to its window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow records the popup shown most recently, so call this only after the show method
     * under test.
     */
    private PopupWindow latest() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The "registration paused" notice: the number in its text dials when tapped. */
    @Test
    public void pausedNoticeDialsTheNumberInItsText() {
        List<String> dialled = new ArrayList<>();
        PpwYuDengJiDialogUtils.showZanTingYuDengJiPPw(activity, "该楼盘暂停预登记，详询案场13900000002", dialled::add);
        PopupWindow notice = latest();
        TextView text = notice.getContentView().findViewById(R.id.tv_str_des);
        Spanned spanned = (Spanned) text.getText();
        // Exactly one link is expected, and it must cover only the digit run in the message, not
        // the surrounding text.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("13900000002", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());

        links[0].onClick(text);
        // getNextStartedActivity takes the next recorded intent, which shows the link started a
        // tel: intent carrying those same digits.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13900000002", call.getDataString());
        assertEquals(List.of("13900000002"), dialled);
        assertFalse(notice.isShowing());
    }

    /** The registration notice: confirming reports whether "don't show again today" was ticked. */
    @Test
    public void noticeReportsTheTickOnConfirm() {
        List<Boolean> confirmed = new ArrayList<>();
        TextView anchor = new TextView(activity);
        // The anchor has to be attached to the activity's window before the popup can be shown
        // against it.
        activity.setContentView(anchor);
        PpwYuDengJiDialogUtils.showYuDengJiXuZhiPPw(activity, anchor, "预登记须知", confirmed::add);
        PopupWindow notice = latest();
        assertTrue(notice.isShowing());
        // Ticking the option before confirming is what makes the single reported value true.
        notice.getContentView().findViewById(R.id.iv_is_select).performClick();
        notice.getContentView().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(List.of(true), confirmed);
        assertFalse(notice.isShowing());
    }
}
