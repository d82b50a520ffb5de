// Stand-in for ShareSDK (a sign-in and share service, not rebuilt here): only the members the app
// calls. No platform app is installed, so every platform answers onError, unless a test gave it
// an identity through setIdentity.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests only: the account that the platform's app would sign in with. Null takes it away.
     */
    public static void setIdentity(String name, PlatformDb identity) {
        getPlatform(name).identity = identity;
    }
}
