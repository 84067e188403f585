/*
 * Ignores the context and always returns EventBus.getDefault(), so every caller posts and
 * subscribes on the same bus.
 */
package cn.e23.wellarix.event;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands out the one EventBus of the process, so events cross activities.
 */
public class EventBusProvider {

    public static EventBus getEventBus(Context context) {
        return EventBus.getDefault();
    }
}
