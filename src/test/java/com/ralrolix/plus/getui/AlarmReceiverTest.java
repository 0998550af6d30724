/*
 * Calls AlarmReceiver directly with hand-built intents and checks the results through
 * Robolectric's notification manager shadow and the app's message database. An intent with another
 * action posts nothing. An ALARM intent posts a notification whose title and text come from the
 * customer extras and stores a matching unread message.
 */
package com.ralrolix.plus.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.NewsItem;
import com.ralrolix.plus.db.NewsDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A customer reminder going off. */
@RunWith(AppTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void reminderIsNotifiedAndKeptAsAMessage() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new AlarmReceiver().onReceive(app, new Intent("OTHER").putExtra("customerName", "张三"));
        // An action other than ALARM is ignored: no notification is posted even though a customer
        // name is present.
        assertEquals(0, shadowOf(manager).size());

        new AlarmReceiver().onReceive(app, new Intent("ALARM").putExtra("customerName", "张三")
                .putExtra("customerPhone", "13700000001").putExtra("content", "下午三点回访"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("客户张三", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下午三点回访", notification.extras.getString(Notification.EXTRA_TEXT));
        // The title is 客户 plus the name, and the text is the reminder content.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId())); // Android 8+ shows it only then
        // The stored reminder is taken as the last row getMsg returns for the message table. Its
        // text puts the phone in brackets after the name and a tab before the content, and isNew 1
        // marks it unread.
        List<NewsItem> messages = MyApplication.getInstance().getNewsDB().getMsg(NewsDB.MSG_TABLE, 0);
        NewsItem saved = messages.get(messages.size() - 1);
        assertEquals("闹钟提醒:客户张三(13700000001)\t下午三点回访", saved.message);
        assertEquals(1, saved.isNew);
    }
}
