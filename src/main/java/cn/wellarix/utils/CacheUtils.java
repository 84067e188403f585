/*
 * Turns App's cache directory into a path string and the image cache size into readable text.
 */
package cn.wellarix.utils;

import cn.e23.wellarix.app.App;

import java.util.Locale;

public class CacheUtils {

    /**
     * The path of the app's cache directory.
     */
    public static String getCacheDir() {
        return App.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * The size of the image cache for display, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getCacheSize() {
        double size = ImageCacheManager.getInstance().getCacheSize(App.getInstance());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 while it can, stopping at GB. For example, 12800 bytes gives 12.5 and
        // unit KB, shown as "12.50KB", while anything under 1024 prints as whole bytes with no
        // decimals.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
