package com.ralrolix.plus.util;

/**
 * Compares dotted version names part by part as numbers ("1.10.0" is newer than "1.9").
 */
public class APKVersionCodeUtils {

    /**
     * @return 1 when version1 is newer, -1 when it is older, 0 when both are the same (missing
     * parts count as 0, so "1.2" equals "1.2.0")
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 > v2) {
                return 1;
            }
            if (v1 < v2) {
                return -1;
            }
        }
        return 0;
    }
}
