// Stand-in for Baidu statistics (com.baidu.mobstat): nothing is sent; each call is recorded, in
// order, in `calls` (e.g. "onEvent A1 label 1 {key=value}").
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService {

    public static final List<String> calls = new ArrayList<>();

    private static synchronized void record(String call) {
        calls.add(call);
    }

    public static void start(Context context) {
        record("start");
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label, int acc,
                               Map<String, String> attributes) {
        record("onEvent " + eventId + " " + label + " " + acc + " " + attributes);
    }
}
