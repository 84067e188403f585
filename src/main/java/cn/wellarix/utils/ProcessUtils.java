/*
 * Looks a process up by name among those ActivityManager reports as running for the app.
 */
package cn.wellarix.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    /**
     * Whether a process called processName is running.
     */
    public static boolean isProcessAlive(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as no match, so the method
        // returns false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Exact, case-sensitive name match; the first hit ends the scan.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
