/*
 * Static helpers for checking, converting and formatting strings. They include emptiness tests
 * that also treat blank and "null" text as empty, first-letter case changes, reversal, and lenient
 * number parsing that returns 0 on failure. Further helpers cover DecimalFormat rounding, regex
 * checks and masking. Most helpers call isEmpty first, so its rules decide which inputs they
 * return unchanged. isPhone also shows a toast through ToastTool when its check fails.
 */
package com.ralrolix.plus.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为null、空白或"null"
     *
     * @param s 待校验字符串
     * @return {@code true}: 空<br> {@code false}: 不为空
     */
    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        if (s.length() == 0) {
            return true;
        }
        // Only space characters are removed, so a string of spaces counts as empty while one
        // holding a tab or newline does not.
        if (s.replace(" ", "").length() == 0) {
            return true;
        }
        // Exactly "null" and "NULL" count as empty; "Null" does not.
        return s.equals("null") || s.equals("NULL");
    }

    /**
     * 如果为空字符串或null替换成空字符串
     */
    public static String getString(String s) {
        if (s == null) {
            return "";
        }
        // TextUtils.isEmpty only checks for null and length zero, so blank or "null" text is
        // returned unchanged here, unlike with isEmpty.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    /**
     * 首字母大写
     *
     * @param s 待转换的字符串
     * @return 首字母大写的字符串
     */
    public static String upperFirstLetter(String s) {
        if (!isEmpty(s) && Character.isLowerCase(s.charAt(0))) {
            // 32 is the distance between ASCII lower and upper case, so 'a' (97) becomes 'A' (65).
            return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
        }
        return s;
    }

    /**
     * 首字母小写
     *
     * @param s 待转换的字符串
     * @return 首字母小写的字符串
     */
    public static String lowerFirstLetter(String s) {
        if (!isEmpty(s) && Character.isUpperCase(s.charAt(0))) {
            return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
        }
        return s;
    }

    /**
     * 反转字符串
     *
     * @param s 待反转的字符串
     * @return 反转字符串
     */
    public static String reverse(String s) {
        if (isEmpty(s)) {
            return s;
        }
        int len = s.length();
        if (len <= 1) {
            return s;
        }
        // Swaps pairs from both ends up to the middle. For "abcde", mid is 2, so pairs (0,4) and
        // (1,3) swap and index 2 stays, giving "edcba".
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }


    /**
     * 将字符串转为long类型
     *
     * @param s 待转换的字符串
     * @return long类型
     */
    public static long parseLong(final String s) {
        // Empty input and text that Long.parseLong rejects both give 0, so a result of 0 does not
        // show that the text was "0".
        if (isEmpty(s)) {
            return 0L;
        }
        long parse = 0L;
        try {
            parse = Long.parseLong(s);
        } catch (Exception e) {
        }
        return parse;
    }

    /**
     * 将字符串转为double类型
     *
     * @param s 待转换的字符串
     * @return double类型
     */
    public static double parseDouble(final String s) {
        if (isEmpty(s)) {
            return 0.D;
        }
        double parseDouble = 0.D;
        try {
            parseDouble = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return parseDouble;
    }

    /**
     * 格式化double 0--小数点后没有数字不要。1--小数点后一位。2--小数点后两位，3--小数点后三位
     */
    public static String formatDouble(double dn, int type) {
        // The integer part uses '#', so values below 1 lose the leading zero: 0.5 with type 2
        // gives ".50". DecimalFormat rounds half-even by default, so 2.5 with type 0 gives "2".
        // Any type outside 0 to 3 is handled like type 2.
        DecimalFormat df = null;
        switch (type) {
            case 0:
                df = new DecimalFormat("#");
                break;
            case 1:
                df = new DecimalFormat("#.0");
                break;
            case 2:
                df = new DecimalFormat("#.00");
                break;
            case 3:
                df = new DecimalFormat("#.000");
                break;
            default:
                df = new DecimalFormat("#.00");
                break;
        }
        return df.format(dn);
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumber(String arg) {
        if (isEmpty(arg)) {
            return false;
        }
        // Only ASCII digits pass, with no sign, decimal point or spaces.
        String regex = "^[0-9]+$";
        return arg.matches(regex);
    }

    /**
     * 判断是否是字母
     */
    public static boolean isLetter(String arg) {
        if (isEmpty(arg)) {
            return false;
        }
        String regex = "^[A-Za-z]+$";
        return arg.matches(regex);
    }

    // 验证我们的手机号
    public static boolean isPhone(String phonecure) {
        // The length is checked first so the user gets a specific message. Only an 11-character
        // input reaches the prefix pattern, which requires the whole string to be 11 digits.
        if (phonecure.length() != 11) {
            ToastTool.showToast("手机号应为11位数");
            return false;
        } else {
            Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[01235678])|(18[0-9])|(19[0-9]))\\d{8}$");

            Matcher m = p.matcher(phonecure);

            boolean isMatch = m.matches();

            if (!isMatch) {
                ToastTool.showToast("请输入真实的电话号码");
            }
            return isMatch;
        }

    }

    /**
     * 把字符串中间部分替换为点
     */
    public static String replaceString2Star(String fromString, int from, int to) {
        if (fromString == null || fromString.trim().isEmpty()) {
            return fromString;
        }
        int len = fromString.length();
        // Keeps the first from and the last to characters and replaces the rest with dots.
        // "12345678901" with from 3 and to 4 gives end 7 and "123....8901". When from + to reaches
        // the length, or either bound is out of range, the string is returned unchanged.
        if (from < len && from >= 0 && to < len && to >= 0) {
            if (from + to >= len) {
                return fromString;
            } else {
                int end = len - to;
                char[] cs = fromString.toCharArray();
                for (int i = from; i < end; i++) {
                    cs[i] = '.';
                }
                return new String(cs);
            }
        } else {
            return fromString;
        }
    }

    /**
     * Return whether the two input characters sequence are equal.
     *
     * @param a The input of characters sequence a.
     * @param b The input of characters sequence b.
     * @return {@code true}: the two input characters sequence are equal<br>{@code false}: not equal
     */
    public static boolean equals(final CharSequence a, final CharSequence b) {
        // Delegates to the utilcode library's StringUtils.equals.
        return com.blankj.utilcode.util.StringUtils.equals(a, b);
    }
}
