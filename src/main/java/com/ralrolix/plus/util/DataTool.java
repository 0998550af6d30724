package com.ralrolix.plus.util;

/**
 * Small string checks and conversions.
 */
public class DataTool {

    /**
     * @return true for null and ""
     */
    public static boolean isNullString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return the int value of str, or 0 when it is not a number
     */
    public static int stringToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
