/*
 * A process-wide singleton whose two fields, lastAlertTime and unreadCount, carry state from one
 * notify call to the next. Every notify reposts the same notification id, so the shown
 * notification is replaced rather than stacked, and cancelTimeout clears that id and zeroes both
 * fields.
 */
package com.ralrolix.plus.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The system notification for new chat messages. One notification shows the latest message and
 * how many have come; it sounds at most once per ALERT_TIMEOUT, later messages within that time
 * only update it. cancelTimeout (the app has come to the foreground) removes it and starts over.
 */
public class MessageNotification {
    private static final String CHANNEL_ID = "im_message";
    private static final String CHANNEL_NAME = "聊天消息";
    /**
     * The same id is used by notify and cancel, so each new message replaces the shown
     * notification and cancel removes exactly that one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final long ALERT_TIMEOUT = 5000;

    private static MessageNotification instance;

    /**
     * Starts at 0, so the first message after start or after cancelTimeout always alerts, since
     * now minus 0 is far above 5000.
     */
    private long lastAlertTime;
    private int unreadCount;

    private MessageNotification() {
    }

    public static synchronized MessageNotification getInstance() {
        if (instance == null) {
            instance = new MessageNotification();
        }
        return instance;
    }

    /**
     * Shows message (the user's own messages are skipped).
     */
    public void notify(V2TIMMessage message) {
        if (message == null || message.isSelf()) {
            return;
        }
        Context context = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification channels exist only from Android O; creating a channel that already exists
        // keeps its current settings, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        unreadCount++;
        long now = System.currentTimeMillis();
        // The window counts from the last alert, not the last message: an alert at 10000 ms, a
        // message at 13000 (3000 < 5000) stays silent, one at 15000 (5000 ≥ 5000) alerts again.
        boolean alert = now - lastAlertTime >= ALERT_TIMEOUT;
        if (alert) {
            lastAlertTime = now;
        }

        String title = !TextUtils.isEmpty(message.getNickName()) ? message.getNickName() : message.getSender();
        String content = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && message.getTextElem() != null
                ? message.getTextElem().getText() : "[消息]";
        // The count covers every message since the last cancel, so the third one reads "[3条] "
        // followed by its text.
        if (unreadCount > 1) {
            content = "[" + unreadCount + "条] " + content;
        }

        // Null when the package has no launcher activity; the notification is then shown with no
        // tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent;
            // FLAG_IMMUTABLE exists from Android M and is required on newer releases.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, launch, flags);
        }

        // setOnlyAlertOnce(!alert) makes a repost inside the window update the text without sound
        // or vibration while it is still shown; setDefaults supplies those effects when an alert
        // is due.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(now)
                .setAutoCancel(true)
                .setOnlyAlertOnce(!alert)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Removes the notification and resets the count and the alert timeout.
     */
    public void cancelTimeout() {
        // Zeroing both fields means the next message alerts at once and its count starts again at
        // 1.
        lastAlertTime = 0;
        unreadCount = 0;
        NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
