package com.ralrolix.plus.util;

/**
 * Constants shared by the time helpers.
 */
public class ConstTool {

    /**
     * Units of a time span: milliseconds, seconds, minutes, hours, days.
     */
    public enum TimeUnit {
        MSEC,
        SEC,
        MIN,
        HOUR,
        DAY
    }
}
