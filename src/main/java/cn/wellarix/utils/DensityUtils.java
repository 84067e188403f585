/*
 * Converts dp to pixels; adding 0.5 before the int cast rounds, e.g. 3 dp at density 1.5 gives 4.5
 * + 0.5, so 5.
 */
package cn.wellarix.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp in pixels on context's screen, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
