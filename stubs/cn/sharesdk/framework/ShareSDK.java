// Stand-in for ShareSDK (cn.sharesdk): no third-party service is reached. Shares and sign-ins end
// at once, through the listener the app hands in, in the way the static switch `outcome` says
// (a test sets it to make them cancel or fail); every share is recorded in `shares`.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    public static final int OUTCOME_COMPLETE = 0;
    public static final int OUTCOME_CANCEL = 1;
    public static final int OUTCOME_ERROR = 2;

    /** How the next shares and sign-ins end. */
    public static volatile int outcome = OUTCOME_COMPLETE;

    /** The shares made, oldest first. */
    public static final List<Platform.ShareParams> shares = new ArrayList<>();

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
