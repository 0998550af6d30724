package com.ralrolix.plus.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comma-separated server fields (tags, "longitude,latitude") as lists.
 */
public class ListUtil {

    /**
     * Splits on commas (ASCII or full-width) and drops empty parts, so "a, b,,c" gives [a, b, c].
     *
     * @return null for an empty or null text
     */
    public static List<String> dividerString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String part : text.split("[,，]")) {
            String trimmed = part.trim();
            if (trimmed.length() > 0) {
                list.add(trimmed);
            }
        }
        return list;
    }

    public static boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
