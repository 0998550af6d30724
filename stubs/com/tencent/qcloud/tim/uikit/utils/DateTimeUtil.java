package com.tencent.qcloud.tim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Stand-in for TUIKit's DateTimeUtil: the date and duration formatting the app uses.
 */
public class DateTimeUtil {

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getCurrentDatetime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Re-formats a date string from one pattern to another; a date that doesn't parse comes back as it is. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Seconds as "HH:mm:ss", e.g. 65 -> "00:01:05". */
    public static String formatSecondsTo00(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
