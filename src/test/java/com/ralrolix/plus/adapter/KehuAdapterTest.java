/*
 * Checks the reminder bell on a customer row drawn by KehuAdapter. The calendar provider is faked
 * with a cursor of event titles, one of which matches the customer's name and id. The row's bell
 * is checked, and its popup must refuse an empty text and a time in the past. After these refusals
 * no calendar event may be added, and the popup must stay open.
 */
package com.ralrolix.plus.adapter;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.KehuBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The customer row's reminder (KehuAdapter): calendar events titled "name(id)提醒". */
@RunWith(AppTestRunner.class)
public class KehuAdapterTest {

    @Test
    public void anExistingReminderShowsAndANewOneNeedsATextAndATimeAhead() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor events = new RoboCursor();
        // Only the title column is supplied; the second title belongs to another customer, so a
        // match must use this customer's name and id.
        events.setColumnNames(Arrays.asList(CalendarContract.Events.TITLE));
        events.setResults(new Object[][]{{"别的客户(7)提醒"}, {"孙女士(42)提醒"}});
        // The cursor is registered for the calendar events URI, so a query on that URI returns
        // these two rows.
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/events"), events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KehuBeen.ResultBean customer = new KehuBeen.ResultBean();
        customer.setCustomerId(42);
        customer.setCustomerName("孙女士");
        customer.setLeadList(new ArrayList<>());
        List<KehuBeen.ResultBean> list = new ArrayList<>();
        list.add(customer);

        View row = new KehuAdapter(activity, list, activity).getView(0, null, new FrameLayout(activity));
        ImageView bell = row.findViewById(R.id.iv_remind);
        // The bell is asserted to use the noremind drawable, and the popup's cancel button reads
        // 删除 for this customer with a matching event.
        assertEquals(R.drawable.noremind, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        View popup = popup().getContentView();
        assertEquals("删除", text(popup, R.id.tv_cancle));

        popup.findViewById(R.id.tv_ok).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(popup, R.id.et_content, "明天上午回访");
        // Two minutes in the past, formatted to the minute as the date field shows it, so even a
        // slow run still fails the time check.
        long past = System.currentTimeMillis() - 120000;
        ((TextView) popup.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(past)));
        popup.findViewById(R.id.tv_ok).performClick();
        assertEquals("选择时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        // Neither refusal may have inserted anything into the calendar events URI.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            assertTrue(!insert.getUri().equals(CalendarContract.Events.CONTENT_URI));
        }
        assertTrue(popup().isShowing());
    }
}
