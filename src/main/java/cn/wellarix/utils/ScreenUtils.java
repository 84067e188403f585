/*
 * Reads the pixel width from the context's resources' display metrics.
 */
package cn.wellarix.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
