/*
 * Logs in, then has the customer im2002 send a text message through the IM SDK using a helper from
 * MessageJobsTest. It checks that the first notification posted while the app runs carries the
 * message text.
 */
package com.ralrolix.plus.getui;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.MessageJobsTest.customerSends;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ralrolix.plus.AppTestRunner;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A chat message that comes while the app runs. */
@RunWith(AppTestRunner.class)
public class MessageNotificationTest {

    @Test
    public void aChatMessageWhileTheAppRunsShowsANotification() {
        login(PHONE, PASSWORD);
        customerSends("im2002", V2TIMManager.getInstance().createTextMessage("还有其他写字楼吗"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // endsWith rather than equals, because the notification text may have something before the
        // message itself.
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).endsWith("还有其他写字楼吗"));
    }
}
