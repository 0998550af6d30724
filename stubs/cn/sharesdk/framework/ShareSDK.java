/* Stand-in for ShareSDK's ShareSDK entry point: gives a Platform stand-in for a platform name. */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
