/*
 * Checks whether a string is a date in a given SimpleDateFormat pattern, parsing strictly and
 * requiring the whole string to be consumed.
 */
package com.ralrolix.plus.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

    /**
     * Only null counts as null; an empty string returns false.
     */
    public static boolean isNull(String str) {
        if (str == null)
            return true;
        else
            return false;
    }


    public static boolean isDate(String date, String style) {
        //判断是否为日期字符串
        Boolean flag = false;
        if (!isNull(date)) {
            // An invalid pattern throws IllegalArgumentException here, outside the try, so the
            // exception reaches the caller.
            SimpleDateFormat dateFormat = new SimpleDateFormat(style);
            //设置lenient
            dateFormat.setLenient(false);
            try {
                //转为标准时间格式
                ParsePosition pos = new ParsePosition(0);
                // When parsing fails, parse returns null and format throws NullPointerException,
                // which the empty catch turns into false.
                String newDate = dateFormat.format(dateFormat.parse(date, pos));
                // Strict parsing rejects out-of-range fields such as month 13. Comparing the parse
                // position with the length rejects trailing text: a valid date followed by one
                // extra character stops one short of the length.
                flag = pos.getIndex() == date.length();
            } catch (Exception e) {
            }
        }
        return flag;
    }
}
