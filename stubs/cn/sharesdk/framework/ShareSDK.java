/*
 * Stand-in for ShareSDK's ShareSDK entry point: gives a Platform stand-in for a platform name, and
 * keeps what the last share handed to the service (lastShare), as the receiving app would get it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static HashMap<String, Object> lastShare;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** The params of the last share by setter name (title, text, url, ...) plus "platform", or null. */
    public static synchronized HashMap<String, Object> lastShare() {
        return lastShare;
    }

    static synchronized void shared(String platform, HashMap<String, Object> values) {
        lastShare = new HashMap<>(values);
        lastShare.put("platform", platform);
    }
}
