/*
 * Static checks for form input used before submitting text. Each validator that takes a Context
 * returns true when the value passes; otherwise it shows a toast through ToastTool and returns
 * false, so callers get both the result and the user message from one call. The string helpers at
 * the end do not show toasts: they treat null, blank and the literal text "null" as empty, and
 * emptyRtnStr and verificationIsNumber both build on verificationIsEmptyStr.
 */
package com.ralrolix.plus.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;

public class VerificationUtil {

    @SuppressLint("NewApi")
    public static boolean isSame(Context context, String str1, String str2, String tipmessage) {

        // flag starts true and any failed check clears it; the equality check still runs after an
        // empty check fails, so str1 "" and str2 "abc" shows the empty toast and then tipmessage,
        // and returns false.
        boolean flag = true;
        if (str1.isEmpty()) {
            flag = false;
            ToastTool.showToast("输入为空！");
        } else if (str2.isEmpty()) {
            flag = false;
            ToastTool.showToast("输入为空！");
        }
        if (!str1.equals(str2)) {
            ToastTool.showToast(tipmessage);
            flag = false;
        }
        return flag;
    }

    /**
     * 验证手机格式
     */
    public static boolean isPhoneNumberValid(Context context, String phoneNumber) {
        boolean isValid = false;
        // Only the length is tested, not the characters, so any 11-character string passes and a
        // 10- or 12-character one fails.
        if (phoneNumber.length() != 11) {
            ToastTool.showToast("手机号格式不正确！");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 验证密码的长度
     */
    public static boolean isPwdLengthValid(Context context, String pwd) {
        boolean isValid = false;
        // Both bounds are inclusive: 5 characters fails, 6 and 16 pass, 17 fails.
        if (pwd.length() >= 6 && pwd.length() <= 16) {
            isValid = true;
        } else {
            ToastTool.showToast("密码格式不正确，请重新输入！");
        }
        return isValid;
    }

    /**
     * 验证 EdiText 是否为空
     */
    @SuppressLint("NewApi")
    public static boolean verificationEditText(Context context, EditText editText, String hint) {

        boolean flag = true;

        // Trimming makes whitespace-only text count as empty; an empty hint falls back to the
        // default message.
        if (editText.getText().toString().trim().isEmpty()) {
            if (hint.isEmpty()) {
                ToastTool.showToast("输入为空");
                flag = false;
            } else {
                ToastTool.showToast(hint);
                flag = false;
            }

        }
        return flag;
    }

    /**
     * 验证手机号
     */
    @SuppressLint("NewApi")
    public static boolean verificationPhone(Context context, String mPhone) {
        // The empty case is tested first so it gets its own prompt instead of the format message;
        // the input is not trimmed, so " " fails on length.
        if (mPhone.isEmpty()) {
            ToastTool.showToast("请输入手机号");
            return false;
        } else {
            if (mPhone.length() != 11) {
                ToastTool.showToast("手机号格式不正确，请重新输入");
                return false;
            } else {
                return true;
            }
        }

    }

    /*
     * 验证 两次输入的密码是否一致
     * */
    @SuppressLint("NewApi")
    public static boolean verificationTwoString(Context context, String m, String n, String hint) {

        boolean flag = true;

        // Comparison is exact and case-sensitive, and there is no empty check, so two empty
        // strings pass.
        if (!m.equals(n)) {
            if (hint.isEmpty()) {
                ToastTool.showToast("两次输入不一致");
                flag = false;
            } else {
                ToastTool.showToast(hint);
                flag = false;
            }

        }
        return flag;
    }

    /*
     *  验证字符串是否为空
     * */
    public static boolean verificationIsEmptyStr(String strCheck) {
        // null is tested first so trim is never called on null; "  null " counts as empty, but
        // "NULL" does not because equals is case-sensitive.
        if (strCheck == null || "".equals(strCheck.trim()) || "null".equals(strCheck.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /*
     *  验证字符串是否为空，如果为空，输出另外一个字符串
     * */
    public static String emptyRtnStr(String strCheck, String strRtn) {
        return verificationIsEmptyStr(strCheck) ? strRtn : strCheck;
    }

    /*
     *  验证字符串是否为数字
     * */
    public static boolean verificationIsNumber(String str) {
        // The empty check keeps matches from running on null; matches must cover the whole string,
        // so "123" passes while "12a", "-5" and "1.5" fail.
        if (verificationIsEmptyStr(str)) {
            return false;
        } else {
            return str.matches("[0-9]+");
        }

    }

    public static String replaceNullStr(String str) {
        // Unlike verificationIsEmptyStr, this lowercases first, so "NULL" becomes "", but a blank
        // string such as "  " is returned unchanged.
        if (str == null || "null".equals(str.toLowerCase().trim())) {
            str = "";
        }
        return str;
    }

}
