/*
 * Converts between epoch milliseconds, Date objects and formatted text, and builds relative labels
 * such as today, yesterday or minutes ago. Most formatters create a new SimpleDateFormat per call
 * in the default time zone. The overloads without a format argument all share DEFAULT_SDF. The
 * interval helpers form a chain: getIntervalByNow formats the current time, getIntervalTime parses
 * both strings through string2Milliseconds, and milliseconds2Unit divides the difference into the
 * requested unit. converTime and getDate(String, String) take timestamps in seconds, and
 * formatTime and formatSeconds treat values as durations in GMT+0.
 */
package com.ralrolix.plus.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTool {
    /**
     * Shared pattern used for both formatting and parsing whenever a caller passes no
     * SimpleDateFormat.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 获取时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(long time) {
        // yy gives a two-digit year, unlike the yyyy patterns in the other getTime methods.
        SimpleDateFormat sdr = new SimpleDateFormat("yy-MM-dd HH:mm");
        return sdr.format(new Date(time));
    }

    /**
     * 获取时间（精确到分钟）
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimemin(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date(time));
    }

    /**
     * 获取时间详细
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime2(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(time));
    }

    /**
     * 获取时间年月日
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime3(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(new Date(time));
    }

    /**
     * 获取时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime4(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date(time));
    }

    /**
     * 获取时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime5(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月");
        return sdr.format(new Date(time));
    }

    /**
     * 显示小时：分钟
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime6(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        return sdr.format(new Date(time));
    }

    /**
     * 显示年月日 小时：分钟
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime7(long time) {
        // The three spaces between the day and the time are part of the output.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd   HH:mm");
        return sdr.format(new Date(time));
    }

    /*
     *
     *以时间戳显示
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        return sdr.format(new Date(time));
    }

    /*
     *
     *以时间戳显示
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate1(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd");
        return sdr.format(new Date(time));
    }

    /*
     *
     *以时间戳显示小时：分钟
     */
    @SuppressLint("SimpleDateFormat")
    public static String getHourAndMin(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        return sdr.format(new Date(time));
    }

    /*
     *
     *以时间戳显示小时：分钟：秒
     */
    @SuppressLint("SimpleDateFormat")
    public static String getHourAndMinAndMiss(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm:ss");
        return sdr.format(new Date(time));
    }

    /**
     * 聊天时间显示日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getChatTime(long timesamp) {
        String result = "";
        // Dates are compared by calendar day, not by 24-hour spans, so a timestamp late yesterday
        // counts as yesterday even if it is fewer than 24 hours ago.
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(timesamp);
        // The calendar days between the two dates are counted. For example, today the 15th and a
        // timestamp on the 13th of the same month give 2, which shows "前天".
        int temp = (int) Math.round((startOfDay(today.getTime())
                - startOfDay(otherDay.getTime())) / 86400000d);
        // Rounding absorbs days that are 23 or 25 hours long around daylight-saving changes. A
        // future timestamp gives a negative count and falls to the plain date, as does anything
        // three or more days back.
        switch (temp) {
            case 0:
                result = "今天 " + getHourAndMinAndMiss(timesamp);
                break;
            case 1:
                result = "昨天 " + getHourAndMinAndMiss(timesamp);
                break;
            case 2:
                result = "前天 " + getHourAndMinAndMiss(timesamp);
                break;
            default:
                result = getTime3(timesamp);
                break;
        }
        return result;
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone, giving local midnight
     * of that day.
     */
    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String milliseconds2String(final long milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_SDF);
    }

    public static String milliseconds2String(final long milliseconds,
                                             final SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static long string2Milliseconds(final String time) {
        return string2Milliseconds(time, DEFAULT_SDF);
    }

    public static long string2Milliseconds(final String time,
                                           final SimpleDateFormat format) {
        try {
            // Returns -1 when the text does not match the format.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Date string2Date(final String time) {
        return string2Date(time, DEFAULT_SDF);
    }

    public static Date string2Date(final String time, final SimpleDateFormat format) {
        // Builds the Date from string2Milliseconds, so unparsable text gives new Date(-1) rather
        // than null.
        return new Date(string2Milliseconds(time, format));
    }

    public static String date2String(final Date date) {
        return date2String(date, DEFAULT_SDF);
    }

    public static String date2String(final Date date, final SimpleDateFormat format) {
        return format.format(date);
    }

    public static long date2Milliseconds(final Date date) {
        return date.getTime();
    }

    public static Date milliseconds2Date(final long millis) {
        return new Date(millis);
    }

    public static long milliseconds2Unit(final long milliseconds,
                                         final ConstTool.TimeUnit unit) {
        // Integer division truncates toward zero: 90000 ms in MIN gives 1, and -90000 gives -1.
        switch (unit) {
            case MSEC:
                return milliseconds / 1L;
            case SEC:
                return milliseconds / 1000L;
            case MIN:
                return milliseconds / 60000L;
            case HOUR:
                return milliseconds / 3600000L;
            case DAY:
                return milliseconds / 86400000L;
            default:
                return -1;
        }
    }

    public static long getIntervalTime(final String time1, final String time2,
                                       final ConstTool.TimeUnit unit) {
        return getIntervalTime(time1, time2, unit, DEFAULT_SDF);
    }

    public static long getIntervalTime(final String time1, final String time2,
                                       final ConstTool.TimeUnit unit,
                                       final SimpleDateFormat format) {
        // The difference is divided first and then made positive, so argument order does not
        // matter. Two times 3 days and 5 hours apart give 3 in DAY.
        return Math.abs(milliseconds2Unit(string2Milliseconds(time1, format)
                - string2Milliseconds(time2, format), unit));
    }

    public static long getIntervalTime(final Date time1, final Date time2,
                                       final ConstTool.TimeUnit unit) {
        // Both Dates become milliseconds and the result is made positive, so either date may come
        // first.
        return Math.abs(milliseconds2Unit(date2Milliseconds(time2)
                - date2Milliseconds(time1), unit));
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeString() {
        return date2String(new Date());
    }

    public static String getCurTimeString(final SimpleDateFormat format) {
        return date2String(new Date(), format);
    }

    public static Date getCurTimeDate() {
        return new Date();
    }

    public static long getIntervalByNow(final String time,
                                        final ConstTool.TimeUnit unit) {
        return getIntervalByNow(time, unit, DEFAULT_SDF);
    }

    public static long getIntervalByNow(final String time,
                                        final ConstTool.TimeUnit unit,
                                        final SimpleDateFormat format) {
        // The current time first goes through the same format, which cuts it to that format's
        // precision; with DEFAULT_SDF the milliseconds are dropped.
        return getIntervalTime(getCurTimeString(format), time, unit, format);
    }

    public static long getIntervalByNow(final Date date, final ConstTool.TimeUnit unit) {
        return getIntervalTime(getCurTimeDate(), date, unit);
    }

    /**
     * 将秒级时间戳转换为距今的相对时间
     */

    public static String converTime(long timestamp) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        // timestamp must be in seconds, since currentSeconds is the millisecond clock divided by
        // 1000.
        long timeGap = currentSeconds - timestamp;//与现在时间相差秒数
        String timeStr = null;
        // Each branch uses a strict greater-than and integer division. A gap of 90000 seconds
        // gives "1天前" and exactly 3600 gives "60分钟前". A gap of 60 or less gives "刚刚", and so does
        // a future timestamp, whose gap is negative.
        if (timeGap > 24 * 60 * 60) {//1天以上
            timeStr = timeGap / (24 * 60 * 60) + "天前";
        } else if (timeGap > 60 * 60) {//1小时-24小时
            timeStr = timeGap / (60 * 60) + "小时前";
        } else if (timeGap > 60) {//1分钟-59分钟
            timeStr = timeGap / 60 + "分钟前";
        } else {//1秒钟-59秒钟
            timeStr = "刚刚";
        }
        return timeStr;
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 1900 is divisible by 100 but not by 400, so it is not a leap year, while
        // 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 按指定格式格式化日期
     *
     * @param pattern ，eg:"yyyy-MM-dd",if null is default.
     */
    @SuppressLint("SimpleDateFormat")
    public static String simpleDateFormat(String pattern, Date date) {
        // When DataTool.isNullString(pattern) is true, the pattern falls back to one that includes
        // milliseconds.
        if (DataTool.isNullString(pattern))
            pattern = "yyyy-MM-dd HH:mm:ss SSS";// 默认格式
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }


    /**
     * 将 java.util.Date 对象转换成10位的字符串时间戳
     */
    public static String Date2Timestamp(Date date) {
        // Converts the millisecond value to whole seconds. For example, 1234567890123 gives
        // "1234567890".
        return String.valueOf(date.getTime() / 1000L);
    }

    /**
     * Description: 将时间字符串转换为时间格式
     *
     * @param pattern , 格式 eg:yyyy-MM-dd HH:mm:ss
     * @param timeStr eg:2016-1-8 14:00:00
     * @return Date
     */
    public static java.util.Date string2Date(String pattern, String timeStr) {
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
                pattern);
        // A parse failure leaves date null, and string2Timestamp passes that on as a null result.
        java.util.Date date = null;
        try {
            date = formatter.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String string2Timestamp(String pattern, String timeStr) {
        java.util.Date date = string2Date(pattern, timeStr);
        if (date == null) {
            return null;
        }
        return Date2Timestamp(date);
    }

    /**
     * 按指定格式获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime(String pattern) {
        return simpleDateFormat(pattern, new Date());
    }

    /**
     * 秒级时间戳转日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(String timestamp, String pattern) {
        // Multiplying by 1000L widens the int seconds to long before the product, so the value
        // does not wrap at the int range.
        return simpleDateFormat(pattern, new Date(DataTool.stringToInt(timestamp) *
                1000L));
    }

    /**
     * 获取昨天日期
     */
    public static String getYestoryDate(String formatStr) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so the first day of a month gives
        // the last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return simpleDateFormat(formatStr, c.getTime());
    }

    /**
     * 将毫秒格式化为 分:秒
     */
    public static String formatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // GMT+0 makes the value format as a duration rather than a local clock time, so 125000
        // gives "02:05". Only minutes and seconds appear, so values of an hour or more show just
        // the part within the hour.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return simpleDateFormat.format(time);
    }

    public static long formatSeconds(String time) {
        long millionSeconds = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");  //初始化Formatter的转换格式。
        // Parsing in GMT+0 turns "02:05" back into 125000 ms, the inverse of formatTime. Text that
        // does not parse leaves the result at 0.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(time);
            millionSeconds = date1.getTime();
            Log.d("时间戳", millionSeconds + "");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;

    }

    public static int getDaysByYearMonth(int year, int month) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        // month is 1-based here, hence month - 1 for Calendar. Starting from day 1, rolling DATE
        // back by one wraps within the same month instead of moving to the previous one, so it
        // lands on the last day: month 4 gives 30.
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);


        return maxDate;
    }

    public static int stringForWeek(String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // A date that does not parse throws ParseException out to the caller.
        c.setTime(sdf.parse(date));
        // Maps Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 through
        // Sunday 7. A Monday, which Calendar reports as 2, gives 1.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return 7;
        } else {
            return c.get(Calendar.DAY_OF_WEEK) - 1;
        }
    }

    /**
     * Same mapping as stringForWeek(String), but parsed with the caller's format.
     */
    public static int stringForWeek(String date, SimpleDateFormat sdf) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(sdf.parse(date));
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return 7;
        } else {
            return c.get(Calendar.DAY_OF_WEEK) - 1;
        }
    }

    /**
     * 将指定时间转换为时间戳
     *
     * @param time   eg: 2017:11:15 14:30:18
     * @param format eg: "yyyy:MM:dd HH:mm:ss"
     * @return 时间戳
     */
    public static long convertFormatTimeToTimeMillis(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        long currentStamp = 0;
        try {
            // null or the literal "null" skips parsing and returns 0, the same as a parse failure.
            if (time != null && !"null".equals(time))
                currentStamp = formatter.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentStamp;
    }

    /**
     * 转换成 精确到秒的时间戳
     */

    public static long getMinSecondTime(long timestamp) {
        String date = null;
        long timeMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting and parsing back through a pattern without milliseconds drops them, so
            // 1500 becomes 1000.
            date = sdf.format(new Date(timestamp));
            Date date1 = sdf.parse(date);
            timeMillis = date1.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * 跟进时间判断
     */
    public static String getFollowUpTime(long millis) {
        // The timestamp's year, month and day are taken as zero-padded strings in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String yearStr = simpleDateFormat.format(new Date(millis));
        SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MM");
        String monthStr = simpleDateFormatMonth.format(new Date(millis));
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("dd");
        String dayStr = simpleDateFormatDay.format(new Date(millis));

        Calendar calendar = Calendar.getInstance();
        // The current date is read in the default time zone, like the timestamp's year, month and
        // day above.
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());

        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar gives unpadded numbers, so single digits are padded to match the "MM" and "dd"
        // strings above. Without this, months and days below 10 would never compare equal.
        if (currentDay.length() == 1) {
            currentDay = "0" + currentDay;
        }
        if (currentMonth.length() == 1) {
            currentMonth = "0" + currentMonth;
        }

        String temp;
        // The same day gives "今天 HH:mm", and another day in the same year gives "MM-dd HH:mm". Any
        // other year falls through to getTime4's full date.
        if (yearStr.equals(currentYear) && monthStr.equals(currentMonth) && dayStr.equals(currentDay)) {
            temp = "今天 " + getHourAndMin(millis);
        } else if (yearStr.equals(currentYear)) {
            SimpleDateFormat simpleDateFormatSub = new SimpleDateFormat("MM-dd HH:mm");
            temp = simpleDateFormatSub.format(new Date(millis));
        } else {
            temp = getTime4(millis);
        }

        return temp;

    }

}
