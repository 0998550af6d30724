/*
 * Turns an "ALARM" broadcast into a customer reminder notification, then stores the same reminder
 * as a message in the local news database. The customer name, phone and note come from intent
 * extras. A tap on the notification opens MainActivity, and the stored NewsItem keeps the reminder
 * text after the notification is dismissed. A broadcast with any other action is only logged.
 */
package com.ralrolix.plus.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.NewsItem;
import com.ralrolix.plus.db.NewsDB;
import com.ralrolix.plus.util.LogTool;

/**
 * 闹钟提醒
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

    private NotificationManager nmManager;
    private Notification notification;
    /**
     * All alarms post under ID 0, so a new reminder replaces one that is still shown instead of
     * adding a second.
     */
    private static final int ID = 0;
    private String TAG = getClass().getName();
    /**
     * This initializer runs when the receiver is constructed, so MyApplication.getInstance() must
     * already return the application object. It is the context for the builder and the
     * PendingIntent.
     */
    MyApplication application = MyApplication.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogTool.d("闹铃，action====>" + action);
        String alarmTime = intent.getStringExtra("alarmTime");
        String alarmNotes = intent.getStringExtra("content");
        String customerName = intent.getStringExtra("customerName");
        String customerPhone = intent.getStringExtra("customerPhone");
        String customerId = intent.getStringExtra("customerId");
        String alarmId = intent.getStringExtra("alarmId");

        //显示通知
        if ("ALARM".equals(action)) {
            nmManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "alarm";
            // Channels exist only from API 26. Creating the same channel ID on every alarm leaves
            // the existing channel in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nmManager.createNotificationChannel(new NotificationChannel(channelId, "客户提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application, channelId);
            builder.setSmallIcon(R.drawable.logo);
            builder.setTicker("客户提醒");
            builder.setContentTitle("客户" + customerName);
            builder.setContentText(alarmNotes);
            builder.setWhen(System.currentTimeMillis());
            // DEFAULT_ALL asks for the default sound, vibration and lights. On API 26 and later,
            // the channel's own settings decide these instead.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            Intent intent1 = new Intent(application, MainActivity.class);
            // With request code 0 and flags 0, every alarm shares one PendingIntent to
            // MainActivity, and that intent carries no extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent1, 0);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            nmManager.notify(ID, notification);

            //入库
            String content = "闹钟提醒:客户" + customerName + "(" + customerPhone + ")\t" + alarmNotes;
            // The stored text combines name, phone and note. For example, name "A", phone "123"
            // and note "call" give "闹钟提醒:客户A(123)\tcall", stamped with the current time.
            NewsItem news = new NewsItem(1, content, "", System.currentTimeMillis(), 1);
            MyApplication.getInstance().getNewsDB().saveMsg(NewsDB.MSG_TABLE, news);
        }

    }

}
