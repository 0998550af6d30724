/*
 * Writes and removes reminder events in the system calendar through the CalendarContract provider.
 * addCalendarEvent first resolves the app's calendar id via checkAndAddCalendarAccount. That
 * method looks the calendar up by account name and type and, when it is absent, inserts it as a
 * sync adapter and looks it up again. The event is then inserted, and its new id, parsed from the
 * returned Uri, links the alert row. deleteCalendarEvent works apart from the account and matches
 * events by title alone, so it is not limited to the app's calendar.
 */
package com.ralrolix.plus.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Customer reminders in the system calendar: events with an alert, kept in a local calendar
 * account of the app's own (created on first use) and found again by their title.
 * Needs READ_CALENDAR and WRITE_CALENDAR.
 */
public class CalendarReminderUtils {

    private static final String CALENDARS_NAME = "客户提醒";
    private static final String CALENDARS_ACCOUNT_NAME = "customer_reminder";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "客户提醒";
    /**
     * Length of a reminder event.
     */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    /**
     * Adds an event at reminderTime with an alert previousDate days before it (0: at the time).
     *
     * @return true when the event and its alert were written
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        long calId = checkAndAddCalendarAccount(context);
        // calId is -1 when the calendar could be neither found nor created, and no event is
        // written then.
        if (calId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // The event lasts EVENT_DURATION, 600000 ms, so a reminder at 9:00 ends at 9:10.
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs a time zone for a timed event, and the device's default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            return false;
        }

        ContentValues reminder = new ContentValues();
        // parseId reads the numeric last path segment of the inserted event's Uri, which is the
        // new event's id.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // The alert's offset is in minutes before the start: previousDate 2 gives 2 * 24 * 60 =
        // 2880, so it fires two days early, while 0 alerts at the start.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // When this insert fails, the event already written stays without its alert, and false is
        // returned.
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every event with this title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each matching row is deleted through its own id Uri, so every event with the
                // title is removed, not only the first.
                context.getContentResolver().delete(
                        Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(id)), null, null);
            }
        } finally {
            // Closing in finally releases the cursor even when a delete throws.
            cursor.close();
        }
    }

    /**
     * @return the id of the app's calendar, created when missing; -1 when it can be neither found
     * nor created
     */
    private static long checkAndAddCalendarAccount(Context context) {
        long id = findCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long findCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Only the first matching row is used; with no row the id is -1.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF2196F3);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // A local account's calendar can only be created through the sync adapter Uri.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        // The insert's returned Uri is ignored. The id is read back by a fresh lookup, which gives
        // -1 when the insert did not take.
        context.getContentResolver().insert(uri, value);
        return findCalendarAccount(context);
    }
}
