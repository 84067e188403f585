/*
 * Keeps an activity only to pass it to EventBusProvider, which ignores it, so posting here is the
 * same as posting to the default bus.
 */
package cn.e23.wellarix.event;

import android.app.Activity;

/**
 * Posts events for an activity on the process-wide bus.
 */
public class EventDispatcher {
    private final Activity activity;

    private EventDispatcher(Activity activity) {
        this.activity = activity;
    }

    public static EventDispatcher with(Activity activity) {
        return new EventDispatcher(activity);
    }

    public void post(Object event) {
        EventBusProvider.getEventBus(activity).post(event);
    }
}
