/*
 * Checks the device's brand and manufacturer strings, ignoring case, against lists of names; a
 * match on either field counts.
 */
package com.ralrolix.plus.util;

import android.os.Build;

/**
 * The phone maker, to pick its push channel.
 */
public class BrandUtil {

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    private static boolean is(String brand) {
        // The constant is the receiver, so a null field gives false rather than an exception.
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
