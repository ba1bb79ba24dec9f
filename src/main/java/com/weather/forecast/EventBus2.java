/*
 * Lazily created singleton that forwards each posted event first to EventBus's default bus, then
 * to the ResultCallbacks stored for the event's exact class. Callbacks that ask for the main
 * thread are queued through MainThreadHandler; the others run synchronously on the posting thread.
 */
package com.weather.forecast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {

    public static volatile EventBus2 instance;

    /**
     * Keyed by exact runtime class, so a callback registered for a superclass does not receive a
     * subclass's events. CopyOnWriteArrayList lets iteration proceed while the list changes.
     */
    public final Map<Class<?>, CopyOnWriteArrayList<ResultCallback>> subscribers;

    public EventBus2() {
        subscribers = new HashMap<>();
    }

    public static EventBus2 getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    public <T> void post(final T event) {
        // The screens subscribe on EventBus, so its subscribers get every post made here too.
        EventBus.getDefault().post(event);
        Class<?> eventType = event.getClass();
        final CopyOnWriteArrayList<ResultCallback> callbacks = subscribers.get(eventType);
        if (callbacks != null) {
            for (final ResultCallback callback : callbacks) {
                if (callback.getMainThread()) {
                    MainThreadHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(event);
                        }
                    });
                } else {
                    callback.onResult(event);
                }
            }
        }
    }
}
